package com.lorvara.bike.core.network.service

/**
 * The defaults are literals equal to GodTaxiPaymentConstants, not references to it.
 */
data class GodTaxiConsentDisableRequest(
    val paysrc: String = "2",
    val brand: String = "godtaxi",
)
