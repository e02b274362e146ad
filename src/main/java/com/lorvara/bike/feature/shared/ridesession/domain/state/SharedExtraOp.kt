/*
 * Pairs an operation reference and shared ride key with the requested extra action; the value is
 * immutable and compared by all three fields.
 */
package com.lorvara.bike.feature.shared.ridesession.domain.state

import com.lorvara.bike.core.model.ridesession.OperationRef
import com.lorvara.bike.core.model.ridesession.SharedRideKey
import com.lorvara.bike.feature.shared.ridesession.domain.policy.ExtraRideAction

data class SharedExtraOp(val op: OperationRef, val key: SharedRideKey, val action: ExtraRideAction)
