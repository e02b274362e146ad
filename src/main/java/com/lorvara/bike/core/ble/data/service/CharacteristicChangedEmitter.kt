/*
 * Pushes a hex value into the characteristic-change stream that readers collect.
 */
package com.lorvara.bike.core.ble.data.service

internal suspend fun BleService.emitCharacteristicChanged(hexValue: String) {
    _characteristicChanges.emit(hexValue)
}
