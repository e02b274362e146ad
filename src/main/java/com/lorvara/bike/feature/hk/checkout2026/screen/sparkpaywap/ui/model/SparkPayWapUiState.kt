package com.lorvara.bike.feature.hk.checkout2026.screen.sparkpaywap.ui.model

/** UI state of the SparkPay WAP screen. */
data class SparkPayWapUiState(
    /** True while the ViewModel is polling the payment status. */
    val isPolling: Boolean = false,
    /** True once the payment status confirms the order is paid. */
    val paid: Boolean = false,
    /** True when the `wapUrl` argument is missing or blank. */
    val invalidArgs: Boolean = false,
)
