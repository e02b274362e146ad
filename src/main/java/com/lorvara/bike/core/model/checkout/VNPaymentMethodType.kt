package com.lorvara.bike.core.model.checkout

/**
 * Payment channels of the VN checkout, each identified by its [code].
 */
enum class VNPaymentMethodType(val code: String) {
    MOMO("MOMO"),
    ZALO("ZALO"),
    VIETQR("VIETQR"),
    AIRWALLEX_CARD("airwallex_card"),
    STRIPE_CARD("stripe_card");

    companion object {
        /**
         * Matching ignores case, so "momo" and "STRIPE_CARD" both resolve; a null or unknown code
         * returns null.
         */
        fun fromCode(code: String?): VNPaymentMethodType? {
            return entries.firstOrNull { it.code.equals(code, ignoreCase = true) }
        }
    }
}
