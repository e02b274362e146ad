package com.lorvara.bike.core.lock.data.service

import com.lorvara.bike.core.ble.data.service.BleService
import com.lorvara.bike.core.model.lock.LockData
import com.tbit.tbitblesdk.Bike.TbitBle
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import timber.log.Timber
import kotlin.coroutines.resume

class LockManager(
    private val bleService: BleService
) {
    companion object

    // Transport protocol
    private var transportProtocol: String? = null

    // Lock data
    private var lockData: LockData? = null
    private var token: ByteArray? = null
    private var password: ByteArray? = null
    private var isScanning = false

    /**
     * SupervisorJob keeps one failed worker from cancelling the scope or its other launches. Jobs
     * here outlive the caller's coroutine.
     */
    internal val operationScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Resumes the continuation exactly once on every path, and never calls getState while the Tbit
     * SDK is uninitialized.
     */
    private fun handleTbitGetLockStatus(continuation: CancellableContinuation<in LockStatusResult>) {
        if (!TbitBle.hasInitialized()) {
            continuation.resume(LockStatusResult.Error("Tbit SDK not initialized"))
            return
        }

        try {
            Timber.d("LockManager: case7 BleStopBill - Tbit getState")
            val currentState = TbitBle.getState()
            if (currentState != null) {
                Timber.d("LockManager: Tbit current state: $currentState")
                // Any non-null state is reported as opened
                continuation.resume(LockStatusResult.Opened)
            } else {
                continuation.resume(LockStatusResult.Error("Failed to get Tbit state"))
            }
            Timber.d("LockManager: bleStopBillBike: ${TbitBle.getBleConnectionState()}")
        } catch (e: Exception) {
            Timber.e(e, "LockManager: Tbit getLockStatus failed")
            continuation.resume(LockStatusResult.Error("Tbit status check failed: ${e.message}"))
        }
    }

    /**
     * Connect to lock
     */
    suspend fun connect(address: String, version: Int): Boolean {
        // This passes straight to bleService and leaves lockData unchanged, so isConnected still
        // depends on lockData being set separately.
        return bleService.connect(address, version)
    }

    /**
     * Check if lock is connected
     */
    fun isConnected(): Boolean {
        Timber.d("LockManager: isConnected() called")

        // Reads lockData into a local once so the null check and the version branch use the same
        // snapshot.
        val lockData = this.lockData
        if (lockData == null) {
            Timber.w("LockManager: isConnected() - No lock data available, returning false")
            return false
        }

        Timber.d("LockManager: isConnected() - Checking for version: ${lockData.version}, bike: ${lockData.bikeNumber}")

        return when (lockData.version) {
            6 -> {
                // Xiaoan SDK
                Timber.d("LockManager: case6isConnected? ${isXiaoanDeviceConnected()}")
                isXiaoanDeviceConnected()
            }
            7 -> {
                // Tbit SDK
                if (TbitBle.hasInitialized()) {
                    val isConnected = TbitBle.isConnected()
                    Timber.d("LockManager: case7isConnected: $isConnected")
                    isConnected
                } else {
                    false
                }
            }
            else -> {
                // Other versions go through bleService
                val address = lockData.bluetoothExtra.mac
                // A null or empty MAC reports false without asking bleService.
                if (address.isNullOrEmpty()) {
                    false
                } else {
                    bleService.isConnected(address)
                }
            }
        }
    }

    /**
     * Check if scanning
     */
    fun isScanning(): Boolean = isScanning

    /**
     * Ensure device is ready for write operations.
     * Checks connection; for versions 4, 5 and 8 also waits up to 3 s for the
     * GATT write channel. For versions 6 and 7 the connection check is sufficient.
     *
     * @return true if device is connected and ready for writes; false otherwise
     */
    suspend fun ensureReadyForOperation(): Boolean {
        val lockData = this.lockData
        if (lockData == null) {
            Timber.w("LockManager: ensureReadyForOperation - No lock data available")
            return false
        }

        if (!isConnected()) {
            Timber.w("LockManager: ensureReadyForOperation - Not connected")
            return false
        }

        // Only versions 4, 5 and 8 wait for BleService's write channel.
        val actuallyWrites = when (lockData.version) {
            4,
            5,
            8 -> true
            6,
            7 -> false
            else -> {
                Timber.w("LockManager: ensureReadyForOperation - Unknown lock version: ${lockData.version}")
                return false
            }
        }

        // Versions 6 and 7 count as ready once connected.
        if (!actuallyWrites) return true

        return try {
            // Waits at most 3000 ms. A timeout and an exception both end as false.
            val ready = bleService.awaitReadyForWrite(3000L)
            if (!ready) {
                Timber.w("LockManager: ensureReadyForOperation - GATT not ready for write within timeout")
            }
            ready
        } catch (e: Exception) {
            Timber.e(e, "LockManager: ensureReadyForOperation - Failed to wait for GATT ready")
            false
        }
    }

    /**
     * Internal helper to ensure connection and readiness.
     * Encapsulates the scan-and-connect logic for all operations.
     */
    internal suspend fun ensureConnectedAndReady(action: String): Boolean {
        val currentLock = getLockData()
        if (currentLock == null) {
            Timber.w("LockManager: ensureConnectedAndReady($action) - No lock data")
            return false
        }

        // After a successful scanAndConnect the readiness check still runs, so a connection
        // without a write channel still fails.
        if (!isConnected()) {
            Timber.w("LockManager: ensureConnectedAndReady($action) - Not connected, scanning + connecting...")

            // Connect using scanAndConnect
            val connected = try {
                // Exceptions from scanning become false, so callers only ever see a Boolean.
                scanAndConnect()
            } catch (e: Exception) {
                Timber.e(e, "LockManager: scanAndConnect failed in ensureConnectedAndReady($action)")
                false
            }

            if (!connected) {
                Timber.w("LockManager: ensureConnectedAndReady($action) - scan/connect failed")
                return false
            }

            // Verify readiness
            val ready = ensureReadyForOperation()
            Timber.d("LockManager: ensureConnectedAndReady($action) - ready=$ready")
            return ready
        }

        // Already connected, verify readiness
        return ensureReadyForOperation()
    }

    /**
     * Scan for a specific lock and connect to it
     * @return true if connection successful, false otherwise
     */
    suspend fun scanAndConnect(): Boolean = withContext(Dispatchers.IO) {
        // Each branch must resume the continuation once. The version 6 and 7 handlers and the
        // worker own that resume for their paths.
        suspendCancellableCoroutine { continuation ->
            val currentLock = lockData
            logDiag("LockManager.scanAndConnect enter current=${diagSummary(currentLock)}")
            if (currentLock == null) {
                Timber.e("LockManager: scanAndConnect failed - no lockData set")
                logDiag("LockManager.scanAndConnect failed noLockData")
                continuation.resume(false)
                return@suspendCancellableCoroutine
            }

            // Only exceptions thrown while dispatching are caught here. Failures inside the
            // launched worker are not.
            try {
                when (currentLock.version) {
                    6 -> {
                        // Xiaoan SDK
                        handleXiaoanScanAndConnect(continuation)
                    }

                    7 -> {
                        // Tbit SDK
                        handleTbitScanAndConnect(continuation)
                    }

                    else -> {
                        // Other versions: scan for the lock's MAC and connect
                        val normalizedTargetMac = currentLock.bluetoothExtra.mac
                        val bikeNumber = currentLock.bikeNumber
                        val lockId = currentLock.lockId
                        val version = currentLock.version
                        val lockType = currentLock.lockType
                        val model = currentLock.model
                        val transport = currentLock.transportProtocol
                        // Only lengths and presence of key, password and token are logged, never
                        // their values.
                        val keyLength = currentLock.bluetoothExtra.key.length
                        val hasPwd = currentLock.bluetoothExtra.password?.isNotBlank() == true
                        val tokenLength = currentLock.bluetoothExtra.token?.length ?: 0
                        val isValid = currentLock.bluetoothExtra.isValid()
                        Timber.d(
                            "LockManager: scanAndConnect lockData snapshot - " +
                                "bike=$bikeNumber, lockId=$lockId, version=$version, " +
                                "type=$lockType, model=$model, transport=$transport, " +
                                "targetMac=$normalizedTargetMac, keyLength=$keyLength, " +
                                "pwdPresent=$hasPwd, tokenLength=$tokenLength, valid=$isValid"
                        )

                        // Returns false before launching anything, so no worker starts without a
                        // target MAC.
                        if (normalizedTargetMac.isEmpty()) {
                            Timber.e("LockManager: scanAndConnect failed - MAC address is empty")
                            logDiag("LockManager.scanAndConnect failed emptyMac current=${diagSummary(currentLock)}")
                            continuation.resume(false)
                            return@suspendCancellableCoroutine
                        }

                        // Launch async coroutine to handle scan/connect
                        operationScope.launch {
                            scanAndConnectWorker(normalizedTargetMac, this@LockManager, currentLock, continuation)
                        }
                    }
                }
            } catch (e: Exception) {
                Timber.e(e, "LockManager: scanAndConnect outer exception")
                continuation.resume(false)
            }
        }
    }

}
