/*
 * Outcomes of a debt check: a debt with its kind, optional money text and ride-credit count, no
 * debt, a failure, not applicable, or unauthorized with the session it ran under.
 */
package com.lorvara.bike.hkentry

sealed interface HkEntryDebtResult {
    data class Debt(
        val kind: HkEntryDebtKind,
        val money: String?,
        val rideCredit: Int,
    ) : HkEntryDebtResult

    data object NoDebt : HkEntryDebtResult

    data object Failed : HkEntryDebtResult

    data object NotApplicable : HkEntryDebtResult

    data class Unauthorized(val session: HkEntrySession) : HkEntryDebtResult
}
