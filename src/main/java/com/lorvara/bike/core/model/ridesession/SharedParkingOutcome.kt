package com.lorvara.bike.core.model.ridesession

/**
 * Sealed, so an exhaustive when must cover every arm; only Allowed carries a receipt.
 */
sealed interface SharedParkingOutcome {
    data class Allowed(val receipt: SharedParkingIntentReceipt, val inside: Boolean) : SharedParkingOutcome
    /**
     * Default [overparkingAlert] = `false` (no penalty composed), so
     * `SharedParkingOutcome.NotAllowed()` means a denial with no overparking alert.
     */
    data class NotAllowed(val overparkingAlert: Boolean = false) : SharedParkingOutcome
    data class Network(val cause: NetworkCause) : SharedParkingOutcome
    data class ContractViolation(val reason: ContractViolationReason) : SharedParkingOutcome
}
