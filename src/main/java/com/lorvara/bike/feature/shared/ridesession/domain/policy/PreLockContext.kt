package com.lorvara.bike.feature.shared.ridesession.domain.policy

import com.lorvara.bike.core.model.bikingsession.BikeRideSession
import com.lorvara.bike.core.model.ridesession.OperationRef
import com.lorvara.bike.core.model.ridesession.ProfileId
import com.lorvara.bike.core.model.ridesession.SharedParkingIntentReceipt
import com.lorvara.bike.core.model.ridesession.SharedSessionCapabilities
import com.lorvara.bike.feature.shared.ridesession.domain.state.LockIntent

/**
 * Everything [SharedRidePolicy.preLockGates] needs: the operation, the ride,
 * the lock [intent], and the resolved [profile] / [caps] (nullable).
 */
data class PreLockContext(
    val op: OperationRef,
    val ride: BikeRideSession,
    val intent: LockIntent,
    val profile: ProfileId?,
    val caps: SharedSessionCapabilities?,
    /** The user's parking intent receipt; null when there is none. */
    val receipt: SharedParkingIntentReceipt? = null,
)
