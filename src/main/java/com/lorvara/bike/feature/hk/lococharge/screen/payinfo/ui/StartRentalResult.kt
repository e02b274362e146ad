/*
 * Two outcomes of a start-rental call: the server's payload on success, or an optional error code
 * and message.
 */
package com.lorvara.bike.feature.hk.lococharge.screen.payinfo.ui

import com.lorvara.bike.core.model.powerbank.PowerBankRentalStartDataModel

sealed interface StartRentalResult {
    data class Success(val data: PowerBankRentalStartDataModel) : StartRentalResult
    data class Error(val errorCode: String?, val message: String?) : StartRentalResult
}
