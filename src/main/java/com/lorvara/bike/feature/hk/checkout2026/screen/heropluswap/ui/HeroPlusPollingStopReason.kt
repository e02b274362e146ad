package com.lorvara.bike.feature.hk.checkout2026.screen.heropluswap.ui

/**
 * Lifecycle reason for pausing or stopping Hero Plus paid polling.
 */
internal enum class HeroPlusPollingStopReason {
    PAID,
    CANCEL,
    /**
     * Non-terminal: the policy keeps polling running for ON_STOP and ON_PAUSE.
     */
    ON_STOP,
    ON_PAUSE,
    FINISH_DESTROY,
}
