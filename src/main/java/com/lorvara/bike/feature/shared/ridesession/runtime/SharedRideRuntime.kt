package com.lorvara.bike.feature.shared.ridesession.runtime

import com.lorvara.bike.core.model.ridesession.RuntimeKey
import com.lorvara.bike.core.utils.session.SharedRideTeardownReason
import com.lorvara.bike.feature.shared.ridesession.domain.event.SharedRideEvent
import com.lorvara.bike.feature.shared.ridesession.domain.policy.SharedRidePolicy
import com.lorvara.bike.feature.shared.ridesession.domain.presentation.SharedRentalPanelState
import com.lorvara.bike.feature.shared.ridesession.domain.state.SharedRideSnapshot
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The shared-ride public contract. A [SharedRideRuntime] instance, identified by its [key], owns a
 * shared ride and publishes its [state]/[panelState] and UI claim results ([claims]).
 */
interface SharedRideRuntime {
    val key: RuntimeKey
    /**
     * state and panelState always hold a current value for new collectors.
     */
    val state: StateFlow<SharedRideSnapshot>
    val panelState: StateFlow<SharedRentalPanelState>
    /**
     * Claim results are a SharedFlow of events, not a StateFlow, so there is no current value to
     * read.
     */
    val claims: SharedFlow<SharedRideEvent.System.UiClaimResult>

    /**
     * Attach and detach are keyed by hostId, which lets several hosts share one runtime.
     */
    fun attach(hostId: String)
    fun detach(hostId: String)
    fun dispatch(event: SharedRideEvent)

    /** Fences the runtime. */
    fun fence()

    /** Tears the ride down for the given [reason]. */
    suspend fun teardown(reason: SharedRideTeardownReason)

    /** Restores the runtime's state. */
    suspend fun restore()

    /**
     * Builds a runtime for a [RuntimeKey] and a [SharedRidePolicy].
     */
    fun interface Factory {
        // Each call builds a new runtime for the given key and policy.
        fun create(
            key: RuntimeKey,
            policy: SharedRidePolicy,
        ): SharedRideRuntime
    }
}
