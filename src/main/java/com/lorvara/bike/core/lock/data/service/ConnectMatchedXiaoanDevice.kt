/*
 * Connects to the first scanned device that computeXiaoanMatch accepts, after cancelling the scan
 * job, stopping the BLE scan and remembering the device address. The connect outcome resumes the
 * shared continuation. With no match it returns false and leaves the continuation pending.
 */
package com.lorvara.bike.core.lock.data.service

import android.bluetooth.BluetoothDevice

import kotlin.coroutines.resume

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Job

import timber.log.Timber

internal suspend fun LockManager.connectMatchedXiaoanDevice(
    devices: List<BluetoothDevice>,
    expectedMac: String?,
    targetImei: String?,
    scanJob: Job,
    continuation: CancellableContinuation<Boolean>,
): Boolean {
    for (device in devices) {
        val matchReason = computeXiaoanMatch(
            device.address,
            expectedMac,
            targetImei,
        ) ?: continue

        Timber.d("LockManager: [XIAOAN][SCAN][MATCH] = true, METHOD = $matchReason, addr=${device.address}")
        scanJob.cancel()
        bleService.stopScan()

        rememberXiaoanMac(device.address)
        Timber.d("LockManager: [XIAOAN][SCAN][CONNECT] calling bleService.connect()")
        val connected = bleService.connect(
            device.address,
            6,
        )
        // Another path, such as xiaoanScanTimeout, may already have resumed this continuation, and
        // resuming it twice would throw.
        if (continuation.isActive) {
            continuation.resume(connected)
        }
        // True only means a device matched, even if connect failed; the connect result travels
        // through the continuation instead.
        return true
    }
    return false
}
