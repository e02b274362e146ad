package com.lorvara.bike.feature.shared.ridesession.domain.state

/**
 * 파워뱅크 개장 거절 종류.
 */
enum class PbRejectionKind {
    /** 카드 비등록. */
    CardNotBound,

    /** 사용 가능한 파워뱅크 없음. */
    NoAvailablePowerBank,

    /** 장비로 명령이 전송되지 않음. */
    NotSent,
}
