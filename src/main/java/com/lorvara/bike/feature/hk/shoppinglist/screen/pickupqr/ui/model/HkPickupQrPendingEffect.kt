/*
 * Sealed one-off effects where each carries an id, and Unauthorized also records its session
 * generation.
 */
package com.lorvara.bike.feature.hk.shoppinglist.screen.pickupqr.ui.model

sealed class HkPickupQrPendingEffect {
    abstract val id: Long

    data class Unauthorized(
        override val id: Long,
        val sessionGeneration: Long,
    ) : HkPickupQrPendingEffect()
}
