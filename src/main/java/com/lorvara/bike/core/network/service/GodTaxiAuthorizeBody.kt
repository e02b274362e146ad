/*
 * Builds the authorize parameter map from GodTaxiPaymentConstants plus an optional consent id.
 */
package com.lorvara.bike.core.network.service

/**
 * 构建授权请求参数：固定 `paysrc`，非空白时附加 `payment_consent_id`。
 */
object GodTaxiAuthorizeBody {

    /**
     * buildMap keeps insertion order: forConsent(null) or forConsent("  ") gives {paysrc=2}, and
     * forConsent("abc") adds payment_consent_id=abc.
     */
    fun forConsent(paymentConsentId: String?): Map<String, String> = buildMap {
        put("paysrc", GodTaxiPaymentConstants.PAYSRC_AIRWALLEX)
        paymentConsentId?.takeIf { it.isNotBlank() }?.let {
            put("payment_consent_id", it)
        }
    }
}
