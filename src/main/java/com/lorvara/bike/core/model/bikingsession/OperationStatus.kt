/*
 * Operation lifecycle states, which Gson writes as the lowercase names shown. OperationContext
 * treats the last four as finished, and retries only FAILED and TIMEOUT.
 */
package com.lorvara.bike.core.model.bikingsession

import com.google.gson.annotations.SerializedName

/**
 * 操作狀態枚舉
 */
enum class OperationStatus {
    @SerializedName("pending")
    PENDING,        // 等待執行
    
    @SerializedName("in_progress")
    IN_PROGRESS,    // 執行中
    
    @SerializedName("completed")
    COMPLETED,      // 已完成
    
    @SerializedName("failed")
    FAILED,         // 執行失敗
    
    @SerializedName("cancelled")
    CANCELLED,      // 已取消
    
    @SerializedName("timeout")
    TIMEOUT         // 超時
}
