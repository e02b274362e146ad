package com.lorvara.bike.core.lock.session

import com.lorvara.bike.core.model.ridesession.OperationId
import com.lorvara.bike.core.model.ridesession.StepId

/**
 * Passed by the caller of every session command. Identifies the operation
 * and step the command belongs to, its attempt number and its deadline.
 */
data class SharedCommandContext(
    val opId: OperationId,
    val stepId: StepId,
    val attempt: Int,
    val deadlineMs: Long,
)
