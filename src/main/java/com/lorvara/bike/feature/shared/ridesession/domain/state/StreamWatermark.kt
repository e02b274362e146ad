package com.lorvara.bike.feature.shared.ridesession.domain.state

import com.lorvara.bike.core.model.ridesession.ObservationSeq

/** Issued and accepted observation sequence watermark of one stream. */
data class StreamWatermark(
    val issued: ObservationSeq,
    val accepted: ObservationSeq,
)
