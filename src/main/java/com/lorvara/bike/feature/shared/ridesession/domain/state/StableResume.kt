/*
 * Sealed result of a stable resume: Holding, Remove, or Biking carrying the observed lock status.
 */
package com.lorvara.bike.feature.shared.ridesession.domain.state

import com.lorvara.bike.core.model.ridesession.DeviceSessionId
import com.lorvara.bike.core.model.ridesession.LockStatusObservation

sealed interface StableResume {
    data object Holding : StableResume
    data object Remove : StableResume
    /**
     * Session and unlock are nullable, so Biking may carry neither.
     */
    data class Biking(
        val lockStatus: LockStatusObservation,
        val session: DeviceSessionId?,
        val unlock: UnlockInProgress?,
    ) : StableResume
}
