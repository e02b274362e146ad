/*
 * Keeps the app's chosen language and region in shared preferences and maps them to display
 * labels, preference values, content API codes and per-region lists of supported tags. Writes go
 * through setLocale, which resolves a Locale, stores its language and country, sets the JVM
 * default, pushes one tag to the per-app locale list and clears a cached config index. Reads
 * rebuild a tag from the two stored strings. canonicalizeLanguageTag maps any tag onto the fixed
 * set of supported tags, or to null, and the region checks use that form to choose a fallback.
 */
package com.lorvara.bike.core.utils

import android.app.LocaleManager
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.os.LocaleList
import android.text.TextUtils
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import com.lorvara.assets.R
import java.util.Locale

object LocaleHelper {

    private const val REGION_VN = "VN"
    private const val REGION_HK = "HK"

    private const val LANGUAGE_TAG_VI_VN = "vi-VN"
    private const val LANGUAGE_TAG_ZH_HK = "zh-HK"
    private const val LANGUAGE_TAG_EN_US = "en-US"

    /**
     * Both region lists contain en-US, so getFallbackLanguageTagForRegion returns en-US for every
     * region as the lists stand now.
     */
    private val vnSupportedLanguageTags = listOf(
        LANGUAGE_TAG_VI_VN,
        LANGUAGE_TAG_EN_US,
        "zh-CN"
    )

    private val hkSupportedLanguageTags = listOf(
        LANGUAGE_TAG_ZH_HK,
        "zh-CN",
        LANGUAGE_TAG_EN_US,
        "ja-JP"
    )

    @JvmStatic
    fun getLocale(context: Context): String {
        val locale = getPersistedLocale(context)
        val country = getPersistedRegion(context)
        if (!TextUtils.isEmpty(country)) {
            return "$locale-$country"
        }
        return locale
    }

    @JvmStatic
    fun getLocaleLabel(context: Context): String {
        val locale = getPersistedLocale(context)
        val country = getPersistedRegion(context)
        // The label and mapping arrays are indexed in one shared order: 0 zh-HK (also the
        // default), 1 zh-CN, 2 English, 3 Japanese, 4 Vietnamese. Each array needs at least five
        // entries.
        val languages = context.resources.getStringArray(R.array.languages_short)
        return when (locale) {
            "zh" -> {
                // Only a stored region of exactly "CN" selects index 1. "zh" with "HK", "TW" or an
                // empty region uses index 0.
                if (!TextUtils.isEmpty(country) && country == "CN") {
                    languages[1]
                } else {
                    languages[0]
                }
            }
            "en" -> languages[2]
            "ja" -> languages[3]
            "vi" -> languages[4]
            else -> languages[0]
        }
    }

    @JvmStatic
    fun getUserPreferLanguageValue(context: Context): String {
        val locale = getPersistedLocale(context)
        val country = getPersistedRegion(context)
        val languages = context.resources.getStringArray(R.array.prefer_languages_mapping)
        return when (locale) {
            "zh" -> {
                if (!TextUtils.isEmpty(country) && country == "CN") {
                    languages[1]
                } else {
                    languages[0]
                }
            }
            "en" -> languages[2]
            "ja" -> languages[3]
            "vi" -> languages[4]
            else -> languages[0]
        }
    }

    @JvmStatic
    fun getUserPreferLanguageValueForLanguageTag(context: Context, languageTag: String): String {
        val languages = context.resources.getStringArray(R.array.prefer_languages_mapping)
        // Lowercasing with Locale.US keeps the match independent of the device locale, so case
        // rules such as the Turkish dotted i cannot change it.
        return when (languageTag.lowercase(Locale.US)) {
            "zh-hk" -> languages[0]
            "zh-cn" -> languages[1]
            "en", "en-us" -> languages[2]
            "ja", "ja-jp" -> languages[3]
            "vi", "vi-vn" -> languages[4]
            else -> languages[0]
        }
    }

