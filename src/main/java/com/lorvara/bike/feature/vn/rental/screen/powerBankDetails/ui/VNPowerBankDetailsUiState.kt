/*
 * Holds the detail screen state: a loading flag, the loaded detail or null, and an error flag.
 */
package com.lorvara.bike.feature.vn.rental.screen.powerBankDetails.ui

import com.lorvara.bike.core.model.powerbank.PowerBankChargeDetailModel

data class VNPowerBankDetailsUiState(
    val isLoading: Boolean = false,
    val detail: PowerBankChargeDetailModel? = null,
    val hasError: Boolean = false
)
