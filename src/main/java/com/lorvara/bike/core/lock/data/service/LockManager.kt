/*
 * Drives a bike's Bluetooth lock across several protocol versions. It keeps the current LockData,
 * persisted in shared preferences both as a typed object and as a legacy JSON mirror, and routes
 * auth, open, close, status, e-bike, light and voice requests by its version. Versions 6 and 7 go
 * through the Xiaoan paths and the TbitBle SDK, while versions 4, 5 and 8 get hand-built,
 * encrypted byte frames written through BleService. Most suspend operations park a
 * CancellableContinuation in a field and write a command; notifications collected in init reach
 * parseData, which decrypts them per version and resumes and clears the matching field, unless a
 * Handler timeout fires first. Callers set lock data, connect and run getAuthToken before the
 * commands that read the cached token or innotToken.
 */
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
import com.lorvara.bike.core.ble.utils.BleGattAttributes
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import java.nio.charset.StandardCharsets
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.withTimeoutOrNull
import com.tbit.tbitblesdk.Bike.TbitBle
import com.lorvara.bike.core.utils.HexUtils
import java.security.SecureRandom
import android.text.TextUtils
import java.util.Arrays
import java.util.Locale
import java.util.Random
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec
import kotlin.math.abs
import com.tbit.tbitblesdk.protocol.Packet

class LockManager(private val context: Context) {
    
    /**
     * The version constants below are matched against LockData.version in every dispatching
     * `when`, so a lock whose version is none of them gets an error, false or a null command.
     */
    companion object {
        private const val TAG = "LockManager"

        // BLE Version Constants
        const val BLE_VERSION_HORSESHOE_LOCK = 4

        const val BLE_VERSION_OMNI = 5

        /**
         * Xiaoan locks have no command builders here; open, close, status and scanning go through
         * the handleXiaoan* methods and the remembered Xiaoan MACs.
         */
        const val BLE_VERSION_XIAOAN = 6

        /**
         * Tbit locks are driven entirely through the TbitBle SDK calls, and each of them first
         * checks TbitBle.hasInitialized().
         */
        const val BLE_VERSION_TBIT = 7

        /**
         * This is the only version that supports e-bike activation and deactivation, light control
         * and voice prompts, and its commands need innotToken from a prior successful auth.
         */
        const val BLE_VERSION_INNOIOT = 8

        // Scanning
        private const val SCAN_PERIOD = 10000L

        // Timeouts
        private const val OPEN_LOCK_TIMEOUT = 60000L

        /**
         * This is the delay before AuthTimeoutRunnable fires on authHandler; an auth reply parsed
         * in time removes that callback before resuming authContinuation.
         */
        private const val AUTH_TIMEOUT = 3000L

        // Command Responses
        const val LOCK_DEFAULT_SUCCESS_CMD = "RfVrQuF1"

        /**
         * The same literal is passed as the Success payload by the close paths that have no
         * lock-reported frame: Xiaoan, Tbit and the Innoiot lock-control reply.
         */
        const val LOCK_BLE_V6_CLOSE_CMD = "a3a40903041501000000000000000000"

        /**
         * The same literal is the Success payload of handleTbitOpenLock when TbitBle.unlock
         * reports result code 0.
         */
        const val LOCK_BLE_V7_OPEN_CMD = "eTeWBjCk"

        /**
         * The same literal is the Success payload of every Innoiot open completion in
         * parseInnoiotResponse and handleInnoiotLockControl.
         */
        const val LOCK_BLE_V8_OPEN_CMD = "38lXGL3z4"

        /**
         * logDiag writes each message to both Logcat and Timber under this tag, with the tag
         * repeated at the start of the text so it can be filtered in either sink.
         */
        private const val DIAG_TAG = "VN_LOCK_DIAG"

        /**
         * These three values are the states of currentBikeActivationAction. NONE means no e-bike
         * control reply is expected.
         */
        private const val EBIKE_CONTROL_NONE = 0

        /**
         * ACTIVATE is set by handleInnoiotLockControl after a successful e-bike unlock, and by the
         * code behind activateEbikeOperation.
         */
        private const val EBIKE_CONTROL_ACTIVATE = 1

        /**
         * DEACTIVATE is set by closeLock and deactivateEbikeOperation before the deactivation
         * command is written, so the next lock-control reply is read as a deactivation result.
         */
        private const val EBIKE_CONTROL_DEACTIVATE = 2

        // Xiaoan Timeouts
        private const val XIAOAN_OPEN_LOCK_TIMEOUT = 20000L // 20s for Xiaoan lock operations

        // Innoiot Timeouts
        private const val INNOIOT_COMMAND_TIMEOUT = 2500L // 2.5s for Innoiot command responses

        /**
         * writeOpenCommandAfterAuth uses this value for version 8 in place of OPEN_LOCK_TIMEOUT
         * when arming the open-response timeout.
         */
        private const val INNOIOT_OPEN_LOCK_TIMEOUT = 30000L // 30s total timeout for Innoiot unlocking

        /**
         * This is the total number of attempts, not the number of retries after the first: with 3,
         * executeInnoiotOperationWithRetry tries at most three times and waits 500 ms and then
         * 1000 ms between attempts.
         */
        private const val MAX_INNOIOT_RETRY_COUNT = 3 // Maximum number of Innoiot retries

        // Start-ride lock switch guard.
        // While the guard is active, ride-state lock data that does not match the scanned target
        // is suppressed; the guard expires after this long.
        private const val START_RIDE_LOCK_SWITCH_GUARD_TIMEOUT_MS = 120_000L

        /**
         * This holds the same string as LOCK_DATA_KEY, so what setLockData writes here is exactly
         * what loadLockData reads back and clearLockSpData removes.
         */
        private const val SP_LOCK_DATA_TYPED = "com.lorvara.base.sharePrefs.lockData.typed"

        /**
         * This is the primary key that loadLockData tries first, and the key that the legacy paths
         * migrate into.
         */
        private const val LOCK_DATA_KEY = "com.lorvara.base.sharePrefs.lockData.typed"

        /**
         * setLockData writes the legacy JSON mirror under a literal equal to this key. That lets
         * clearLockSpData remove the mirror, and lets loadLockData find it when typed storage is
         * empty.
         */
        private const val LEGACY_LOCK_DATA_KEY = "com.lorvara.base.sharePrefs.lockData"
    }

    // Dependencies
    internal val bleService = BleService(context)

    /**
     * This supplies the 4-byte user ID embedded in Innoiot commands. It is separate from the
     * userId field, which only the Omni open command uses.
     */
    private val userUtils = UserUtils.getInstance(context)

    // State
    private var isScanning = false

    private var scanRunnable: Runnable? = null

    /**
     * This is null until setLockData or loadLockData runs, and clearLockSpData sets it back to
     * null. With it null, the public operations resolve to an error or false without touching BLE.
     */
    internal var lockData: LockData? = null

    /**
     * buildOmniOpenCommand embeds this value, and zero or negative values are sent as 0.
     */
    private var userId: Int = 0

    /**
     * In the code shown this value is only stored and returned.
     */
    private var transportProtocol: String = "bluetooth"

    /**
     * This 4-byte session token is changed in place. A V4 auth reply overwrites all four bytes, an
     * Omni auth reply overwrites byte 0 (which omniEncrypt XORs into every frame), and
     * resetLegacyTokens restores these same default values.
     */
    private var token: ByteArray = byteArrayOf(10, 10, 5, 5)

    // Multi-brand state flags
    var isInnoiotLocking = false; private set

    /**
     * Unlock and lock requests get lock-control replies of the same type, so these flags tell
     * handleInnoiotLockControl and handleInnoiotFailed which pending continuation a reply belongs
     * to. writeOpenCommandAfterAuth and closeLock set them, and replies or reset clear them.
     */
    var isInnoiotUnlocking = false; private set

    /**
     * ebikeLightControl sets this flag. sendLightControlCommand clears it when it finishes, and a
     * successful peripheral-control reply also clears it.
     */
    var isInnoiotLightControlling = false; internal set

    /**
     * This flag becomes true after a successful deactivation reply, which makes a later closeLock
     * skip the deactivation step. It is cleared again once the lock reply succeeds, or by reset.
     */
    var innoiotAfterDeactivated = false; private set

    /**
     * This holds the zero-based attempt index of the current retry loop. It is reset to 0 on
     * success or exhaustion and is shown only in getInnoiotStateDebugInfo.
     */
    private var innoiotRetryCount = 0

    /**
     * This is non-null from beginStartRideLockSwitch until a finish with the matching token, or
     * until shouldSuppressRideStateLockData finds it expired.
     */
    private var startRideLockSwitchGuard: StartRideLockSwitchGuard? = null

    /**
     * The counter only grows, so every guard gets a fresh token and calls carrying an older token
     * are recognised as stale and ignored.
     */
    private var startRideLockSwitchTokenCounter = 0L

    /**
     * initTbitSdk sets this flag; the Tbit operations check TbitBle.hasInitialized() instead.
     */
    private var tbitInitialized = false

    private val _lockResponses = MutableSharedFlow<LockResponse>()

    /** One notification chunk of a raw command exchange. */
    internal class BlePacket(val data: ByteArray)

    /**
     * Notification chunks for writeRawCommandAndWaitResponse; replayed so a collector that starts
     * just after a chunk still sees it, and reset before each exchange.
     */
    internal val bleExchangeResponses = MutableSharedFlow<BlePacket>(replay = 32, extraBufferCapacity = 64)

    val lockResponses: SharedFlow<LockResponse> = _lockResponses.asSharedFlow()

    /**
     * The SupervisorJob means a failure in one launched operation does not cancel its siblings,
     * such as the notification collector started in init. Everything launched here runs on the
     * main thread.
     */
    internal val operationScope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    // Callbacks for operations
    private var openLockContinuation: CancellableContinuation<LockOpenResult>? = null

    /**
     * There is at most one pending close per instance: setupCloseLockResponseHandler overwrites
     * the field, and the parser nulls it after resuming.
     */
    private var closeLockContinuation: CancellableContinuation<LockCloseResult>? = null

    /**
     * Status replies for V4, V5 and V8 resume this field. An Omni close event also resolves it
     * when a status query is pending.
     */
    private var lockStatusContinuation: CancellableContinuation<LockStatusResult>? = null

    /**
     * Set through setupLightControlResponseHandler, this is resumed by
     * handleInnoiotPeripheralControl when byte 19 and byte 20 of the reply are both 1.
     */
    internal var lightControlContinuation: CancellableContinuation<Boolean>? = null

    /**
     * getAuthToken stores this, and the auth branch of each version's parser resumes it with true
     * and clears it.
     */
    internal var authContinuation: CancellableContinuation<Boolean>? = null

    /**
     * This is resumed true when the activation reply succeeds and false from handleInnoiotFailed
     * on the unlock side.
     */
    internal var ebikeActivationContinuation: CancellableContinuation<Boolean>? = null

    /**
     * This is resumed true when the deactivation reply succeeds and false from handleInnoiotFailed
     * on the lock side.
     */
    internal var ebikeDeactivationContinuation: CancellableContinuation<Boolean>? = null

    /**
     * This is compared against the EBIKE_CONTROL_* constants to tell whether a lock-control reply
     * answers an e-bike activation, a deactivation or a plain lock or unlock.
     */
    internal var currentBikeActivationAction = EBIKE_CONTROL_NONE

    // Credential cache
    private var key: ByteArray? = null

    /**
     * This caches the password bytes that getPassword parses. It is cleared by
     * resetCredentialCacheIfNeeded and resetLegacyTokens.
     */
    private var password: ByteArray? = null

    /**
     * This holds the 8 bytes taken from an Innoiot auth reply. Every Innoiot builder except auth
     * throws IllegalStateException while it is null, and resetCredentialCacheIfNeeded clears it
     * when the lock identity changes.
     */
    private var innotToken: ByteArray? = null

    // Time of the last Innoiot operation
    internal var lastInnoiotOperationTime = 0L

    // Xiaoan state for unlock
    private enum class XiaoanOperation { IDLE, UNLOCKING, LOCKING }

    /**
     * This is set to UNLOCKING or LOCKING while a Xiaoan write and its reply wait are in flight,
     * and back to IDLE on every exit path of those coroutines.
     */
    private var xiaoanCurrentOp = XiaoanOperation.IDLE

    /**
     * This is the first MAC remembered for the current Xiaoan lock. It is preferred over
     * lockData's MAC as the scan target and over xiaoanConnectedMac in isXiaoanDeviceConnected.
     */
    private var xiaoanOriginalMac: String? = null // Original MAC

    /**
     * rememberXiaoanMac overwrites this on every call; it is only consulted when no original MAC
     * is held.
     */
    private var xiaoanConnectedMac: String? = null // MAC we connected to

    /**
     * The open-response timeout runnable is posted on this handler, and resetOpenLockHandler
     * removes it once a reply arrives.
     */
    internal val openLockHandler = Handler(Looper.getMainLooper())

    private val scanHandler = Handler(Looper.getMainLooper())

    private var openLockRunnable: Runnable? = null

    /**
     * This is assigned in init, before the notification collector is launched, so an early auth
     * reply can already remove callbacks from it.
     */
    internal val authHandler: Handler

    /**
     * At most one auth timeout is armed at a time: getAuthToken removes the previous runnable
     * before posting a new one.
     */
    internal var authTimeoutRunnable: Runnable? = null

    /**
     * The message goes to Logcat directly and through Timber, so it appears even when no Timber
     * tree is planted.
     */
    internal fun logDiag(message: String) {
        Log.d(DIAG_TAG, "$DIAG_TAG $message")
        Timber.tag(DIAG_TAG).d("$DIAG_TAG $message")
    }

    /**
     * This lets `lockData.diagSummary()` be called on a nullable receiver; null prints as
     * "<null>".
     */
    private fun LockData?.diagSummary(): String = diagSummary(this)

