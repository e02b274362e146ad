/*
 * Watches the selected ride and, for a non-null ride that passes two coordinator checks, resyncs
 * the view model's lock data from that ride.
 */
package com.lorvara.bike.feature.vn.bikingsession.ui

import com.lorvara.bike.core.model.bikingsession.BikeRideSession

import kotlinx.coroutines.flow.FlowCollector

internal class ActiveRideSelectionCollector(
    private val viewModel: BikingSessionViewModel
) : FlowCollector<BikeRideSession?> {
    override suspend fun emit(value: BikeRideSession?) {
        val ride = value ?: return
        // A ride whose lock ID, status and bike number fail this check gets no side effects.
        if (!viewModel.bikingCoordinator.canApplyRideStateSideEffects(
                ride.lockId,
                ride.rideStatus,
                ride.bikeNumber
            )
        ) {
            return
        }
        if (viewModel.bikingCoordinator.shouldSkipAutomaticActiveSyncDuringStartRide(ride)) {
            return
        }
        viewModel.syncActiveRideLockData(ride, "active selection")
    }
}
