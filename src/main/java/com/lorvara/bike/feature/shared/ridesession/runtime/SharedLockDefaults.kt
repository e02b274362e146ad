package com.lorvara.bike.feature.shared.ridesession.runtime

import com.lorvara.bike.core.lock.profile.ReportTimingTable
import com.lorvara.bike.core.model.ridesession.InnoiotDialect

/** 一个 Region 的锁协议默认：Innoiot 方言 + 上报时序。 */
data class SharedLockDefaults(
    val dialect: InnoiotDialect,
    val timing: ReportTimingTable,
)
