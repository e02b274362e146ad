/*
 * Singleton states for a card deletion request: idle, in progress, succeeded, or failed.
 */
package com.lorvara.bike.feature.vn.wallet2026.screen.savedcard.ui

sealed class DeleteCardUiState {
    object Idle : DeleteCardUiState()
    object Loading : DeleteCardUiState()
    object Success : DeleteCardUiState()
    object Error : DeleteCardUiState()
}
