/*
 * Lists the events that may interrupt polling; AlipayCnPollingLifecyclePolicy decides which of
 * them end it.
 */
package com.lorvara.bike.feature.hk.checkout2026.screen.alipaycnwap.ui

/** 轮询停止原因。 */
enum class AlipayCnPollingStopReason {
    PAID,
    CANCEL,
    SYSTEM_BACK,
    ON_STOP,
    ON_PAUSE,
    FINISH_DESTROY
}
