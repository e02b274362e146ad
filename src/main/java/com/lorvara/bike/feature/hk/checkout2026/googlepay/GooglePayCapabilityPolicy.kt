/*
 * Fixed Google Pay request parameters shared by CheckoutGooglePayClient and
 * GooglePayResultInterpreter. They cover the API version, the request code used to match activity
 * results, merchant and price fields, billing-address rules, and the accepted card networks and
 * auth methods.
 */
package com.lorvara.bike.feature.hk.checkout2026.googlepay

/**
 * Locked checkout Google Pay capability parameters.
 */
object GooglePayCapabilityPolicy {
    const val API_VERSION = 2
    const val API_VERSION_MINOR = 0
    const val LOAD_PAYMENT_DATA_REQUEST_CODE = 53
    const val CURRENCY_CODE_HK = "HKD"
    const val MERCHANT_NAME = "Loco"
    const val TOTAL_PRICE_STATUS_FINAL = "FINAL"
    const val BILLING_FORMAT = "MIN"
    const val BILLING_ADDRESS_REQUIRED = true
    const val PHONE_NUMBER_REQUIRED = true
    const val EMAIL_REQUIRED = false

    val ALLOWED_NETWORKS: List<String> = listOf("AMEX", "MASTERCARD", "VISA")
    val AUTH_METHODS: List<String> = listOf("PAN_ONLY", "CRYPTOGRAM_3DS")
}
