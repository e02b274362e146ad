/*
 * Singleton states for an add-card request: idle, in progress, succeeded, failed.
 */
package com.lorvara.bike.feature.vn.wallet2026.screen.savedcard.ui

sealed class AddCardUiState {
    object Idle : AddCardUiState()
    object Loading : AddCardUiState()
    object Success : AddCardUiState()
    object Error : AddCardUiState()
}
