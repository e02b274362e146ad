package com.lorvara.bike.feature.shared.login.config

/**
 * Login routing flags.
 */
object FeatureFlags {
    /**
     * Force the SMS one-time-code login path for Hong Kong phones.
     */
    const val FORCE_SMS_LOGIN_FOR_HK: Boolean = false

    /**
     * Expected HK OTP length.
     */
    const val HK_OTP_LENGTH = 6

    /**
     * Internal testing phone list.
     */
    val OTP_TEST_PHONES: Set<String> = setOf(
        "8611111111",
    )
}
