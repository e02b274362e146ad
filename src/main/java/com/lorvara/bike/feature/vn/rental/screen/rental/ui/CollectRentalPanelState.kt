/*
 * Feeds rental states to the fragment for rendering; suspends until the flow ends or is cancelled.
 */
package com.lorvara.bike.feature.vn.rental.screen.rental.ui

internal suspend fun VnRentalPanelFragment.collectRentalPanelState() {
    rentalViewModel.rentalState.collect(RentalStateCollector(this))
}
