/*
 * Closed set of results from preparing a session: eight argument-free singleton cases plus
 * SessionRetired, which carries a RetireReason, so a when over it needs no else branch.
 */
package com.lorvara.bike.core.model.ridesession

/** Result of preparing a session. */
sealed interface PrepareOutcome {
    data object Ok : PrepareOutcome
    data object CredentialsUnavailable : PrepareOutcome
    data object Disconnected : PrepareOutcome
    data object DeviceNotFound : PrepareOutcome
    data object DiscoveryFailed : PrepareOutcome
    data object ConnectTimeout : PrepareOutcome
    data object AuthFailed : PrepareOutcome
    data object RadioBusy : PrepareOutcome
    data class SessionRetired(val reason: RetireReason) : PrepareOutcome
}
