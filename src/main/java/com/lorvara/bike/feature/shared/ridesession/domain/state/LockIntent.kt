package com.lorvara.bike.feature.shared.ridesession.domain.state

/**
 * 잠금 의도 — 임시 잠금 또는 이용 종료.
 */
enum class LockIntent { TempLock, EndBill }
