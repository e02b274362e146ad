package com.lorvara.bike.feature.shared.ridesession.domain.state

/** 개장 게이트 진행 상태. */
enum class OpenGate {
    /**
     * isBeforeOpen is true only from Connecting through AwaitingDispatch; this, OpenSent and
     * Stopped give false.
     */
    NotApplicable,
    Connecting,
    AwaitingConfirm,
    Authenticating,
    AwaitingDispatch,
    OpenSent,
    Stopped;

    /** 아직 개장 명령을 보내기 전 단계인가. */
    fun isBeforeOpen(): Boolean =
        this == Connecting || this == AwaitingConfirm || this == Authenticating || this == AwaitingDispatch
}
