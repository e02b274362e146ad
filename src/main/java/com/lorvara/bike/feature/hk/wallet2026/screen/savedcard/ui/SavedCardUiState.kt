/*
 * Immutable snapshot of the saved-card screen's loading flag, card list, customer id and error.
 */
package com.lorvara.bike.feature.hk.wallet2026.screen.savedcard.ui

import com.lorvara.bike.core.model.stripe.CardItem

data class SavedCardUiState(
    val isLoading: Boolean = false,
    val cards: List<CardItem> = emptyList(),
    val customerId: String? = null,
    val errorMessage: String? = null,
)
