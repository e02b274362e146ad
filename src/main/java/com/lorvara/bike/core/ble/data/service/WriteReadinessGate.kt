/*
 * Runs a characteristic write only after a readiness wait of up to 3000 ms: if ready,
 * performWriteOperation gets the same continuation; otherwise the caller gets false.
 */
package com.lorvara.bike.core.ble.data.service

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import timber.log.Timber

internal suspend fun BleService.performWriteWhenReady(
    data: ByteArray,
    characteristic: BluetoothGattCharacteristic,
    gatt: BluetoothGatt,
    continuation: CancellableContinuation<Boolean>
) {
    val isReady = awaitReadyForWrite(3000L)
    if (!isReady) {
        Timber.e("Characteristic not ready for write after 3000ms timeout")
        // The early return stops the write from running after the continuation has been resumed.
        continuation.resume(false)
        return
    }
    performWriteOperation(data, characteristic, gatt, continuation)
}
