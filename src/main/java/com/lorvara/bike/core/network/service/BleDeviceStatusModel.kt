package com.lorvara.bike.core.network.service

// BLE设备状态数据模型
data class BleDeviceStatusModel(
    val deviceAddress: String,
    val isOnline: Boolean,
    val lastSeen: Long,
    val batteryLevel: Int?,
    val signalStrength: Int?,
    val connectionStatus: String,
    val firmwareVersion: String?,
    val configVersion: Int
)
