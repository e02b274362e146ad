package com.lorvara.bike.feature.hk.checkout2026.data

/**
 * Result of creating an Airwallex payment consent.
 */
sealed interface AirwallexConsentResult {
  data class Success(val clientSecret: String, val customerId: String) : AirwallexConsentResult

  /** The user is currently riding, so consent must not be initiated. */
  data object RidingBlocked : AirwallexConsentResult

  /**
   * Failure message may be null, so callers must supply their own fallback text.
   */
  data class Failed(val message: String?) : AirwallexConsentResult
}
