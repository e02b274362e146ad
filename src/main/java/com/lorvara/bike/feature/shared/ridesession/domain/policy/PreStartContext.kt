package com.lorvara.bike.feature.shared.ridesession.domain.policy

import com.lorvara.bike.core.model.bikingsession.BikeRideSession
import com.lorvara.bike.core.model.ridesession.OperationRef
import com.lorvara.bike.core.model.ridesession.ScanTarget

/**
 * Everything [SharedRidePolicy.preStartGates] needs: the started operation,
 * the active ride list, and the scan.
 */
data class PreStartContext(
    val op: OperationRef,
    val scan: ScanTarget,
    val rideList: List<BikeRideSession>,
    /** Whether this scan is a repeat use within a ride session. */
    val isRepeatUse: Boolean,
)
