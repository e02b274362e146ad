/*
 * Declares a callback contract for one shared-ride state change, carrying the runtime key, the
 * triggering event, the snapshots before and after, and the resulting effects.
 */
package com.lorvara.bike.feature.shared.ridesession.telemetry

import com.lorvara.bike.core.model.ridesession.RuntimeKey
import com.lorvara.bike.feature.shared.ridesession.domain.effect.SharedRideEffect
import com.lorvara.bike.feature.shared.ridesession.domain.event.SharedRideEvent
import com.lorvara.bike.feature.shared.ridesession.domain.state.SharedRideSnapshot

interface SharedRideTransitionObserver {
    /**
     * Passes both snapshots in one call, so implementations can compare them directly.
     */
    fun onTransition(
        key: RuntimeKey,
        event: SharedRideEvent,
        before: SharedRideSnapshot,
        after: SharedRideSnapshot,
        effects: List<SharedRideEffect>,
    )
}
