/*
 * Keeps the app's language and region in shared preferences and applies them to contexts. onAttach
 * reads the stored language (default "zh") and region (default "HK") and passes them to setLocale.
 * setLocale resolves a Locale, writes its language and country back to preferences, sets the JVM
 * default, and returns a context built with the new configuration. The getters turn the stored
 * pair into a tag or pick entries from resource arrays by fixed index.
 */
package com.lorvara.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;

import com.lorvara.assets.R;

import java.util.Locale;

public class LocaleHelper {
    public static Context onAttach(Context context) {
        return setLocale(context, getPersistedLocale(context), getPersistedRegion(context));
    }

    public static String getLocale(Context context) {
        String localeString = getPersistedLocale(context);
        String regionString = getPersistedRegion(context);
        // For example, language "zh" with region "HK" gives "zh-HK", while an empty region gives
        // just "zh".
        return TextUtils.isEmpty(regionString) ? localeString : String.format("%s-%s", localeString, regionString);
    }

    public static String getLocaleLabel(Context context) {
        String localeString = getPersistedLocale(context);
        String regionString = getPersistedRegion(context);
        // Entries are picked by fixed position: en gives 2, ja gives 3, zh with region CN gives 1,
        // and every other case gives 0. The array therefore needs at least four items in that
        // order.
        String[] languages = context.getResources().getStringArray(R.array.languages_short);
        switch (localeString) {
            case "en":
                return languages[2];
            case "ja":
                return languages[3];
            case "zh":
                // An empty region, or any region other than CN such as the default HK, falls to
                // index 0.
                if (!TextUtils.isEmpty(regionString) && regionString.equals("CN")) {
                    return languages[1];
                } else {
                    return languages[0];
                }
            default:
                return languages[0];
        }
    }

    public static String getUserPreferLanguageValue(Context context) {
        String localeString = getPersistedLocale(context);
        String regionString = getPersistedRegion(context);
        // Uses the same index mapping as getLocaleLabel, applied to the preferred-language array.
        String[] languages = context.getResources().getStringArray(R.array.prefer_languages_mapping);
        switch (localeString) {
            case "en":
                return languages[2];
            case "ja":
                return languages[3];
            case "zh":
                if (!TextUtils.isEmpty(regionString) && regionString.equals("CN")) {
                    return languages[1];
                } else {
                    return languages[0];
                }
            default:
                return languages[0];
        }
    }

    public static String getPersistedLocale(Context context) {
        // LocoUtils.openUserGuidePdf also reads this key directly, so both places must use the
        // same string.
        return SharedPrefsUtils.getString(context, "com.lorvara.sharePrefs.locale.language", "zh");
    }

    public static String getPersistedRegion(Context context) {
        return SharedPrefsUtils.getString(context, "com.lorvara.sharePrefs.locale.country", "HK");
    }

    public static Context setLocale(Context context, String language) {
        return setLocale(context, language, null);
    }

    public static Context setLocale(Context context, String language, String country) {
        Locale locale;
        // An empty language or "system" takes the first locale of the device's system
        // configuration, and any country passed in is ignored.
        if (TextUtils.isEmpty(language) || language.equals("system")) {
            locale = Resources.getSystem().getConfiguration().getLocales().get(0);
        } else if (!TextUtils.isEmpty(country)) {
            // A country is added only when it is non-empty; setLocale(context, "ja") builds a
            // language-only locale.
            locale = new Locale(language, country);
        } else {
            locale = new Locale(language);
        }

        // The resolved locale's own values are stored, not the arguments. For example, "system" on
        // a device set to en-US stores "en" and "US", and "ja" with no country stores an empty
        // country, so getLocale later returns "ja".
        SharedPrefsUtils.putString(context, "com.lorvara.sharePrefs.locale.language", locale.getLanguage());
        SharedPrefsUtils.putString(context, "com.lorvara.sharePrefs.locale.country", locale.getCountry());
        // Changes the process-wide default locale, which locale-sensitive formatting elsewhere in
        // the app then uses.
        Locale.setDefault(locale);

        return updateResources(context, locale);
    }

    private static Context updateResources(Context context, Locale locale) {
        // createConfigurationContext returns a new context, so callers must use the returned
        // context to see the new locale.
        Configuration configuration = context.getResources().getConfiguration();
        configuration.setLocale(locale);
        // The layout direction follows the locale, so right-to-left languages mirror their
        // layouts.
        configuration.setLayoutDirection(locale);
        return context.createConfigurationContext(configuration);
    }

    @SuppressWarnings("deprecation")
    private static Context updateResourcesLegacy(Context context, Locale locale) {
        Resources resources = context.getResources();

        Configuration configuration = resources.getConfiguration();
        configuration.locale = locale;

        configuration.setLayoutDirection(locale);

        // This variant updates the given resources in place and returns the same context instead
        // of a new one.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());

        return context;
    }
}
