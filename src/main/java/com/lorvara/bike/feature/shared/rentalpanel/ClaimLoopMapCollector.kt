/*
 * Maps each panel state to its first pending UI action and forwards that downstream.
 */
package com.lorvara.bike.feature.shared.rentalpanel

import com.lorvara.bike.feature.shared.ridesession.domain.presentation.SharedRentalPanelState
import com.lorvara.bike.feature.shared.ridesession.domain.presentation.SharedUiAction
import kotlinx.coroutines.flow.FlowCollector

/**
 * An empty pending list forwards null instead of skipping the state.
 */
class ClaimLoopMapCollector(private val collector: FlowCollector<SharedUiAction?>) : FlowCollector<SharedRentalPanelState> { override suspend fun emit(value: SharedRentalPanelState) = collector.emit(value.pendingUiActions.firstOrNull()) }
