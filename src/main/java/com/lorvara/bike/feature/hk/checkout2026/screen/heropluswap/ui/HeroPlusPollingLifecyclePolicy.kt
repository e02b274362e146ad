/*
 * Maps each stop reason to whether paid polling should end: payment, cancellation and finish stop
 * it, while stop and pause do not.
 */
package com.lorvara.bike.feature.hk.checkout2026.screen.heropluswap.ui

internal object HeroPlusPollingLifecyclePolicy {
    fun shouldStopPolling(reason: HeroPlusPollingStopReason): Boolean {
        return when (reason) {
            HeroPlusPollingStopReason.PAID,
            HeroPlusPollingStopReason.CANCEL,
            HeroPlusPollingStopReason.FINISH_DESTROY -> true
            // These two reasons return false, so polling keeps running.
            HeroPlusPollingStopReason.ON_STOP,
            HeroPlusPollingStopReason.ON_PAUSE -> false
        }
    }
}
