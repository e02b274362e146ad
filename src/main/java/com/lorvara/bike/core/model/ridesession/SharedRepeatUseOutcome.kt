/*
 * Sealed, so a when over this verdict must cover all four arms or fall back on an else branch.
 */
package com.lorvara.bike.core.model.ridesession

/** Close-phase repeat-use verdict. */
sealed interface SharedRepeatUseOutcome {
    data class Ok(val isRepeat: Boolean) : SharedRepeatUseOutcome

    /**
     * Message and code are both nullable, so a rejection may arrive with neither.
     */
    data class Rejected(val msg: String?, val code: Int?) : SharedRepeatUseOutcome

    /** Contract-violation arm. */
    data class ContractViolation(val reason: ContractViolationReason) : SharedRepeatUseOutcome

    /** Network-classified arm. */
    data class Network(val cause: NetworkCause) : SharedRepeatUseOutcome
}
