package com.lorvara.bike.feature.shared.ridesession.domain.event

/**
 * Whether a completion actually dispatched its request, or why it was not admitted.
 */
sealed interface ReportDispatch {
    data object Dispatched : ReportDispatch
    /**
     * Carries the single reason the candidate was rejected, so no request was dispatched.
     */
    data class NotAdmitted(val reason: NotAdmittedReason) : ReportDispatch
}
