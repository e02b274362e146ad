/*
 * Suspends while passing session error messages to UnlockErrorCollector.
 */
package com.lorvara.bike.feature.scan.ui

internal suspend fun VNScanActivity.observeUnlockErrors() {
    bikingSessionViewModel.errorFlow.collect(UnlockErrorCollector(this))
}
