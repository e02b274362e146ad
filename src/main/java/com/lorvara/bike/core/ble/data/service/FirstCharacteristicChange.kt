/*
 * Suspends until the next characteristicChanges value, returns it and stops collecting.
 */
package com.lorvara.bike.core.ble.data.service

import kotlinx.coroutines.flow.first

internal suspend fun BleService.firstCharacteristicChange(): String {
    return characteristicChanges.first()
}
