package com.lorvara.bike.feature.shared.ridesession.domain.state

/**
 * 잠금 완료 보고 시점의 값을 고정해 둔 스냅샷.
 */
data class FrozenReportPayload(
    /** 보고 당시 잠금 명령. */
    val lockCmd: String,
    /** 보고 당시 위도. */
    val lat: String,
    /** 보고 당시 경도. */
    val lon: String,
)
