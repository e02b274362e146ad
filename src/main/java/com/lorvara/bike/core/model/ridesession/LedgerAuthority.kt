package com.lorvara.bike.core.model.ridesession

/** How a ledger row was closed: proven not executed, by a terminal state, or by support
 *  with an optional ticket. */
sealed interface LedgerAuthority {
    /**
     * Only this variant holds a reason; the others hold a terminal state or a ticket.
     */
    data class ProvenNotExecuted(val reason: NotExecutedReason) : LedgerAuthority
    data class Authority(val terminal: LedgerTerminal) : LedgerAuthority
    data class SupportClosure(val ticket: String?) : LedgerAuthority
}
