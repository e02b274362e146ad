package com.lorvara.bike.core.ble.domain.model

/**
 * 服务统计信息模型
 */
data class BleServiceStatistics(
    /** 总连接次数 */
    val totalConnections: Int = 0,
    /** 成功连接次数 */
    val successfulConnections: Int = 0,
    /** 失败连接次数 */
    val failedConnections: Int = 0,
    /** 总写入次数 */
    val totalWrites: Int = 0,
    /** 总读取次数 */
    val totalReads: Int = 0,
    /** 接收的通知次数 */
    val notificationsReceived: Int = 0,
    /** 最后操作时间 */
    val lastOperationTime: Long = 0
)
