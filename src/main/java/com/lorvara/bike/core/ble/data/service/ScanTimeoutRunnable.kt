/*
 * Wraps onScanTimeout as a Runnable for timer posting; run launches it in serviceScope.
 */
package com.lorvara.bike.core.ble.data.service

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.launch

internal class ScanTimeoutRunnable(
    private val service: BleService,
    private val targetMac: String,
    private val continuation: CancellableContinuation<Boolean>
) : Runnable {
    override fun run() {
        // run cannot suspend, so a coroutine is needed to call onScanTimeout.
        service.serviceScope.launch {
            service.onScanTimeout(targetMac, continuation)
        }
    }
}
