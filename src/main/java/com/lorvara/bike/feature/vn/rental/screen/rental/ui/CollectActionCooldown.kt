/*
 * Feeds every cooldown value to the fragment; suspends until the flow ends or is cancelled.
 */
package com.lorvara.bike.feature.vn.rental.screen.rental.ui

internal suspend fun VnRentalPanelFragment.collectActionCooldown() {
    bikingSessionViewModel.eventCooldown.collect(ActionCooldownCollector(this))
}
