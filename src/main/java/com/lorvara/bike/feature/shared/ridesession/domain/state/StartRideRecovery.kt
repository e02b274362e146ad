package com.lorvara.bike.feature.shared.ridesession.domain.state

import com.lorvara.bike.core.model.ridesession.OperationRef

/** Start-ride operation kept for recovery. */
data class StartRideRecovery(val op: OperationRef)
