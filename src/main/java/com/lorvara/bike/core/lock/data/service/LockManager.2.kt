package com.lorvara.bike.core.lock.data.service

import android.content.Context
import android.os.Handler
import com.lorvara.bike.core.ble.data.service.BleService
import com.lorvara.bike.core.ble.utils.BleGattAttributes
import com.lorvara.bike.core.model.lock.LockData
import com.lorvara.bike.core.model.lock.LockDataConverter
import com.lorvara.bike.core.utils.SharedPrefsUtils
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Lock manager service implementation
 * 
 * Responsible for loading persisted lock data, maintaining BLE connections,
 * executing authentication and other commands.
 */
class LockManager {

    internal lateinit var operationScope: CoroutineScope
    private lateinit var context: Context
    internal lateinit var bleService: BleService
    internal var lockData: LockData? = null

    internal var authContinuation: CancellableContinuation<Boolean>? = null
    internal lateinit var authHandler: Handler
    internal var authTimeoutRunnable: Runnable? = null

    // INNOIOT operation tracking
    private var isInnoiotUnlocking: Boolean = false
    private var isInnoiotLocking: Boolean = false
    internal var isInnoiotLightControlling: Boolean = false
    private var innoiotAfterDeactivated: Boolean = false
    internal var lastInnoiotOperationTime: Long = 0L
    /**
     * Writable only inside this class; reset sets it back to 0.
     */
    var innoiotRetryCount: Int = 0            // Retry counter
        private set

    // Transport protocol
    private var transportProtocol: String? = null

    internal var currentBikeActivationAction: Int = 0     // Current bike activation logic control

    /**
     * Load lock data from persistent storage with format compatibility
     * 
     * 1. Typed object storage - primary path.
     * 2. Legacy JSON string - compatibility path, migrated to typed storage once loaded.
     * 3. Legacy object stored under the legacy key - also migrated to typed storage.
     */
    fun loadLockData(): LockData? {
        // Storage is read only while nothing is cached; a null result leaves the cache empty, so
        // the next call reads storage again.
        if (lockData == null) {
            // Typed object storage (primary path - preferred)
            lockData = SharedPrefsUtils.getObject(context, LOCK_DATA_KEY, LockData::class.java)
            if (lockData != null) {
                Timber.d("LockManager: LockData loaded from typed storage (VN primary path)")
                return lockData
            }
            
            // Legacy JSON string format (backward compatibility)
            if (SharedPrefsUtils.contains(context, LEGACY_LOCK_DATA_KEY)) {
                val legacyJsonData = SharedPrefsUtils.getString(context, LEGACY_LOCK_DATA_KEY, null)
                // An empty legacy string is treated like a missing one and falls through to the
                // object format under the same key.
                if (!legacyJsonData.isNullOrEmpty()) {
                    // Convert JSON string to LockData object
                    lockData = LockDataConverter.fromLegacyJson(legacyJsonData)
                    if (lockData != null) {
                        Timber.d("LockManager: LockData loaded from legacy JSON format (HK compatibility path)")
                        
                        // Migration: Convert legacy data to typed format
                        SharedPrefsUtils.putObject(context, LOCK_DATA_KEY, lockData!!)
                        Timber.d("LockManager: Migrated legacy lock data to typed storage")
                    } else {
                        // JSON could not be converted: try the legacy object format
                        lockData = SharedPrefsUtils.getObject(context, LEGACY_LOCK_DATA_KEY, LockData::class.java)
                        if (lockData != null) {
                            Timber.d("LockManager: LockData loaded from legacy object format")
                            
                            // Migration: Convert to current format
                            SharedPrefsUtils.putObject(context, LOCK_DATA_KEY, lockData!!)
                            Timber.d("LockManager: Migrated legacy lock data to typed storage")
                        }
                    }
                } else {
                    // Alternative legacy format: direct object
                    lockData = SharedPrefsUtils.getObject(context, LEGACY_LOCK_DATA_KEY, LockData::class.java)
                    if (lockData != null) {
                        Timber.d("LockManager: LockData loaded from legacy object format (no json string)")
                        
                        // Migration: Convert to current format
                        SharedPrefsUtils.putObject(context, LOCK_DATA_KEY, lockData!!)
                        Timber.d("LockManager: Migrated legacy lock data to typed storage")
                    }
                }
            }
        }
        return lockData
    }

