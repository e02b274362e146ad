/*
 * Immutable flags for the Alipay HK wait screen, all false by default.
 */
package com.lorvara.bike.feature.hk.checkout2026.screen.alipayhkwap.ui.model

data class AlipayHkWapUiState(
    val isPolling: Boolean = false,
    val paid: Boolean = false,
    val invalidArgs: Boolean = false,
)