    /**
     * Only the lengths of the key, password and token strings are printed, never their contents.
     * The MAC and IMEI are printed as they are, or as "<empty>" when blank.
     */
    internal fun diagSummary(lockData: LockData?): String {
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
     * Runs at construction: the collector forwards every characteristic change for the manager's
     * lifetime, first as bytes to bleExchangeResponses and then as hex to parseData, so raw
     * exchanges and protocol replies see the same notifications.
     */
    init {
        authHandler = Handler(Looper.getMainLooper())
        // Forward BLE characteristic changes for the whole lifetime of the manager
        operationScope.launch {
            bleService.characteristicChanges.collect { value ->
                bleExchangeResponses.tryEmit(BlePacket(HexUtils.hexStringToBytes(value)))
                // tryEmit on a buffered flow with replay does not suspend, so parsing follows
                // right after buffering within the same main-thread callback.
                parseData(value)
            }
        }
        // Any exception from SDK setup is logged inside initializeSdkComponents, so construction
        // does not fail because of it.
        initializeSdkComponents()
    }

    /**
     * Initialize SDK components
     */
    private fun initializeSdkComponents() {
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
        // The guard keeps repeated calls from doing the setup twice; the catch only logs.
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
        // The previous value has to be captured before the field is overwritten, because
        // resetCredentialCacheIfNeeded compares the old lock with the new one.
        val previousLockData = this.lockData
        logDiag("LockManager.setLockData previous=${diagSummary(previousLockData)} next=${diagSummary(lockData)}")
        this.lockData = lockData
        // Clearing the caches before anything calls getKey or getPassword makes the next command
        // re-parse the new lock's key and password instead of reusing the previous lock's bytes.
        resetCredentialCacheIfNeeded(previousLockData, lockData)
        // This parses LockData's token string for logging; it does not change the `token` byte
        // array.
        updateToken()

        // Persist typed LockData via SharedPrefsUtils
        SharedPrefsUtils.putObject(context, SP_LOCK_DATA_TYPED, lockData)
        Timber.d("LockManager: Lock data set for version ${lockData.version} - ${lockData.bikeNumber} (typed storage)")

        // Mirror to legacy format for HK compatibility (legacy JSON format)
        val legacyJson = LockDataConverter.toLegacyJson(lockData, lockData.rideStatus)
        // The literal equals LEGACY_LOCK_DATA_KEY, so the legacy mirror is removed by
        // clearLockSpData and read by loadLockData as a fallback.
        SharedPrefsUtils.putString(context, "com.lorvara.base.sharePrefs.lockData", legacyJson)
        Timber.d("LockManager: Lock data mirrored to legacy format for HK compatibility")
    }

    /**
     * The cache is dropped when any of these fields differs, or when there was no previous lock.
     * For example, the same bike and lockId with the key changed from "1,2,3" to "4,5,6" clears
     * key, so the next getKey parses the new string. The `token` byte array is not touched here.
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
        // When nothing changed, the parsed key, password and innotToken stay cached, so setting
        // the same lock again keeps an existing Innoiot session token.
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
     * Each call replaces any active guard and returns a new token, which makes earlier tokens
     * stale. For example, the first call returns 1 and a second returns 2, after which
     * setStartRideLockSwitchTarget(1, …) and finishStartRideLockSwitch(1, …) are ignored.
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
        // Dropping the remembered Xiaoan MACs keeps the next Xiaoan scan from targeting the
        // previously used lock.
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
        // The token must match the active guard, so a caller from an earlier scan cannot set the
        // target of a newer one.
        if (guard == null || guard.token != token) {
            Timber.d("LockManager: Ignoring stale StartRide lock switch target: token=$token, activeToken=${guard?.token}")
            return
        }

        // Blank identifiers are stored as null, so "" counts as an unknown target, and
        // shouldSuppressRideStateLockData keeps suppressing everything until a usable ID arrives.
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
        // A finish with a stale token leaves the newer guard in place.
        if (guard == null || guard.token != token) {
            Timber.d("LockManager: Ignoring stale StartRide lock switch finish: token=$token, activeToken=${guard?.token}, reason=$reason")
            return
        }

        startRideLockSwitchGuard = null
        Timber.d("LockManager: Finish StartRide lock switch guard: token=$token, reason=$reason")
    }

    /**
     * Cases are checked in order: no guard gives false. A guard older than 120 000 ms is expired,
     * cleared and gives false. A guard with no target gives true for every incoming lock.
     * Otherwise a match on either lockId or bike number gives false. For example, with target
     * lockId "A", incoming ("A", anything) passes and ("B", "X") is suppressed.
     */
    @Synchronized
    fun shouldSuppressRideStateLockData(lockId: String?, bikeNumber: String?): Boolean {
        val guard = startRideLockSwitchGuard ?: return false
        val now = System.currentTimeMillis()
        val elapsedMs = now - guard.startedAtMs
        if (elapsedMs > START_RIDE_LOCK_SWITCH_GUARD_TIMEOUT_MS) {
            Timber.w(
                "LockManager: Expiring stale StartRide lock switch guard: token=${guard.token}, " +
                    "scannedCode=${guard.scannedCode}, elapsedMs=$elapsedMs",
            )
            // Expiry is handled lazily here: the guard is only cleared when this check runs after
            // the timeout.
            startRideLockSwitchGuard = null
            return false
        }

        val targetLockId = guard.targetLockId
        val targetBikeNumber = guard.targetBikeNumber
        if (targetLockId.isNullOrBlank() && targetBikeNumber.isNullOrBlank()) {
            Timber.d(
                "LockManager: Suppressing ride-state lock data while StartRide target is unknown: " +
                    "incomingLockId=${lockId ?: "<null>"}, incomingBike=${bikeNumber ?: "<null>"}, " +
                    "scannedCode=${guard.scannedCode}",
            )
            return true
        }

        // The lockId and bike number are alternatives, so matching either one is enough; a null
        // target field cannot match.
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
     * Does nothing when there is no current lock, or when the lockId, bike number and MAC
     * (compared ignoring case) all match. Otherwise it only clears the Xiaoan MAC cache; lockData
     * itself is replaced later by setLockData.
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
        // When nothing is remembered, this branch only skips the log line; both paths end with the
        // two MACs null.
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
            // When storage holds no lock, this yields null and a later call tries storage again.
            loadLockData()
        }
        return lockData
    }

    /**
     * Load lock data from persistent storage with format compatibility
     * 
     * 1. Typed object storage - primary path.
     * 2. Legacy JSON string - compatibility path, migrated to typed storage once loaded.
     * 3. Legacy object stored under the legacy key - also migrated to typed storage.
     */
    fun loadLockData(): LockData? {
        // When the field is already set, it is returned without reading storage. Lock data loaded
        // here is assigned directly, so unlike setLockData it neither resets the credential cache
        // nor mirrors the legacy format. Each legacy path that succeeds writes the object back
        // under the typed key, so later loads take the first path.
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
        // lockData is nulled before reset(), so resetLegacyTokens sees no version and skips its
        // Innoiot block; reset() itself still clears the Innoiot flags and the retry state.
        logDiag("LockManager.clearLockSpData before=${diagSummary(lockData)}")
        // Clear from both typed and legacy storage
        SharedPrefsUtils.remove(context, LOCK_DATA_KEY)
        SharedPrefsUtils.remove(context, LEGACY_LOCK_DATA_KEY)
        lockData = null
        reset()
        logDiag("LockManager.clearLockSpData after=${diagSummary(lockData)}")
        Timber.d("LockManager: LockData cleared from both typed and legacy storage")
    }

    fun setTransportProtocol(protocol: String) {
        transportProtocol = protocol
        Timber.d("LockManager: Transport protocol set to: $protocol")
    }

    fun getTransportProtocol(): String? {
        return transportProtocol
    }

