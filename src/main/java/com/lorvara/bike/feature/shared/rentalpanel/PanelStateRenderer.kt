/*
 * Passes each collected panel state to the fragment's render call, in emission order, and holds
 * the upstream until rendering returns.
 */
package com.lorvara.bike.feature.shared.rentalpanel

import com.lorvara.bike.feature.shared.ridesession.domain.presentation.SharedRentalPanelState
import kotlinx.coroutines.flow.FlowCollector

class PanelStateRenderer(private val fragment: SharedRentalPanelFragment) : FlowCollector<SharedRentalPanelState> { override suspend fun emit(value: SharedRentalPanelState) = fragment.render(value) }
