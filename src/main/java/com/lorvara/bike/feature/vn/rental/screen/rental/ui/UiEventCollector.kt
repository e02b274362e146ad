/*
 * Forwards each biking session UI event to the fragment's handler, one at a time in flow order.
 */
package com.lorvara.bike.feature.vn.rental.screen.rental.ui

import com.lorvara.bike.feature.vn.bikingsession.ui.flow.UiEvent

import kotlinx.coroutines.flow.FlowCollector

internal class UiEventCollector(
    private val fragment: VnRentalPanelFragment
) : FlowCollector<UiEvent> {
    override suspend fun emit(value: UiEvent) {
        fragment.handleBikingUiEvent(value)
    }
}