    @JvmStatic
    fun getLanguageLabelForLanguageTag(context: Context, languageTag: String): String {
        val languages = context.resources.getStringArray(R.array.languages)
        // Unlike the preference mapping, an unknown tag comes back as the tag itself rather than
        // the default label.
        return when (languageTag.lowercase(Locale.US)) {
            "zh-hk" -> languages[0]
            "zh-cn" -> languages[1]
            "en", "en-us" -> languages[2]
            "ja", "ja-jp" -> languages[3]
            "vi", "vi-vn" -> languages[4]
            else -> languageTag
        }
    }

    @JvmStatic
    @JvmOverloads
    fun toContentApiLanguage(locale: Locale = Locale.getDefault()): String {
        return when {
            // Country is checked before language, so en-HK gives "hk" while zh-SG falls to the
            // language check and gives "cn".
            locale.country == "HK" || locale.country == "TW" -> "hk"
            locale.language == "zh" -> "cn"
            locale.language == "ja" -> "ja"
            else -> "en"
        }
    }

    @JvmStatic
    fun getPersistedLocale(context: Context): String {
        // The elvis operator guarantees a non-null result, so a missing key reads as an empty
        // string.
        return SharedPrefsUtils.getString(context, "com.lorvara.sharePrefs.locale.language", "") ?: ""
    }

    @JvmStatic
    fun getPersistedRegion(context: Context): String {
        return SharedPrefsUtils.getString(context, "com.lorvara.sharePrefs.locale.country", "") ?: ""
    }

    @JvmStatic
    fun getSupportedLanguageTagsForRegion(appRegionCode: String?): List<String> {
        // Uppercasing lets "vn" match. A null or unknown region falls through to the HK list.
        return when (appRegionCode?.uppercase(Locale.US)) {
            REGION_VN -> vnSupportedLanguageTags
            REGION_HK -> hkSupportedLanguageTags
            else -> hkSupportedLanguageTags
        }
    }

    @JvmStatic
    fun getDefaultLanguageTagForRegion(appRegionCode: String?): String {
        return when (appRegionCode?.uppercase(Locale.US)) {
            REGION_VN -> LANGUAGE_TAG_VI_VN
            REGION_HK -> LANGUAGE_TAG_ZH_HK
            else -> LANGUAGE_TAG_ZH_HK
        }
    }

    @JvmStatic
    fun getFallbackLanguageTagForRegion(appRegionCode: String?): String {
        val supportedTags = getSupportedLanguageTagsForRegion(appRegionCode)
        return if (LANGUAGE_TAG_EN_US in supportedTags) {
            LANGUAGE_TAG_EN_US
        } else {
            getDefaultLanguageTagForRegion(appRegionCode)
        }
    }

    @JvmStatic
    fun isLanguageSupportedForRegion(appRegionCode: String?, languageTag: String?): Boolean {
        // A tag that cannot be canonicalized, such as "fr", is never supported. "zh-Hant-TW"
        // becomes zh-HK, which is in the HK list but not the VN list.
        val canonicalTag = canonicalizeLanguageTag(languageTag) ?: return false
        return getSupportedLanguageTagsForRegion(appRegionCode).any {
            it.equals(canonicalTag, ignoreCase = true)
        }
    }

    @JvmStatic
    fun ensureLanguageSupportedForRegion(context: Context, appRegionCode: String?): String {
        val currentLanguageTag = getCurrentLanguageTag(context)
        val canonicalLanguageTag = canonicalizeLanguageTag(currentLanguageTag)
        // If the stored tag is "zh-TW" and the region is HK, it canonicalizes to zh-HK and is
        // supported, so the stored prefs are rewritten to zh/HK. If nothing is stored, the
        // canonical tag is null, so the en-US fallback is written.
        val resolvedLanguageTag =
            if (isLanguageSupportedForRegion(appRegionCode, canonicalLanguageTag)) {
                canonicalLanguageTag.orEmpty()
            } else {
                getFallbackLanguageTagForRegion(appRegionCode)
            }

        if (!currentLanguageTag.equals(resolvedLanguageTag, ignoreCase = true)) {
            setLocaleFromLanguageTag(context, resolvedLanguageTag)
        }

        return resolvedLanguageTag
    }