    /**
     * Clear lock data from persistent storage
     */
    fun clearLockSpData() {
        logDiag("LockManager.clearLockSpData before=${lockData.diagSummary()}")
        // Clear from both typed and legacy storage
        SharedPrefsUtils.remove(context, LOCK_DATA_KEY)
        SharedPrefsUtils.remove(context, LEGACY_LOCK_DATA_KEY)
        // Cleared before reset so the after-log and later loads see no cached data.
        lockData = null
        reset()
        logDiag("LockManager.clearLockSpData after=${lockData.diagSummary()}")
        Timber.d("LockManager: LockData cleared from both typed and legacy storage")
    }

    fun setTransportProtocol(protocol: String) {
        transportProtocol = protocol
        Timber.d("LockManager: Transport protocol set to: $protocol")
    }

    /**
     * Null until setTransportProtocol has been called.
     */
    fun getTransportProtocol(): String? {
        return transportProtocol
    }

    /**
     * Disconnect the BLE service.
     */
    fun disconnect() {
        // Failures are logged and swallowed so callers can disconnect unconditionally.
        try {
            bleService.disconnect()
            Timber.d("LockManager: BLE service disconnected")
        } catch (e: Exception) {
            Timber.w(e, "LockManager: Error disconnecting BLE service")
        }
    }

    /**
     * Reset all internal states and cleanup
     */
    fun reset() {
        // currentBikeActivationAction, transportProtocol and authContinuation are left as they
        // are.
        try {
            // Reset INNOIOT states
            isInnoiotUnlocking = false
            isInnoiotLocking = false
            isInnoiotLightControlling = false
            innoiotAfterDeactivated = false
            innoiotRetryCount = 0
            lastInnoiotOperationTime = 0L
            
            // Reset legacy tokens
            resetLegacyTokens()
            
            Timber.d("LockManager: LockManager state reset complete")
        } catch (e: Exception) {
            Timber.w(e, "LockManager: Error resetting LockManager state")
        }
    }

    /**
     * Get time since last INNOIOT operation (for debugging/monitoring)
     */
    fun getTimeSinceLastInnoiotOperation(): Long {
        // 0 means no operation recorded; e.g. last at 1000 ms and now at 4500 ms gives 3500.
        return if (lastInnoiotOperationTime > 0) {
            System.currentTimeMillis() - lastInnoiotOperationTime
        } else {
            0L
        }
    }

    /**
     * Check if any INNOIOT operation is currently in progress (for debugging/monitoring)
     */
    fun isInnoiotOperationInProgress(): Boolean {
        // Any nonzero activation action counts as in progress, as do the three flags.
        return isInnoiotUnlocking || isInnoiotLocking || isInnoiotLightControlling || currentBikeActivationAction != 0
    }

    /**
     * Get current INNOIOT state summary for debugging
     */
    fun getInnoiotStateDebugInfo(): String {
        return """
            INNOIOT State Debug:
            - isInnoiotUnlocking: $isInnoiotUnlocking
            - isInnoiotLocking: $isInnoiotLocking  
            - isInnoiotLightControlling: $isInnoiotLightControlling
            - innoiotAfterDeactivated: $innoiotAfterDeactivated
            - currentBikeActivationAction: $currentBikeActivationAction
            - innoiotRetryCount: $innoiotRetryCount
            - timeSinceLastOperation: ${getTimeSinceLastInnoiotOperation()}ms
        """.trimIndent()
    }

