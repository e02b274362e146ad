/*
 * Passes a failed command's bytes, characteristic and gatt unchanged to handleInnoIotRetry, the
 * same body retryInnoIotWrite has.
 */
package com.lorvara.bike.core.ble.data.service

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic

internal suspend fun BleService.retryInnoIotCommand(
    originalCommand: ByteArray,
    characteristic: BluetoothGattCharacteristic,
    gatt: BluetoothGatt
) {
    handleInnoIotRetry(originalCommand, characteristic, gatt)
}