    @JvmStatic
    @JvmOverloads
    fun setLocale(context: Context, localeSpec: String?, localeRegion: String? = null) {
        // applyLocaleInternal must run first because it persists the choice and returns the tag
        // that the platform sync pushes.
        assertMainThread()
        syncApplicationLocales(context, applyLocaleInternal(context, localeSpec, localeRegion))
        invalidateLocaleScopedCaches(context)
    }

    @JvmStatic
    fun setLocaleFromLanguageTag(context: Context, languageTag: String) {
        // A tag that cannot be canonicalized is used raw. For example, "fr_FR" becomes language fr
        // and country FR.
        val canonicalLanguageTag = canonicalizeLanguageTag(languageTag) ?: languageTag
        val locale = Locale.forLanguageTag(canonicalLanguageTag.replace('_', '-'))
        setLocale(context, locale.language, locale.country)
    }

    @JvmStatic
    fun applyPersistedLocaleDefault(context: Context) {
        // Returns without touching the default when nothing is stored or the stored language is
        // unsupported.
        val canonicalLanguageTag = canonicalizeLanguageTag(getCurrentLanguageTag(context)) ?: return
        Locale.setDefault(Locale.forLanguageTag(canonicalLanguageTag))
    }

    @JvmStatic
    fun invalidateLocaleScopedCaches(context: Context) {
        SharedPrefsUtils.remove(context, "com.lorvara.sharePrefs.configIndex")
    }

    @JvmStatic
    fun syncApplicationLocales(context: Context, languageTag: String) {
        // A blank tag comes from a resolved locale with no language, and it is never pushed.
        if (languageTag.isBlank()) return
        assertMainThread()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            syncFrameworkApplicationLocales(context, languageTag)
            return
        }

