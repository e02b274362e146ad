package com.lorvara.bike.core.model.ridesession

/** Outcome of a blue status read. */
sealed interface SharedBlueStatusOutcome {

    /** The command was applied. */
    data class Applied(
        val execute: Int,
        /** The optional clear command carried with the result. */
        val clearCmd: String?,
    ) : SharedBlueStatusOutcome

    /** The response parsed, but the command was not confirmed; keeps the parsed fields. */
    data class ParsedButUnconfirmed(val state: Int, val execute: Int, val clearCmd: String?) : SharedBlueStatusOutcome

    /** The response parsed and the command was not applied. */
    data class NotApplied(val state: Int, val execute: Int) : SharedBlueStatusOutcome

    /** A transport-layer failure, described by its [NetworkCause]. */
    data class Network(val cause: NetworkCause) : SharedBlueStatusOutcome

    /** The response could not be parsed against the contract; [reason] tells how. */
    data class ParseFailed(val reason: ContractViolationReason) : SharedBlueStatusOutcome
}
