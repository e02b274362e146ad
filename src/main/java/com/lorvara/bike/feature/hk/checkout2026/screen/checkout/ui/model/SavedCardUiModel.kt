/*
 * Holds a saved card's id with its optional brand and last4 values.
 */
package com.lorvara.bike.feature.hk.checkout2026.screen.checkout.ui.model

data class SavedCardUiModel(
    val id: String,
    val brand: String?,
    val last4: String?,
)
