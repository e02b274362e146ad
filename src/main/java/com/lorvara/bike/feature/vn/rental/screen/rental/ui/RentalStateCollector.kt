/*
 * Converts each rental state into panel state, stores it on the fragment, logs a summary and
 * renders the panel.
 */
package com.lorvara.bike.feature.vn.rental.screen.rental.ui

import com.lorvara.bike.feature.vn.rental.model.VnRentalPanelState
import com.lorvara.bike.feature.vn.rental.model.VnRentalState

import kotlinx.coroutines.flow.FlowCollector

import timber.log.Timber

internal class RentalStateCollector(
    private val fragment: VnRentalPanelFragment
) : FlowCollector<VnRentalState> {
    override suspend fun emit(value: VnRentalState) {
        // This must run first, because the trace, the log and the render all read the fragment's
        // field rather than a local value.
        fragment.panelState = VnRentalPanelState.fromRentalState(value)
        // joinToString with limit 8 lists at most eight rentals as type, id and status, then
        // appends the default truncation marker, so ten rentals show eight and an ellipsis.
        fragment.trace(
            "VnRentalPanelFragment.observeRentalState " +
                "total=${fragment.panelState.totalCount} " +
                "bike=${fragment.panelState.bikeCount} " +
                "powerbank=${fragment.panelState.powerBankCount} " +
                "active=${fragment.panelState.activeRentalId} " +
                "rentals=${fragment.panelState.rentals.joinToString(limit = 8) { "${it.type}:${it.id}:${it.statusText}" }}"
        )
        Timber.d("VnRentalPanelFragment: state total=${fragment.panelState.totalCount}, active=${fragment.panelState.activeRentalId}")
        // This calls renderPanelState directly, unlike the cooldown collector, which uses the
        // view-ready variant.
        fragment.renderPanelState()
    }
}
