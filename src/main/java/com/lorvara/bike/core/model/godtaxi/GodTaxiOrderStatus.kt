/*
 * Classifies an order's raw status strings by exact, case-sensitive match against fixed values; a
 * null input makes every check return false.
 */
package com.lorvara.bike.core.model.godtaxi

object GodTaxiOrderStatus {
    private const val AUTHORIZED = "AUTHORIZED"
    private const val AUTHORIZE_FAILED = "AUTHORIZE_FAILED"
    private const val CAPTURED = "CAPTURED"
    private const val VOIDED = "VOIDED"

    // Ride statuses after which the ride can no longer go on
    private val RIDE_DEAD_STATES = setOf(
        "CLIENT_CANCELLED",
        "DRIVER_CANCELLED",
        "SYSTEM_CANCELLED",
        "EXPIRED",
        "VOIDED",
        "FAILED"
    )

    fun isSettled(paymentStatus: String?): Boolean =
        paymentStatus == AUTHORIZED || paymentStatus == CAPTURED

    fun isRetryable(paymentStatus: String?): Boolean =
        paymentStatus == AUTHORIZE_FAILED

    fun isVoided(paymentStatus: String?): Boolean =
        paymentStatus == VOIDED

    /**
     * Takes the ride `status`, not `paymentStatus`; "VOIDED" counts here as a dead ride even
     * though isVoided tests the same text as a payment state.
     */
    fun isRideDead(status: String?): Boolean = status in RIDE_DEAD_STATES
}
