/*
 * Holds the checkout web payment screen's polling and paid flags.
 */
package com.lorvara.bike.feature.vn.checkout2026.screen.wap.ui.model

data class VNCheckoutWapUiState(
    val isPolling: Boolean = false,
    val paid: Boolean = false,
)
