/*
 * Immutable snapshot of the saved-card screen: loading and error flags, fetched cards and customer
 * id.
 */
package com.lorvara.bike.feature.vn.wallet2026.screen.savedcard.ui

import com.lorvara.bike.core.model.stripe.CardItem

data class SavedCardUiState(
    val isLoading: Boolean = false,
    val cards: List<CardItem> = emptyList(),
    val customerId: String? = null,
    val hasError: Boolean = false,
)
