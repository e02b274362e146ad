/*
 * Suspends while passing unlock success bike numbers to UnlockSuccessCollector.
 */
package com.lorvara.bike.feature.scan.ui

internal suspend fun VNScanActivity.observeUnlockSuccess() {
    bikingSessionViewModel.unlockSuccessFlow.collect(UnlockSuccessCollector(this))
}
