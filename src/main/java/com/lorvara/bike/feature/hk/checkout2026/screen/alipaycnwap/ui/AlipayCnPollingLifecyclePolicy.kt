/*
 * Decides for each stop reason whether Alipay CN status polling ends. The when covers every enum
 * constant, so a new reason will not compile until it is sorted here.
 */
package com.lorvara.bike.feature.hk.checkout2026.screen.alipaycnwap.ui

/** 支付宝中国 WAP 状态轮询生命周期策略。 */
object AlipayCnPollingLifecyclePolicy {

    /** 是否停止轮询。 */
    fun shouldStopPolling(reason: AlipayCnPollingStopReason): Boolean = when (reason) {
        // Pausing or stopping the screen alone does not end polling.
        AlipayCnPollingStopReason.ON_STOP,
        AlipayCnPollingStopReason.ON_PAUSE -> false

        AlipayCnPollingStopReason.PAID,
        AlipayCnPollingStopReason.CANCEL,
        AlipayCnPollingStopReason.SYSTEM_BACK,
        AlipayCnPollingStopReason.FINISH_DESTROY -> true
    }
}
