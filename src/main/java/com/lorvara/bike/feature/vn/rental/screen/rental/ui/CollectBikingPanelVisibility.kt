/*
 * Feeds the session's panel visibility flags to the fragment; suspends until the flow ends or is
 * cancelled.
 */
package com.lorvara.bike.feature.vn.rental.screen.rental.ui

internal suspend fun VnRentalPanelFragment.collectBikingPanelVisibility() {
    bikingSessionViewModel.showBikingControlPanelFlow.collect(BikingPanelVisibilityCollector(this))
}
