package com.lorvara.bike.feature.shared.scan.screen.scanforresult.ui

// Result of a scan: either the scanned content or a cancellation.
sealed class SharedScanContentOutcome {
    /**
     * Holds the scanned text as is; Canceled carries no content.
     */
    data class Ok(val scanContent: String) : SharedScanContentOutcome()
    data object Canceled : SharedScanContentOutcome()
}
