/*
 * Sends the Xiaoan lock command over BLE and returns the Boolean from the characteristic write.
 */
package com.lorvara.bike.core.lock.data.service

import com.lorvara.bike.core.ble.utils.BleGattAttributes

internal suspend fun LockManager.writeCloseLockCommand(): Boolean {
    return bleService.writeCharacteristic(BleGattAttributes.Xiaoan.CMD_LOCK)
}
