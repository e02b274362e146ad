package com.lorvara.bike.navigation

import android.net.Uri

/**
 * Builds the H5 support chat URL.
 *
 * Phone is appended as query param when available; omitted when null/blank.
 */
object HkLocoDeskChatUrl {

    private const val BASE_URL = "https://support-desk.example/chat/support"
    private const val PARAM_PHONE = "phone"

    fun build(phone: String?): String {
        val builder = Uri.parse(BASE_URL).buildUpon()
        if (!phone.isNullOrBlank()) {
            // The phone is trimmed, then percent-encoded, e.g. "+852 1234" becomes
            // phone=%2B852%201234.
            builder.appendQueryParameter(PARAM_PHONE, phone.trim())
        }
        return builder.build().toString()
    }
}
