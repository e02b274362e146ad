/*
 * Renders every runtime panel state into the fragment; the Nothing return means it suspends until
 * cancelled.
 */
package com.lorvara.bike.feature.shared.rentalpanel

import com.lorvara.bike.feature.shared.ridesession.runtime.SharedRideRuntime

internal suspend fun collectPanelState(runtime: SharedRideRuntime, fragment: SharedRentalPanelFragment): Nothing = runtime.panelState.collect(PanelStateRenderer(fragment))
