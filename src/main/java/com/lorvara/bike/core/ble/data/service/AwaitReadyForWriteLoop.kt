/*
 * Suspends, polling service.readyForWrite every 50 ms, and returns true once it is set; otherwise
 * it loops until cancelled.
 */
package com.lorvara.bike.core.ble.data.service

internal class AwaitReadyForWriteLoop(private val service: BleService) {
    suspend operator fun invoke(): Boolean {
        while (true) {
            if (service.readyForWrite) {
                return true
            }
            kotlinx.coroutines.delay(50)
        }
    }
}
