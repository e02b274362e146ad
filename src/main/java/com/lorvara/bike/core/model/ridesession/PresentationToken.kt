/*
 * Pairs a dialog id and runtime key with optional operation and step ids.
 */
package com.lorvara.bike.core.model.ridesession

data class PresentationToken(
    val opId: OperationId?,
    val stepId: StepId?,
    val dialogId: Long,
    val key: RuntimeKey,
)
