package com.lorvara.bike.feature.shared.ridesession.domain.state

/**
 * 파워뱅크 개장 거절 증거.
 *
 * - [attempt] 시도 번호.
 * - [kind] 실패 종류.
 * - [backendMsg] 백엔드가 전달한 메시지(없으면 null).
 */
data class PbRejection(
    val attempt: Int,
    val kind: PbRejectionKind,
    val backendMsg: String?,
)