    suspend fun getAuthToken(): Boolean {
        return withContext(Dispatchers.IO) {
            suspendCancellableCoroutine { continuation ->
                val currentLockData = lockData
                if (currentLockData == null) {
                    logDiag("LockManager.getAuthToken failed noLockData")
                    continuation.resume(false)
                    return@suspendCancellableCoroutine
                }

                logDiag("LockManager.getAuthToken begin current=${currentLockData.diagSummary()}")

                try {
                    // Only versions 4, 5 and 8 have an auth command; any other version resolves to
                    // false without posting a timeout.
                    val authCommand = when (currentLockData.version) {
                        4 -> {
                            lock808Encrypt(BleGattAttributes.Lock808.REQUEST_AUTH_TOKEN, getKey())
                        }
                        5 -> {
                            buildOmniAuthCommand()
                        }
                        8 -> {
                            buildInnoiotAuthCommand()
                        }
                        else -> {
                            continuation.resume(false)
                            return@suspendCancellableCoroutine
                        }
                    }

                    // Stored before the command goes out, so the timeout task and the response
                    // path can both reach and resume this continuation.
                    authContinuation = continuation
                    authTimeoutRunnable?.let { authHandler.removeCallbacks(it) }
                    // Cancels any timeout still pending from an earlier request first, so an old
                    // timer cannot fire against this new continuation.
                    authTimeoutRunnable = authTimeoutTask(continuation, this@LockManager)
                    // Waits 3000 ms; the runnable was assigned on the previous line, so it is
                    // non-null here.
                    authHandler.postDelayed(authTimeoutRunnable!!, 3000)

                    // The send runs asynchronously in operationScope, so its failures do not reach
                    // the catch below.
                    operationScope.launch {
                        sendAuthCommand(this@LockManager, continuation, authCommand)
                    }

                } catch (e: Exception) {
                    Timber.e(e, "LockManager: getAuthToken failed")
                    logDiag(
                        "LockManager.getAuthToken exception current=${lockData.diagSummary()} error=${e.message}"
                    )
                    // The continuation may already have been resumed, so it is only resumed when
                    // still active, avoiding a second resume.
                    if (!continuation.isCompleted) {
                        continuation.resumeWithException(e)
                    }
                }
            }
        }
    }

    suspend fun openLock(): LockOpenResult = withContext(Dispatchers.IO) {
        suspendCancellableCoroutine { continuation ->
            val currentLockData = lockData
            if (currentLockData == null) {
                continuation.resume(LockOpenResult.Error("No lock data available"))
                return@suspendCancellableCoroutine
            }

            logDiag("LockManager.openLockAfterAuth begin current=${currentLockData.diagSummary()}")

            try {
                // Versions 7 and 6 are opened by their own handlers; every other version goes
                // through the authenticated open path.
                when (currentLockData.version) {
                    7 -> handleTbitOpenLock(continuation)
                    6 -> handleXiaoanOpenLock(continuation)
                    else -> operationScope.launch {
                        // Calls the three-argument openLockAfterAuth, not this class's
                        // zero-argument suspend member, so there is no recursion.
                        openLockAfterAuth(this@LockManager, continuation, currentLockData)
                    }
                }
            } catch (e: Exception) {
                Timber.e(e, "LockManager: openLock failed")
                continuation.resumeWithException(e)
            }
        }
    }

    suspend fun openLockAfterAuth(): LockOpenResult = withContext(Dispatchers.IO) {
        suspendCancellableCoroutine { continuation ->
            val currentLockData = lockData
            if (currentLockData == null) {
                continuation.resume(LockOpenResult.Error("No lock data available"))
                return@suspendCancellableCoroutine
            }

            try {
                // Same dispatch by version as openLock, without the begin log.
                when (currentLockData.version) {
                    7 -> handleTbitOpenLock(continuation)
                    6 -> handleXiaoanOpenLock(continuation)
                    else -> operationScope.launch {
                        openLockAfterAuth(this@LockManager, continuation, currentLockData)
                    }
                }
            } catch (e: Exception) {
                Timber.e(e, "LockManager: openLockAfterAuth failed")
                logDiag("LockManager.openLockAfterAuth exception current=${lockData.diagSummary()} error=${e.message}")
                continuation.resumeWithException(e)
            }
        }
    }

    companion object {
        /**
         * Kept distinct from the legacy key so both formats can exist side by side during
         * migration.
         */
        private const val LOCK_DATA_KEY = "com.lorvara.base.sharePrefs.lockData.typed"
        private const val LEGACY_LOCK_DATA_KEY = "com.lorvara.base.sharePrefs.lockData"
    }
  }
