package com.lorvara.bike.core.lock.data.service

import android.os.Handler
import com.lorvara.bike.core.ble.data.service.BleService
import com.lorvara.bike.core.model.lock.LockData
import java.nio.charset.StandardCharsets
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.withTimeoutOrNull
import timber.log.Timber

class LockManager(
    private val bleService: BleService,
    private val openLockHandler: Handler,
    private val operationScope: CoroutineScope
) {

    // Lock data of the current bike
    private var lockData: LockData? = null

    // Activation action of the current operation (2 = deactivate)
    private var currentBikeActivationAction: Int = 0

    // INNOIOT v8 lock/unlock progress flags
    private var isInnoiotLocking: Boolean = false

    private var isInnoiotUnlocking: Boolean = false

    // Runnable for the open-lock timeout
    private var openLockRunnable: Runnable? = null

    // ========== Lock Operations ==========

    // ========== Open Lock ==========

    /**
     * Write open-lock command after authentication and start the open-response timeout.
     */
    @Suppress("LongMethod")
    private suspend fun writeOpenCommandAfterAuth(
        currentLockData: LockData,
        continuation: CancellableContinuation<LockOpenResult>
    ) {
        val command = buildOpenLockCommand(currentLockData) ?: run {
            logDiag("LockManager.writeOpenCommandAfterAuth buildCommand failed current=${diagSummary(currentLockData)}")
            // A failed build resumes with an Error result rather than an exception, so callers see
            // it as a normal outcome.
            continuation.resume(LockOpenResult.Error("Failed to build open lock command"))
            return
        }

        logDiag(
            "LockManager.writeOpenCommandAfterAuth begin current=${diagSummary(currentLockData)} cmdLen=${command.size}"
        )

        // INNOIOT (V8): mark an unlock as in progress
        if (currentLockData.version == 8) {
            // Keeps the V8 unlocking and locking flags mutually exclusive. They are set before the
            // write is attempted and stay set even if the write fails.
            isInnoiotLocking = false
            isInnoiotUnlocking = true
        }

        val writeResult = run {
            // Wait for the GATT to be ready; write anyway if it isn't
            val ready = try {
                // An exception from the readiness wait counts as not ready. The write is attempted
                // either way, and only its own result decides success.
                bleService.awaitReadyForWrite(2500)
            } catch (_: Exception) { false }
            if (!ready) {
                Timber.w("LockManager: GATT not ready for write within timeout")
            }
            bleService.writeCharacteristic(command)
        }
        logDiag(
            "LockManager.writeOpenCommandAfterAuth writeResult=$writeResult current=${diagSummary(currentLockData)}"
        )

        if (writeResult) {
            // Open-lock timeout: 30s for Innoiot (V8), 60s otherwise
            val openTimeoutMs = when (currentLockData.version) {
                8 -> 30_000L
                else -> 60_000L
            }
            // Resumes the same continuation that the response handler receives. The timeout is
            // posted before that handler is set up.
            openLockRunnable = Runnable {
                continuation.resume(LockOpenResult.Timeout)
            }
            openLockRunnable?.let { openLockHandler.postDelayed(it, openTimeoutMs) }
            setupOpenLockResponseHandler(continuation)
        } else {
            continuation.resume(LockOpenResult.Error("Failed to send open lock command"))
        }
    }

    // ========== Close Lock ==========

    /**
     * Close and lock the bike
     */
    @Suppress("LongMethod", "ReturnCount")
    suspend fun closeLock(): LockCloseResult = withContext(Dispatchers.IO) {
        suspendCancellableCoroutine { continuation ->
            val currentLockData = lockData
            // Without lock data the call resumes at once with an Error and sends nothing.
            if (currentLockData == null) {
                continuation.resume(LockCloseResult.Error("No lock data available"))
                return@suspendCancellableCoroutine
            }

            // Only V8 e-bikes not yet deactivated take the deactivation path. A V8 bike that is
            // not an e-bike, or one already deactivated, falls through to the generic
            // close-command branch.
            try {
                // Innoiot (V8) e-bike deactivation
                if (currentLockData.version == 8 && currentLockData.isEbike && !innoiotAfterDeactivated) {
                    // Activation action 2: deactivate
                    currentBikeActivationAction = 2

                    isInnoiotLocking = false

                    val deactivateCommand = buildEbikeDeactivateCommand()
                    // The suspendCancellableCoroutine block cannot suspend, so the BLE work runs
                    // in operationScope, and that job must resume the continuation.
                    operationScope.launch {
                        closeLockDeactivateJob(continuation, deactivateCommand)
                    }
                } else when (currentLockData.version) {
                    7 -> handleTbitCloseLock(continuation)
                    6 -> handleXiaoanCloseLock(continuation)
                    else -> {
                        val command = buildCloseLockCommand(currentLockData)
                        if (command == null) {
                            continuation.resume(LockCloseResult.Error("Failed to build close lock command"))
                            return@suspendCancellableCoroutine
                        }
                        operationScope.launch {
                            closeLockWriteJob(continuation, command)
                        }
                    }
                }

            } catch (e: Exception) {
                Timber.e(e, "LockManager: closeLock failed")
                // Only exceptions thrown while choosing or building the command land here.
                // Failures inside the launched jobs are not caught by this block.
                continuation.resumeWithException(e)
            }
        }
    }

    // ========== Get Lock Status ==========

    /**
     * Get current lock status
     */
    @Suppress("LongMethod", "ReturnCount")
    suspend fun getLockStatus(): LockStatusResult = withContext(Dispatchers.IO) {
        suspendCancellableCoroutine { continuation ->
            Timber.d("LockManager: getLockStatus() called")

            val currentLockData = lockData
            Timber.d("LockManager: Current lockData status: ${if (currentLockData != null) "AVAILABLE" else "NULL"}")

            if (currentLockData == null) {
                Timber.e("LockManager: getLockStatus() failed - No lock data available")
                continuation.resume(LockStatusResult.Error("No lock data available"))
                return@suspendCancellableCoroutine
            }

            Timber.d("LockManager: Lock data found - bike: ${currentLockData.bikeNumber}, " +
                    "version: ${currentLockData.version}, lockType: ${currentLockData.lockType}")

            try {
                Timber.d("LockManager: Processing getLockStatus for version: ${currentLockData.version}")

                when (currentLockData.version) {
                    7 -> {
                        Timber.d("LockManager: Using Tbit V7 lock status check")
                        handleTbitGetLockStatus(continuation)
                    }
                    6 -> {
                        Timber.d("LockManager: Using Xiaoan V6 lock status check")
                        handleXiaoanGetLockStatus(continuation)
                    }
                    else -> {
                        Timber.d("LockManager: Using standard BLE lock status for V4/V5/V8")
                        val command = buildLockStatusCommand(currentLockData)
                        if (command == null) {
                            Timber.e("LockManager: Failed to build lock status command")
                            continuation.resume(LockStatusResult.Error("Failed to build lock status command"))
                            return@suspendCancellableCoroutine
                        }

                        Timber.d("LockManager: Sending lock status command: ${command.contentToString()}")
                        operationScope.launch {
                            getLockStatusJob(continuation, command)
                        }
                    }
                }

            } catch (e: Exception) {
                Timber.e(e, "LockManager: getLockStatus failed")
                continuation.resumeWithException(e)
            }
        }
    }

    /**
     * Handle Xiaoan (V6) get lock status - assume opened (no status command)
     */
    private fun handleXiaoanGetLockStatus(continuation: CancellableContinuation<LockStatusResult>) {
        try {
            if (!isXiaoanDeviceConnected()) {
                continuation.resume(LockStatusResult.Error("Xiaoan device not connected"))
                return
            }
            Timber.d("LockManager: XIAOAN: getLockStatus - V6 doesn't have status command, assuming Opened")
            // V6 has no status query, so a connected device is always reported as Opened, whatever
            // its physical state.
            continuation.resume(LockStatusResult.Opened)
        } catch (e: Exception) {
            Timber.e(e, "LockManager: Xiaoan getLockStatus failed")
            continuation.resume(LockStatusResult.Error("Xiaoan status check failed: ${e.message}"))
        }
    }

    // ========== Raw Command Interface ==========

    /**
     * Write raw command and wait for device response
     *
     * @param rawCommand Raw BLE command string
     * @param operationLabel Label for logging purposes
     * @return Result containing device response string or error
     */
    @Suppress("LongMethod")
    suspend fun writeRawCommandAndWaitResponse(
        rawCommand: String,
        operationLabel: String
    ): Result<String> = withContext(Dispatchers.IO) {
        // ASCII encoding sends characters outside ASCII as '?'.
        try {
            // Convert String to ByteArray
            val commandBytes = rawCommand.toByteArray(StandardCharsets.US_ASCII)

            // Send command
            val success = bleService.writeCharacteristic(commandBytes)

            if (!success) {
                return@withContext Result.failure(
                    Exception("Failed to send command: $operationLabel")
                )
            }

            // Start collecting response data
            val responseBuilder = StringBuilder()
            // Cleared before the collector starts, so packets replayed from an earlier exchange
            // are not appended to this response.
            bleExchangeResponses.resetReplayCache() // Clear previous cache
            // This scope is not tied to the caller, so the job must be cancelled explicitly once
            // waiting ends. Failures of the readiness wait below are ignored.
            val job = kotlinx.coroutines.CoroutineScope(Dispatchers.IO).launch {
                bleExchangeResponses.collect { packet ->
                    val chunkString = packet.data.toString(StandardCharsets.US_ASCII)
                    responseBuilder.append(chunkString)
                }
            }
            // Handshake barrier: ensure collector is active before we proceed
            try { bleExchangeResponses.awaitFirstCollectorReady(250); delay(50) } catch (_: Exception) {}

            // Wait for device response with appropriate timeout
            val responseTimeout = when (operationLabel) {
                "XIAOAN_GET_FW" -> 1200L
                "XIAOAN_GET_MAC" -> 1200L
                "XIAOAN_SET_DND_ON", "XIAOAN_SET_DND_OFF" -> 2000L
                else -> 1000L
            }
            val minQuietWindow = when (operationLabel) {
                "XIAOAN_GET_FW" -> 400L
                "XIAOAN_GET_MAC" -> 400L
                "XIAOAN_SET_DND_ON", "XIAOAN_SET_DND_OFF" -> 300L
                else -> 200L
            }
            // Labels with no markers (null) rely on the quiet window alone.
            val expectedMarkers = when (operationLabel) {
                "XIAOAN_GET_FW" -> arrayOf("+GETVERSION", "+VER")
                "XIAOAN_GET_MAC" -> arrayOf("+ADDMAC")
                "XIAOAN_SET_DND_ON", "XIAOAN_SET_DND_OFF" -> arrayOf("ENABLEDNDMODE", "+VENABLEDND")
                else -> null
            }

            // One cap covers both the marker wait and the quiet-window loop; when it expires,
            // whatever has been collected so far is still returned as success.
            withTimeoutOrNull(responseTimeout) {
                if (expectedMarkers != null) {
                    try {
                        // The marker wait only gives the quiet window a head start: a miss or an
                        // inner timeout is swallowed and polling carries on under the outer cap.
                        // This is a second collector on the same flow, so the marker chunk is
                        // still appended by the background job.
                        withTimeout(responseTimeout) {
                            bleExchangeResponses
                                .map { it.data.toString(StandardCharsets.US_ASCII) }
                                .filter { chunk -> expectedMarkers.any { m -> chunk.contains(m) } }
                                .first()
                        }
                    } catch (_: Exception) { /* fallback to quiet window */ }
                }
                // Starting at -1 makes the first poll always count as a change, so even an empty
                // response waits a full quiet window measured from that poll. With a 200 ms window
                // and no data, polls at 100, 200 and 300 ms end the loop at about 300 ms.
                var lastSize = -1
                var lastChange = System.currentTimeMillis()
                while (true) {
                    kotlinx.coroutines.delay(100)
                    val cur = responseBuilder.length
                    if (cur != lastSize) {
                        lastSize = cur
                        lastChange = System.currentTimeMillis()
                        continue
                    }
                    val quiet = System.currentTimeMillis() - lastChange
                    if (quiet >= minQuietWindow) break
                }
            }

            job.cancel()

            val response = responseBuilder.toString()

            // Success only means the write went through; the response may be partial or empty.
            return@withContext Result.success(response)

        } catch (e: Exception) {
            Timber.e(e, "LockManager: Error in writeRawCommandAndWaitResponse")
            return@withContext Result.failure(e)
        }
    }

    companion object
}
