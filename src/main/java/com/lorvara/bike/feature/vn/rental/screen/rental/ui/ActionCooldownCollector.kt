/*
 * Copies each cooldown flag from the biking session onto the fragment, then redraws the panel if
 * its view exists.
 */
package com.lorvara.bike.feature.vn.rental.screen.rental.ui

import kotlinx.coroutines.flow.FlowCollector

internal class ActionCooldownCollector(
    private val fragment: VnRentalPanelFragment
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        fragment.isActionCoolingDown = value
        // The flag is stored first because the redraw reads it back from the fragment.
        fragment.renderPanelStateIfViewReady()
    }
}
