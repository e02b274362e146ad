package com.lorvara.bike.core.model.ridesession

/** A typed outcome of one shared API call. */
sealed interface SharedApiOutcome<out T> {

    /** Success, carrying the decoded value. */
    data class Ok<T>(val value: T) : SharedApiOutcome<T>

    /** A rejected call: the method name, the optional message and the optional code. */
    data class Rejected(
        val method: String,
        val msg: String?,
        val code: Int?,
    ) : SharedApiOutcome<Nothing>

    /** A transport-layer failure, described by its [NetworkCause]. */
    data class Network(val cause: NetworkCause) : SharedApiOutcome<Nothing>

    /** The response broke the expected contract; [reason] tells how. */
    data class ContractViolation(val reason: ContractViolationReason) : SharedApiOutcome<Nothing>
}
