package com.lorvara.bike.feature.shared.login.language

import android.app.Activity
import android.content.Context
import com.lorvara.bike.core.utils.LocaleHelper
import java.util.Locale
import timber.log.Timber

/**
 * Repository responsible for language detection, persistence, and switching.
 *
 * DESIGN:
 * - Detect system language when nothing is saved
 * - Persist user selection
 * - Switch activity locale
 */
class LanguageRepository(private val context: Context) {

    /**
     * Detects the system's current language and region.
     */
    fun detectSystemLanguage(): AppLanguage {
        val currentLocale = Locale.getDefault()
        val language = currentLocale.language
        val country = currentLocale.country
        
        Timber.d("LanguageRepository: System locale = $language-$country")
        // With an empty country this becomes e.g. "vi-", which still resolves through the prefix
        // match in fromCode.
        val fullCode = "$language-$country"
        return AppLanguage.fromCode(fullCode)
            ?: AppLanguage.fromCode(language)
            ?: AppLanguage.getDefault()
    }

    /**
     * Gets the current application language.
     * Uses saved preference or detects system language as fallback.
     */
    fun getCurrentLanguage(): AppLanguage {
        val saved = getSavedLanguage()
        if (saved != null) {
            Timber.d("LanguageRepository: Using saved language: $saved")
            return saved
        }

        val detected = detectSystemLanguage()
        Timber.d("LanguageRepository: Using detected language: $detected")
        // Stores the detected language, so later calls can read it back through getSavedLanguage
        // instead of detecting again.
        saveLanguage(detected)
        return detected
    }

    /**
     * Saves the selected language and updates app locale.
     */
    fun saveLanguage(language: AppLanguage) {
        // "zh-HK" gives lang "zh" and region "HK"; a code without a hyphen passes a null region.
        val parts = language.code.split("-")
        val lang = parts[0]
        val region = if (parts.size > 1) parts[1] else null
        
        LocaleHelper.setLocale(context, lang, region)
        
        Timber.d("LanguageRepository: Saved language: $language (lang=$lang, region=$region)")
    }

    /**
     * Gets the saved language preference, if any.
     */
    fun getSavedLanguage(): AppLanguage? {
        val localeString = LocaleHelper.getLocale(context)
        // An empty stored locale means no selection; an unrecognized one also returns null through
        // fromCode.
        if (localeString.isEmpty()) return null
        return AppLanguage.fromCode(localeString)
    }

    /**
     * Checks if the user has previously selected a language.
     */
    fun hasSelectedLanguage(): Boolean {
        // After getCurrentLanguage has stored a detected language, this can be true without an
        // explicit user choice.
        return getSavedLanguage() != null
    }

    /**
     * Resets the language to the current system locale and pins it.
     */
    fun clear() {
        LocaleHelper.resetToCurrentSystemLocaleAndPin(context)
    }

    /**
     * Applies the selected language to activity context.
     */
    fun applyLanguage(activity: Activity, language: AppLanguage) {
        val parts = language.code.split("-")
        val lang = parts[0]
        val region = if (parts.size > 1) parts[1] else null
        
        // Same split as saveLanguage, applied to the activity rather than the repository's
        // context.
        LocaleHelper.setLocale(activity, lang, region)
        Timber.d("LanguageRepository: Applied language $language to ${activity.javaClass.simpleName}")
    }
}
