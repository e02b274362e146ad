/*
 * A claim result answers an action only when the result's action id equals the action's id.
 */
package com.lorvara.bike.feature.shared.rentalpanel

import com.lorvara.bike.feature.shared.ridesession.domain.event.SharedRideEvent
import com.lorvara.bike.feature.shared.ridesession.domain.presentation.SharedUiAction

internal fun claimResultMatches(action: SharedUiAction, result: SharedRideEvent.System.UiClaimResult) = result.actionId == action.id
