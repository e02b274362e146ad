package com.lorvara.bike.feature.hk.bikemap

import com.lorvara.bike.feature.shared.ridesession.runtime.SharedRideRuntime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Collects ride snapshots and the rental panel state from the shared runtime
 * and forwards them to the fragment.
 */
internal class PanelCollector(
    private val runtime: SharedRideRuntime,
    private val fragment: BikeMapTabFragment,
) {

    /**
     * This suspends for as long as panel state is collected. The snapshot collector lives in the
     * given scope, not in this call.
     */
    suspend fun run(scope: CoroutineScope) {
        // Ride snapshots are collected in a child coroutine alongside the panel state.
        scope.launch {
            // This is launched first because the panel collect below suspends and would keep it
            // from ever starting.
            runtime.state.collect { snapshot ->
                fragment.onRideRows(snapshot)
            }
        }

        runtime.panelState.collect { panel ->
            fragment.render(panel)
        }
    }
}
