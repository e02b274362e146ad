/*
 * Records one bike operation's run as a Gson-serializable snapshot of status, timestamps, retry
 * count, error and result. Computed getters classify it: durationMs uses the current clock until
 * endTime is set, isFinished treats COMPLETED, FAILED, CANCELLED and TIMEOUT as terminal, and
 * canRetry combines status with SessionError rules.
 */
package com.lorvara.bike.core.model.bikingsession

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * canRetry needs FAILED or TIMEOUT status, and a null error passes the middle check. A null from
 * SessionError.canRetry blocks retry. retryCount must stay below getMaxRetryCount, which is asked
 * about UnknownError("Unknown") when error is null. Example: startTime 1000 and endTime 4500 give
 * durationMs 3500.
 */
data class OperationContext(
    @SerializedName("operation")
    val operation: BikeOperation,
    
    @SerializedName("status")
    val status: OperationStatus,
    
    @SerializedName("start_time")
    val startTime: Long,
    
    @SerializedName("end_time")
    val endTime: Long? = null,
    
    @SerializedName("retry_count")
    val retryCount: Int = 0,
    
    @SerializedName("error")
    val error: SessionError? = null,
    
    @SerializedName("result")
    val result: Any? = null
) : Serializable {
    
    /**
     * 操作耗時（毫秒）
     */
    val durationMs: Long
        get() = (endTime ?: System.currentTimeMillis()) - startTime
    
    /**
     * 是否已完成
     */
    val isFinished: Boolean
        get() = status in listOf(
            OperationStatus.COMPLETED,
            OperationStatus.FAILED,
            OperationStatus.CANCELLED,
            OperationStatus.TIMEOUT
        )
    
    /**
     * 是否成功
     */
    val isSuccessful: Boolean
        get() = status == OperationStatus.COMPLETED
    
    /**
     * 是否可以重試
     */
    val canRetry: Boolean
        get() = status in listOf(OperationStatus.FAILED, OperationStatus.TIMEOUT) &&
                error?.let { SessionError.canRetry(it) ?: false } != false &&
                retryCount < SessionError.getMaxRetryCount(error ?: SessionError.UnknownError("Unknown"))
}
