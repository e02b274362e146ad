package com.lorvara.bike.core.lock.data.service

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.lorvara.bike.core.ble.data.service.BleService
import com.lorvara.bike.core.model.lock.LockData
import com.lorvara.bike.core.model.lock.LockDataConverter
import com.lorvara.bike.core.utils.SharedPrefsUtils
import com.lorvara.bike.core.utils.UserUtils
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import timber.log.Timber

class LockManager(private val context: Context) {
    
    companion object {
        private const val TAG = "LockManager"

        // BLE Version Constants
        const val BLE_VERSION_HORSESHOE_LOCK = 4
        const val BLE_VERSION_OMNI = 5
        const val BLE_VERSION_XIAOAN = 6
        const val BLE_VERSION_TBIT = 7
        const val BLE_VERSION_INNOIOT = 8

        // Scanning
        private const val SCAN_PERIOD = 10000L

        // Timeouts
        private const val OPEN_LOCK_TIMEOUT = 60000L
        private const val AUTH_TIMEOUT = 3000L

        // Command Responses
        const val LOCK_DEFAULT_SUCCESS_CMD = "RfVrQuF1"
        const val LOCK_BLE_V6_CLOSE_CMD = "a3a40903041501000000000000000000"
        const val LOCK_BLE_V7_OPEN_CMD = "eTeWBjCk"
        const val LOCK_BLE_V8_OPEN_CMD = "38lXGL3z4"

        private const val DIAG_TAG = "VN_LOCK_DIAG"

        private const val EBIKE_CONTROL_NONE = 0

        private const val EBIKE_CONTROL_ACTIVATE = 1

        private const val EBIKE_CONTROL_DEACTIVATE = 2

        // Xiaoan Timeouts
        private const val XIAOAN_OPEN_LOCK_TIMEOUT = 20000L // 20s for Xiaoan lock operations

        // Innoiot Timeouts
        private const val INNOIOT_COMMAND_TIMEOUT = 2500L // 2.5s for Innoiot command responses
        private const val INNOIOT_OPEN_LOCK_TIMEOUT = 30000L // 30s total timeout for Innoiot unlocking
        private const val MAX_INNOIOT_RETRY_COUNT = 3 // Maximum number of Innoiot retries

        // Start-ride lock switch guard.
        // While the guard is active, ride-state lock data that does not match the scanned target
        // is suppressed; the guard expires after this long.
        private const val START_RIDE_LOCK_SWITCH_GUARD_TIMEOUT_MS = 120_000L

        private const val SP_LOCK_DATA_TYPED = "com.lorvara.base.sharePrefs.lockData.typed"
    }

    // Dependencies
    internal val bleService = BleService(context)
    private val userUtils = UserUtils.getInstance(context)

    // State
    private var isScanning = false
    private var scanRunnable: Runnable? = null
    internal var lockData: LockData? = null
    private var userId: Int = 0
    private var transportProtocol: String = "bluetooth"
    private var token: ByteArray = byteArrayOf(10, 10, 5, 5)
    // Multi-brand state flags
    var isInnoiotLocking = false; private set
    var isInnoiotUnlocking = false; private set
    var isInnoiotLightControlling = false; private set
    var innoiotAfterDeactivated = false; private set
    private var innoiotRetryCount = 0
    private var startRideLockSwitchGuard: StartRideLockSwitchGuard? = null
    private var startRideLockSwitchTokenCounter = 0L

    private var tbitInitialized = false

    private val _lockResponses = MutableSharedFlow<LockResponse>()
    val lockResponses: SharedFlow<LockResponse> = _lockResponses.asSharedFlow()

    /**
     * SupervisorJob keeps one failing child coroutine from cancelling the notification collector
     * or other operations. Work runs on the main thread.
     */
    internal val operationScope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    // Callbacks for operations
    private var openLockContinuation: CancellableContinuation<LockOpenResult>? = null
    private var closeLockContinuation: CancellableContinuation<LockCloseResult>? = null
    private var lockStatusContinuation: CancellableContinuation<LockStatusResult>? = null
    private var lightControlContinuation: CancellableContinuation<Boolean>? = null
    private var authContinuation: CancellableContinuation<Boolean>? = null
    private var ebikeActivationContinuation: CancellableContinuation<Boolean>? = null
    private var ebikeDeactivationContinuation: CancellableContinuation<Boolean>? = null
    private var currentBikeActivationAction = EBIKE_CONTROL_NONE