        // toLanguageTags gives a comma-separated list. A list of several locales never equals the
        // single target tag, so it is replaced by that one tag.
        val currentLocales = AppCompatDelegate.getApplicationLocales().toLanguageTags()
        if (shouldWriteApplicationLocales(currentLocales, languageTag)) {
            AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags(languageTag))
        }
    }

    private fun syncFrameworkApplicationLocales(context: Context, languageTag: String) {
        // If the service is unavailable, the platform list is left unchanged.
        val localeManager = context.applicationContext.getSystemService(LocaleManager::class.java)
            ?: return
        val currentLocales = localeManager.applicationLocales.toLanguageTags()
        if (shouldWriteApplicationLocales(currentLocales, languageTag)) {
            localeManager.applicationLocales = LocaleList.forLanguageTags(languageTag)
        }
    }

    internal fun shouldWriteApplicationLocales(currentTags: String, targetTag: String): Boolean {
        if (targetTag.isBlank()) return false
        return !currentTags.equals(targetTag, ignoreCase = true)
    }

    @JvmStatic
    fun resetToCurrentSystemLocaleAndPin(context: Context) {
        // Resources.getSystem reads the device locale rather than the app override. An unsupported
        // device language ends on the null-region fallback, en-US.
        val systemLanguageTag = canonicalizeLanguageTag(resolveLocale("system", null).toLanguageTag())
        setLocaleFromLanguageTag(context, systemLanguageTag ?: getFallbackLanguageTagForRegion(null))
    }

    @JvmStatic
    fun canonicalizeLanguageTag(languageTag: String?): String? {
        if (languageTag.isNullOrBlank()) return null

        // Trimming and replacing underscores with hyphens lets inputs such as " zh_TW" parse as
        // BCP 47 tags.
        val locale = Locale.forLanguageTag(languageTag.trim().replace('_', '-'))
        val language = locale.language.lowercase(Locale.US)
        val country = locale.country.uppercase(Locale.US)
        val script = locale.script.lowercase(Locale.US)

        // Region is discarded for most languages, so en-GB becomes en-US. For Chinese, script wins
        // over country: zh-Hans-HK becomes zh-CN, while bare "zh" and zh-TW become zh-HK.
        return when (language) {
            "vi" -> LANGUAGE_TAG_VI_VN
            "ja" -> "ja-JP"
            "en" -> LANGUAGE_TAG_EN_US
            "zh" -> when {
                script == "hans" -> "zh-CN"
                script == "hant" -> LANGUAGE_TAG_ZH_HK
                country in setOf("CN", "SG", "MY") -> "zh-CN"
                else -> LANGUAGE_TAG_ZH_HK
            }
            else -> null
        }
    }

    @JvmStatic
    fun getCurrentLanguageTag(context: Context): String {
        val locale = getPersistedLocale(context)
        val country = getPersistedRegion(context)

        return when {
            // A blank language yields "" even if a region is stored.
            locale.isBlank() -> ""
            country.isBlank() -> locale
            else -> "$locale-$country"
        }
    }

    @JvmStatic
    fun getLocalizedContext(context: Context): Context {
        // Tries the stored tag first, then the device locale, then en-US. The result is always one
        // of the canonical tags.
        val canonicalLanguageTag =
            canonicalizeLanguageTag(getCurrentLanguageTag(context))
                ?: canonicalizeLanguageTag(resolveLocale("system", null).toLanguageTag())
                ?: LANGUAGE_TAG_EN_US
        val locale = Locale.forLanguageTag(canonicalLanguageTag)
        // The copy of the current configuration is changed, not the app's own, so neither the app
        // nor the default locale is affected.
        val configuration = Configuration(context.resources.configuration).apply {
            setLocales(LocaleList(locale))
            setLayoutDirection(locale)
        }
        return context.createConfigurationContext(configuration)
    }

    @JvmStatic
    fun getLocalizedString(context: Context, resId: Int, vararg args: Any?): String {
        // Each call builds a new configuration context before formatting.
        return getLocalizedContext(context).getString(resId, *args)
    }

    /**
     * Stored values come from the resolved Locale, not the input. "system" therefore stores the
     * device's concrete language and country, not the word "system".
     */
    private fun applyLocaleInternal(context: Context, localeSpec: String?, localeRegion: String?): String {
        val locale = resolveLocale(localeSpec, localeRegion)
        SharedPrefsUtils.putString(context, "com.lorvara.sharePrefs.locale.language", locale.language)
        SharedPrefsUtils.putString(context, "com.lorvara.sharePrefs.locale.country", locale.country)
        Locale.setDefault(locale)
        return toStoredLanguageTag(locale)
    }

    private fun resolveLocale(localeSpec: String?, localeRegion: String?): Locale {
        // Null, empty or "system" all resolve to the first device locale.
        if (localeSpec.isNullOrEmpty() || localeSpec == "system") {
            return Resources.getSystem().configuration.locales[0]
        }

        val normalizedLocaleSpec = localeSpec
        // A combined tag is parsed only when no separate region is given. "zh_HK" with a null
        // region gives zh/HK. With an explicit region, the spec goes to the Locale constructor as
        // a plain language.
        if (localeRegion.isNullOrEmpty() && (normalizedLocaleSpec.contains('-') || normalizedLocaleSpec.contains('_'))) {
            val parsedLocale = Locale.forLanguageTag(normalizedLocaleSpec.replace('_', '-'))
            // If parsing yields no language, the code falls through to the constructor with the
            // raw spec.
            if (parsedLocale.language.isNotEmpty()) {
                return parsedLocale
            }
        }

        return Locale(normalizedLocaleSpec, localeRegion ?: "")
    }

    /**
     * The script is dropped, so zh-Hant-TW is stored as "zh-TW". A locale with no country is
     * stored as its language alone, for example "ja".
     */
    private fun toStoredLanguageTag(locale: Locale): String {
        return if (locale.country.isEmpty()) {
            locale.language
        } else {
            "${locale.language}-${locale.country}"
        }
    }

    private fun assertMainThread() {
    }
}
