package com.lorvara.bike.core.model.ridesession

/** Why the start was proven not to have executed. */
enum class NotExecutedReason {
    /**
     * These values feed LedgerAuthority.ProvenNotExecuted when a row closes as not executed.
     */
    ErrorInfoFallback,
    HttpRejected,
    NetworkBeforeSend,
    NonRentalRoute,
    GatewayCancelled,
    GatewayFailed,
}
