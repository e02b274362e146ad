/*
 * Closed set of results for a shared IoT command, so a when over it must cover every case.
 */
package com.lorvara.bike.core.model.ridesession

/**
 * Outcome of a shared IoT command.
 */
sealed interface SharedIotOutcome {
    data class Confirmed(val cmd: TcpCmd) : SharedIotOutcome

    data object Dispatched : SharedIotOutcome

    data class Rejected(val code: Int) : SharedIotOutcome

    /**
     * Pairs the requested action with the command actually received.
     */
    data class CmdMismatch(val requested: TcpAction, val got: TcpCmd) : SharedIotOutcome

    data object Unknown : SharedIotOutcome

    data class Network(val cause: NetworkCause) : SharedIotOutcome

    data class ContractViolation(val reason: ContractViolationReason) : SharedIotOutcome
}
