/*
 * Screen state for charge details; the defaults mean loading has started and there is no detail or
 * error yet.
 */
package com.lorvara.bike.feature.hk.powerbankrentalrecord.screen.detail.ui.model

import com.lorvara.bike.core.model.powerbank.PowerBankChargeDetailModel

data class ChargeDetailsUiState(
    val isLoading: Boolean = true,
    val detail: PowerBankChargeDetailModel? = null,
    val hasError: Boolean = false,
)
