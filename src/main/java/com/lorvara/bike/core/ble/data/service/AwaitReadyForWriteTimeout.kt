/*
 * Bounds the polling loop by timeoutMs, returning true if the service becomes ready for write in
 * time and false on timeout.
 */
package com.lorvara.bike.core.ble.data.service

internal class AwaitReadyForWriteTimeout(
    private val timeoutMs: Long,
    private val service: BleService,
) {
    suspend operator fun invoke(): Boolean {
        return kotlinx.coroutines.withTimeoutOrNull(timeoutMs) {
            AwaitReadyForWriteLoop(service)()
        } ?: false
    }
}
