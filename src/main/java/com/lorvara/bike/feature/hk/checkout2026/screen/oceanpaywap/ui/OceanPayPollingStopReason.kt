/*
 * Reasons an activity passes to the polling policy before possibly stopping polling.
 */
package com.lorvara.bike.feature.hk.checkout2026.screen.oceanpaywap.ui

enum class OceanPayPollingStopReason {
    PAID,
    CANCEL,
    SYSTEM_BACK,
    ON_STOP,
    ON_PAUSE,
    FINISH_DESTROY
}
