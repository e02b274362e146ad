/*
 * Points a notice at either an operation or a ride. Because it is sealed, a when can cover both
 * cases.
 */
package com.lorvara.bike.feature.shared.ridesession.domain.presentation

import com.lorvara.bike.core.model.ridesession.OperationRef
import com.lorvara.bike.core.model.ridesession.RideId

sealed interface SharedNoticeTarget {
    data class Operation(val op: OperationRef) : SharedNoticeTarget
    data class Ride(val rideId: RideId) : SharedNoticeTarget
}
