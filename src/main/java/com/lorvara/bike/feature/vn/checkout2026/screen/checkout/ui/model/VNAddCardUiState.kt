/*
 * Four render states for the add-card flow: idle, loading, success and error.
 */
package com.lorvara.bike.feature.vn.checkout2026.screen.checkout.ui.model

/**
 * Add-card render states.
 */
sealed class VNAddCardUiState {
    data object Idle : VNAddCardUiState()
    data object Loading : VNAddCardUiState()
    data object Success : VNAddCardUiState()
    data object Error : VNAddCardUiState()
}
