package com.lorvara.bike.feature.shared.ridesession.domain.effect

import com.lorvara.bike.feature.shared.ridesession.domain.policy.UnlockReportEdge

/**
 * Unlock lifecycle report for a lock at a given edge.
 */
data class UnlockReport(
    val lockId: String,
    val edge: UnlockReportEdge,
    /** Whether the admission was Bluetooth-only. */
    val bluetoothOnly: Boolean,
    /** Whether prompts are shown for this report. */
    val prompts: Boolean,
)
