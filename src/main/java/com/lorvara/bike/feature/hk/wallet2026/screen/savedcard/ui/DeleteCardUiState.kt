/*
 * Represents the delete-card flow as idle, loading, success, or an error that carries its message.
 */
package com.lorvara.bike.feature.hk.wallet2026.screen.savedcard.ui

/**
 * UI State for Delete Card
 */
sealed class DeleteCardUiState {
    object Idle : DeleteCardUiState()
    object Loading : DeleteCardUiState()
    object Success : DeleteCardUiState()
    data class Error(val message: String) : DeleteCardUiState()
}
