/*
 * Decides whether a given stop reason actually ends polling: leaving or finishing the screen does,
 * while ON_STOP and ON_PAUSE keep it running.
 */
package com.lorvara.bike.feature.hk.checkout2026.screen.oceanpaywap.ui

object OceanPayPollingLifecyclePolicy {
    fun shouldStopPolling(reason: OceanPayPollingStopReason): Boolean {
        // The when has no else branch, so adding an enum constant fails compilation until it is
        // classified here.
        return when (reason) {
            OceanPayPollingStopReason.PAID,
            OceanPayPollingStopReason.CANCEL,
            OceanPayPollingStopReason.SYSTEM_BACK,
            OceanPayPollingStopReason.FINISH_DESTROY -> true
            OceanPayPollingStopReason.ON_STOP,
            OceanPayPollingStopReason.ON_PAUSE -> false
        }
    }
}
