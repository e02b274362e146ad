/*
 * Emits a copy of the callback's found-device list after a single new result, so later additions
 * do not alter it.
 */
package com.lorvara.bike.core.ble.data.service

internal class ScanResultEmitter(
    private val service: BleService,
    private val callback: ScanResultCallback,
) {
    suspend operator fun invoke() {
        service._scanResults.emit(callback.foundDevices.toList())
    }
}
