/*
 * Sealed, so a `when` over the result must handle all three cases: found facts, no rows, or an
 * error reason.
 */
package com.lorvara.bike.feature.shared.ridesession.data

import com.lorvara.bike.core.model.ridesession.SharedPowerBankFacts

/** Outcome of a charge-state query. */
sealed interface ChargeStateResult {
    data class Rows(val facts: SharedPowerBankFacts) : ChargeStateResult
    data object Empty : ChargeStateResult
    data class Error(val reason: String) : ChargeStateResult
}
