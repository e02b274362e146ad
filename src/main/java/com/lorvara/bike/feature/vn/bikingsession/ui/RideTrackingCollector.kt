/*
 * Starts or stops ride tracking as a boolean stream changes, using the view model's
 * rideTrackingStartedHere flag to remember whether tracking was started from here.
 */
package com.lorvara.bike.feature.vn.bikingsession.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

import timber.log.Timber

internal class RideTrackingCollector(
    private val viewModel: BikingSessionViewModel,
    private val scope: CoroutineScope
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) {
            // The flag is set before the start call, so it stays true even if starting fails, and
            // a later false will still try to stop.
            viewModel.rideTrackingStartedHere = true
            runCatching {
                viewModel.startRideTracking()
            }.onFailure { error ->
                Timber.w(error, "BikingSessionViewModel: start ride tracking failed")
            }
        } else if (viewModel.rideTrackingStartedHere) {
            // Only stop tracking that this view model started itself
            runCatching {
                viewModel.stopRideTracking()
            }.onFailure { error ->
                Timber.w(error, "BikingSessionViewModel: stop ride tracking failed")
            }
            viewModel.rideTrackingStartedHere = false
        }
    }
}
