package com.lorvara.bike.feature.hk.checkout2026.screen.fpswap.ui

/** Why FPS polling may stop (policy input). */
enum class FpsPollingStopReason {
    PAID,
    CANCEL,
    /**
     * The policy keeps polling for these two lifecycle reasons.
     */
    ON_STOP,
    ON_PAUSE,
    FINISH_DESTROY,
}
