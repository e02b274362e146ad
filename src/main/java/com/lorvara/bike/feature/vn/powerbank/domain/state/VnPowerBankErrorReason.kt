/*
 * Lists fixed failure cases as singleton data objects. Because the interface is sealed, a when
 * expression over it can cover every case without an else branch, and each case is equal only to
 * itself.
 */
package com.lorvara.bike.feature.vn.powerbank.domain.state

sealed interface VnPowerBankErrorReason {
    data object PaymentPackageRequired : VnPowerBankErrorReason
    data object NoAvailablePowerBank : VnPowerBankErrorReason
    data object CardNotBound : VnPowerBankErrorReason
    data object RentalCommandFailed : VnPowerBankErrorReason
    data object WaitingTimeout : VnPowerBankErrorReason
    data object ChargeStateNoOrderData : VnPowerBankErrorReason
    data object InvalidStartChargeData : VnPowerBankErrorReason
    data object StartChargeFailed : VnPowerBankErrorReason
    data object NetworkOrUnknown : VnPowerBankErrorReason
}
