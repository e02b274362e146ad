package com.lorvara.bike.core.model.ridesession

/** Identifies an operation together with its kind. */
data class OperationRef(val opId: OperationId, val kind: OperationKind)
