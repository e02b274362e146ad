/*
 * Decides which extra ride actions each ride in a snapshot may offer, and checks a tapped extra
 * action against that same decision so that display and event guarding agree. For each ride it
 * looks up profile and variant facts, builds session capabilities from the profile's protocol and
 * the variant's device capabilities, and then asks the policy for the list.
 */
package com.lorvara.bike.feature.shared.ridesession.runtime

import com.lorvara.bike.core.model.bikingsession.BikeRideSession
import com.lorvara.bike.core.model.ridesession.SharedDeviceCapabilities
import com.lorvara.bike.core.model.ridesession.SharedRideKey
import com.lorvara.bike.core.model.ridesession.SharedSessionCapabilities
import com.lorvara.bike.feature.shared.ridesession.domain.event.SharedRideEvent
import com.lorvara.bike.feature.shared.ridesession.domain.policy.ExtraRideAction
import com.lorvara.bike.feature.shared.ridesession.domain.policy.SharedRidePolicy
import com.lorvara.bike.feature.shared.ridesession.domain.reducer.SharedProfileFacts
import com.lorvara.bike.feature.shared.ridesession.domain.state.SharedRideSnapshot

/**
 * 多车 `extraRideActions` 单一门禁：供展示层与事件守卫调用。
 */
internal class SharedExtraActionGate(
    private val policy: SharedRidePolicy,
    private val facts: SharedProfileFacts
) {
    /** 每个骑行 key 名下允许的额外按钮集合（供展示层逐车查集合）。 */
    fun offered(snapshot: SharedRideSnapshot): Map<SharedRideKey, List<ExtraRideAction>> =
        snapshot.rides.mapValues { (_, state) -> state.ride?.let(::forRide) ?: emptyList() }

    /** 本车是否允许命中 extra 按钮（事件守卫）。 */
    fun allows(snapshot: SharedRideSnapshot, event: SharedRideEvent.User.TapExtraAction): Boolean {
        // Searches every slot for a ride whose rideId equals event.rideId.value, and the first
        // match wins. No match, or a matched slot without a ride, rejects the tap.
        val state = snapshot.rides.values.firstOrNull { it.ride?.rideId == event.rideId.value } ?: return false
        val ride = state.ride ?: return false
        return event.action in forRide(ride)
    }

    private fun forRide(ride: BikeRideSession): List<ExtraRideAction> {
        // A missing profile or variant yields an empty list, so nothing is offered for that ride
        // and every tap on it is rejected.
        val profile = facts.rideProfile(ride) ?: return emptyList()
        val variant = facts.rideVariant(ride) ?: return emptyList()
        val capabilities = SharedSessionCapabilities(
            facts.protocol(profile),
            SharedDeviceCapabilities.of(variant)
        )
        return policy.extraRideActions(ride, profile, capabilities)
    }
}
