package com.lorvara.bike.ridesession

import com.lorvara.bike.core.model.ridesession.Region
import com.lorvara.bike.core.model.ridesession.RuntimeKey
import com.lorvara.bike.feature.shared.ridesession.domain.effect.SharedRideEffect
import com.lorvara.bike.feature.shared.ridesession.domain.event.SharedRideEvent
import com.lorvara.bike.feature.shared.ridesession.domain.state.SharedRideSnapshot
import com.lorvara.bike.feature.shared.ridesession.telemetry.SharedRideTransitionObserver

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Routes each contract transition to the observers that care about it:
 *
 * - [tracking] — runs for every region.
 * - [hk] — the HK return funnel, fed ONLY for HK-scoped runtimes. VN
 *   has no HK-specific return behaviour.
 */
@Singleton
class SharedRideTransitionObserverResolver @Inject constructor(
    private val hk: HkReturnFunnelObserver,
    private val tracking: SharedRideTrackingObserver
) : SharedRideTransitionObserver {

    override fun onTransition(
        key: RuntimeKey,
        event: SharedRideEvent,
        before: SharedRideSnapshot,
        after: SharedRideSnapshot,
        effects: List<SharedRideEffect>
    ) {
        // Tracking always runs first, for every region, before any region-specific observer.
        tracking.onTransition(key, event, before, after, effects)
        when (key.region) {
            Region.HK -> hk.onTransition(key, event, before, after, effects)
            // VN transitions reach only the tracking observer; the HK return funnel never sees
            // them.
            Region.VN -> Unit
        }
    }
}
