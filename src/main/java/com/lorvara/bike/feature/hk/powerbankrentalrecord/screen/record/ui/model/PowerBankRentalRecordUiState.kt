/*
 * Default values put the screen in loading with no records or error until loadRecords writes a
 * result.
 */
package com.lorvara.bike.feature.hk.powerbankrentalrecord.screen.record.ui.model

import com.lorvara.bike.core.model.powerbank.PowerBankRentalRecordModel

data class PowerBankRentalRecordUiState(
    val isLoading: Boolean = true,
    val records: List<PowerBankRentalRecordModel> = emptyList(),
    val isEmpty: Boolean = false,
    val errorMessage: String? = null,
)
