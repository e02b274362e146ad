/*
 * Forwards written data with its characteristic and gatt to handleInnoIotRetry, so both retry
 * entry points share one path.
 */
package com.lorvara.bike.core.ble.data.service

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic

internal suspend fun BleService.retryInnoIotWrite(
    data: ByteArray,
    characteristic: BluetoothGattCharacteristic,
    gatt: BluetoothGatt
) {
    handleInnoIotRetry(data, characteristic, gatt)
}
