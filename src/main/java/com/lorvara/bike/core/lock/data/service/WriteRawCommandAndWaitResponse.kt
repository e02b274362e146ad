/*
 * Writes a raw command to the lock over BLE and returns the lock's response as a Result. It first
 * checks that the command is non-empty, that lock data is present and that the connection is
 * ready. A failed write-readiness wait is only logged. Coroutine cancellation is rethrown, while
 * any other exception is logged and returned as a failure.
 */
package com.lorvara.bike.core.lock.data.service

import java.util.concurrent.CancellationException
import kotlinx.coroutines.coroutineScope
import timber.log.Timber

/**
 * Write an arbitrary raw command and wait for the lock's response.
 */
internal suspend fun LockManager.writeRawCommandAndWaitResponse(
    rawCommand: String,
    operationLabel: String,
): Result<String> {
    return try {
        // An empty command fails here, before any connection work is attempted.
        if (rawCommand.isEmpty()) {
            return Result.failure(IllegalStateException("rawCommand must not be empty"))
        }
        val currentLockData = lockData
            ?: return Result.failure(IllegalStateException("No lock data available for raw command write"))

        Timber.d(
            "LockManager: writeRawCommandAndWaitResponse[$operationLabel] - rawCommand=$rawCommand",
        )

        var connected = ensureConnectedAndReady(
            action = "writeRawCommandAndWaitResponse.$operationLabel",
        )
        if (!connected) {
            return Result.failure(IllegalStateException("BLE not connected/ready for raw command write"))
        }

        // A failed readiness wait is only logged; the write is still attempted.
        val readyForWrite =
            try {
                bleService.awaitReadyForWrite(timeoutMs = 2500L)
            } catch (e: Exception) {
                // A thrown exception is treated the same as timing out after 2500 ms.
                false
            }
        if (!readyForWrite) {
            Timber.w(
                "LockManager: writeRawCommandAndWaitResponse[$operationLabel] - GATT not ready for write within timeout",
            )
        }

        // coroutineScope returns only after any children the attempt launches have finished, so
        // none outlive this call.
        return coroutineScope {
            writeRawCommandAndWaitResponseAttempt(
                rawCommand = rawCommand,
                operationLabel = operationLabel,
            )
        }
    } catch (e: CancellationException) {
        // Rethrown so the generic catch below cannot turn cancellation into Result.failure.
        throw e
    } catch (e: Exception) {
        Timber.e(e, "LockManager: writeRawCommandAndWaitResponse[$operationLabel] failed")
        Result.failure(e)
    }
}
