/*
 * Sealed result type of four cases; only SessionRetired carries data, a RetireReason.
 */
package com.lorvara.bike.core.model.ridesession

sealed interface AuthenticateOutcome {
    data object CommandReady : AuthenticateOutcome
    data object AuthFailed : AuthenticateOutcome
    data object Disconnected : AuthenticateOutcome
    data class SessionRetired(val reason: RetireReason) : AuthenticateOutcome
}
