/*
 * Turns each visibility flag from the biking session into a show or hide call on the panel
 * fragment.
 */
package com.lorvara.bike.feature.vn.rental.screen.rental.ui

import kotlinx.coroutines.flow.FlowCollector

internal class BikingPanelVisibilityCollector(
    private val fragment: VnRentalPanelFragment
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // Every value is traced before it is acted on, including repeats of the same flag.
        fragment.trace("VnRentalPanelFragment.observeBikingPanelVisibility show=$value")
        if (value) {
            fragment.showBikePanel()
        } else {
            // False goes through the fragment's hide request rather than a direct hide.
            fragment.hideBikePanelRequest()
        }
    }
}
