package com.lorvara.bike.feature.hk.checkout2026.screen.alipaycnwap.ui.model

/**
 * UI state for the AlipayCN WAP screen.
 *
 * * [isPolling] — true while the result-polling loop is in flight.
 * * [paid] — terminal one-shot. Backend reported `status=PAID`.
 * * [invalidArgs] — the screen arguments are not valid, surfaced as an explicit terminal state.
 */
data class AlipayCnWapUiState(
    val isPolling: Boolean = false,
    val paid: Boolean = false,
    val invalidArgs: Boolean = false,
)
