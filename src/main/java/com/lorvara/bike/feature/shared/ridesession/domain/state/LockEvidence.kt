package com.lorvara.bike.feature.shared.ridesession.domain.state

import com.lorvara.bike.core.model.bikingsession.BikeRideSession
import com.lorvara.bike.core.model.ridesession.SharedLockCloseResult
import com.lorvara.bike.core.model.ridesession.TcpCmd

/**
 * 잠금 과정에서 기록된 증거 모음.
 *
 * - [deviceClosed]  장비 close 명령의 결과.
 * - [tcpCmd]        잠금에 송신된 TCP 명령.
 * - [apiSync]       API 동기화 사실.
 * - [backendEnded]  backend 가 종료를 확정한 세션.
 * - [physicalReport] 장비 완료 보고 결과.
 */
data class LockEvidence(
    val deviceClosed: Ev<SharedLockCloseResult>,
    val tcpCmd: Ev<TcpCmd>,
    val apiSync: Ev<Unit>,
    val backendEnded: Ev<BikeRideSession>,
    val physicalReport: Ev<Boolean>,
)
