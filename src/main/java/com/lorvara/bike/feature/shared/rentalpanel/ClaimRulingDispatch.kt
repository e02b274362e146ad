/*
 * Builds the onSubscription hook for awaitClaimRuling, so the claim is sent only once the claims
 * subscription is live.
 */
package com.lorvara.bike.feature.shared.rentalpanel

import com.lorvara.bike.feature.shared.ridesession.domain.event.SharedRideEvent
import com.lorvara.bike.feature.shared.ridesession.domain.presentation.SharedUiAction
import com.lorvara.bike.feature.shared.ridesession.runtime.SharedRideRuntime
import kotlinx.coroutines.flow.FlowCollector

/**
 * Sending from inside this hook means a result emitted right after dispatch still reaches the
 * waiting collector.
 */
internal fun dispatchClaimOnSubscription(runtime: SharedRideRuntime, action: SharedUiAction, hostId: String): suspend FlowCollector<SharedRideEvent.System.UiClaimResult>.() -> Unit = { runtime.dispatch(SharedRideEvent.User.ClaimUiAction(action.id, hostId)) }
