/*
 * Holds the fixed brand and paysrc values. GodTaxiAuthorizeBody reads PAYSRC_AIRWALLEX.
 */
package com.lorvara.bike.core.network.service

/** 固定 payload 字段。 */
object GodTaxiPaymentConstants {
    const val BRAND_GODTAXI: String = "godtaxi"
    const val PAYSRC_AIRWALLEX: String = "2"
}
