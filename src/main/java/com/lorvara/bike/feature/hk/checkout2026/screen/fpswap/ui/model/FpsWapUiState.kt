package com.lorvara.bike.feature.hk.checkout2026.screen.fpswap.ui.model

/**
 * UI state for the FPS WAP screen.
 *
 * Simple state: polling in progress, paid signal, optional invalid args.
 */
data class FpsWapUiState(
    val isPolling: Boolean = false,
    val paid: Boolean = false,
    val invalidArgs: Boolean = false,
)
