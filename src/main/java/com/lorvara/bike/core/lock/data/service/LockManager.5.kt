package com.lorvara.bike.core.lock.data.service

import com.lorvara.bike.core.ble.data.service.BleService
import com.lorvara.bike.core.model.lock.LockData
import com.tbit.tbitblesdk.Bike.TbitBle
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import timber.log.Timber
import kotlin.coroutines.resume

/**
 * Version-based lock operations for Xiaoan, Tbit and InnoIot locks
 */
class LockManager(
    private val bleService: BleService,
    private val operationScope: CoroutineScope
) {
    // State management
    private var lockData: LockData? = null
    private var xiaoanOriginalMac: String? = null

    // Token and key for Tbit/InnoIot
    private var key: ByteArray? = null
    private var innotToken: ByteArray? = null

    // InnoIot light control state
    private var isInnoiotLightControlling = false
    /**
     * Milliseconds from System.currentTimeMillis. 0 means no InnoIot operation has been recorded
     * yet.
     */
    private var lastInnoiotOperationTime = 0L

    companion object

    /**
     * Xiaoan operation with dedicated scanAndConnect implementation
     */
    private fun handleXiaoanScanAndConnect(
        continuation: CancellableContinuation<Boolean>
    ) {

        // Without lockData this resumes with false before any coroutine is launched.
        val data = lockData ?: run {
            continuation.resume(false)
            return
        }

        // Run the scan in a separate coroutine
        operationScope.launch {
            try {
                Timber.d("LockManager: XIAOAN: Using native BLE scanAndConnect")

                val rebikeResult: Boolean
                
                // Check if Xiaoan device is already connected
                rebikeResult = isXiaoanDeviceConnected()
                
                // If already connected, disconnect first to allow fresh scan
                if (rebikeResult) {
                    Timber.d("LockManager: XIAOAN: Device already connected, disconnecting before scan")
                    bleService.disconnect()
                    // Gives the disconnect time to settle before a new scan starts.
                    delay(500) // Brief delay for disconnection
                }

                // A stored xiaoanOriginalMac takes precedence over the MAC in bluetoothExtra.
                val targetMac = xiaoanOriginalMac ?: data.bluetoothExtra?.mac
                val targetImei = data.bluetoothExtra?.imei

                Timber.d("LockManager: XIAOAN: Starting scan - expectedMac: $targetMac, targetImei: $targetImei")

                // Start scanning with scan result processing
                val scanJob = launch {
                    // The scan job is a child of this coroutine, so it is cancelled together with
                    // it. It is handed to the result handler.
                    xiaoanScanJob(continuation)
                }

                // Collect scan results and check for a match
                bleService.scanResults.first { result ->
                    // Handle the xiaoan Scan result
                    handleXiaoanScanResult(result, targetMac, targetImei, scanJob, continuation)
                    // The predicate always returns false, so first() never picks a result. This
                    // coroutine ends only when the continuation is resumed elsewhere and the scope
                    // cancels, or when the flow completes. In that case first() throws
                    // NoSuchElementException, and the catch below resumes with false.
                    false // Return false to continue scanning for more results
                }

            } catch (e: Exception) {
                Timber.e(e, "LockManager: Xiaoan scanAndConnect failed")
                // The scan job or the result handler may already have resumed the continuation.
                // Without this check a second resume would throw IllegalStateException.
                if (continuation.isActive) {
                    continuation.resume(false)
                }
            }
        }
    }

    /**
     * Computes the Xiaoan match type without triggering side effects.
     * 
     * Only an exact MAC match identifies the device; targetImei is not used for matching.
     */
    private fun computeXiaoanMatch(deviceAddress: String, expectedMac: String?, targetImei: String?): String? {
        return try {
            // With a null or empty expectedMac nothing ever matches. Comparison ignores case.
            when {
                // MAC-FIRST exact match
                !expectedMac.isNullOrEmpty() && deviceAddress.equals(expectedMac, ignoreCase = true) -> 
                    "MAC-FIRST"
                
                // No match found
                else -> null
            }
        } catch (e: Exception) {
            Timber.e(e, "LockManager: Error computing Xiaoan match")
            null
        }
    }
    
    /**
     * Tbit operation with dedicated scanAndConnect implementation
     */
    private fun handleTbitScanAndConnect(
        continuation: CancellableContinuation<Boolean>
    ) {
        val data = lockData
        
        // Check if Tbit SDK is initialized
        if (!TbitBle.hasInitialized()) {
            Timber.e("LockManager: Tbit SDK not initialized")
            continuation.resume(false)
            return
        }
        
        try {
            Timber.d("LockManager: case7scanAndConnect")
            TbitBle.startScan(null, 1000)
            
            // Tbit: Extract machine ID from bluetooth extra
            val machineId = data?.bluetoothExtra?.serialNumber ?: ""
            // This String local shadows the ByteArray key property. The connect call uses the
            // String from bluetoothExtra.
            val key = data?.bluetoothExtra?.key ?: ""

            if (machineId.isEmpty() || key.isEmpty()) {
                Timber.e("LockManager: Tbit machineId or key is empty")
                continuation.resume(false)
                return
            }

            Timber.d("LockManager: Tbit connect - machineId: $machineId")
            TbitBle.connect(machineId, key,
                { v7resultCode ->
                    Timber.d("LockManager: version7-ScanAndConnected, v7resultCode: $v7resultCode")
                    if (!continuation.isCompleted) {
                        // Result code 0 is the only success. Any other code resumes with false.
                        if (v7resultCode == 0) {
                            continuation.resume(true)
                        } else {
                            continuation.resume(false)
                        }
                    }
                },
                { bikeState ->
                    Timber.d("LockManager: version7-ScanAndConnecting")
                    Timber.d("LockManager: v7scanAndConnectBikeState: $bikeState")
                    // Whichever Tbit callback fires first decides the result. A state report
                    // arriving before the result callback completes with true, whatever result
                    // code follows. Later calls are dropped because resuming a continuation twice
                    // throws.
                    if (!continuation.isCompleted) {
                        continuation.resume(true)
                    }
                }
            )

        } catch (e: Exception) {
            Timber.e(e, "LockManager: Tbit scanAndConnect failed")
            if (!continuation.isCompleted) {
                continuation.resume(false)
            }
        }
    }

    /**
     * Activates bike for InnoIot locks
     */
    suspend fun activateEbike(): Boolean = withContext(Dispatchers.IO) {
        val data = lockData
        // A null lockData also fails here because null != 8. That lets data be smart-cast as
        // non-null in the isEbike check.
        if (data?.version != 8 || data.isEbike != true) {
            Timber.w("LockManager: E-bike activation not supported - version: ${data?.version}, isEbike: ${data?.isEbike}")
            return@withContext false
        }
        
        executeInnoiotOperationWithRetry(
            operation = { activateEbikeOperation() },
            operationName = "activateEbike"
        )

    }

    /**
     * Deactivates bike for InnoIot locks
     */
    suspend fun deactivateEbike(): Boolean = withContext(Dispatchers.IO) {
        val data = lockData
        if (data?.version != 8 || data.isEbike != true) {
            Timber.w("LockManager: E-bike deactivation not supported - version: ${data?.version}, isEbike: ${data?.isEbike}")
            return@withContext false
        }
        
        executeInnoiotOperationWithRetry(
            operation = { deactivateEbikeOperation() },
            operationName = "deactivateEbike"
        )

    }

    /**
     * Controls ebike lights for InnoIot locks
     */
    suspend fun ebikeLightControl(lightState: Int): Boolean = withContext(Dispatchers.IO) {
        suspendCancellableCoroutine { continuation ->
            val data = lockData
            if (data?.version != 8 || data.isEbike != true) {
                Timber.w("LockManager: Light control not supported - version: ${data?.version}, isEbike: ${data?.isEbike}")
                continuation.resume(false)
                return@suspendCancellableCoroutine
            }
            
            if (innotToken == null) {
                Timber.e("LockManager: Invalid token for light control command")
                continuation.resume(false)
                return@suspendCancellableCoroutine
            }

            Timber.d("LockManager: InnoIot - Light Control, lightState: $lightState")
            
            // Mark light control as in progress
            isInnoiotLightControlling = true
            lastInnoiotOperationTime = System.currentTimeMillis()
            
            try {
                val command = buildLightControlCommand(lightState)
                
                operationScope.launch {
                    sendLightControlCommand(continuation, command)
                }

            } catch (e: Exception) {
                // Clear light control in progress flag on error
                isInnoiotLightControlling = false
                
                Timber.e(e, "LockManager: Light control command failed")
                continuation.resume(false)
            }
        }
    }
// Send Light Control Command
private suspend fun sendLightControlCommand(
    continuation: CancellableContinuation<Boolean>,
    command: ByteArray
) {
    // Use retry logic with shorter intervals for light control
    val maxRetries = 1
    val timeoutMillis = 4500L // 4.5 seconds per attempt
    
    // maxRetries = 1 gives two attempts (0..1). In the worst case it takes 4500 + 200 + 4500 =
    // 9200 ms before resuming with false.
    for (attempt in 0..maxRetries) {
        // null means the attempt timed out, false means a response came but failed the check, and
        // true means success.
        val success = withTimeoutOrNull(timeoutMillis) {
            suspendCancellableCoroutine<Boolean> { commandCont ->
                Timber.d("LockManager: Light control command sent (attempt ${attempt + 1}/${maxRetries + 1}): ${command.contentToString()}")
                
                // A response succeeds only when its last byte is 0xAA. An empty response counts as
                // a failure.
                bleService.sendBleCommand(command) { response ->
                    Timber.d("LockManager: Light control response: ${response.contentToString()} (attempt ${attempt + 1})")
                    
                    // Process light control response - look for success indicator
                    val isSuccess = when {
                        // Check for success response pattern for light control (0xAA)
                        response.isNotEmpty() && response.last() == 0xAA.toByte() -> {
                            Timber.i("LockManager: Light control command successful (attempt ${attempt + 1})")
                            true
                        }
                        else -> {
                            Timber.w("LockManager: Light control command response unclear or failed (attempt ${attempt + 1})")
                            false
                        }
                    }
                    
                    // If the 4500 ms timeout already cancelled this attempt, a late response is
                    // ignored instead of resuming a cancelled continuation.
                    if (commandCont.isActive) {
                        commandCont.resume(isSuccess)
                    }
                }
            }
        }
        
        if (success == true) {
            // Success - clear flag and complete main operation
            isInnoiotLightControlling = false
            continuation.resume(true)
            return
        }
        
        // Log timeout and retry if we have attempts left
        if (success == null) {
            Timber.w("LockManager: Light control command timeout on attempt ${attempt + 1}")
        }

        // Only add delay if we have more attempts remaining
        if (attempt < maxRetries) {
            Timber.d("LockManager: Light control retrying in 200ms...")
            // Waits only between attempts, never after the last one.
            delay(200)
        }
    }
    
    // All attempts failed - clear flag
    isInnoiotLightControlling = false
    Timber.e("LockManager: Light control command failed after ${maxRetries + 1} attempts")
    
    continuation.resume(false)
}
    
}
