/*
 * Holds one BLE failure as an immutable value: a category from a fixed set, a message, and an
 * optional code, device address and cause.
 */
package com.lorvara.bike.core.ble.domain.model

/**
 * An omitted timestamp takes wall-clock milliseconds at construction, and copy() keeps the
 * original time.
 */
data class BleError(
    val type: ErrorType,
    val message: String,
    val errorCode: Int? = null,
    val deviceAddress: String? = null,
    val timestamp: Long = System.currentTimeMillis(),
    val cause: Throwable? = null
) {
    enum class ErrorType {
        CONNECTION_FAILED,
        WRITE_FAILED,
        READ_FAILED,
        SERVICE_DISCOVERY_FAILED,
        CHARACTERISTIC_NOT_FOUND,
        PERMISSION_DENIED,
        BLUETOOTH_DISABLED,
        DEVICE_NOT_FOUND,
        GATT_ERROR,
        TIMEOUT,
        UNKNOWN
    }
}
