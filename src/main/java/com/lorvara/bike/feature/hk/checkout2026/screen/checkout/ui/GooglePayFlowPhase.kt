package com.lorvara.bike.feature.hk.checkout2026.screen.checkout.ui

/**
 * Lifecycle phase of a Google Pay transaction.
 */
enum class GooglePayFlowPhase {
    /**
     * Declaration order fixes the ordinals, so reordering these constants changes ordinal and
     * compareTo results.
     */
    IDLE, WAITING_FOR_SHEET_RESULT, PROCESSING_TOKEN, COMPLETED
}
