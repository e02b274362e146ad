package com.lorvara.bike.core.ble.data.service

import kotlinx.coroutines.CancellableContinuation

// Performs the write and hands its outcome to the waiting continuation,
// always clearing the write type override afterwards.
internal class WriteCharacteristicWithModeBlock(
        private val service: BleService,
        private val data: ByteArray,
        private val continuation: CancellableContinuation<Boolean>
) {
        suspend fun invoke() {
                try {
                        try {
                                continuation.resumeWith(
                                        Result.success(service.writeCharacteristic(data))
                                )
                        } catch (e: Exception) {
                                // A failed write reaches the waiting caller as an exception rather
                                // than escaping invoke.
                                continuation.resumeWith(Result.failure(e))
                        }
                } finally {
                        // Runs even when the write throws, so a write type override never carries
                        // over to the next write.
                        service.writeTypeOverride = null
                }
        }
}
