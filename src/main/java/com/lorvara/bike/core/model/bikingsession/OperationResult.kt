/*
 * Sealed outcome of an operation: a shared Success object, or Failure, Timeout or Cancelled
 * carrying details, so a when over it can cover all four cases without else.
 */
package com.lorvara.bike.core.model.bikingsession

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 統一管理操作最終結果的狀態
 */
sealed class OperationResult : Serializable {
    object Success : OperationResult()
    /**
     * Defaults to retryable with no wait (retryAfterMs 0), so callers must pass canRetry = false
     * to block retries.
     */
    data class Failure(
        @SerializedName("error")
        val error: SessionError,
        
        @SerializedName("can_retry")
        val canRetry: Boolean = true,
        
        @SerializedName("retry_after_ms")
        val retryAfterMs: Long = 0
    ) : OperationResult()
    
    data class Timeout(
        @SerializedName("operation")
        val operation: BikeOperation,
        
        @SerializedName("elapsed_ms")
        val elapsedMs: Long
    ) : OperationResult()
    
    /**
     * reason falls back to a fixed cancel text when none is given.
     */
    data class Cancelled(
        @SerializedName("operation")
        val operation: BikeOperation,
        
        @SerializedName("reason")
        val reason: String = "用戶取消"
    ) : OperationResult()
}
