package com.lorvara.bike.core.network.service

import com.lorvara.bike.core.model.ble.BleConnectionStatistics

/**
 * 蓝牙连接统计报告请求
 */
data class BleStatisticsReportRequest(
    /**
     * 设备地址
     */
    val deviceAddress: String,
    
    /**
     * 统计信息
     */
    val statistics: BleConnectionStatistics,
    
    /**
     * 报告时间戳（毫秒）
     */
    val reportTime: Long = System.currentTimeMillis(),
    
    /**
     * 会话ID
     */
    val sessionId: String
)
