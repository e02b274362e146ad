/*
 * Feeds power bank lifecycle states to the fragment; suspends until the flow ends or is cancelled.
 */
package com.lorvara.bike.feature.vn.rental.screen.rental.ui

internal suspend fun VnRentalPanelFragment.collectPowerBankLifecycleState() {
    powerBankLifecycleManager.state.collect(PowerBankLifecycleCollector(this))
}
