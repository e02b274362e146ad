package com.lorvara.bike.feature.shared.login.language

import androidx.annotation.StringRes
import com.lorvara.bike.feature.shared.login.R

/**
 * Data model representing an application language.
 *
 * @property code         BCP-47 locale tag (e.g. "en-US", "ja-JP", "zh-CN").
 * @property nameResId    String resource id for the localized display name.
 * @property nativeName   Native display name.
 */
enum class AppLanguage(
    val code: String,
    @StringRes val nameResId: Int,
    val nativeName: String
) {
    ENGLISH("en-US", R.string.language_english, "English"),
    JAPANESE("ja-JP", R.string.language_japanese, "日本語"),
    VIETNAMESE("vi-VN", R.string.language_vietnamese, "Tiếng Việt"),
    /**
     * Listed before zh-CN, so an unmatched zh tag such as "zh-TW" falls back here by prefix.
     */
    TRADITIONAL_CHINESE("zh-HK", R.string.language_chinese_traditional, "繁體中文"),
    SIMPLIFIED_CHINESE("zh-CN", R.string.language_chinese_simplified, "简体中文");

    companion object {
        fun fromCode(code: String?): AppLanguage? {
            // Null or blank gives null, leaving the default to the caller.
            if (code.isNullOrBlank()) return null
            // Exact tag match first, then language-prefix match, so "en-GB" resolves to ENGLISH.
            return entries.firstOrNull { it.code.equals(code, ignoreCase = true) }
                ?: entries.firstOrNull { code.startsWith(it.code.split("-")[0], ignoreCase = true) }
        }

        fun getAllSupported(): List<AppLanguage> = entries.toList()

        fun getDefault(): AppLanguage = ENGLISH
    }
}
