/*
 * Sealed result type: a when over its six cases needs no else branch.
 */
package com.lorvara.bike.core.model.ridesession

sealed interface ActivationOutcome {
    data object Ok : ActivationOutcome
    /**
     * The code is nullable, so handlers must also cover a Rejected without one.
     */
    data class Rejected(val code: Int?) : ActivationOutcome
    data object InvalidFrame : ActivationOutcome
    data object Timeout : ActivationOutcome
    data object Disconnected : ActivationOutcome
    data class SessionRetired(val reason: RetireReason) : ActivationOutcome
}
