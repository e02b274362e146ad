/*
 * Passes every power bank rental state from the flow straight to the fragment's handler, with no
 * filtering or change here.
 */
package com.lorvara.bike.feature.vn.rental.screen.rental.ui

import com.lorvara.bike.feature.vn.powerbank.domain.state.VnPowerBankRentalState

import kotlinx.coroutines.flow.FlowCollector

internal class PowerBankLifecycleCollector(
    private val fragment: VnRentalPanelFragment
) : FlowCollector<VnPowerBankRentalState> {
    override suspend fun emit(value: VnPowerBankRentalState) {
        // Each state is handled before the collector takes the next one.
        fragment.handlePowerBankLifecycleState(value)
    }
}
