package com.lorvara.bike.core.model.ridesession

/** Outcome of a blue fault report. */
sealed interface SharedBlueReportOutcome {

    /** The report got a reply, carrying the raw [status] and the optional [method]. */
    data class Replied(val status: Int, val method: String?) : SharedBlueReportOutcome

    /** A transport-layer failure, described by its [NetworkCause]. */
    data class Network(val cause: NetworkCause) : SharedBlueReportOutcome

    /** The response broke the expected contract; [reason] tells how. */
    data class ContractViolation(val reason: ContractViolationReason) : SharedBlueReportOutcome
}
