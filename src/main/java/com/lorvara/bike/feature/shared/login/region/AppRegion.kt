/*
 * Lists the regions the app offers, each with a country code, dial prefix, name string resource
 * and flag emoji, and maps a country code string back to its region.
 */
package com.lorvara.bike.feature.shared.login.region

import androidx.annotation.StringRes
import com.lorvara.bike.feature.shared.login.R

/**
 * App 支援的地區
 */
enum class AppRegion(
    val code: String,
    val dialCode: String,
    @StringRes val nameResId: Int,
    val flagEmoji: String
) {
    HONG_KONG(
        code = "HK",
        dialCode = "+852",
        nameResId = R.string.region_hong_kong,
        flagEmoji = "🇭🇰"
    ),
    VIETNAM(
        code = "VN",
        dialCode = "+84",
        nameResId = R.string.region_vietnam,
        flagEmoji = "🇻🇳"
    );

    companion object {
        fun fromCountryCode(code: String?): AppRegion? {
            if (code.isNullOrBlank()) return null
            // Case is ignored, so "hk" gives HONG_KONG, while a blank or unknown code gives null.
            return entries.find { it.code.equals(code, ignoreCase = true) }
        }

        fun getAllSupported(): List<AppRegion> = entries.toList() // 目前全部支援
    }
}
