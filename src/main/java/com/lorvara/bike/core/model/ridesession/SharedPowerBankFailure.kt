/*
 * Being sealed, this fixes the set of powerbank failure kinds, so a when over it must handle each
 * of its five arms or add an else branch.
 */
package com.lorvara.bike.core.model.ridesession

/** Powerbank-scoped failure. */
sealed interface SharedPowerBankFailure {
    data object Network : SharedPowerBankFailure
    data class StartCharge(val reason: PbStartChargeFailure) : SharedPowerBankFailure
    data class GatewayFailed(val reason: String?) : SharedPowerBankFailure
    data object ContractViolation : SharedPowerBankFailure
    data object ReconcileTimeout : SharedPowerBankFailure
}
