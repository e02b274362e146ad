package com.lorvara.bike.core.network.service

// 锁操作历史记录响应
data class LockHistoryModel(
    val lockId: String,
    val records: List<LockHistoryRecord>,
    val totalCount: Int,
    val hasMore: Boolean
)