    // Credential cache
    private var key: ByteArray? = null
    private var password: ByteArray? = null
    private var innotToken: ByteArray? = null

    // Time of the last Innoiot operation
    internal var lastInnoiotOperationTime = 0L

    // Xiaoan state for unlock
    private enum class XiaoanOperation { IDLE, UNLOCKING, LOCKING }
    private var xiaoanCurrentOp = XiaoanOperation.IDLE
    private var xiaoanOriginalMac: String? = null // Original MAC
    private var xiaoanConnectedMac: String? = null // MAC we connected to

    private val openLockHandler = Handler(Looper.getMainLooper())
    private val scanHandler = Handler(Looper.getMainLooper())
    private var openLockRunnable: Runnable? = null
    internal val authHandler: Handler
    private var authTimeoutRunnable: Runnable? = null

    /**
     * Each message goes to both Logcat and Timber under the same diagnostic tag.
     */
    private fun logDiag(message: String) {
        Log.d(DIAG_TAG, "$DIAG_TAG $message")
        Timber.tag(DIAG_TAG).d("$DIAG_TAG $message")
    }

    /**
     * Only the lengths of key, password and token are logged, never their contents.
     */
    private fun diagSummary(lockData: LockData?): String {
        if (lockData == null) return "<null>"
        val macPresent = lockData.bluetoothExtra.mac.isNotBlank()
        val imeiPresent = lockData.bluetoothExtra.imei?.isNotBlank() == true
        return "bike=${lockData.bikeNumber} lockId=${lockData.lockId} version=${lockData.version} " +
            "type=${lockData.lockType} model=${lockData.model} transport=${lockData.transportProtocol} " +
            "mac=${if (macPresent) lockData.bluetoothExtra.mac else "<empty>"} " +
            "keyLen=${lockData.bluetoothExtra.key.length} " +
            "pwdLen=${lockData.bluetoothExtra.password?.length ?: 0} " +
            "tokenLen=${lockData.bluetoothExtra.token?.length ?: 0} " +
            "imei=${if (imeiPresent) lockData.bluetoothExtra.imei else "<empty>"}"
    }

    /**
     * authHandler has no initializer, so it must be assigned here. The collector is started before
     * SDK setup, so notifications are handled even if that setup fails.
     */
    init {
        authHandler = Handler(Looper.getMainLooper())
        // Forward BLE characteristic changes for the whole lifetime of the manager
        operationScope.launch {
            bleService.characteristicChanges.collect { value ->
                handleCharacteristicNotification(value)
            }
        }
        initializeSdkComponents()
    }

    /**
     * Initialize SDK components
     */
    private fun initializeSdkComponents() {
        // Any exception from SDK setup is logged and swallowed, so construction never fails
        // because of it.
        try {
            initTbitSdk()
        } catch (e: Exception) {
            Timber.e(e, "LockManager: Failed to initialize SDK components")
        }
    }

    /**
     * Initialize Tbit SDK
     */
    private fun initTbitSdk() {
        // The flag is set only once, so repeated calls are no-ops.
        if (!tbitInitialized) {
            try {
                tbitInitialized = true
                Timber.d("LockManager: Tbit SDK initialized (placeholder)")
            } catch (e: Exception) {
                Timber.e(e, "LockManager: Failed to initialize Tbit SDK")
            }
        }
    }

    /**
     * Set lock data and update token
     */
    fun setLockData(lockData: LockData) {
        val previousLockData = this.lockData
        logDiag("LockManager.setLockData previous=${diagSummary(previousLockData)} next=${diagSummary(lockData)}")
        this.lockData = lockData
        // The cache is reset only after the new lock data is stored. updateToken then runs on the
        // new data.
        resetCredentialCacheIfNeeded(previousLockData, lockData)
        updateToken()

        // Persist typed LockData via SharedPrefsUtils
        SharedPrefsUtils.putObject(context, SP_LOCK_DATA_TYPED, lockData)
        Timber.d("LockManager: Lock data set for version ${lockData.version} - ${lockData.bikeNumber} (typed storage)")

        // Mirror to legacy format for HK compatibility (legacy JSON format)
        val legacyJson = LockDataConverter.toLegacyJson(lockData, lockData.rideStatus)
        // The legacy key is written with the same lock data and its ride status, so both stored
        // copies describe the same lock.
        SharedPrefsUtils.putString(context, "com.lorvara.base.sharePrefs.lockData", legacyJson)
        Timber.d("LockManager: Lock data mirrored to legacy format for HK compatibility")
    }

