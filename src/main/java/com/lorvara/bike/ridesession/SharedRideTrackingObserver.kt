/*
 * Stops location tracking when a ride transition takes the app from at least one live bike to
 * none. onTransition tests the before and after snapshots with hasLiveBike, then stops the biking
 * journey first and the location service second, but only if that service reports itself active.
 * Any exception from either stop is logged and swallowed, so it never reaches the caller.
 */
package com.lorvara.bike.ridesession

import android.content.Context

import com.lorvara.bike.core.model.ridesession.RuntimeKey
import com.lorvara.bike.feature.shared.ridesession.domain.effect.SharedRideEffect
import com.lorvara.bike.feature.shared.ridesession.domain.event.SharedRideEvent
import com.lorvara.bike.feature.shared.ridesession.domain.state.SharedRideSessionState
import com.lorvara.bike.feature.shared.ridesession.domain.state.SharedRideSnapshot
import com.lorvara.bike.feature.shared.ridesession.telemetry.SharedRideTransitionObserver
import com.lorvara.core.service.location.LocationService
import com.lorvara.core.service.location.LocationUpdateManager

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject
import javax.inject.Singleton

import timber.log.Timber

/**
 * Runtime → location-tracking lifecycle. Stops the biking journey and
 * the location service when a transition leaves no live bike.
 */
@Singleton
class SharedRideTrackingObserver @Inject constructor(
    @ApplicationContext private val context: Context
) : SharedRideTransitionObserver {

    override fun onTransition(
        key: RuntimeKey,
        event: SharedRideEvent,
        before: SharedRideSnapshot,
        after: SharedRideSnapshot,
        effects: List<SharedRideEffect>
    ) {
        // Only this edge, live before and none after, triggers stopping. A transition whose before
        // snapshot already had no live bike does nothing, so later transitions do not stop
        // tracking again.
        if (hasLiveBike(before) && !hasLiveBike(after)) {
            try {
                LocationUpdateManager.stopBikingJourney(context)
                if (LocationService.isServiceActive) {
                    LocationService.stopLocationService(context)
                }
            } catch (e: Exception) {
                Timber.w(e, "tracking: stop after the last bike failed")
            }
        }
    }

    /** True if any not-ended ride in the snapshot has an active bike ride. */
    private fun hasLiveBike(snapshot: SharedRideSnapshot): Boolean =
        snapshot.rides.values.any {
            // An Ended state never counts, even if its ride still reports active. A null ride
            // compares as not true, so it counts as no live bike.
            it !is SharedRideSessionState.Ended && it.ride?.isActive() == true
        }
}
