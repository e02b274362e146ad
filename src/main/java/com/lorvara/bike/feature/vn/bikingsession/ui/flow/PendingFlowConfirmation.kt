/*
 * A confirmation awaiting the user, with the lock data to replay it.
 */
package com.lorvara.bike.feature.vn.bikingsession.ui.flow

import com.lorvara.bike.core.model.lock.LockData

data class PendingFlowConfirmation(
    val type: FlowConfirmationType,
    val lockData: LockData
)
