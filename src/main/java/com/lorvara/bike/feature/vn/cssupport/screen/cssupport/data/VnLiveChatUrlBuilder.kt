/*
 * Appends each non-blank identity value as a query parameter onto a fixed base URL and returns the
 * result as a string.
 */
package com.lorvara.bike.feature.vn.cssupport.screen.cssupport.data

import android.net.Uri

/**
 * Builds the CS-support live-chat URL from the logged-in user's identity.
 */
object VnLiveChatUrlBuilder {

    fun build(userId: String, phone: String, email: String?): String {
        return Uri.parse(LIVE_CHAT_URL)
            .buildUpon()
            .apply {
                // A parameter is added only when its value has visible text, so an empty userId or
                // phone leaves that parameter out instead of sending an empty value.
                if (userId.isNotBlank()) appendQueryParameter(PARAM_NAME, userId)
                if (phone.isNotBlank()) appendQueryParameter(PARAM_PHONE, phone)
                if (!email.isNullOrBlank()) appendQueryParameter(PARAM_EMAIL, email)
            }
            .build()
            .toString()
    }

    private const val LIVE_CHAT_URL = "https://support.example/livechat"
    private const val PARAM_NAME = "name"
    private const val PARAM_PHONE = "phone"
    private const val PARAM_EMAIL = "email"
}
