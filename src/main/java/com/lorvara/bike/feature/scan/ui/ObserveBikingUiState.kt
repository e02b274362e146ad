/*
 * Suspends while routing biking UI state to the start-ride dialog collector.
 */
package com.lorvara.bike.feature.scan.ui

internal suspend fun VNScanActivity.observeBikingUiState() {
    bikingSessionViewModel.bikingUiState.collect(BikingUiStateCollector(this))
}
