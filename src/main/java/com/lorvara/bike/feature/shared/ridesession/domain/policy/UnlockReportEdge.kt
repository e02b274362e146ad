package com.lorvara.bike.feature.shared.ridesession.domain.policy

/**
 * The activation outcomes for which the host asks the region whether to file
 * an unlock report.
 */
enum class UnlockReportEdge {
    /**
     * Each edge goes to SharedRidePolicy.unlockReport, which answers File or Skip.
     */
    DeclineFallback,

    Decline,

    RejectFallback,

    Reject,

    ActivationFailed,
}
