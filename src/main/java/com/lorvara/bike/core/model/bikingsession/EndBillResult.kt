/*
 * Outcome of ending billing: either a lock command to send, a manual-lock case, or an error
 * message.
 */
package com.lorvara.bike.core.model.bikingsession

// ====== 結束計費流程相關類型定義 ======

// 結束計費結果
sealed class EndBillResult {
    data class Success(val lockCmd: String) : EndBillResult() // 包含鎖車命令
    object RequiresManualLock : EndBillResult() // 需要手動處理鎖車
    data class Error(val message: String) : EndBillResult()
}
