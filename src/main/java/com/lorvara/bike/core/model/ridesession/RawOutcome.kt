/*
 * Sealed result type: a when over RawOutcome can be exhaustive without else, and Rejected may
 * carry no code.
 */
package com.lorvara.bike.core.model.ridesession

sealed interface RawOutcome {
    data class Ok(val message: String) : RawOutcome
    data class Rejected(val code: Int?) : RawOutcome
    data class SessionRetired(val reason: RetireReason) : RawOutcome
    data object Timeout : RawOutcome
    data object Disconnected : RawOutcome
}
