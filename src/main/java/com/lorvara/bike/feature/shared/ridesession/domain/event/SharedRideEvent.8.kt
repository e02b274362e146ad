package com.lorvara.bike.feature.shared.ridesession.domain.event

import com.lorvara.bike.core.model.ridesession.RideId
import com.lorvara.bike.feature.shared.ridesession.domain.policy.ExtraRideAction
import com.lorvara.bike.feature.shared.ridesession.domain.state.LockIntent

/**
 * Being sealed, every event is declared here, so a `when` over this type can be exhaustive and
 * adding an event forces each such `when` to handle it. Nested `User` lets a handler match all
 * user-triggered events at once. Data classes compare by value, so two `TapLock` events with equal
 * ride and intent are equal.
 */
sealed interface SharedRideEvent {

    // ── Screen lifecycle ──────────────────────────────────────────────────────

    /** The screen became visible. */
    data object ScreenResumed : SharedRideEvent

    /** The screen is no longer visible. */
    data object ScreenPaused : SharedRideEvent

    // ── Data sync ─────────────────────────────────────────────────────────────

    /** Re-sync the active rental. */
    data object RefreshActiveRental : SharedRideEvent

    /** Events triggered by the user. */
    sealed interface User : SharedRideEvent {

        /** The user selected the rental with the given [id]. */
        data class SelectRental(val id: String) : User

        /** The user tapped reopen for the ride [rideId]. */
        data class TapReopen(val rideId: RideId) : User

        /**
         * The user tapped the lock button for the ride [rideId].
         * [intent] indicates the requested lock state.
         */
        data class TapLock(
            val rideId: RideId,
            val intent: LockIntent,
        ) : User

        /** The user tapped release for the ride [rideId]. */
        data class TapRelease(val rideId: RideId) : User

        /** The user tapped the extra [action] for the ride [rideId]. */
        data class TapExtraAction(
            val rideId: RideId,
            val action: ExtraRideAction,
        ) : User

        /** The user toggled the rental list. */
        data object ToggleList : User

        /** The UI action identified by [actionId] has been consumed. */
        data class UiActionConsumed(val actionId: String) : User
    }
}
