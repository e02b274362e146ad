/*
 * Forwards one hex-encoded characteristic value to the service's shared characteristic changes
 * flow.
 */
package com.lorvara.bike.core.ble.data.service

internal class Lock808CharacteristicEmitter(
    private val service: BleService,
    private val hexValue: String,
) {
    suspend operator fun invoke() {
        service._characteristicChanges.emit(hexValue)
    }
}
