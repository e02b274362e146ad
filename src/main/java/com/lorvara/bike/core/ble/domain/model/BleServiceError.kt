/*
 * Describes one BLE service failure as a category from ErrorType, a readable message, and an
 * optional numeric code, device address and underlying exception, stamped with its creation time
 * in milliseconds. As a data class, two errors are equal only when every field matches, including
 * timestamp and cause.
 */
package com.lorvara.bike.core.ble.domain.model

/**
 * BLE服务错误模型
 */
data class BleServiceError(
    val type: ErrorType,
    val message: String,
    val errorCode: Int? = null,
    val deviceAddress: String? = null,
    val timestamp: Long = System.currentTimeMillis(),
    val cause: Throwable? = null
) {
    enum class ErrorType {
        /** 初始化失败 */
        INITIALIZATION_FAILED,
        /** 连接失败 */
        CONNECTION_FAILED,
        /** 写入失败 */
        WRITE_FAILED,
        /** 读取失败 */
        READ_FAILED,
        /** 服务发现失败 */
        SERVICE_DISCOVERY_FAILED,
        /** MTU请求失败 */
        MTU_REQUEST_FAILED,
        /** 通知设置失败 */
        NOTIFICATION_SETUP_FAILED,
        /** 权限不足 */
        PERMISSION_DENIED,
        /** 蓝牙未开启 */
        BLUETOOTH_DISABLED,
        /** 设备不存在 */
        DEVICE_NOT_FOUND,
        /** Gatt错误 */
        GATT_ERROR,
        /** 超时错误 */
        TIMEOUT,
        /** 未知错误 */
        UNKNOWN
    }
}
