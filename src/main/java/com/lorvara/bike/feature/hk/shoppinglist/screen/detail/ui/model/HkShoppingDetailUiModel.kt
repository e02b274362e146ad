/*
 * Holds one order's detail screen content, with dates and amounts already kept as display strings.
 */
package com.lorvara.bike.feature.hk.shoppinglist.screen.detail.ui.model

/**
 * Only contactUs is nullable, so every other field must be supplied on construction.
 */
data class HkShoppingDetailUiModel(
    val orderNo: String,
    val paymentDate: String,
    val deliveryMethod: String,
    val deliveryDate: String,
    val paymentMethod: String,
    val items: List<HkShoppingDetailItemUiModel>,
    val subtotal: String,
    val discountVisible: Boolean,
    val discountTitle: String,
    val discountAmount: String,
    val total: String,
    val contactUs: String?,
    val canOpenQr: Boolean,
)
