/*
 * One entry of LockHistoryModel.records, returned by getLockHistory; userId may be null.
 */
package com.lorvara.bike.core.network.service

data class LockHistoryRecord(
    val recordId: String,
    val action: String,
    val userId: String?,
    val timestamp: Long,
    val result: String,
    val details: Map<String, Any>
)
