package com.lorvara.bike.feature.shared.ridesession.domain.state

/** 잠금 명령 전 게이트의 진행 상태. */
enum class GateProgress { NotStarted, Running, Passed }
