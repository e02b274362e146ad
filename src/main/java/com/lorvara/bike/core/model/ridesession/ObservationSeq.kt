package com.lorvara.bike.core.model.ridesession

/** Sequence number of an observation request. */
@JvmInline
value class ObservationSeq(val value: Long)