    /**
     * Disconnect the BLE service.
     */
    fun disconnect() {
        // Exceptions from BleService are logged as warnings and not rethrown, so callers can
        // disconnect during cleanup without guarding.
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
        // Clears the Innoiot flags, retry state and parsed credentials, and restores the default
        // token. lockData, innotToken, the pending continuations and the armed timeouts are left
        // as they are.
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
        // This returns 0 both when no Innoiot operation has been recorded and right after reset,
        // which sets the time back to 0.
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
        // A pending e-bike activation or deactivation also counts as in progress, even when no
        // unlock, lock or light flag is set.
        return isInnoiotUnlocking || isInnoiotLocking || isInnoiotLightControlling || currentBikeActivationAction != EBIKE_CONTROL_NONE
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

    /**
     * The auth frame is chosen by version: V4 AES-encrypts the fixed REQUEST_AUTH_TOKEN frame with
     * the key, V5 and V8 build their own frames, and other versions resolve false at once. The
     * continuation is stored with a 3000 ms timeout and runAuthWrite is launched. The version's
     * parser later resumes it with true and stores the received token.
     */
    suspend fun getAuthToken(): Boolean {
        return withContext(Dispatchers.IO) {
            suspendCancellableCoroutine { continuation ->
                val currentLockData = lockData
                if (currentLockData == null) {
                    logDiag("LockManager.getAuthToken failed noLockData")
                    continuation.resume(false)
                    return@suspendCancellableCoroutine
                }

                logDiag("LockManager.getAuthToken begin current=${diagSummary(currentLockData)}")

                try {
                    val authCommand = when (currentLockData.version) {
                        // getKey throws IllegalStateException when there is no key, and the catch
                        // below turns that into resumeWithException.
                        BLE_VERSION_HORSESHOE_LOCK -> {
                            lock808Encrypt(BleGattAttributes.Lock808.REQUEST_AUTH_TOKEN, getKey())
                        }
                        BLE_VERSION_OMNI -> {
                            buildOmniAuthCommand()
                        }
                        BLE_VERSION_INNOIOT -> {
                            buildInnoiotAuthCommand()
                        }
                        else -> {
                            // Versions 6 and 7 and unknown versions have no auth step here, so the
                            // caller simply sees false.
                            continuation.resume(false)
                            return@suspendCancellableCoroutine
                        }
                    }

                    authContinuation = continuation
                    // The old runnable is removed before it is replaced, so a timeout armed by an
                    // earlier call cannot fire while this call waits.
                    authTimeoutRunnable?.let { authHandler.removeCallbacks(it) }
                    authTimeoutRunnable = AuthTimeoutRunnable(continuation, this@LockManager)
                    authHandler.postDelayed(authTimeoutRunnable!!, AUTH_TIMEOUT)

                    // The write runs in operationScope on the main thread, so this IO-dispatched
                    // block only sets up the wait.
                    operationScope.launch {
                        runAuthWrite(continuation, authCommand)
                    }

                } catch (e: Exception) {
                    Timber.e(e, "LockManager: getAuthToken failed")
                    logDiag(
                        "LockManager.getAuthToken exception current=${diagSummary(lockData)} error=${e.message}"
                    )
                    // The guard avoids resuming twice when the timeout or a reply has already
                    // completed the continuation.
                    if (!continuation.isCompleted) {
                        continuation.resumeWithException(e)
                    }
                }
            }
        }
    }

    /**
     * Tbit and Xiaoan locks use their own open paths; every other version is handed to
     * authenticateAndWriteOpenLock in operationScope, and this call suspends until something
     * resumes the continuation.
     */
    suspend fun openLock(): LockOpenResult = withContext(Dispatchers.IO) {
        suspendCancellableCoroutine { continuation ->
            val currentLockData = lockData
            if (currentLockData == null) {
                continuation.resume(LockOpenResult.Error("No lock data available"))
                return@suspendCancellableCoroutine
            }

            logDiag("LockManager.openLockAfterAuth begin current=${diagSummary(currentLockData)}")

            try {
                when (currentLockData.version) {
                    BLE_VERSION_TBIT -> handleTbitOpenLock(continuation)
                    BLE_VERSION_XIAOAN -> handleXiaoanOpenLock(continuation)
                    else -> operationScope.launch {
                        // Connects, authenticates and writes the open command.
                        authenticateAndWriteOpenLock(continuation, currentLockData)
                    }
                }
            } catch (e: Exception) {
                Timber.e(e, "LockManager: openLock failed")
                continuation.resumeWithException(e)
            }
        }
    }

    /**
     * Tbit and Xiaoan are routed as in openLock; other versions go to openLockAfterAuthConnect
     * instead of authenticateAndWriteOpenLock.
     */
    suspend fun openLockAfterAuth(): LockOpenResult = withContext(Dispatchers.IO) {
        suspendCancellableCoroutine { continuation ->
            val currentLockData = lockData
            if (currentLockData == null) {
                continuation.resume(LockOpenResult.Error("No lock data available"))
                return@suspendCancellableCoroutine
            }

            try {
                when (currentLockData.version) {
                    BLE_VERSION_TBIT -> handleTbitOpenLock(continuation)
                    BLE_VERSION_XIAOAN -> handleXiaoanOpenLock(continuation)
                    else -> operationScope.launch {
                        openLockAfterAuthConnect(continuation, currentLockData)
                    }
                }
            } catch (e: Exception) {
                Timber.e(e, "LockManager: openLockAfterAuth failed")
                logDiag("LockManager.openLockAfterAuth exception current=${diagSummary(lockData)} error=${e.message}")
                continuation.resumeWithException(e)
            }
        }
    }

    // ========== Lock Operations ==========

    // ========== Open Lock ==========

    /**
     * Write open-lock command after authentication and start the open-response timeout.
     */
    @Suppress("LongMethod")
    internal suspend fun writeOpenCommandAfterAuth(
        currentLockData: LockData,
        continuation: CancellableContinuation<LockOpenResult>
    ) {
        // buildOpenLockCommand returns null for versions 6 and 7 and for unknown versions, so
        // those end here with an Error. The V4 and V8 builders can also throw when the password or
        // innotToken is missing.
        val command = buildOpenLockCommand(currentLockData) ?: run {
            logDiag("LockManager.writeOpenCommandAfterAuth buildCommand failed current=${diagSummary(currentLockData)}")
            continuation.resume(LockOpenResult.Error("Failed to build open lock command"))
            return
        }

        logDiag(
            "LockManager.writeOpenCommandAfterAuth begin current=${diagSummary(currentLockData)} cmdLen=${command.size}"
        )

        // INNOIOT (V8): mark an unlock as in progress
        if (currentLockData.version == BLE_VERSION_INNOIOT) {
            // Marking the request as an unlock before the write means the V8 lock-control reply is
            // read as an unlock result, not a lock result.
            isInnoiotLocking = false
            isInnoiotUnlocking = true
        }

        val writeResult = run {
            // Wait for the GATT to be ready; write anyway if it isn't
            val ready = try {
                // The readiness wait is best effort: a false result or an exception is only logged
                // and the write is still attempted.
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

        // After a successful write, the timeout is posted first and the continuation is registered
        // second. A reply parsed later resumes openLockContinuation and calls resetOpenLockHandler
        // to cancel the timeout; otherwise the runnable resolves Timeout after 30 s (V8) or 60 s.
        if (writeResult) {
            // Open-lock timeout: 30s for Innoiot (V8), 60s otherwise
            val openTimeoutMs = when (currentLockData.version) {
                BLE_VERSION_INNOIOT -> INNOIOT_OPEN_LOCK_TIMEOUT
                else -> OPEN_LOCK_TIMEOUT
            }
            openLockRunnable = Runnable {
                // The identity check clears the shared field only when it still holds this call's
                // continuation, so a newer open request is left alone.
                if (openLockContinuation === continuation) openLockContinuation = null
                continuation.resume(LockOpenResult.Timeout)
            }
            openLockRunnable?.let { openLockHandler.postDelayed(it, openTimeoutMs) }
            setupOpenLockResponseHandler(continuation)
        } else {
            // A failed write resolves at once and arms no timeout.
            continuation.resume(LockOpenResult.Error("Failed to send open lock command"))
        }
    }

    // ========== Close Lock ==========

    /**
     * Close and lock the bike
     */
    @Suppress("LongMethod", "ReturnCount")

    suspend fun closeLock(): LockCloseResult = withContext(Dispatchers.IO) {
        // A version 8 e-bike that has not yet been deactivated is deactivated first. When the
        // deactivation reply succeeds, handleInnoiotLockControl writes the close command itself.
        // Versions 7 and 6 use the SDK and Xiaoan paths, and every other version builds a close
        // frame and hands it to CloseLockCommand.
        suspendCancellableCoroutine { continuation ->
            val currentLockData = lockData
            if (currentLockData == null) {
                continuation.resume(LockCloseResult.Error("No lock data available"))
                return@suspendCancellableCoroutine
            }

            try {
                // Innoiot (V8) e-bike deactivation
                if (currentLockData.version == BLE_VERSION_INNOIOT && currentLockData.isEbike() && !innoiotAfterDeactivated) {
                    // Activation action 2: deactivate
                    currentBikeActivationAction = EBIKE_CONTROL_DEACTIVATE

                    isInnoiotLocking = false

                    val deactivateCommand = buildEbikeDeactivateCommand()
                    operationScope.launch {
                        CloseLockDeactivation(this@LockManager, continuation, deactivateCommand).run()
                    }
                } else when (currentLockData.version) {
                    // The literals 7 and 6 equal BLE_VERSION_TBIT and BLE_VERSION_XIAOAN.
                    7 -> handleTbitCloseLock(continuation)
                    6 -> handleXiaoanCloseLock(continuation)
                    else -> {
                        // buildCloseLockCommand has no case for version 4, so a V4 lock resolves
                        // with this Error.
                        val command = buildCloseLockCommand(currentLockData)
                        if (command == null) {
                            continuation.resume(LockCloseResult.Error("Failed to build close lock command"))
                            return@suspendCancellableCoroutine
                        }
                        // Setting isInnoiotLocking before the launch means the lock-control reply
                        // for this frame is read as a lock result.
                        if (currentLockData.version == BLE_VERSION_INNOIOT) {
                            isInnoiotUnlocking = false
                            isInnoiotLocking = true
                        }
                        operationScope.launch {
                            CloseLockCommand(this@LockManager, continuation, command).run()
                        }
                    }
                }

            } catch (e: Exception) {
                Timber.e(e, "LockManager: closeLock failed")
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
        // Tbit and Xiaoan answer from SDK or connection state without a round trip. V4, V5 and V8
        // build a status frame and leave it to runLockStatusWrite, whose reply reaches
        // lockStatusContinuation through parseData.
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
                    BLE_VERSION_TBIT -> {
                        Timber.d("LockManager: Using Tbit V7 lock status check")
                        handleTbitGetLockStatus(continuation)
                    }
                    BLE_VERSION_XIAOAN -> {
                        Timber.d("LockManager: Using Xiaoan V6 lock status check")
                        handleXiaoanGetLockStatus(continuation)
                    }
                    else -> {
                        Timber.d("LockManager: Using standard BLE lock status for V4/V5/V8")
                        // For V8 this throws when innotToken is null, and the outer catch resumes
                        // with that exception.
                        val command = buildLockStatusCommand(currentLockData)
                        if (command == null) {
                            Timber.e("LockManager: Failed to build lock status command")
                            continuation.resume(LockStatusResult.Error("Failed to build lock status command"))
                            return@suspendCancellableCoroutine
                        }

                        Timber.d("LockManager: Sending lock status command: ${command.contentToString()}")
                        operationScope.launch {
                            runLockStatusWrite(continuation, command)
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
        // With a connected Xiaoan device the status is reported as Opened; no frame is sent.
        try {
            if (!isXiaoanDeviceConnected()) {
                continuation.resume(LockStatusResult.Error("Xiaoan device not connected"))
                return
            }
            Timber.d("LockManager: XIAOAN: getLockStatus - V6 doesn't have status command, assuming Opened")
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
        // The raw string is sent as ASCII, and all notification chunks that arrive until the
        // device goes quiet are collected. The result is a success even when nothing arrived; a
        // timeout alone yields the text collected so far, possibly an empty string. Only a failed
        // write or an unexpected exception gives a failure.
        try {
            // Convert String to ByteArray
            val commandBytes = rawCommand.toByteArray(StandardCharsets.US_ASCII)

            // Clearing the replay cache before the write keeps chunks from an earlier exchange out
            // of this response. Chunks that arrive between the write and the collector's
            // subscription are still replayed to it.
            bleExchangeResponses.resetReplayCache() // Clear previous cache

            // Send command
            val success = bleService.writeCharacteristic(commandBytes)

            if (!success) {
                return@withContext Result.failure(
                    Exception("Failed to send command: $operationLabel")
                )
            }

            // Start collecting response data
            val responseBuilder = StringBuilder()
            // The job is a child of this call, so it ends if the caller is cancelled, and it must
            // be cancelled explicitly once waiting ends. Failures of the readiness wait below are ignored.
            val job = launch {
                // Appending happens inside this child coroutine; the polling loop below reads only
                // the builder's length to detect new data.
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
            // This is how long the collected text must stay unchanged before the exchange is
            // treated as complete.
            val minQuietWindow = when (operationLabel) {
                "XIAOAN_GET_FW" -> 400L
                "XIAOAN_GET_MAC" -> 400L
                "XIAOAN_SET_DND_ON", "XIAOAN_SET_DND_OFF" -> 300L
                else -> 200L
            }
            // Labels with markers first wait for a chunk containing one of them. Other labels go
            // straight to the quiet-window check.
            val expectedMarkers = when (operationLabel) {
                "XIAOAN_GET_FW" -> arrayOf("+GETVERSION", "+VER")
                "XIAOAN_GET_MAC" -> arrayOf("+ADDMAC")
                "XIAOAN_SET_DND_ON", "XIAOAN_SET_DND_OFF" -> arrayOf("ENABLEDNDMODE", "+VENABLEDND")
                else -> null
            }

            // The outer limit caps the whole wait. If no marker arrives, the marker wait and this
            // limit both end near responseTimeout, and the collected text is returned as it
            // stands.
            withTimeoutOrNull(responseTimeout) {
                if (expectedMarkers != null) {
                    try {
                        withTimeout(responseTimeout) {
                            bleExchangeResponses
                                .map { it.data.toString(StandardCharsets.US_ASCII) }
                                .filter { chunk -> expectedMarkers.any { m -> chunk.contains(m) } }
                                .first()
                        }
                    } catch (_: Exception) { /* fallback to quiet window */ }
                }
                // Polling runs every 100 ms. For example, with a 200 ms window and a builder that
                // reaches 5 characters at the first poll, the polls see a change, then 100 ms
                // quiet, then 200 ms quiet, and the loop breaks about 300 ms in.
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

            // The collector is cancelled explicitly; it is a child of this call, so leaving it
            // running would keep the call from returning.
            job.cancel()

            val response = responseBuilder.toString()

            return@withContext Result.success(response)

        } catch (e: Exception) {
            Timber.e(e, "LockManager: Error in writeRawCommandAndWaitResponse")
            return@withContext Result.failure(e)
        }
    }

    /**
     * Any non-null TbitBle state resolves as Opened, and a null state resolves as an Error.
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
        // The version is passed to BleService together with the address.
        return bleService.connect(address, version)
    }

    /**
     * Check if lock is connected
     */
    fun isConnected(): Boolean {
        // Xiaoan checks the remembered MACs, Tbit asks the SDK once it is initialized, and every
        // other version asks BleService about lockData's MAC. An empty MAC counts as not
        // connected.
        Timber.d("LockManager: isConnected() called")

        val lockData = this.lockData
        if (lockData == null) {
            Timber.w("LockManager: isConnected() - No lock data available, returning false")
            return false
        }

        Timber.d("LockManager: isConnected() - Checking for version: ${lockData.version}, bike: ${lockData.bikeNumber}")

        return when (lockData.version) {
            BLE_VERSION_XIAOAN -> {
                // Xiaoan SDK
                Timber.d("LockManager: case6isConnected? ${isXiaoanDeviceConnected()}")
                isXiaoanDeviceConnected()
            }
            BLE_VERSION_TBIT -> {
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
        // This returns false without lock data, when not connected, or for an unknown version. For
        // versions 4, 5 and 8 it also waits up to 3000 ms for the write channel, and an exception
        // during that wait counts as not ready.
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
            BLE_VERSION_HORSESHOE_LOCK,
            BLE_VERSION_OMNI,
            BLE_VERSION_INNOIOT -> true
            BLE_VERSION_XIAOAN,
            BLE_VERSION_TBIT -> false
            else -> {
                Timber.w("LockManager: ensureReadyForOperation - Unknown lock version: ${lockData.version}")
                return false
            }
        }

        if (!actuallyWrites) return true

        return try {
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
        // Unlike most methods, this reads getLockData, so a lock persisted by an earlier session
        // is loaded before connecting. When not connected it scans and connects first, then
        // applies the same readiness check.
        val currentLock = getLockData()
        if (currentLock == null) {
            Timber.w("LockManager: ensureConnectedAndReady($action) - No lock data")
            return false
        }

        if (!isConnected()) {
            Timber.w("LockManager: ensureConnectedAndReady($action) - Not connected, scanning + connecting...")

            // Connect using scanAndConnect
            val connected = try {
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
        // The continuation is resumed with the connect outcome by the per-version path: the Xiaoan
        // handler, the Tbit handler, or the MAC-based overload launched in operationScope.
        suspendCancellableCoroutine { continuation ->
            val currentLock = lockData
            logDiag("LockManager.scanAndConnect enter current=${diagSummary(currentLock)}")
            if (currentLock == null) {
                Timber.e("LockManager: scanAndConnect failed - no lockData set")
                logDiag("LockManager.scanAndConnect failed noLockData")
                continuation.resume(false)
                return@suspendCancellableCoroutine
            }

            try {
                when (currentLock.version) {
                    BLE_VERSION_XIAOAN -> {
                        // Xiaoan SDK
                        handleXiaoanScanAndConnect(continuation)
                    }

                    BLE_VERSION_TBIT -> {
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

                        // Without a MAC there is nothing to scan for, so this resolves false
                        // without starting a scan.
                        if (normalizedTargetMac.isEmpty()) {
                            Timber.e("LockManager: scanAndConnect failed - MAC address is empty")
                            logDiag("LockManager.scanAndConnect failed emptyMac current=${diagSummary(currentLock)}")
                            continuation.resume(false)
                            return@suspendCancellableCoroutine
                        }

                        // Launch async coroutine to handle scan/connect
                        operationScope.launch {
                            // The snapshot taken above is passed along, so a later setLockData
                            // does not change the target of this scan.
                            scanAndConnect(normalizedTargetMac, currentLock, continuation)
                        }
                    }
                }
            } catch (e: Exception) {
                Timber.e(e, "LockManager: scanAndConnect outer exception")
                continuation.resume(false)
            }
        }
    }

    /**
     * Xiaoan operation with dedicated scanAndConnect implementation
     */
    private fun handleXiaoanScanAndConnect(
        continuation: CancellableContinuation<Boolean>
    ) {

        // An already connected Xiaoan device is disconnected first, with a 500 ms pause, so a
        // fresh scan result can be matched. The remembered original MAC wins over lockData's MAC
        // as the target, and xiaoanScanTimeout runs alongside as a child job.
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
                    delay(500) // Brief delay for disconnection
                }

                // Remembering the original MAC keeps later scans on the device first matched even
                // if lockData's MAC differs.
                val targetMac = xiaoanOriginalMac ?: data.bluetoothExtra?.mac
                val targetImei = data.bluetoothExtra?.imei

                Timber.d("LockManager: XIAOAN: Starting scan - expectedMac: $targetMac, targetImei: $targetImei")

                // Start scanning with scan result processing
                val scanJob = launch {
                    xiaoanScanTimeout(continuation)
                }

                // Collect scan results and check for a match
                bleService.scanResults.first { result ->
                    // Handle the xiaoan Scan result
                    connectMatchedXiaoanDevice(result, targetMac, targetImei, scanJob, continuation)
                    // The predicate never returns true, so first() keeps consuming scan results
                    // until this coroutine is cancelled. If the flow ends, first() throws
                    // NoSuchElementException, and the catch resolves false when the continuation
                    // is still active.
                    false // Return false to continue scanning for more results
                }

            } catch (e: Exception) {
                Timber.e(e, "LockManager: Xiaoan scanAndConnect failed")
                // The isActive check leaves the result alone when the match handling or the
                // timeout has already completed the continuation.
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
    internal fun computeXiaoanMatch(deviceAddress: String, expectedMac: String?, targetImei: String?): String? {
        // A device matches only when expectedMac is non-empty and equal ignoring case:
        // "AA:BB:CC:DD:EE:FF" against "aa:bb:cc:dd:ee:ff" returns "MAC-FIRST", and everything else
        // returns null.
        return try {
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
        // The Tbit scan is started before the machine ID and key are checked. The lock's
        // serialNumber serves as the machine ID, and the first Tbit callback to fire decides the
        // result.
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
            val key = data?.bluetoothExtra?.key ?: ""

            // A missing serial number or key resolves false before TbitBle.connect is called.
            if (machineId.isEmpty() || key.isEmpty()) {
                Timber.e("LockManager: Tbit machineId or key is empty")
                continuation.resume(false)
                return
            }

            Timber.d("LockManager: Tbit connect - machineId: $machineId")
            TbitBle.connect(machineId, key,
                { v7resultCode ->
                    Timber.d("LockManager: version7-ScanAndConnected, v7resultCode: $v7resultCode")
                    // A result code of 0 counts as connected; any other code resolves false.
                    if (!continuation.isCompleted) {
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
                    // The first bike-state update also resolves true, so the continuation can
                    // complete before the connect callback reports its code.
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

    /** Waits until the exchange collector has subscribed, or [timeoutMs] elapses. */
    private suspend fun MutableSharedFlow<BlePacket>.awaitFirstCollectorReady(timeoutMs: Long) {
        // The wait ends when the flow has at least one subscriber; reaching the timeout just
        // returns, without an error.
        withTimeoutOrNull(timeoutMs) { subscriptionCount.first { it > 0 } }
    }

    /**
     * The call is delegated to an EbikeActivationBlock built on this manager and invoked
     * immediately.
     */
    private suspend fun activateEbikeOperation(): Boolean = EbikeActivationBlock(this)()

    /** Sends the e-bike deactivation command; the response handler or the 2500 ms timeout resumes. */
    private suspend fun deactivateEbikeOperation(): Boolean = suspendCancellableCoroutine { continuation ->
        Timber.d("LockManager: InnoIot - E-bike deactivation")
        // Setting DEACTIVATE before the write makes handleInnoiotLockControl read the reply's
        // result byte at index 20 and, on success, follow up with the close command.
        currentBikeActivationAction = EBIKE_CONTROL_DEACTIVATE
        lastInnoiotOperationTime = System.currentTimeMillis()
        val cmd = buildEbikeDeactivateCommand()
        operationScope.launch { EbikeDeactivationCommand(this@LockManager, cmd, continuation).run() }
    }

    /**
     * Activates bike for InnoIot locks
     */
    suspend fun activateEbike(): Boolean = withContext(Dispatchers.IO) {
        // Only version 8 e-bikes are supported; anything else returns false without retrying.
        // Failures are retried through executeInnoiotOperationWithRetry, with at most three
        // attempts.
        val data = lockData
        if (data?.version != BLE_VERSION_INNOIOT || !data.isEbike()) {
            Timber.w("LockManager: E-bike activation not supported - version: ${data?.version}, isEbike: ${data?.isEbike()}")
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
        // This has the same version and e-bike gate as activateEbike, and each attempt resets
        // currentBikeActivationAction to DEACTIVATE.
        val data = lockData
        if (data?.version != BLE_VERSION_INNOIOT || !data.isEbike()) {
            Timber.w("LockManager: E-bike deactivation not supported - version: ${data?.version}, isEbike: ${data?.isEbike()}")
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
        // This needs innotToken from a successful Innoiot auth. The in-progress flag is set before
        // the launch, and every outcome in sendLightControlCommand clears it again.
        suspendCancellableCoroutine { continuation ->
            val data = lockData
            if (data?.version != BLE_VERSION_INNOIOT || !data.isEbike()) {
                Timber.w("LockManager: Light control not supported - version: ${data?.version}, isEbike: ${data?.isEbike()}")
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
                // buildLightControlCommand cannot throw for a missing token here, since the token
                // was checked above; the catch still clears the flag on any error.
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
    // With maxRetries 1 there are two attempts of up to 4500 ms each, 200 ms apart, so a lock that
    // never answers fails after about 9.2 s. A reply counts as success when its last byte is 0xAA.
    val timeoutMillis = 4500L // 4.5 seconds per attempt
    
    for (attempt in 0..maxRetries) {
        val success = withTimeoutOrNull(timeoutMillis) {
            suspendCancellableCoroutine<Boolean> { commandCont ->
                Timber.d("LockManager: Light control command sent (attempt ${attempt + 1}/${maxRetries + 1}): ${command.contentToString()}")
                
                // The reply comes through BleService's per-command callback, not through parseData
                // and lightControlContinuation.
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
                    
                    // The isActive check skips replies that arrive after withTimeoutOrNull has
                    // already cancelled this attempt.
                    if (commandCont.isActive) {
                        commandCont.resume(isSuccess)
                    }
                }
            }
        }
        
        // A null result means the attempt timed out, and false means the reply did not end in
        // 0xAA; both lead to the next attempt.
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
            delay(200)
        }
    }
    
    // All attempts failed - clear flag
    isInnoiotLightControlling = false
    Timber.e("LockManager: Light control command failed after ${maxRetries + 1} attempts")
    
    continuation.resume(false)
}
    
    /**
     * Play a voice prompt on the lock (Innoiot only).
     */
    suspend fun playVoice(voiceType: Byte): Boolean = withContext(Dispatchers.IO) {
        // This resolves with whether the write itself succeeded, not with any acknowledgement from
        // the lock. handleInnoiotLockControl calls it with 1 after an unlock and 3 after a lock.
        suspendCancellableCoroutine { continuation ->
            val ld = lockData
            if (ld == null || ld.version != BLE_VERSION_INNOIOT) {
                continuation.resume(false)
                return@suspendCancellableCoroutine
            }

            val command = buildVoiceCommand(voiceType)
            operationScope.launch {
                try {
                    continuation.resume(bleService.writeCharacteristic(command))
                } catch (e: Exception) {
                    continuation.resume(false)
                }
            }
        }
    }

    /**
     * Reset all tokens to default and clear the Innoiot operation state.
     */
    private fun resetLegacyTokens() {
        // These are the same four values the field starts with. innotToken is not cleared here,
        // only when resetCredentialCacheIfNeeded sees a new lock identity.
        token = byteArrayOf(0x0A, 0x0A, 0x05, 0x05)
        key = null
        password = null
        if (lockData?.version == BLE_VERSION_INNOIOT) {
            isInnoiotLocking = false
            isInnoiotUnlocking = false
            isInnoiotLightControlling = false
            currentBikeActivationAction = EBIKE_CONTROL_NONE
            innoiotAfterDeactivated = false
            innoiotRetryCount = 0
        }
    }

    /**
     * Execute an Innoiot operation with retry logic.
     * Retries up to maxRetries times with a linearly growing delay.
     */
    private suspend fun executeInnoiotOperationWithRetry(
        operation: suspend () -> Boolean,
        operationName: String,
        maxRetries: Int = MAX_INNOIOT_RETRY_COUNT
    ): Boolean {
        // Trace with maxRetries 3: attempt 0 fails and waits 500 ms, attempt 1 fails and waits
        // 1000 ms, attempt 2 fails with no wait and the method returns false. An exception counts
        // as a failed attempt with the same delays, and the first true result returns immediately.
        var attempt = 0
        while (attempt < maxRetries) {
            try {
                innoiotRetryCount = attempt
                lastInnoiotOperationTime = System.currentTimeMillis()
                Timber.d("LockManager: $operationName attempt ${attempt + 1}/$maxRetries")

                val result = operation()
                if (result) {
                    innoiotRetryCount = 0
                    Timber.d("LockManager: $operationName succeeded on attempt ${attempt + 1}")
                    return true
                }

                attempt++
                if (attempt < maxRetries) {
                    val delayMs = 500L * attempt // Linear backoff: 500ms per failed attempt
                    Timber.d("LockManager: $operationName failed, retrying in ${delayMs}ms")
                    delay(delayMs)
                }
            } catch (e: Exception) {
                attempt++
                Timber.e(e, "LockManager: $operationName attempt $attempt failed with exception")
                if (attempt < maxRetries) {
                    delay(500L * attempt)
                }
            }
        }

        innoiotRetryCount = 0
        Timber.e("LockManager: $operationName failed after $maxRetries attempts")
        return false
    }

    /**
     * Close connection and reset
     */
    fun close() {
        // reset() runs before BleService is closed, so the flags and the token are back to
        // defaults whatever close does.
        logDiag("LockManager.close before current=${diagSummary(lockData)}")
        reset()
        bleService.close()
        logDiag("LockManager.close after current=${diagSummary(lockData)}")
    }

    // Command builders based on lock version

    private fun buildOpenLockCommand(lockData: LockData): ByteArray? {
        // Versions 6 and 7 and unknown versions return null, which writeOpenCommandAfterAuth
        // reports as a build failure.
        return when (lockData.version) {
            BLE_VERSION_HORSESHOE_LOCK -> buildLock808OpenCommand()
            BLE_VERSION_OMNI -> buildOmniOpenCommand()
            BLE_VERSION_XIAOAN -> null // Not supported
            BLE_VERSION_TBIT -> null // Not supported
            BLE_VERSION_INNOIOT -> buildInnoiotOpenCommand()
            else -> null
        }
    }

    /**
     * There is no case for version 4, so a horseshoe lock gets null here as well.
     */
    private fun buildCloseLockCommand(lockData: LockData): ByteArray? {
        return when (lockData.version) {
            BLE_VERSION_OMNI -> buildOmniCloseCommand()
            BLE_VERSION_XIAOAN -> null // Not supported
            BLE_VERSION_TBIT -> null // Not supported
            BLE_VERSION_INNOIOT -> buildInnoiotCloseCommand()
            else -> null
        }
    }

    private fun buildLockStatusCommand(lockData: LockData): ByteArray? {
        return when (lockData.version) {
            BLE_VERSION_HORSESHOE_LOCK -> buildLock808StatusCommand()
            BLE_VERSION_OMNI -> buildOmniStatusCommand()
            BLE_VERSION_XIAOAN -> null // Not supported
            BLE_VERSION_TBIT -> null // Not supported
            BLE_VERSION_INNOIOT -> buildInnoiotStatusCommand()
            else -> null
        }
    }

    /**
     * The 16-byte frame keeps bytes 0–2 from the REQUEST_LOCK_OPEN template and takes the password
     * at 3–8, the token at 9–12 and three random bytes at 13–15, before AES encryption with the
     * key. A password shorter than 6 bytes makes the copy throw.
     */
    private fun buildLock808OpenCommand(): ByteArray {
        val pwd = getPassword()
        val rawCmd = ByteArray(16)
        System.arraycopy(BleGattAttributes.Lock808.REQUEST_LOCK_OPEN, 0, rawCmd, 0, 16)
        // Password at position 3
        System.arraycopy(pwd, 0, rawCmd, 3, 6)
        // Token at position 9
        System.arraycopy(token, 0, rawCmd, 9, 4)
        // Random at position 13
        val random = ByteArray(3)
        try {
            SecureRandom.getInstanceStrong().nextBytes(random)
        } catch (e: Exception) {
            SecureRandom().nextBytes(random)
        }
        System.arraycopy(random, 0, rawCmd, 13, 3)
        // An encryption failure yields an empty array instead of an exception.
        return lock808Encrypt(rawCmd, getKey())
    }

    /**
     * The token goes at bytes 4–7 of the status template, and the rest of the template is sent as
     * it is.
     */
    private fun buildLock808StatusCommand(): ByteArray {
        val rawCmd = ByteArray(16)
        System.arraycopy(BleGattAttributes.Lock808.REQUEST_LOCK_STATUS, 0, rawCmd, 0, 16)
        System.arraycopy(token, 0, rawCmd, 4, 4)
        return lock808Encrypt(rawCmd, getKey())
    }

    /**
     * Omni (V5) Command Builders
     */

    private fun buildOmniAuthCommand(): ByteArray {
        // Auth command: length=key size, cmd=0x01, key
        val cmdCode = byteArrayOf(0x01)
        // For a 16-byte key the payload is 22 bytes: the 2-byte prefix, byte 2 set to 16, bytes
        // 3–4 left for omniEncrypt, byte 5 set to 0x01 and the key from byte 6. The encrypted
        // frame is 23 bytes, matching the len + 7 rule that omniDecrypt checks.
        val keyBytes = getKey()
        // Masking with 0xFF keeps only the low 8 bits of the key length, so a key over 255 bytes
        // would wrap around in this field.
        val keyLength = byteArrayOf((keyBytes.size and 0xFF).toByte())

        val innerPayload = ByteArray(keyBytes.size + 6)
        System.arraycopy(
            BleGattAttributes.Omni.DEFAULT_PREFIX, 0, innerPayload, 0,
            BleGattAttributes.Omni.DEFAULT_PREFIX.size
        )
        System.arraycopy(keyLength, 0, innerPayload, 2, 1)
        System.arraycopy(cmdCode, 0, innerPayload, 5, 1)
        System.arraycopy(keyBytes, 0, innerPayload, 6, keyBytes.size)

        return omniEncrypt(innerPayload)
    }

    private fun buildOmniOpenCommand(): ByteArray {
        // Open Lock command: length=0x0A, cmd=0x05, then user_rank=0x01, user_id, log_time, primary_key_slot
        val dataLength = byteArrayOf(0x0A)
        val cmdCode = byteArrayOf(0x05)
        val userRank = byteArrayOf(0x01)

        // User ID (4 bytes, big-endian)
        val userIdValue = if (userId > 0) userId else 0
        // %08x pads to eight hex digits, so for example userId 300 becomes "0000012c" before
        // conversion.
        val userIdHex = HexUtils.hexStringToBytes(String.format("%08x", userIdValue))
        Timber.d("LockManager: buildOmniOpenCommand using userId: $userIdValue")

        // Log time (4 bytes, big-endian) - Unix timestamp with timezone offset
        val currentTime = System.currentTimeMillis()
        // 28800 seconds is added to the Unix time in seconds, using the same formula as
        // getHKTimeStampBytes.
        val logTime = currentTime / 1000 + 28800 // UTC+8
        val logTimeHex = HexUtils.hexStringToBytes(String.format("%08x", logTime))

        // Primary key slot
        val primaryKeySlot = byteArrayOf(0x00)

        // The 10 inner bytes are the rank at 0, the user ID at 1–4, the log time at 5–8 and the
        // key slot at 9. They fill fullPayload from index 6, so the 16-byte frame encrypts to 17
        // bytes.
        val innerPayload = ByteArray(10)
        System.arraycopy(userRank, 0, innerPayload, 0, 1)
        System.arraycopy(userIdHex, 0, innerPayload, 1, userIdHex.size)
        System.arraycopy(logTimeHex, 0, innerPayload, 5, logTimeHex.size)
        System.arraycopy(primaryKeySlot, 0, innerPayload, 9, 1)

        val fullPayload = ByteArray(16)
        System.arraycopy(
            BleGattAttributes.Omni.DEFAULT_PREFIX, 0, fullPayload, 0,
            BleGattAttributes.Omni.DEFAULT_PREFIX.size
        )
        System.arraycopy(dataLength, 0, fullPayload, 2, 1)
        System.arraycopy(cmdCode, 0, fullPayload, 5, 1)
        System.arraycopy(innerPayload, 0, fullPayload, 6, 10)

        return omniEncrypt(fullPayload)
    }

    /**
     * The 7-byte frame has the prefix, length 1 at byte 2, command 0x15 at byte 5 and the user
     * rank at byte 6. parseOmniResponse answers command 0x15 through closeLockContinuation.
     */
    private fun buildOmniCloseCommand(): ByteArray {
        // Close Lock command: length=0x01, cmd=0x15, user_rank=0x01
        val dataLength = byteArrayOf(0x01)
        val cmdCode = byteArrayOf(0x15)
        val userRank = byteArrayOf(0x01)

        val fullPayload = ByteArray(7)
        System.arraycopy(
            BleGattAttributes.Omni.DEFAULT_PREFIX, 0, fullPayload, 0,
            BleGattAttributes.Omni.DEFAULT_PREFIX.size
        )
        System.arraycopy(dataLength, 0, fullPayload, 2, 1)
        System.arraycopy(cmdCode, 0, fullPayload, 5, 1)
        System.arraycopy(userRank, 0, fullPayload, 6, 1)

        return omniEncrypt(fullPayload)
    }

    /**
     * Apart from command code 0x31, this frame has the same shape as the close frame; the reply is
     * parsed by the 0x31 branch of parseOmniResponse.
     */
    private fun buildOmniStatusCommand(): ByteArray {
        // Read lock status command: length=0x01, cmd=0x31, user_rank=0x01
        val dataLength = byteArrayOf(0x01)
        val cmdCode = byteArrayOf(0x31)
        val userRank = byteArrayOf(0x01)

        val fullPayload = ByteArray(7)
        System.arraycopy(
            BleGattAttributes.Omni.DEFAULT_PREFIX, 0, fullPayload, 0,
            BleGattAttributes.Omni.DEFAULT_PREFIX.size
        )
        System.arraycopy(dataLength, 0, fullPayload, 2, 1)
        System.arraycopy(cmdCode, 0, fullPayload, 5, 1)
        System.arraycopy(userRank, 0, fullPayload, 6, 1)

        return omniEncrypt(fullPayload)
    }

    /**
     * The response value sits at index 6, and the eighth byte at index 7 stays 0.
     */
    private fun buildOmniCommandAck(commandCode: Byte): ByteArray {
        // Command acknowledgement: length=0x01, echoed command code, response=0x02
        val dataLength = byteArrayOf(0x01)
        val cmdCode = byteArrayOf(commandCode)
        val response = byteArrayOf(0x02)

        val fullPayload = ByteArray(8)
        System.arraycopy(
            BleGattAttributes.Omni.DEFAULT_PREFIX, 0, fullPayload, 0,
            BleGattAttributes.Omni.DEFAULT_PREFIX.size
        )
        System.arraycopy(dataLength, 0, fullPayload, 2, 1)
        System.arraycopy(cmdCode, 0, fullPayload, 5, 1)
        System.arraycopy(response, 0, fullPayload, 6, 1)

        return omniEncrypt(fullPayload)
    }

    /**
     * omniEncrypt returns an empty array on failure, and in that case nothing is written.
     */
    private fun sendOmniCommandAck(commandCode: Byte) {
        operationScope.launch {
            val command = buildOmniCommandAck(commandCode)
            if (command.isNotEmpty()) {
                bleService.writeCharacteristic(command)
            }
        }
    }

    // Build authentication command dynamically
    private fun buildInnoiotAuthCommand(): ByteArray {
        // The key string is sent as raw characters, not parsed like getKey's comma list. A
        // 16-character key gives a 19-byte raw frame with byte 1 set to 17, which innoiotEncrypt
        // turns into 26 bytes. The random byte at index 2 is replaced during encryption.
        val lockData = lockData ?: throw IllegalStateException("No lock data")
        if (TextUtils.isEmpty(lockData.bluetoothExtra.key)) {
            throw IllegalStateException("No key or BluetoothExtra value")
        }
        val keyBytes = lockData.bluetoothExtra.key.toByteArray()
        // Random prefix 0-255
        val randPrefix = Random().nextInt(256).toByte()
        // Build raw part: [0x11, length, randPrefix, ...keyBytes]
        val dataLen = keyBytes.size + 1                // length of (randPrefix + keyBytes)
        val rawData = ByteArray(3 + keyBytes.size).apply {
            this[0] = 0x11.toByte()                       // auth command type
            this[1] = dataLen.toByte()                    // declared length
            this[2] = randPrefix                          // random prefix
            System.arraycopy(keyBytes, 0, this, 3, keyBytes.size)
        }
        // Encrypt the raw part and return the final encrypted command
        return innoiotEncrypt(rawData)
    }

    // Build open lock command for dynamic auth
    private fun buildInnoiotOpenCommand(): ByteArray {
        // The 22 inner bytes are the random byte, token bytes 1–8, user ID bytes 9–12, timestamp
        // bytes 13–16 and a final byte at 21. With the 2-byte header the raw frame is 24 bytes and
        // the encrypted one 31.
        val token = innotToken ?: throw IllegalStateException("No InnoIot token")
        val randPrefix = Random().nextInt(256).toByte()
        val uidBytes = userUtils.getUserIdAsBytes()           // 4-byte user ID
        val timeBytes = getHKTimeStampBytes()               // 4-byte timestamp
        val innerData = ByteArray(22)
        innerData[0] = randPrefix
        // 1. Token (8 bytes)
        System.arraycopy(token, 0, innerData, 1, 8)
        // 2. User ID (4 bytes)
        System.arraycopy(uidBytes, 0, innerData, 9, 4)
        // 3. Timestamp (4 bytes)
        System.arraycopy(timeBytes, 0, innerData, 13, 4)
        // 4. innerData[17] .. innerData[20] remain 0, innerData[21] = 0x17
        innerData[21] = 0x17.toByte()
        // Build final raw command for encryption:
        // [0x05, 0x16, ...innerData(22 bytes)...]
        val rawCommand = ByteArray(2 + 22)
        rawCommand[0] = 0x05.toByte()    // Command ID (0x05)
        rawCommand[1] = 0x16.toByte()    // length 22 (0x16)
        System.arraycopy(innerData, 0, rawCommand, 2, 22)
        // Encrypt and return
        return innoiotEncrypt(rawCommand)
    }

    /**
     * This matches the open frame except that innerData[21] is 0x01 instead of 0x17.
     */
    private fun buildInnoiotCloseCommand(): ByteArray {
        val token = innotToken ?: throw IllegalStateException("No InnoIot token")
        val randPrefix = Random().nextInt(256).toByte()
        val uidBytes = userUtils.getUserIdAsBytes()           // 4-byte user ID
        val timeBytes = getHKTimeStampBytes()               // 4-byte timestamp
        val innerData = ByteArray(22)
        innerData[0] = randPrefix
        // 1. Token (8 bytes)
        System.arraycopy(token, 0, innerData, 1, 8)
        // 2. User ID (4 bytes)
        System.arraycopy(uidBytes, 0, innerData, 9, 4)
        // 3. Timestamp (4 bytes)
        System.arraycopy(timeBytes, 0, innerData, 13, 4)
        // 4. innerData[17] .. innerData[20] remain 0, innerData[21] = 0x01
        innerData[21] = 0x01.toByte()
        // Build final raw command for encryption:
        // [0x05, 0x16, ...innerData(22 bytes)...]
        val rawCommand = ByteArray(2 + 22)
        rawCommand[0] = 0x05.toByte()    // Command ID (0x05)
        rawCommand[1] = 0x16.toByte()    // length 22 (0x16)
        System.arraycopy(innerData, 0, rawCommand, 2, 22)
        // Encrypt and return
        return innoiotEncrypt(rawCommand)
    }

    /**
     * The 12 raw bytes encrypt to 19, and handleInnoiotLockStatus reads the reply.
     */
    private fun buildInnoiotStatusCommand(): ByteArray {
        val token = innotToken ?: throw IllegalStateException("No InnoIot token")
        // Build raw data: [0x21, 0x0A, randPrefix, ...token(8), 0x01]
        val rawData = ByteArray(12)
        rawData[0] = 0x21.toByte()  // status query command ID (0x21)
        rawData[1] = 10.toByte()  // data length (10 bytes of payload: prefix+token+flag)
        rawData[2] = Random().nextInt(256).toByte() // 1-byte random prefix
        System.arraycopy(token, 0, rawData, 3, 8)  // 8-byte token
        rawData[11] = 0x01.toByte()
        return innoiotEncrypt(rawData)
    }

    // Build e-bike activation command
    fun buildEbikeActivateCommand(): ByteArray {
        // This shares the open and close layout with all control bytes zero; the deactivation
        // frame differs only at innerData[18].
        val token = innotToken ?: throw IllegalStateException("No InnoIot token")
        val randPrefix = Random().nextInt(256).toByte()
        val uidBytes = userUtils.getUserIdAsBytes()           // 4-byte user ID
        val timeBytes = getHKTimeStampBytes()               // 4-byte timestamp
        val innerData = ByteArray(22)
        innerData[0] = randPrefix
        // 1. Token (8 bytes)
        System.arraycopy(token, 0, innerData, 1, 8)
        // 2. User ID (4 bytes)
        System.arraycopy(uidBytes, 0, innerData, 9, 4)
        // 3. Timestamp (4 bytes)
        System.arraycopy(timeBytes, 0, innerData, 13, 4)
        // 4. Control bytes: all 0 for activate
        innerData[17] = 0x00.toByte()
        innerData[18] = 0x00.toByte()
        innerData[19] = 0x00.toByte()
        innerData[20] = 0x00.toByte()
        innerData[21] = 0x00
        // Build raw command for encryption: [0x05, 0x16, ...innerData...]
        val commandData = ByteArray(24)
        commandData[0] = 0x05.toByte()    // Command ID (0x05)
        commandData[1] = 0x16.toByte()    // data length = 22 (payload size)
        System.arraycopy(innerData, 0, commandData, 2, 22)
        return innoiotEncrypt(commandData)
    }

    // Build e-bike deactivation command
    fun buildEbikeDeactivateCommand(): ByteArray {
        // handleInnoiotLockControl reads the reply to this frame at index 20, because
        // currentBikeActivationAction is DEACTIVATE when it arrives.
        val token = innotToken ?: throw IllegalStateException("No InnoIot token")
        val randPrefix = Random().nextInt(256).toByte()
        val uidBytes = userUtils.getUserIdAsBytes()           // 4-byte user ID
        val timeBytes = getHKTimeStampBytes()               // 4-byte timestamp
        val innerData = ByteArray(22)
        innerData[0] = randPrefix
        // 1. Token (8 bytes)
        System.arraycopy(token, 0, innerData, 1, 8)
        // 2. User ID (4 bytes)
        System.arraycopy(uidBytes, 0, innerData, 9, 4)
        // 3. Timestamp (4 bytes)
        System.arraycopy(timeBytes, 0, innerData, 13, 4)
        // 4. Control bytes: innerData[18] = 0x01 for deactivate, the rest 0
        innerData[17] = 0x00.toByte()
        innerData[18] = 0x01.toByte()
        innerData[19] = 0x00.toByte()
        innerData[20] = 0x00.toByte()
        innerData[21] = 0x00
        // Build raw command for encryption: [0x05, 0x16, ...innerData...]
        val commandData = ByteArray(24)
        commandData[0] = 0x05.toByte()    // Command ID (0x05)
        commandData[1] = 0x16.toByte()    // data length = 22 (payload size)
        System.arraycopy(innerData, 0, commandData, 2, 22)
        return innoiotEncrypt(commandData)
    }

    // Build light control command with specific light mode
    private fun buildLightControlCommand(lightState : Int): ByteArray {
        val token = innotToken ?: throw IllegalStateException("No InnoIot token")
        val randPrefix = Random().nextInt(256).toByte()
        val uidBytes = userUtils.getUserIdAsBytes()           // 4-byte user ID
        val timeBytes = getHKTimeStampBytes()               // 4-byte timestamp
        val innerData = ByteArray(22)
        innerData[0] = randPrefix
        // 1. Token (8 bytes)
        System.arraycopy(token, 0, innerData, 1, 8)
        // 2. User ID (4 bytes)
        System.arraycopy(uidBytes, 0, innerData, 9, 4)
        // 3. Timestamp (4 bytes)
        System.arraycopy(timeBytes, 0, innerData, 13, 4)
        // 4. Light setting bytes
        when (lightState) {
            1 ->{
                innerData[17] = 0x08.toByte()
                innerData[18] = 0x09.toByte()
                innerData[19] = 0x00.toByte()
                innerData[20] = 0x00.toByte()
                innerData[21] = 0x00.toByte()
            }
            2 ->{
                innerData[17] = 0x18.toByte()
                innerData[18] = 0x19.toByte()
                innerData[19] = 0x00.toByte()
                innerData[20] = 0x00.toByte()
                innerData[21] = 0x00.toByte()
            }
            else ->{
                innerData[17] = 0x08.toByte()
                innerData[18] = 0x09.toByte()
                innerData[19] = 0x00.toByte()
                innerData[20] = 0x00.toByte()
                innerData[21] = 0x00.toByte()
            }
        }
        // Build final raw command: [0x06, 0x16, innerData...]
        val rawCommand = ByteArray(24)
        rawCommand[0] = 0x06.toByte()   // Light control command ID (0x06)
        rawCommand[1] = 0x16.toByte()   // Length 22 (0x16)
        System.arraycopy(innerData, 0, rawCommand, 2, 22)
        return innoiotEncrypt(rawCommand)
    }

    /**
     * Builds and encrypts a music/voice control command for InnoIot locks.
     * Command format: [0x0A, 0x0A, randByte, token(8 bytes), voiceType]
     */
    private fun buildVoiceCommand(voiceType: Byte): ByteArray {
        // This builds a 12-byte raw frame with the same shape as the status query, so the
        // encrypted frame is 19 bytes.
        val token = innotToken ?: throw IllegalStateException("No InnoIot token")
        val rawData = ByteArray(12)
        rawData[0] = 0x0A.toByte()   // Command ID for music (0x0A)
        rawData[1] = 0x0A.toByte()   // Data length (0x0A = 10 bytes payload)
        rawData[2] = Random().nextInt(256).toByte()  // Random byte
        System.arraycopy(token, 0, rawData, 3, 8)    // 8-byte token
        rawData[11] = voiceType
        return innoiotEncrypt(rawData)
    }

    // Setup dynamic handlers for open/close responses
    private fun setupOpenLockResponseHandler(continuation: CancellableContinuation<LockOpenResult>) {
        // The continuation is only stored here; the open timeout is armed by
        // writeOpenCommandAfterAuth.
        openLockContinuation = continuation
    }

    // Setup dynamic handlers for open/close responses
    fun setupCloseLockResponseHandler(continuation: CancellableContinuation<LockCloseResult>) {
        // This overwrites any earlier pending close continuation without resuming it.
        closeLockContinuation = continuation
    }

    // Setup dynamic handler for lock status responses
    fun setupLockStatusResponseHandler(continuation: CancellableContinuation<LockStatusResult>) {
        lockStatusContinuation = continuation
    }

    // Ensures e-bike activation command waits for a response before completing
    fun setupEbikeActivationResponseHandler(continuation: CancellableContinuation<Boolean>) {
        ebikeActivationContinuation = continuation
    }

    // Ensures e-bike deactivation command waits for a response before completing
    fun setupEbikeDeactivationResponseHandler(continuation: CancellableContinuation<Boolean>) {
        ebikeDeactivationContinuation = continuation
    }

    // Continuation for light control responses
    // Use setupLightControlResponseHandler(...) before sending the light command
    fun setupLightControlResponseHandler(continuation: CancellableContinuation<Boolean>) {
        lightControlContinuation = continuation
    }

    /**
     * Versions 6 and 7 are not parsed here, and notifications arriving while lockData is null are
     * dropped. It runs on the main thread, from the collector started in init.
     */
    fun parseData(hexValue: String) {
        val lockData = lockData ?: return
        val cpValues = HexUtils.hexStringToBytes(hexValue)
        when (lockData.version) {
            BLE_VERSION_HORSESHOE_LOCK -> parseLock808Response(cpValues)
            BLE_VERSION_OMNI -> parseOmniResponse(cpValues)
            BLE_VERSION_INNOIOT -> parseInnoiotResponse(cpValues)
        }
    }

    // Parse V4 (Lock808) responses
    private fun parseLock808Response(values: ByteArray) {
        // Only full 16-byte frames are handled
        if (values.size >= 16) {
            // Only the first 16 bytes are decrypted with the key, and any further bytes are
            // ignored. Bytes 0–2 identify the reply and byte 3 carries its result.
            val privateResp = ByteArray(16)
            System.arraycopy(values, 0, privateResp, 0, 16)
            val decryptedResp = lock808Decrypt(privateResp, getKey()) ?: return
            val cpValues = decryptedResp[3]
            val temp = ByteArray(3)
            System.arraycopy(decryptedResp, 0, temp, 0, 3)
            when {
                // A result byte of 0 means success, and anything else resolves an Error. The
                // timeout is cancelled before resuming, either way.
                Arrays.equals(temp, BleGattAttributes.Lock808.RESPONSE_LOCK_OPEN) -> {
                    // This is an open lock response - handled by the waiting open lock operation
                    // Reset handler for next attempt
                    resetOpenLockHandler()
                    if (cpValues == 0.toByte()) {
                        // This clears the Innoiot unlocking flag on a V4 reply too, so no stale
                        // flag survives from an earlier V8 session.
                        isInnoiotUnlocking = false
                        openLockContinuation?.resume(LockOpenResult.Success("RfVrQuF1"))
                    } else {
                        openLockContinuation?.resume(LockOpenResult.Error("Lock open failed"))
                    }
                    openLockContinuation = null
                }
                Arrays.equals(temp, BleGattAttributes.Lock808.RESPONSE_LOCK_STATUS) -> {
                    // This is a lock status response - handled by the waiting lock status operation
                    when (cpValues) {
                        0.toByte() -> {
                            lockStatusContinuation?.resume(LockStatusResult.Opened)
                        }
                        1.toByte() -> {
                            // The Closed payload is the still-encrypted 16-byte frame, as
                            // uppercase hex.
                            val lockCmd = HexUtils.encodeHexStr(privateResp).uppercase(Locale.ROOT)
                            Timber.d("LockManager: V4 lock status closed, lockCmd(cpValues): $lockCmd")
                            lockStatusContinuation?.resume(LockStatusResult.Closed(lockCmd))
                        }
                    }
                    lockStatusContinuation = null
                }
                // Auth replies are recognised by their first two bytes alone, and token bytes 3–6
                // are copied into the shared token in place.
                decryptedResp[0] == BleGattAttributes.Lock808.RESPONSE_AUTH_TOKEN[0] &&
                        decryptedResp[1] == BleGattAttributes.Lock808.RESPONSE_AUTH_TOKEN[1] -> {
                    // Store the token from authentication response
                    token[0] = decryptedResp[3]
                    token[1] = decryptedResp[4]
                    token[2] = decryptedResp[5]
                    token[3] = decryptedResp[6]
                    // Cancel the authentication timeout
                    authTimeoutRunnable?.let { authHandler.removeCallbacks(it) }
                    // Complete the authentication wait
                    authContinuation?.resume(true)
                    authContinuation = null
                }
            }
        }
    }

    // Parse V5 (Omni) responses
    private fun parseOmniResponse(values: ByteArray) {
        // omniDecrypt returns null for frames with the wrong prefix, CRC or length, and those are
        // dropped. Byte 5 of the decrypted frame is the command code and byte 6 its result.
        val decryptedResp = omniDecrypt(values) ?: return
        when (decryptedResp[5]) {
            0x01.toByte() -> {  // Auth response
                // Only the first token byte is updated; omniEncrypt reads only that byte.
                if (decryptedResp[6] == 0x01.toByte()) {
                    // Store the token from authentication response
                    token[0] = decryptedResp[7]
                    // Cancel the authentication timeout
                    authTimeoutRunnable?.let { authHandler.removeCallbacks(it) }
                    // Complete the authentication wait
                    authContinuation?.resume(true)
                    authContinuation = null
                }
            }
            0x05.toByte() -> {  // Open lock response
                // This is an open lock response - handled by the waiting open lock operation
                // Reset handler for next attempt
                resetOpenLockHandler()
                // A result of 0x01 is acknowledged to the lock before the continuation is resumed.
                if (decryptedResp[6] == 0x01.toByte()) {
                    isInnoiotUnlocking = false
                    // Send acknowledgment
                    sendOmniCommandAck(0x05)
                    openLockContinuation?.resume(LockOpenResult.Success("RfVrQuF1"))
                } else {
                    openLockContinuation?.resume(LockOpenResult.Error("Omni unlock failed"))
                }
                openLockContinuation = null
            }
            // The lock sends this event unprompted when it closes. It answers a pending close and
            // also a pending status query, so a status wait that overlaps a manual close resolves
            // too.
            0x15.toByte() -> {  // Close lock auto-status
                if (decryptedResp[6] == 0x01.toByte()) {
                    val lockCmd = HexUtils.encodeHexStr(decryptedResp).uppercase(Locale.ROOT)
                    // Send acknowledgment
                    sendOmniCommandAck(0x15)
                    closeLockContinuation?.resume(LockCloseResult.Success(lockCmd))
                    closeLockContinuation = null
                    // Treat close lock event as closed status if lockStatusContinuation is active
                    if (lockStatusContinuation != null) {
                        Timber.d("LockManager: Omni lock event received while awaiting status; treating as closed")
                        lockStatusContinuation?.resume(LockStatusResult.Closed(lockCmd))
                        lockStatusContinuation = null
                    }
                } else {
                    closeLockContinuation?.resume(LockCloseResult.Error("Omni lock failed"))
                    closeLockContinuation = null
                    if (lockStatusContinuation != null) {
                        lockStatusContinuation?.resume(LockStatusResult.Error("Omni lock event failed"))
                        lockStatusContinuation = null
                    }
                }
            }
            // Example: byte 8 = 0x03 and byte 9 = 0 gives 0x03 and 0x02 = 2, so Closed. Byte 8 =
            // 0x01, or byte 9 non-zero, gives Opened.
            0x31.toByte() -> {  // Lock status response
                val dataByte0 = decryptedResp[8]
                val dataByte1 = decryptedResp[9]
                // Closed when bit1 of dataByte0 is set and dataByte1 is 0
                if ((dataByte0.toInt() and 0x02) > 0 && dataByte1 == 0.toByte()) {
                    val lockCmd = HexUtils.encodeHexStr(decryptedResp).uppercase(Locale.ROOT)
                    Timber.d("LockManager: Omni lock status closed, lockCmd: $lockCmd")
                    lockStatusContinuation?.resume(LockStatusResult.Closed(lockCmd))
                } else {
                    lockStatusContinuation?.resume(LockStatusResult.Opened)
                }
                lockStatusContinuation = null
            }
        }
    }

    /**
     * Decrypted bytes keep the encrypted layout, so index 4 holds the command ID written first
     * into the raw frame. The value -127 is the signed form of byte 0x81.
     */
    private fun parseInnoiotResponse(values: ByteArray) {
        val decrypted = innoiotDecrypt(values)
        if (decrypted != null) {
            when (decrypted[4].toInt()) {
                -127 -> {
                    // Indices 7 up to 15, exclusive, give the 8 token bytes that every later
                    // Innoiot builder copies into its frames.
                    innotToken = decrypted.copyOfRange(7, 15)

                    // Cancel auth timeout
                    authTimeoutRunnable?.let { authHandler.removeCallbacks(it) }

                    // Resume auth continuation
                    authContinuation?.resume(true)
                    authContinuation = null
                }
                2 -> {
                    handleInnoiotLockControl(decrypted)
                }
                3 -> {
                    handleInnoiotPeripheralControl(decrypted)
                }
                4 -> {
                    handleInnoiotLockStatus(decrypted)
                }
                16 -> {
                    resetOpenLockHandler()
                    openLockContinuation?.resume(LockOpenResult.Success("38lXGL3z4"))
                    openLockContinuation = null
                }

                0 -> {
                    handleInnoiotFailed()
                }
            }
        }
    }

    /**
     * The unlock side is checked first. If neither an unlock, a lock nor an e-bike action is
     * pending, the failure reply changes nothing.
     */
    private fun handleInnoiotFailed() {
        if (isInnoiotUnlocking || currentBikeActivationAction == EBIKE_CONTROL_ACTIVATE) {
            isInnoiotUnlocking = false
            currentBikeActivationAction = EBIKE_CONTROL_NONE
            resetOpenLockHandler()
            openLockContinuation?.resume(LockOpenResult.Error("InnoIot unlock failed"))
            openLockContinuation = null
            ebikeActivationContinuation?.resume(false)
            ebikeActivationContinuation = null
        } else if (isInnoiotLocking || currentBikeActivationAction == EBIKE_CONTROL_DEACTIVATE) {
            isInnoiotLocking = false
            currentBikeActivationAction = EBIKE_CONTROL_NONE
            closeLockContinuation?.resume(LockCloseResult.Error("InnoIot lock failed"))
            closeLockContinuation = null
            ebikeDeactivationContinuation?.resume(false)
            ebikeDeactivationContinuation = null
        }
    }

    /**
     * Replies to e-bike actions carry their result at index 20, and lock or unlock replies at
     * index 23; with nothing pending the reply is ignored. An e-bike unlock chains into activation
     * and a deactivation chains into the close command, so one user request can take two
     * lock-control replies to finish.
     */
    private fun handleInnoiotLockControl(decryptedData: ByteArray) {
        val isControlSuccess: Boolean
        if (currentBikeActivationAction == EBIKE_CONTROL_ACTIVATE || currentBikeActivationAction == EBIKE_CONTROL_DEACTIVATE) {
            isControlSuccess = decryptedData[20].toInt() == 1
        } else if (isInnoiotUnlocking || isInnoiotLocking) {
            isControlSuccess = decryptedData[23].toInt() == 1
        } else {
            return
        }

        if (isControlSuccess) {
            // For an e-bike the open continuation is not resumed yet; it stays pending until the
            // activation reply.
            if (isInnoiotUnlocking && currentBikeActivationAction != EBIKE_CONTROL_ACTIVATE) {
                isInnoiotUnlocking = false
                resetOpenLockHandler()

                // The activation command is written directly, without going through the retry
                // helper, and ACTIVATE is set first so the next reply is read at index 20.
                if (lockData?.isEbike() == true) {
                    currentBikeActivationAction = EBIKE_CONTROL_ACTIVATE
                    operationScope.launch {
                        val ebikeCommand = buildEbikeActivateCommand()
                        bleService.writeCharacteristic(ebikeCommand)
                    }
                } else {
                    operationScope.launch {
                        playVoice(1)
                    }
                    openLockContinuation?.resume(LockOpenResult.Success("38lXGL3z4"))
                    openLockContinuation = null
                }

            } else if (isInnoiotLocking && currentBikeActivationAction != EBIKE_CONTROL_DEACTIVATE) {
                // Clearing innoiotAfterDeactivated here makes the next closeLock on an e-bike
                // start with deactivation again.
                isInnoiotLocking = false
                innoiotAfterDeactivated = false
                operationScope.launch {
                    playVoice(3)
                }
                closeLockContinuation?.resume(LockCloseResult.Success("a3a40903041501000000000000000000"))
                closeLockContinuation = null
            } else if (currentBikeActivationAction == EBIKE_CONTROL_ACTIVATE) {
                // A successful activation resolves both the activation waiter and the open request
                // that led to it.
                currentBikeActivationAction = EBIKE_CONTROL_NONE

                operationScope.launch {
                    playVoice(1)
                }
                ebikeActivationContinuation?.resume(true)
                ebikeActivationContinuation = null
                openLockContinuation?.resume(LockOpenResult.Success("38lXGL3z4"))
                openLockContinuation = null
            } else if (currentBikeActivationAction == EBIKE_CONTROL_DEACTIVATE) {
                // On success, deactivation resolves its own waiter and sets the locking flag
                // before writing the close frame, so the lock reply is read at index 23 and
                // resolves closeLockContinuation.
                currentBikeActivationAction = EBIKE_CONTROL_NONE
                innoiotAfterDeactivated = true
                ebikeDeactivationContinuation?.resume(true)
                ebikeDeactivationContinuation = null
                isInnoiotLocking = true
                operationScope.launch {
                    val command = buildInnoiotCloseCommand()
                    bleService.writeCharacteristic(command)
                }
            }
        } else {
            handleInnoiotFailed()
        }
    }

    /**
     * A reply where byte 19 or byte 20 is not 1 changes nothing, and any waiter is left to its own
     * timeout.
     */
    private fun handleInnoiotPeripheralControl(decryptedData: ByteArray) {
        val isControlSuccess: Boolean = decryptedData[19].toInt() == 1

        if (isControlSuccess && decryptedData[20].toInt() == 1) {
            isInnoiotLightControlling = false
            lightControlContinuation?.resume(true)
            lightControlContinuation = null
        }
    }

    /**
     * A value of 1 gives Closed, with the decrypted frame as uppercase hex, and 0 gives Opened.
     */
    private fun handleInnoiotLockStatus(decryptedData: ByteArray) {
        when (decryptedData[23].toInt()) {
            1 -> {
                val lockCmd = HexUtils.encodeHexStr(decryptedData).uppercase()
                Timber.d("LockManager: Innoiot lock status closed, lockCmd: $lockCmd")
                lockStatusContinuation?.resume(LockStatusResult.Closed(lockCmd))
            }
            0 -> {
                lockStatusContinuation?.resume(LockStatusResult.Opened)
            }
        }
        lockStatusContinuation = null
    }

    /**
     * ECB without padding requires the input length to be a multiple of 16 and the key to be 16,
     * 24 or 32 bytes; otherwise the exception turns into an empty array.
     */
    private fun lock808Encrypt(sSrc: ByteArray, sKey: ByteArray): ByteArray {
        try {
            val secretKeySpec = SecretKeySpec(sKey, "AES")
            val cipher = Cipher.getInstance("AES/ECB/NoPadding")
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec)
            return cipher.doFinal(sSrc)
        } catch (ex: Exception) {
            Timber.e(ex, "Lock808 encryption failed")
            return byteArrayOf()
        }
    }

    /**
     * A decrypt failure returns null, and parseLock808Response then drops the frame.
     */
    private fun lock808Decrypt(sSrc: ByteArray, sKey: ByteArray): ByteArray? {
        try {
            val secretKeySpec = SecretKeySpec(sKey, "AES")
            val cipher = Cipher.getInstance("AES/ECB/NoPadding")
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec)
            return cipher.doFinal(sSrc)
        } catch (ex: Exception) {
            Timber.e(ex, "Lock808 decryption failed")
            return null
        }
    }

    /**
     * This single instance draws the per-frame XOR keys for both omniEncrypt and innoiotEncrypt.
     */
    private val secureRandom = SecureRandom()

    /**
     * Omni加密算法
     */
    private fun omniEncrypt(rawCmd: ByteArray): ByteArray {
        // Bytes 0–2 are kept. Byte 3 becomes t + 50, where t is random from 0 to 204, byte 4
        // becomes token[0] XOR t, later bytes are XORed with t, and a CRC-8 is appended. For
        // example, with t = 10 byte 3 is 60 and a command code 0x05 at byte 5 becomes 0x0F.
        return try {
            val typeNumberByte = secureRandom.nextInt(205)  // 0-204
            val valueType = 50 + typeNumberByte         // 加上50

            val encryptLen = rawCmd.size
            val cmdLen = encryptLen + 1
            val encryptCmd = ByteArray(cmdLen)
            val beforeCrcData = ByteArray(encryptLen)

            for (i in 0 until encryptLen) {
                if (i < 3) {
                    // 前3字节（BKL, version, head）不加密
                    beforeCrcData[i] = rawCmd[i]
                } else if (i == 3) {
                    // 第4字节（payload length）单独处理
                    beforeCrcData[i] = valueType.toByte()
                    // t is written back into the caller's array at index 3; each builder passes a
                    // freshly created array.
                    rawCmd[i] = typeNumberByte.toByte()
                } else if (i == 4) {
                    // 第5字节由Token与typeNumberByte异或得到（即使Token全为0也要XOR）
                    val tokenByte = token[0].toInt()
                    beforeCrcData[i] = (tokenByte xor typeNumberByte).toByte()
                } else {
                    // 其他字节使用typeNumberByte加密
                    beforeCrcData[i] = (rawCmd[i].toInt() xor typeNumberByte).toByte()
                }
            }

            // CRC校验
            val crc8 = calculateCrc8(beforeCrcData)
            System.arraycopy(beforeCrcData, 0, encryptCmd, 0, encryptLen)
            encryptCmd[cmdLen - 1] = crc8.toByte()

            return encryptCmd
        } catch (e: Exception) {
            Timber.e(e, "Omni encryption failed")
            return byteArrayOf()
        }
    }

    /**
     * Omni解密算法
     */
    private fun omniDecrypt(encryptedCmd: ByteArray): ByteArray? {
        // A frame is rejected when its 2-byte prefix, its trailing CRC-8 or its length does not
        // fit: the total must equal byte 2 + 7. A frame with byte 2 = 16 must be 23 bytes. Frames
        // too short to index throw, and the catch returns null.
        try {
            val decrypHeadBytes = ByteArray(2)
            System.arraycopy(encryptedCmd, 0, decrypHeadBytes, 0, 2)

            if(!decrypHeadBytes.contentEquals(BleGattAttributes.Omni.DEFAULT_PREFIX)) {
                return null
            }

            val crc8 = encryptedCmd[encryptedCmd.size - 1].toInt() and 0xFF
            val afterCrcData = ByteArray(encryptedCmd.size - 1)
            val decrypBytes = ByteArray(encryptedCmd.size - 1)
            System.arraycopy(encryptedCmd, 0, afterCrcData, 0, encryptedCmd.size - 1)

            val adminCrc = calculateCrc8(afterCrcData)
            if (adminCrc != crc8) {
                return null
            }

            //Valid len
            val len = afterCrcData[2].toInt() and 0xFF
            // Example: a close event with byte 2 = 1 must be exactly 8 bytes long.
            val decryptLen: Int = len + 5 + 2
            if(decryptLen != encryptedCmd.size) {
                return null
            }

            val keyValue = afterCrcData[3]

            // Byte 3 is a signed Byte, so a raw 0xC8 reads as -56; -56 - 50 is negative, and the
            // fallback gives -56 + 256 - 50 = 150, the same as 200 - 50.
            var typeNumberByte = keyValue - 50

            if(typeNumberByte < 0) {
                typeNumberByte = keyValue + 256 - 50
            }

            for (i in 0..afterCrcData.size - 1) {
                if(i < 3) {
                    decrypBytes[i] = afterCrcData[i]
                } else if(i == 3){
                    decrypBytes[i] = typeNumberByte.toByte()
                } else {
                    decrypBytes[i] = (afterCrcData[i].toInt() xor typeNumberByte).toByte()
                }
            }

            return decrypBytes
        } catch (e: Exception) {
            Timber.e(e, "Omni decryption failed")
            return null
        }
    }

    /**
     * The output is [3-byte prefix][0xB5][raw data][CRC high][CRC low][0x46], so n raw bytes
     * become n + 7. A 24-byte command becomes 31 bytes with the CRC at 28–29 and the tail at 30.
     * The raw command ID and length sit at 4 and 5 and are not XORed.
     */
    private fun innoiotEncrypt(rawData: ByteArray): ByteArray  {
        // EncrypData
        val rawDataLen = rawData.size
        val encrypLen = 7 + rawDataLen
        val encryptBytes = ByteArray(encrypLen)

        // Step1: 添加3位头
        System.arraycopy(BleGattAttributes.InnoIot.DEFAULT_PREFIX, 0, encryptBytes, 0, 3)
        encryptBytes[3] = 0xB5.toByte() // 加密算法标志位

        // Step2: 存入原始数据
        val startIndex = 4
        System.arraycopy(rawData, 0, encryptBytes, startIndex, rawData.size)

        // Step3: Xor加密
        val xorEncryKey = secureRandom.nextInt(185).toByte()
        encryptBytes[6] = xorEncryKey
        // This replaces the random byte the builders put at raw index 2 with the encoded key, so
        // the receiver can recover k from byte 6.
        encryptBytes[6] = (xorEncryKey + 0x49).toByte() // 随机加密及解密标志
        // XOR starts at index 7, just after the key byte, and stops before the CRC.
        for (i in 7 until startIndex + rawDataLen) {
            encryptBytes[i] = (encryptBytes[i].toInt() xor xorEncryKey.toInt()).toByte()
        }

        // Step 4: 添加CRC 16位校验码
        val crc = calculateCRC16(encryptBytes, 4, rawDataLen)
        // The CRC uses the Modbus CRC-16 parameters (init 0xFFFF, reflected polynomial 0xA001)
        // over the already XORed bytes from index 4, stored high byte first.
        encryptBytes[4 + rawDataLen] = ((crc shr 8) and 0xFF).toByte()
        encryptBytes[5 + rawDataLen] = (crc and 0xFF).toByte()

        /******* 添加尾 ********/
        encryptBytes[6 + rawDataLen] = 0x46.toByte()

        return encryptBytes
    }

    /**
     * A frame needs more than 6 bytes, the 3-byte prefix and the 0xB5 marker. The key is recovered
     * from byte 6, and bytes from 7 up to the last three are XORed back, while the last three stay
     * as received. The result keeps the encrypted layout, so index 4 holds the command ID.
     */
    private fun innoiotDecrypt(encryptedData: ByteArray) : ByteArray? {
        var decryptData :ByteArray? = null
        if(encryptedData.size > 6
            && Arrays.copyOf(encryptedData, 3).contentEquals(BleGattAttributes.InnoIot.DEFAULT_PREFIX)
            && encryptedData[3] == 0xB5.toByte()) {
            decryptData = encryptedData.copyOf()
            var decryptXor = ((decryptData[6].toInt() and 0xFF) - 0x49)
            // This is the same as adding 256 to a negative difference, so the key always lands in
            // the range 0 to 255.
            decryptXor = if (decryptXor < 0) { 256 - abs(decryptXor) } else { decryptXor }
            decryptData[6] = decryptXor.toByte()
            val startIndex = 7
            val endIndex = decryptData.size - 3
            for (i in startIndex until endIndex) {
                decryptData[i] = (decryptData[i].toInt() xor decryptXor).toByte()
            }
        } else {
            return null
        }

        return decryptData
    }

    /**
     * The first two characters of LockData's token string are skipped and the rest is parsed as
     * hex. For example, "0x1A2B" becomes "1A2B" = 6699. Strings shorter than 2 characters are
     * skipped, and unparsable ones are logged.
     */
    private fun updateToken() {
        val deviceData = lockData ?: return

        val curToken = deviceData.bluetoothExtra.token
        if (curToken.isNullOrEmpty()) {
            updateToken(token)
        } else {
            if (curToken.length >= 2) {
                val noColonsPass = curToken.substring(2)
                try {
                    val tokenInt = noColonsPass.toInt(16)
                    updateToken(tokenInt)
                }catch (e: NumberFormatException) {
                    Timber.e(e, "Failed to parse token")
                }
            }
        }
    }

    /**
     * This overload only logs the parsed value.
     */
    private fun updateToken(token: Int) {
        Timber.d("LockManager: Update token (int): $token")
    }

    /**
     * This overload only logs the array given to it.
     */
    private fun updateToken(token: ByteArray) {
        Timber.d("LockManager: Update token (ByteArray): ${token.contentToString()}")
    }

    /**
     * The key string is read as comma-separated decimals, each cut to a byte, so "1,2,200" becomes
     * [1, 2, -56]. Entries with spaces or other text throw NumberFormatException. The result is
     * cached until the lock identity changes or the tokens are reset.
     */
    private fun getKey(): ByteArray {
        key?.let { return it }

        val deviceData = lockData ?: throw IllegalStateException("No lock data")
        val keyString = deviceData.bluetoothExtra.key
            .ifEmpty { throw IllegalStateException("No key") }

        val keyArray = keyString.split(",")
        val bytes = ByteArray(keyArray.size) { i ->
            keyArray[i].toInt().toByte()
        }
        key = bytes
        return bytes
    }

    /**
     * This parses like getKey; a null or empty password throws IllegalStateException, and V4 open
     * needs at least 6 bytes.
     */
    private fun getPassword(): ByteArray {
        password?.let { return it }

        val deviceData = lockData ?: throw IllegalStateException("No lock data")
        val pwdString = deviceData.bluetoothExtra.password
            ?.ifEmpty { throw IllegalStateException("No password") }
            ?: throw IllegalStateException("No password")

        val pwdArray = pwdString.split(",")
        val bytes = ByteArray(pwdArray.size) { i ->
            pwdArray[i].toInt().toByte()
        }
        password = bytes
        return bytes
    }

    /**
     * Removing the runnable keeps the open timeout from resolving Timeout after a reply has
     * already resolved the continuation.
     */
    private fun resetOpenLockHandler() {
        openLockRunnable?.let { openLockHandler.removeCallbacks(it) }
        openLockRunnable = null
    }

    /**
     * 计算CRC-8校验值
     * 反射多项式为 0x8C， 初始CRC值为 0x00
     * 参数data: 需要计算校验的字节数组
     * 返回: 计算好的校验字节值（0~255）
     */
    private fun calculateCrc8(data: ByteArray): Int {
        var crc8 = 0x00
        for (b in data) {
            crc8 = crc8 xor (b.toInt() and 0xFF)  // 与0xFF掩码，转为无符号
            for (j in 0 until 8) {
                crc8 = if ((crc8 and 0x01) != 0) {
                    (crc8 shr 1) xor 0x8C           // 多项式为 0x8C
                } else {
                    crc8 shr 1
                }
            }
        }
        return crc8 and 0xFF                      // 确保返回值在0~255之间
    }

    private fun calculateCRC16(data: ByteArray, offset: Int, length: Int): Int {
        // This is the Modbus CRC-16 computed over data[offset until offset + length]; with length
        // 0 it returns 0xFFFF.
        var crc = 0xFFFF // 初始值
        val end = offset + length
        for (i in offset until end) {
            crc = crc xor (data[i].toInt() and 0xFF)
            for (j in 0 until 8) {
                crc = if ((crc and 0x01) != 0) {
                    (crc shr 1) xor 0xA001
                } else {
                    crc shr 1
                }
            }
        }
        return crc and 0xFFFF
    }

    /**
     * This gives the same value as the Omni log time: Unix seconds plus 28800, written as eight
     * hex digits.
     */
    private fun getHKTimeStampBytes(): ByteArray {
        // 获取当前时间戳并加上8小时（28800秒），转换为Bytes
        val stampLong = (System.currentTimeMillis() / 1000) + 28800;
        val stampHex = String.format("%08x", stampLong)
        return HexUtils.hexStringToBytes(stampHex)
    }

    /**
     * 获取车辆主版本号
     */
    fun getBikeMajorVersion(model: String?): Int {
        // Every uppercase "V" is removed before the split on dots. "V2.3" gives 2, "2" gives 2,
        // and "v2.3" or "abc" give 0.
        return when {
            model.isNullOrEmpty() -> 0
            else -> {
                model
                    .replace("V", "").split(".").firstOrNull()
                    ?.toIntOrNull() ?: 0
            }
        }
    }

    /**
     * 获取车辆次版本号
     */
    fun getBikeMinorVersion(model: String?): Int {
        // "V2.3.1" gives 3; "V2" and "V2.x" give 0.
        return when {
            model.isNullOrEmpty() -> 0
            else -> {
                val versionNumbers = model
                    .replace("V", "").split(".")

                if (versionNumbers.size < 2) {
                    0
                } else {
                    versionNumbers[1].toIntOrNull() ?: 0
                }
            }
        }
    }

    /**
     * Handle Xiaoan open lock command
     */
    private fun handleXiaoanOpenLock(continuation: CancellableContinuation<LockOpenResult>) {
        // Writing and waiting for the reply each have up to 20 s, so a silent lock fails after
        // about 40 s. Any non-null reply counts as success. xiaoanCurrentOp is reset to IDLE on
        // every exit path.
        operationScope.launch {
            try {
                if (!isXiaoanDeviceConnected()) {
                    continuation.resume(LockOpenResult.Error("Xiaoan device not connected"))
                    return@launch
                }

                Timber.d("LockManager: XIAOAN: openLock - writing CMD_UNLOCK")

                xiaoanCurrentOp = XiaoanOperation.UNLOCKING
                // A timed-out write gives null, and the elvis turns it into false so it is
                // reported the same way as a failed write.
                val writeSuccess = withTimeoutOrNull(XIAOAN_OPEN_LOCK_TIMEOUT) {
                    writeOpenLockCommand()
                } ?: false

                if (!writeSuccess) {
                    xiaoanCurrentOp = XiaoanOperation.IDLE
                    continuation.resume(LockOpenResult.Error("Write CMD_UNLOCK failed or timeout"))
                    return@launch
                }

                // Wait for the open lock response
                val response = withTimeoutOrNull(XIAOAN_OPEN_LOCK_TIMEOUT) {
                    awaitOpenLockResponse()
                }
                // The operation returns to IDLE before the result is inspected, so success and
                // timeout both leave the state idle.
                xiaoanCurrentOp = XiaoanOperation.IDLE
                if (response != null) {
                    Timber.d("LockManager: XIAOAN: openLock response received: $response")
                    continuation.resume(LockOpenResult.Success("RfVrQuF1"))
                    return@launch
                }

                Timber.w("LockManager: XIAOAN: openLock timeout waiting for response")
                continuation.resume(LockOpenResult.Error("Timeout waiting for open lock response"))
            } catch (e: Exception) {
                xiaoanCurrentOp = XiaoanOperation.IDLE
                Timber.e(e, "LockManager: Xiaoan openLock failed")
                continuation.resume(LockOpenResult.Error("Xiaoan openLock failed: ${e.message}"))
            }
        }
    }

    /**
     * Handle Tbit open lock command
     */
    private fun handleTbitOpenLock(continuation: CancellableContinuation<LockOpenResult>) {
        // The unlock is attempted only when the SDK is initialised and the first element of
        // systemState is non-zero; the SDK callback resolves success for result code 0.
        if (!TbitBle.hasInitialized()) {
            continuation.resume(LockOpenResult.Error("Tbit SDK not initialized"))
            return
        }

        try {
            val systemStateValue = TbitBle.getState()?.systemState
            if (systemStateValue == null || systemStateValue.isEmpty() || systemStateValue[0] == 0) {
                Timber.w("LockManager: Tbit system state check failed")
                continuation.resume(LockOpenResult.Error("Tbit system state invalid"))
                return
            }

            Timber.d("LockManager: Tbit system state check passed: ${systemStateValue[0]}")
            Timber.d("LockManager: case7openLock")

            TbitBle.unlock { resultCode ->

                Timber.d("LockManager: Tbit unlock resultCode: $resultCode")

                if (!continuation.isCompleted) {
                    if (resultCode == 0) {
                        continuation.resume(LockOpenResult.Success("eTeWBjCk"))
                    } else {
                        continuation.resume(LockOpenResult.Error("Tbit unlock failed: resultCode=$resultCode"))
                    }
                }
            }

            Timber.d("LockManager: openLockBikeState: ${TbitBle.getBleConnectionState()}")
        } catch (e: Exception) {
            Timber.e(e, "LockManager: Tbit openLock failed")
            if (!continuation.isCompleted) {
                continuation.resume(LockOpenResult.Error("Tbit openLock failed: ${e.message}"))
            }
        }
    }

    /**
     * The identifiers are copied with `copy` when the target becomes known, and all access goes
     * through the synchronized methods.
     */
    private data class StartRideLockSwitchGuard(
        val token: Long,
        val scannedCode: String,
        val startedAtMs: Long,
        val targetLockId: String? = null,
        val targetBikeNumber: String? = null
    )

    /**
     * Prefers the first remembered Xiaoan MAC, falling back to the latest one.
     */
    private fun isXiaoanDeviceConnected(): Boolean {
        /**
         * When no MAC has been remembered this returns false, even if BleService is connected to
         * lockData's MAC.
         */
        if (!xiaoanOriginalMac.isNullOrEmpty()) {
            return bleService.isConnected(xiaoanOriginalMac!!)
        }
        if (!xiaoanConnectedMac.isNullOrEmpty()) {
            return bleService.isConnected(xiaoanConnectedMac!!)
        }
        return false
    }

    /**
     * The original MAC stays fixed until clearXiaoanOriginalMac runs, while the connected MAC
     * follows each call.
     */
    internal fun rememberXiaoanMac(mac: String) {
        xiaoanConnectedMac = mac
        // The original MAC is only set once
        if (xiaoanOriginalMac.isNullOrEmpty()) {
            xiaoanOriginalMac = mac
        }
        Timber.d("LockManager: Remembered Xiaoan MAC: $mac (original: $xiaoanOriginalMac)")
    }

    /**
     * Handle Xiaoan close lock
     */
    private fun handleXiaoanCloseLock(continuation: CancellableContinuation<LockCloseResult>) {
        // Writing and waiting for the reply each have 5 s, and any non-null reply counts as
        // success. The state returns to IDLE on every path.
        operationScope.launch {
            try {
                if (!isXiaoanDeviceConnected()) {
                    continuation.resume(LockCloseResult.Error("Xiaoan device not connected"))
                    return@launch
                }

                Timber.d("LockManager: XIAOAN: closeLock - writing CMD_LOCK")
                xiaoanCurrentOp = XiaoanOperation.LOCKING

                val writeSuccess = withTimeoutOrNull(5000L) {
                    writeCloseLockCommand()
                }
                // A null result from the timeout and a false write result are treated the same
                // way.
                if (writeSuccess != true) {
                    xiaoanCurrentOp = XiaoanOperation.IDLE
                    continuation.resume(LockCloseResult.Error("Write CMD_LOCK failed or timeout"))
                    return@launch
                }

                val response = withTimeoutOrNull(5000L) {
                    awaitXiaoanResponse()
                }
                xiaoanCurrentOp = XiaoanOperation.IDLE

                if (response != null) {
                    Timber.d("LockManager: XIAOAN: closeLock response received: $response")
                    continuation.resume(LockCloseResult.Success("a3a40903041501000000000000000000"))
                } else {
                    Timber.w("LockManager: XIAOAN: closeLock timeout waiting for response")
                    continuation.resume(LockCloseResult.Error("Timeout waiting for close lock response"))
                }
            } catch (e: Exception) {
                xiaoanCurrentOp = XiaoanOperation.IDLE
                Timber.e(e, "LockManager: Xiaoan closeLock failed")
                continuation.resume(LockCloseResult.Error("Xiaoan closeLock failed: ${e.message}"))
            }
        }
    }

    /**
     * Handle Tbit close lock
     */
    private fun handleTbitCloseLock(continuation: CancellableContinuation<LockCloseResult>) {
        // The first callback resolves the close by result code, with 0 counting as success; the
        // packet callback only logs.
        if (!TbitBle.hasInitialized()) {
            continuation.resume(LockCloseResult.Error("Tbit SDK not initialized"))
            return
        }

        try {
            Timber.d("LockManager: Tbit closeLock")
            TbitBle.commonCommand(0x03, 0x01, arrayOf<Byte>(0x30),
                { resultCode ->
                    Timber.d("LockManager: tempLockResultCode: $resultCode")
                    if (!continuation.isCompleted) {
                        if (resultCode == 0) {
                            continuation.resume(LockCloseResult.Success("a3a40903041501000000000000000000"))
                        } else {
                            continuation.resume(LockCloseResult.Error("Tbit closeLock failed: resultCode=$resultCode"))
                        }
                    }
                },
                { packet: Packet ->
                    Timber.d("LockManager: closeLockPacketResponse: $packet")
                }
            )

            // The connection state is only logged after the command is issued; the result comes
            // from the callback.
            val state = TbitBle.getBleConnectionState()
            Timber.d("LockManager: closeLockBikeState: $state")
        } catch (e: Exception) {
            Timber.e(e, "LockManager: Tbit closeLock failed")
            // Always check if continuation is completed before resuming
            if (!continuation.isCompleted) {
                continuation.resume(LockCloseResult.Error("Tbit closeLock failed: ${e.message}"))
            }
        }
    }

}
