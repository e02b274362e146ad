/*
 * Represents the add-card flow as idle, loading, success, or an error carrying a message.
 */
package com.lorvara.bike.feature.hk.wallet2026.screen.savedcard.ui

/**
 * UI State for Add Card
 */
sealed class AddCardUiState {
    object Idle : AddCardUiState()
    object Loading : AddCardUiState()
    object Success : AddCardUiState()
    data class Error(val message: String) : AddCardUiState()
}
