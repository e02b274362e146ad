/*
 * Sends the Xiaoan unlock command over BLE and returns the Boolean from the characteristic write.
 */
package com.lorvara.bike.core.lock.data.service

import com.lorvara.bike.core.ble.utils.BleGattAttributes

internal suspend fun LockManager.writeOpenLockCommand(): Boolean {
    return bleService.writeCharacteristic(BleGattAttributes.Xiaoan.CMD_UNLOCK)
}
