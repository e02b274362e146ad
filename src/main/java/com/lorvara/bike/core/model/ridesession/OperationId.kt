package com.lorvara.bike.core.model.ridesession

/** Opaque operation identifier. */
@JvmInline
value class OperationId(val value: String)
