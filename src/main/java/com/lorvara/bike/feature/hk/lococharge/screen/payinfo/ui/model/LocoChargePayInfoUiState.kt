/*
 * Screen state holding one flag, false by default, that marks a submission in progress.
 */
package com.lorvara.bike.feature.hk.lococharge.screen.payinfo.ui.model

data class LocoChargePayInfoUiState(
    val isSubmitting: Boolean = false
)
