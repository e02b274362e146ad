/*
 * Gathers the detail screen's content, load error, pending effect, QR visibility and source order
 * into one immutable state.
 */
package com.lorvara.bike.feature.hk.shoppinglist.screen.detail.ui.model

import com.lorvara.bike.core.model.mart.ShoppingOrderModel

/**
 * With no arguments, every field is null and the QR is hidden.
 */
data class HkShoppingDetailUiState(
    val content: HkShoppingDetailUiModel? = null,
    val loadError: HkShoppingDetailLoadError? = null,
    val pendingEffect: HkShoppingDetailPendingEffect? = null,
    val qrVisible: Boolean = false,
    val contentSessionGeneration: Long? = null,
    val order: ShoppingOrderModel? = null,
)
