/*
 * Pickup QR content paired with its creation time in epoch seconds.
 */
package com.lorvara.bike.core.model.mart

import java.io.Serializable

data class ShoppingPickupQrModel(
    val content: String,
    val generatedAtEpochSeconds: Long
) : Serializable
