/*
 * Returns the next characteristic change within timeoutMs, or null on timeout.
 */
package com.lorvara.bike.core.ble.data.service

import kotlinx.coroutines.withTimeoutOrNull

internal suspend fun BleService.waitForResponse(timeoutMs: Long): String? {
    return withTimeoutOrNull(timeoutMs) { firstCharacteristicChange() }
}
