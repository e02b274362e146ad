/*
 * Decides from a stop reason whether FPS polling should end, and the exhaustive when makes every
 * new reason need a decision.
 */
package com.lorvara.bike.feature.hk.checkout2026.screen.fpswap.ui

object FpsPollingLifecyclePolicy {
    fun shouldStopPolling(reason: FpsPollingStopReason): Boolean =
        when (reason) {
            FpsPollingStopReason.PAID,
            FpsPollingStopReason.CANCEL,
            FpsPollingStopReason.FINISH_DESTROY
                -> true
            // Pause and stop return false, so these lifecycle events alone do not end polling.
            FpsPollingStopReason.ON_STOP,
            FpsPollingStopReason.ON_PAUSE
                -> false
        }
}
