/*
 * Reasons polling may halt, which PaymePollingLifecyclePolicy maps to stop or keep polling.
 */
package com.lorvara.bike.feature.hk.checkout2026.screen.paymewap.ui

internal enum class PaymePollingStopReason {
    PAID,
    CANCEL,
    ON_STOP,
    ON_PAUSE,
    FINISH_DESTROY,
}
