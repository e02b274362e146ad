/*
 * Runs the fragment's claim loop against the given runtime and host id.
 */
package com.lorvara.bike.feature.shared.rentalpanel

import com.lorvara.bike.feature.shared.ridesession.runtime.SharedRideRuntime

internal suspend fun startClaimLoop(fragment: SharedRentalPanelFragment, runtime: SharedRideRuntime, hostId: String) = fragment.claimLoop(runtime, hostId)