    /**
     * Cached key, password and innotToken are dropped whenever the lock identity or any stored
     * credential differs, and always when there was no previous lock data. Equal lock data keeps
     * the cache.
     */
    private fun resetCredentialCacheIfNeeded(previousLockData: LockData?, nextLockData: LockData) {
        val credentialIdentityChanged =
            previousLockData == null ||
                previousLockData.lockId != nextLockData.lockId ||
                previousLockData.bikeNumber != nextLockData.bikeNumber ||
                previousLockData.version != nextLockData.version ||
                previousLockData.bluetoothExtra.key != nextLockData.bluetoothExtra.key ||
                previousLockData.bluetoothExtra.password != nextLockData.bluetoothExtra.password ||
                previousLockData.bluetoothExtra.token != nextLockData.bluetoothExtra.token
        if (!credentialIdentityChanged) return

        key = null
        password = null
        innotToken = null
        logDiag("LockManager credential cache reset from=${diagSummary(previousLockData)} to=${diagSummary(nextLockData)}")
        Timber.d(
            "LockManager: Credential cache reset for lock data change: " +
                "from=${previousLockData?.bikeNumber ?: "<none>"} to=${nextLockData.bikeNumber}"
        )
    }

    /**
     * Each call issues a new, strictly increasing token and replaces any active guard. Callers
     * still holding an older token are then ignored by the target and finish calls. The guard
     * methods are synchronized on this instance.
     */
    @Synchronized
    fun beginStartRideLockSwitch(scannedCode: String): Long {
        val nextToken = startRideLockSwitchTokenCounter + 1L
        startRideLockSwitchTokenCounter = nextToken
        startRideLockSwitchGuard = StartRideLockSwitchGuard(
            token = nextToken,
            scannedCode = scannedCode,
            startedAtMs = System.currentTimeMillis(),
        )
        Timber.d("LockManager: Begin StartRide lock switch guard: token=$nextToken, scannedCode=$scannedCode")
        // A new start-ride switch always drops the cached Xiaoan MACs, even when the scanned bike
        // turns out to be the current one.
        clearXiaoanOriginalMac()
        return nextToken
    }

    @Synchronized
    fun setStartRideLockSwitchTarget(
        token: Long,
        lockId: String?,
        bikeNumber: String?,
    ) {
        val guard = startRideLockSwitchGuard
        // A stale or missing token leaves the active guard unchanged.
        if (guard == null || guard.token != token) {
            Timber.d("LockManager: Ignoring stale StartRide lock switch target: token=$token, activeToken=${guard?.token}")
            return
        }

        // Blank identifiers are stored as null, so they count as unknown rather than as a target
        // to match.
        startRideLockSwitchGuard = guard.copy(
            targetLockId = lockId?.takeIf { it.isNotBlank() },
            targetBikeNumber = bikeNumber?.takeIf { it.isNotBlank() },
        )

        Timber.d(
            "LockManager: StartRide lock switch target set: token=$token, " +
                "lockId=${lockId ?: "<null>"}, bike=${bikeNumber ?: "<null>"}"
        )
    }

    @Synchronized
    fun finishStartRideLockSwitch(token: Long, reason: String) {
        val guard = startRideLockSwitchGuard
        // Only the holder of the active token can end the guard. Older tokens are logged and
        // ignored.
        if (guard == null || guard.token != token) {
            Timber.d("LockManager: Ignoring stale StartRide lock switch finish: token=$token, activeToken=${guard?.token}, reason=$reason")
            return
        }

        startRideLockSwitchGuard = null
        Timber.d("LockManager: Finish StartRide lock switch guard: token=$token, reason=$reason")
    }

