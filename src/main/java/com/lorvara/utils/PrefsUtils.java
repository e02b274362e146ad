/*
 * Hands out one private-mode SharedPreferences file. It is cached in a static field after the
 * first call, so later calls reuse it and ignore their context argument.
 */
package com.lorvara.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsUtils {

    private static final String SHARED_PREFERENCES_KEY = "com.lorvara.sharedPrefs";
    private static SharedPreferences mSharedPreferences;

    public static SharedPreferences getSharedPreferences(Context context) {
        if (null == mSharedPreferences) {
            mSharedPreferences = context.getSharedPreferences(SHARED_PREFERENCES_KEY, Context.MODE_PRIVATE);
        }
        return mSharedPreferences;
    }

}
