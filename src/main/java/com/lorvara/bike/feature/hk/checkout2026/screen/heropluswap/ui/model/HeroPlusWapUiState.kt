/*
 * Three boolean flags, each false by default, describing a polling screen's state.
 */
package com.lorvara.bike.feature.hk.checkout2026.screen.heropluswap.ui.model

data class HeroPlusWapUiState(
    val isPolling: Boolean = false,
    val paid: Boolean = false,
    val invalidArgs: Boolean = false,
)
