/*
 * Models an Airwallex payment outcome as either a success with a bill id, or a failure.
 */
package com.lorvara.bike.feature.hk.checkout2026.data

/** Outcome of an Airwallex payment. */
sealed interface AirwallexPaymentResult {
	data class Success(val billId: Int, val msg: String?) : AirwallexPaymentResult

	/**
	 * The failure message is nullable, so it may be absent.
	 */
	data class Failed(val message: String?) : AirwallexPaymentResult
}
