/*
 * Holds immutable counters for BLE connections, writes, reads and received notifications, plus the
 * time of the last operation. Gson maps each field to its snake_case JSON name, and Java
 * Serializable lets the object be passed as a whole. Two values are derived from the stored counts
 * on request: a connection success ratio, and a multi-line Chinese report built from that ratio.
 * Nothing is cached.
 */
package com.lorvara.bike.core.model.ble

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * BLE服務統計信息
 */
data class BleServiceStatistics(
    @SerializedName("total_connections")
    @Expose
    val totalConnections: Int = 0,
    
    @SerializedName("successful_connections")
    @Expose
    val successfulConnections: Int = 0,
    
    @SerializedName("failed_connections")
    @Expose
    val failedConnections: Int = 0,
    
    @SerializedName("total_writes")
    @Expose
    val totalWrites: Int = 0,
    
    @SerializedName("total_reads")
    @Expose
    val totalReads: Int = 0,
    
    @SerializedName("notifications_received")
    @Expose
    val notificationsReceived: Int = 0,
    
    @SerializedName("last_operation_time")
    @Expose
    val lastOperationTime: Long = 0L
) : Serializable {
    
    /**
     * 獲取連接成功率
     */
    fun getConnectionSuccessRate(): Float {
        // Only successfulConnections and totalConnections enter the ratio. With zero connections
        // it returns 0 instead of dividing by zero. For example, 3 of 4 gives 0.75.
        return if (totalConnections > 0) {
            successfulConnections.toFloat() / totalConnections.toFloat()
        } else {
            0f
        }
    }
    
    /**
     * 獲取格式化的統計報告
     */
    fun getFormattedReport(): String {
        // trimIndent strips the shared leading indentation. The ratio is scaled to a percentage
        // with one decimal, so 0.75 becomes "75.0". format uses the default locale, so the decimal
        // separator can differ. lastOperationTime is not shown.
        return """
            藍牙服務統計:
            總連接數: $totalConnections
            成功連接: $successfulConnections
            失敗連接: $failedConnections
            連接成功率: ${"%.1f".format(getConnectionSuccessRate() * 100)}%
            寫入操作: $totalWrites
            讀取操作: $totalReads
            通知接收: $notificationsReceived
        """.trimIndent()
    }
}
