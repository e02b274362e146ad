/*
 * Turns a stream of panel states into a stream holding the first pending UI action of each state.
 */
package com.lorvara.bike.feature.shared.rentalpanel

import com.lorvara.bike.feature.shared.ridesession.domain.presentation.SharedRentalPanelState
import com.lorvara.bike.feature.shared.ridesession.domain.presentation.SharedUiAction
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Each collect call subscribes to the source again, through a fresh mapping collector.
 */
class ClaimLoopFlow(private val source: Flow<SharedRentalPanelState>) : Flow<SharedUiAction?> { override suspend fun collect(collector: FlowCollector<SharedUiAction?>) = source.collect(ClaimLoopMapCollector(collector)) }
