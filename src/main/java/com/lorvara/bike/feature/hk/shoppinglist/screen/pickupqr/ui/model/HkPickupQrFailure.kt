/*
 * Models pickup QR load failures as a sealed set of exceptions. Every case carries the session
 * generation it was raised under, so each failure can be tied to one session.
 */
package com.lorvara.bike.feature.hk.shoppinglist.screen.pickupqr.ui.model

/**
 * Extending Exception lets each case be thrown, while sealing keeps when-matching exhaustive.
 */
internal sealed class HkPickupQrFailure : Exception() {
    abstract val sessionGeneration: Long

    data class Network(
        override val sessionGeneration: Long,
    ) : HkPickupQrFailure()

    data class InvalidRequest(
        override val sessionGeneration: Long,
    ) : HkPickupQrFailure()

    data class Unauthorized(
        override val sessionGeneration: Long,
    ) : HkPickupQrFailure()

    data class Http(
        val code: Int,
        override val sessionGeneration: Long,
    ) : HkPickupQrFailure()

    data class Malformed(
        val reason: String,
        override val sessionGeneration: Long,
    ) : HkPickupQrFailure()

    data class StaleSession(
        override val sessionGeneration: Long,
    ) : HkPickupQrFailure()

    data class Unexpected(
        val kind: String,
        override val sessionGeneration: Long,
    ) : HkPickupQrFailure()
}
