/*
 * Sealed result type with four data-free cases and SessionRetired, which carries a RetireReason.
 */
package com.lorvara.bike.core.model.ridesession

sealed interface ConnectOutcome {
    data object Linked : ConnectOutcome
    data object CredentialsUnavailable : ConnectOutcome
    data object ConnectTimeout : ConnectOutcome
    data object RadioBusy : ConnectOutcome
    data class SessionRetired(val reason: RetireReason) : ConnectOutcome
}
