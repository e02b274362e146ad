/*
 * Models the three outcomes a consent lookup can end in.
 */
package com.lorvara.bike.feature.vn.checkout2026.data

/** Result of Airwallex consent retrieval. */
sealed interface VNAirwallexConsentResult {
    data class Success(val clientSecret: String, val customerId: String) : VNAirwallexConsentResult

    object RidingBlocked : VNAirwallexConsentResult

    /**
     * The message is nullable, so a failure may carry no text.
     */
    data class Failed(val message: String?) : VNAirwallexConsentResult
}
