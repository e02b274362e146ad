package com.lorvara.bike.core.model.ridesession

/** The kinds of operation a session can run. */
enum class OperationKind {
    /**
     * Adding a kind breaks exhaustive when expressions that have no else branch.
     */
    Unlock, TempLock, EndBill, Reopen, Release, PowerBankBorrow, Voice, FindBike, Helmet,
}
