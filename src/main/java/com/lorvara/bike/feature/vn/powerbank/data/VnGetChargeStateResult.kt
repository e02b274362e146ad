package com.lorvara.bike.feature.vn.powerbank.data

import com.lorvara.bike.core.model.powerbank.PowerBankRental
import com.lorvara.bike.feature.vn.powerbank.domain.state.VnPowerBankErrorReason

/**
 * getChargeState-specific result type that keeps the order number when no order data is returned.
 *
 * - [Active]     : a rental is active
 * - [Completed]  : order data present for an order that is no longer active
 * - [NoOrderData]: no order data returned for the known order number
 * - [Error]      : the request failed
 */
sealed interface VnGetChargeStateResult {
    /** Rental is active. */
    data class Active(val rental: PowerBankRental) : VnGetChargeStateResult

    /** Rental is no longer active. */
    data class Completed(val orderNo: String, val rental: PowerBankRental) : VnGetChargeStateResult

    /** No order data returned; carries the order number that was queried. */
    data class NoOrderData(val orderNo: String) : VnGetChargeStateResult

    /** All errors — carries a [reason] and optional [backendMsg] for diagnostics. */
    data class Error(val reason: VnPowerBankErrorReason, val backendMsg: String? = null) : VnGetChargeStateResult
}
