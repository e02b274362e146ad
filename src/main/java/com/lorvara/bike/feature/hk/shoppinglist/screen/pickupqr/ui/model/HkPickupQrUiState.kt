/*
 * Immutable state for the pickup QR screen. Its defaults describe a screen that is not loading and
 * has no order number, content, bitmap, error or pending effect.
 */
package com.lorvara.bike.feature.hk.shoppinglist.screen.pickupqr.ui.model

import android.graphics.Bitmap

data class HkPickupQrUiState(
    val orderNo: String = "",
    val loading: Boolean = false,
    val content: String? = null,
    val generatedAtEpochSeconds: Long? = null,
    val bitmap: Bitmap? = null,
    val loadError: HkPickupQrLoadError? = null,
    val pendingEffect: HkPickupQrPendingEffect? = null,
    val contentSessionGeneration: Long? = null,
)
