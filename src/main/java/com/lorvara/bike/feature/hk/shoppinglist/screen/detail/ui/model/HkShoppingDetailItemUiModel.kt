/*
 * Display-ready strings for one order line, with an optional image.
 */
package com.lorvara.bike.feature.hk.shoppinglist.screen.detail.ui.model

data class HkShoppingDetailItemUiModel(
    val title: String,
    val quantity: String,
    val unitPrice: String,
    val total: String,
    val imageUrl: String?,
)
