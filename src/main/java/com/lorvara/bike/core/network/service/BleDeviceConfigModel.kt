package com.lorvara.bike.core.network.service

/**
 * BLE Device Configuration Model
 */
data class BleDeviceConfigModel(
    val deviceAddress: String,
    val configVersion: Int,
    val connectionTimeout: Long,
    val writeTimeout: Long,
    val maxRetries: Int,
    val mtuSize: Int,
    val enableNotifications: Boolean,
    val customSettings: Map<String, Any>
)
