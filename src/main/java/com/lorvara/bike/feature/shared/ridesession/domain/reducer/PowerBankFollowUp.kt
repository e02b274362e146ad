package com.lorvara.bike.feature.shared.ridesession.domain.reducer

/**
 * 换电 follow-up：是否空闲 + 其 epoch。[idleEpoch] 缺省为 0。
 */
data class PowerBankFollowUp(val idle: Boolean, val idleEpoch: Long = 0L)
