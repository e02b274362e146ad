/*
 * Sends a hex-encoded command to the lock over BLE and returns the first characteristic change
 * after it as a Result, failing on a write error or timeout.
 */
package com.lorvara.bike.core.lock.data.service

import com.lorvara.bike.core.utils.HexUtils

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeoutOrNull

import timber.log.Timber

/** One listen-then-write attempt of [writeRawCommandAndWaitResponse]: the hex command and its first reply. */
internal suspend fun LockManager.writeRawCommandAndWaitResponseAttempt(
    rawCommand: String,
    operationLabel: String
): Result<String> = coroutineScope {
    // Start listening before the write so the response cannot be missed
    val responseDeferred = async {
        // Allows 8 seconds; if no notification arrives, the value is null and becomes the timeout
        // failure below.
        withTimeoutOrNull(8_000L) {
            bleService.characteristicChanges.first()
        }
    }
    
    val cmdBytes = HexUtils.hexStringToBytes(rawCommand)
    val writeResult = bleService.writeCharacteristic(cmdBytes)
    
    if (!writeResult) {
        // Cancelling the listener keeps coroutineScope from waiting up to 8 seconds for it before
        // returning this failure.
        responseDeferred.cancel()
        return@coroutineScope Result.failure(IllegalStateException("Failed to write raw command to BLE"))
    }
    
    val responseHex = responseDeferred.await()
    
    if (responseHex == null) {
        Result.failure(IllegalStateException("Timeout waiting for raw command BLE response"))
    } else {
        Timber.d("LockManager: writeRawCommandAndWaitResponse[$operationLabel] - BLE response received: $responseHex")
        Result.success(responseHex)
    }
}
