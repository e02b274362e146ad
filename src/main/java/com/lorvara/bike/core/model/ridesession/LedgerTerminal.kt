package com.lorvara.bike.core.model.ridesession

/** Terminal states of a ledger row. */
enum class LedgerTerminal {
    /**
     * Reordering these entries changes their ordinals and any comparison that relies on them.
     */
    Active,
    Ended,
    Failed3,
    Cancelled6,
    Completed,
}
