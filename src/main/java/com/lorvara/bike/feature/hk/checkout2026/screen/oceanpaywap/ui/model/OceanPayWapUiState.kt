/*
 * Immutable screen state holding three flags, each defaulting to false.
 */
package com.lorvara.bike.feature.hk.checkout2026.screen.oceanpaywap.ui.model

data class OceanPayWapUiState(
    val isPolling: Boolean = false,
    val paid: Boolean = false,
    val invalidArgs: Boolean = false,
)
