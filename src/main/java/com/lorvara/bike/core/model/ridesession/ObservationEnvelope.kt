package com.lorvara.bike.core.model.ridesession

/** An observation request, stamped with its monotonic issue time. */
data class ObservationEnvelope(
    val key: RuntimeKey,
    val stream: StreamId,
    val requestSeq: ObservationSeq,
    val issuedAtMono: Long,
    val source: ObservationSource,
)
