/*
 * Outcome of a claim: Granted carries the SharedUiAction to run, while Denied carries nothing.
 */
package com.lorvara.bike.feature.shared.ridesession.domain.presentation

sealed interface ClaimResult {
    data class Granted(val action: SharedUiAction) : ClaimResult
    data object Denied : ClaimResult
}
