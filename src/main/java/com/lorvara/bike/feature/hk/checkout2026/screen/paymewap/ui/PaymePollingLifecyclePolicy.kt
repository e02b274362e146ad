/*
 * Decides from a stop reason whether polling should end; because the when is exhaustive, adding a
 * reason fails compilation until it is handled here.
 */
package com.lorvara.bike.feature.hk.checkout2026.screen.paymewap.ui

internal object PaymePollingLifecyclePolicy {
    fun shouldStopPolling(reason: PaymePollingStopReason): Boolean {
        return when (reason) {
            PaymePollingStopReason.PAID,
            PaymePollingStopReason.CANCEL,
            PaymePollingStopReason.FINISH_DESTROY -> true

            PaymePollingStopReason.ON_STOP,
            PaymePollingStopReason.ON_PAUSE -> false
        }
    }
}
