/*
 * Sealed result type, so a when over its cases needs no else branch.
 */
package com.lorvara.bike.core.model.ridesession

sealed interface BatteryOutcome {
    /**
     * The percent may be null, while mv never is.
     */
    data class Ok(val mv: Int, val percent: Int?) : BatteryOutcome
    data object Unsupported : BatteryOutcome
    data object Timeout : BatteryOutcome
    data object Disconnected : BatteryOutcome
    data class SessionRetired(val reason: RetireReason) : BatteryOutcome
}
