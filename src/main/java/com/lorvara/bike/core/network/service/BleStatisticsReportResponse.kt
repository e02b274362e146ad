package com.lorvara.bike.core.network.service

/**
 * 蓝牙连接统计报告响应
 */
data class BleStatisticsReportResponse(
    /**
     * 报告ID
     */
    val reportId: String,
    
    /**
     * 状态
     */
    val status: String,
    
    /**
     * 服务器时间
     */
    val serverTime: Long
)
