/*
 * Pins the app locale to the current system locale, but only when no non-empty persisted locale
 * exists yet, so a saved choice is left alone.
 */
package com.lorvara.utils;

import android.content.Context;
import android.text.TextUtils;

import com.lorvara.bike.core.utils.LocaleHelper;

public final class LocaleInitializer {

    private LocaleInitializer() {
    }

    public static void ensureLocaleInitialized(Context context) {
        if (!TextUtils.isEmpty(LocaleHelper.getPersistedLocale(context))) {
            return;
        }
        LocaleHelper.resetToCurrentSystemLocaleAndPin(context);
    }
}
