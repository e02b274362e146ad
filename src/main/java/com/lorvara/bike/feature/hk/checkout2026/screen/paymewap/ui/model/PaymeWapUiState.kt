package com.lorvara.bike.feature.hk.checkout2026.screen.paymewap.ui.model

/**
 * Whenever paid is true, the view model emits the other two flags as false.
 */
data class PaymeWapUiState(
    /** Status-check loop is running. */
    val isPolling: Boolean = false,
    /** Terminal success state. */
    val paid: Boolean = false,
    /** Missing/blank args. */
    val invalidArgs: Boolean = false,
)
