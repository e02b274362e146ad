package com.lorvara.bike.core.ble.domain.model

/**
 * BLE-specific connection state for the UI layer.
 *
 * Each state carries its own context, such as failure details,
 * missing permissions or reconnection attempts.
 */
sealed class BleConnectionState {

    /**
     * No active connection or connection attempt.
     */
    object Idle : BleConnectionState()

    /**
     * Connection attempt is in progress.
     */
    object Connecting : BleConnectionState()

    /**
     * Connected to the BLE device.
     */
    data class Connected(
        val deviceAddress: String,
        val deviceName: String? = null
    ) : BleConnectionState()

    /**
     * Connection failed with specific error details.
     *
     * @param error A human-readable error message
     * @param errorCode Optional error code
     * @param canRetry True if the connection can be retried
     */
    data class Failed(
        val error: String,
        val errorCode: Int? = null,
        val canRetry: Boolean = true
    ) : BleConnectionState()

    /**
     * Device is disconnected.
     *
     * @param reason The reason for disconnection
     * @param wasExpected True if the disconnection was expected
     */
    data class Disconnected(
        val reason: String = "Unknown",
        val wasExpected: Boolean = false
    ) : BleConnectionState()

    /**
     * Reconnection is in progress.
     *
     * @param attemptNumber Current reconnection attempt
     * @param maxAttempts Maximum number of reconnection attempts allowed
     */
    data class Reconnecting(
        val attemptNumber: Int,
        val maxAttempts: Int = 10
    ) : BleConnectionState()

    /**
     * Required permissions are missing.
     *
     * @param requiredPermissions List of permission names needed
     */
    data class PermissionRequired(
        val requiredPermissions: List<String>
    ) : BleConnectionState()

    /**
     * Bluetooth adapter is disabled on the device.
     */
    object BluetoothDisabled : BleConnectionState()

    /**
     * The target device was not found.
     *
     * @param deviceAddress The target device address that was not found
     */
    data class DeviceNotFound(
        val deviceAddress: String
    ) : BleConnectionState()
}
