/*
 * Maps each polling stop reason to whether polling should really stop: the exits PAID, CANCEL,
 * SYSTEM_BACK and FINISH_DESTROY do, while ON_STOP and ON_PAUSE keep it running.
 */
package com.lorvara.bike.feature.hk.checkout2026.screen.sparkpaywap.ui

object SparkPayPollingLifecyclePolicy {
    fun shouldStopPolling(reason: SparkPayPollingStopReason): Boolean {
        return when (reason) {
            SparkPayPollingStopReason.PAID,
            SparkPayPollingStopReason.CANCEL,
            SparkPayPollingStopReason.SYSTEM_BACK,
            SparkPayPollingStopReason.FINISH_DESTROY,
            -> true
            SparkPayPollingStopReason.ON_STOP,
            SparkPayPollingStopReason.ON_PAUSE,
            -> false
        }
    }
}
