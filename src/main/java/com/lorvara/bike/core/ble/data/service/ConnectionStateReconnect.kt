/*
 * Reconnects to the address, passing the service's current lockVersion to connect.
 */
package com.lorvara.bike.core.ble.data.service

internal suspend fun BleService.reconnectAfterStateChange(address: String) {
    connect(address, lockVersion)
}
