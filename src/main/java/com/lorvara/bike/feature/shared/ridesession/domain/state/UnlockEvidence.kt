package com.lorvara.bike.feature.shared.ridesession.domain.state

import com.lorvara.bike.core.model.bikingsession.BikeRideSession
import com.lorvara.bike.core.model.ridesession.ActivationOutcome
import com.lorvara.bike.core.model.ridesession.SharedBlueStatusOutcome
import com.lorvara.bike.core.model.ridesession.SharedLockOpenResult

/**
 * 개시 Evidence 축적 + 닫힘판정.
 */
data class UnlockEvidence(
    // 1) 디바이스 ack
    val deviceAck: Ev<SharedLockOpenResult> = Ev.Pending,
    // 2) 서버 활성화 (기본 NotNeeded)
    val activation: Ev<ActivationOutcome> = Ev.NotNeeded,
    // 3) 블루 상태
    val blueStatus: Ev<SharedBlueStatusOutcome.Applied> = Ev.Pending,
    // 4) 명령 제거 (기본 NotNeeded)
    val clearCmd: Ev<Unit> = Ev.NotNeeded,
    // 5) backend active 세션, 게이트
    val backendActive: Ev<BikeRideSession> = Ev.Pending,
    val openGate: OpenGate = OpenGate.NotApplicable,
) {
    /**
     * 닫힘판정 (settled): deviceAck 와 activation 이 Pending/Sent 가 아니고
     * clearCmd 가 Sent 가 아니면 종결. blueStatus 와 backendActive 는 판정에 쓰지 않음.
     */
    fun isSettledGivenActive(): Boolean {
        // With every default left in place, only deviceAck keeps this false, since activation and
        // clearCmd start as NotNeeded.
        val deviceClosed = deviceAck !is Ev.Pending && deviceAck !is Ev.Sent
        val activationClosed = activation !is Ev.Pending && activation !is Ev.Sent
        // Unlike the two checks above, a Pending clearCmd counts as closed; only Sent keeps it
        // open.
        val clearCmdClosed = clearCmd !is Ev.Sent
        return deviceClosed && activationClosed && clearCmdClosed
    }
}