    /**
     * Returns true when incoming ride-state lock data should be ignored because a start-ride lock
     * switch is active. A guard older than the timeout is dropped here on read and stops
     * suppressing.
     */
    @Synchronized
    fun shouldSuppressRideStateLockData(lockId: String?, bikeNumber: String?): Boolean {
        val guard = startRideLockSwitchGuard ?: return false
        val now = System.currentTimeMillis()
        // For example, a guard started at 1,000 ms and checked at 121,001 ms gives 120,001 ms and
        // expires. At exactly 120,000 ms it still applies.
        val elapsedMs = now - guard.startedAtMs
        if (elapsedMs > START_RIDE_LOCK_SWITCH_GUARD_TIMEOUT_MS) {
            Timber.w(
                "LockManager: Expiring stale StartRide lock switch guard: token=${guard.token}, " +
                    "scannedCode=${guard.scannedCode}, elapsedMs=$elapsedMs",
            )
            startRideLockSwitchGuard = null
            return false
        }

        val targetLockId = guard.targetLockId
        val targetBikeNumber = guard.targetBikeNumber
        // Until a target is known, every incoming lock data is suppressed, including data that may
        // later prove to be the target.
        if (targetLockId.isNullOrBlank() && targetBikeNumber.isNullOrBlank()) {
            Timber.d(
                "LockManager: Suppressing ride-state lock data while StartRide target is unknown: " +
                    "incomingLockId=${lockId ?: "<null>"}, incomingBike=${bikeNumber ?: "<null>"}, " +
                    "scannedCode=${guard.scannedCode}",
            )
            return true
        }

        // Either identifier is enough to match. A blank target field never matches, even against a
        // blank incoming value.
        val matchesTarget = (!targetLockId.isNullOrBlank() && lockId == targetLockId) ||
            (!targetBikeNumber.isNullOrBlank() && bikeNumber == targetBikeNumber)

        if (!matchesTarget) {
            Timber.d(
                "LockManager: Suppressing non-target ride-state lock data during StartRide: " +
                    "targetLockId=${targetLockId ?: "<null>"}, targetBike=${targetBikeNumber ?: "<null>"}, " +
                    "incomingLockId=${lockId ?: "<null>"}, incomingBike=${bikeNumber ?: "<null>"}",
            )
        }

        return !matchesTarget
    }

    /**
     * With no current lock data there is nothing to clear. The MAC is compared ignoring case, so
     * the same MAC in different letter case counts as the same lock.
     */
    fun prepareForLockSwitch(nextLockData: LockData) {
        val current = lockData ?: return
        val currentMac = current.bluetoothExtra.mac
        val nextMac = nextLockData.bluetoothExtra.mac
        val sameLockIdentity =
            current.lockId == nextLockData.lockId &&
                current.bikeNumber == nextLockData.bikeNumber &&
                currentMac.equals(nextMac, ignoreCase = true)

        if (sameLockIdentity) {
            logDiag("LockManager.prepareForLockSwitch no-op current=${diagSummary(current)} next=${diagSummary(nextLockData)}")
            return
        }

        logDiag("LockManager.prepareForLockSwitch current=${diagSummary(current)} next=${diagSummary(nextLockData)}")
        Timber.d(
            "LockManager: Preparing lock switch state from bike=${current.bikeNumber}, mac=$currentMac " +
                "to bike=${nextLockData.bikeNumber}, mac=$nextMac",
        )
        clearXiaoanOriginalMac()
    }

    /**
     * Clear Xiaoan MAC cache to ensure re-connection
     */
    fun clearXiaoanOriginalMac() {
        // When both MACs are already null or empty, they are normalised to null without logging.
        if (xiaoanOriginalMac.isNullOrEmpty() && xiaoanConnectedMac.isNullOrEmpty()) {
            xiaoanOriginalMac = null
            xiaoanConnectedMac = null
            return
        }
        Timber.d(
            "LockManager: Clearing Xiaoan MAC cache: original=${xiaoanOriginalMac ?: "<null>"}, " +
                "connected=${xiaoanConnectedMac ?: "<null>"}"
        )
        xiaoanOriginalMac = null
        xiaoanConnectedMac = null
    }

    /**
     * Set user ID from repository
     */
    fun setUserId(userId: Int) {
        this.userId = userId
        Timber.d("LockManager: User ID set: $userId")
    }

    /**
     * Get the currently set lock data
     */
    fun getLockData(): LockData? {
        // Load lock data from SharedPreferences if not already set
        if (lockData == null) {
            loadLockData()
        }
        return lockData
    }

}
