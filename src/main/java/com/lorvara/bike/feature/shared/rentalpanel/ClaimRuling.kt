package com.lorvara.bike.feature.shared.rentalpanel

import com.lorvara.bike.feature.shared.ridesession.domain.event.SharedRideEvent
import com.lorvara.bike.feature.shared.ridesession.domain.presentation.SharedUiAction
import com.lorvara.bike.feature.shared.ridesession.runtime.SharedRideRuntime
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onSubscription

/**
 * Subscribes to `runtime.claims` *before* dispatching [SharedRideEvent.User.ClaimUiAction], then
 * returns the first [SharedRideEvent.System.UiClaimResult] for this action; results for other
 * actions are skipped.
 */
internal suspend fun awaitClaimRuling(
    runtime: SharedRideRuntime,
    action: SharedUiAction,
    hostId: String,
): SharedRideEvent.System.UiClaimResult = runtime.claims
    .onSubscription(dispatchClaimOnSubscription(runtime, action, hostId))
    .first { claimResultMatches(action, it) }
