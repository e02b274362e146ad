/*
 * Forwards each UI state the flow emits to the fragment's updateUI, one value at a time.
 */
package com.lorvara.bike.feature.hk.bikemap.screen.map.ui

import kotlinx.coroutines.flow.FlowCollector

internal class UiStateCollector(private val fragment: MapFragment) : FlowCollector<BikeMapUiState> {
    override suspend fun emit(value: BikeMapUiState) {
        fragment.updateUI(value)
    }
}
