/*
 * Suspends while collecting the session's UI events through BikingUiEventCollector.
 */
package com.lorvara.bike.feature.scan.ui

internal suspend fun VNScanActivity.observeBikingUiEvents() {
    bikingSessionViewModel.uiEvents.collect(BikingUiEventCollector(this))
}
