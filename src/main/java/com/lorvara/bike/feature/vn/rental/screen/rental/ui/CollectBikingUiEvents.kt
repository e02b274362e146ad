/*
 * Feeds each biking UI event to the fragment; suspends until the flow ends or is cancelled.
 */
package com.lorvara.bike.feature.vn.rental.screen.rental.ui

internal suspend fun VnRentalPanelFragment.collectBikingUiEvents() {
    bikingSessionViewModel.uiEvents.collect(UiEventCollector(this))
}
