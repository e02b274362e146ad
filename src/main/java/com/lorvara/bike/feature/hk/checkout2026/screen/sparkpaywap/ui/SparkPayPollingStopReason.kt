/*
 * Events that may end polling; the lifecycle policy decides which stop it.
 */
package com.lorvara.bike.feature.hk.checkout2026.screen.sparkpaywap.ui

enum class SparkPayPollingStopReason {
    PAID,
    CANCEL,
    SYSTEM_BACK,
    ON_STOP,
    ON_PAUSE,
    FINISH_DESTROY,
}
