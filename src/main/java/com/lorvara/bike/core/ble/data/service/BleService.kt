/*
 * Drives Android BLE GATT links to locks of versions 4, 5, 6 and 8 through two entry paths: the
 * suspending connect()/write API, and a shared-transport runner whose attempts, one-shot scans and
 * writes are keyed by lease generation. Each link gets a SharedBleAttempt, and every GATT callback
 * first checks that its attempt is still current and live, closing stale handles otherwise. Setup
 * runs in order: connect, delayed service discovery, notification enable, then a delayed CCCD
 * descriptor write, after which readyForWrite is set and the attempt or connect continuation
 * completes. Notifications fan out as shared frames, broadcasts and a hex string flow.
 */
package com.lorvara.bike.core.ble.data.service

import android.Manifest.permission
import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.core.app.ActivityCompat
import com.lorvara.bike.core.ble.transport.SharedBleAdvertisement
import com.lorvara.bike.core.ble.transport.SharedBleAttempt
import com.lorvara.bike.core.ble.transport.SharedBleAttemptOutcome
import com.lorvara.bike.core.ble.transport.SharedBleAttemptRunner
import com.lorvara.bike.core.ble.transport.SharedBleClock
import com.lorvara.bike.core.ble.transport.SharedBleFrame
import com.lorvara.bike.core.ble.transport.SharedBleFrameRelay
import com.lorvara.bike.core.ble.transport.SharedBleLeaseArbiter
import com.lorvara.bike.core.ble.transport.SharedBleScanOutcome
import com.lorvara.bike.core.ble.transport.SharedBleScanRequest
import com.lorvara.bike.core.ble.transport.SharedBleTransport
import com.lorvara.bike.core.ble.transport.SystemSharedBleClock
import com.lorvara.bike.core.ble.utils.BleGattAttributes
import com.lorvara.bike.core.utils.HexUtils
import java.util.Locale
import java.util.UUID
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import timber.log.Timber

@SuppressLint("MissingPermission")
class BleService(internal val context: Context) {

    companion object {
        private const val TAG = "BleService"
        /**
         * Caps the resends that handleInnoIotRetry makes for one version 8 command. A silent lock
         * therefore gets the first write plus three resends, four writes in all, before its state
         * is cleared.
         */
        private const val MAX_RETRY_COUNT = 3
        /**
         * Delay between a version 8 write and the next handleInnoIotRetry check.
         */
        private const val COMMAND_TIMEOUT = 2500L // 2.5 seconds
        /**
         * Wait before handleStandardWrite's single resend for version 5 and for any unrecognised
         * version.
         */
        private const val OMNI_COMMAND_TIMEOUT = 5000L // 5 seconds
        /**
         * Wait before handleStandardWrite's single resend for version 4.
         */
        private const val LOCK808_COMMAND_TIMEOUT = 6000L // 6 seconds
        /**
         * Epoch that the non-shared connect() passes to leaseArbiter.takeOver. Shared attempts
         * receive their generation from the runner instead.
         */
        private const val LEGACY_EPOCH = -1L
        /**
         * How long armSharedDiscoveryTimeout waits for onServicesDiscovered before its runnable
         * acts.
         */
        private const val SHARED_DISCOVERY_TIMEOUT_MS = 8_000L
        /**
         * Discovery wait used instead of the 8 s value when SDK_INT <= Q.
         */
        private const val SHARED_DISCOVERY_TIMEOUT_ANDROID_9_10_MS = 12_000L
        /**
         * Number of refresh-and-rediscover rounds allowed before a shared discovery timeout fails
         * the attempt. On SDK <= Q no refresh is tried, so the first timeout fails it.
         */
        private const val SHARED_DISCOVERY_MAX_RETRIES = 2
        /**
         * Delay before the version 4 CCCD write on shared attempts. Non-shared ones use
         * LOCK808_CONNECTION_DELAY * 3 = 600 ms.
         */
        private const val SHARED_LOCK808_CCCD_DELAY = 400L
        /**
         * Zero, so connectionDelayFor gives shared version 4 attempts no wait before connectGatt,
         * while connect() waits LOCK808_CONNECTION_DELAY.
         */
        private const val SHARED_LOCK808_CONNECTION_DELAY = 0L
        /**
         * Wait after STATE_CONNECTED before version 4 runs discoverServices. The 500 ms value
         * applies only to shared attempts on SDK above Q; every other case, non-shared attempts
         * included, waits 800 ms.
         */
        private const val SHARED_LOCK808_DISCOVERY_DELAY = 500L
        private const val SHARED_LOCK808_DISCOVERY_DELAY_ANDROID_9_10 = 800L
        /**
         * Pause after refreshGatt before the discovery timeout is re-armed and discovery is issued
         * again.
         */
        private const val SHARED_DISCOVERY_REFRESH_WAIT_MS = 1_500L
        /**
         * Retry budget for handleConnectionError and for the version 6 status-133 path. Both paths
         * share reconnectCount.
         */
        private const val MAX_RECONNECT_ATTEMPTS = 10
        /**
         * Pre-connect delay in connect() for every version other than 4 and 6. connectionDelayFor
         * uses it for 5, 8 and unknown versions.
         */
        private const val INNOIOT_CONNECTION_DELAY = 400L

        /**
         * connect() waits this long before connectGatt for version 4. It also scales the
         * non-shared version 4 descriptor delay (×3 = 600 ms) and the version 8 delay (×2 = 400
         * ms).
         */
        private const val LOCK808_CONNECTION_DELAY = 200L
        /**
         * Descriptor-write delay that setupOmniCharacteristics uses for version 5.
         */
        private const val OMNI_CONNECTION_DELAY = 400L
        /**
         * Default for requestMtu(). The setup functions pass it too.
         */
        private const val DEFAULT_MTU_SIZE = 155
        /**
         * After this long, startScan's scanRunnable stops the scan and resumes the caller with
         * false.
         */
        private const val SCAN_PERIOD = 10000L // Scan for 10 seconds
        /**
         * Last byte that marks a version 8 notification as a complete response in
         * handleInnoIotResponse. A header frame without it is buffered, and a tail without it is
         * discarded.
         */
        private const val RESPONSE_END_MARKER: Byte = 70
        /**
         * Maximum wall-clock gap, in ms, between a buffered first fragment and the next
         * notification. An older buffer is dropped when new data arrives.
         */
        private const val FRAGMENT_TIMEOUT = 1000L

        // Explicit types for scan failure codes
        private const val SCAN_FAILED_ALREADY_STARTED = ScanCallback.SCAN_FAILED_ALREADY_STARTED
        private const val SCAN_FAILED_APPLICATION_REGISTRATION_FAILED = ScanCallback.SCAN_FAILED_APPLICATION_REGISTRATION_FAILED
        private const val SCAN_FAILED_INTERNAL_ERROR = ScanCallback.SCAN_FAILED_INTERNAL_ERROR
        private const val SCAN_FAILED_FEATURE_UNSUPPORTED = ScanCallback.SCAN_FAILED_FEATURE_UNSUPPORTED

        // Diagnostic log tag (read with: adb logcat -s VN_LOCK_DIAG).
        private const val DIAG_TAG = "VN_LOCK_DIAG"
    }

    /**
     * Resolved lazily so that building the object does not touch the system service.
     * bluetoothAdapter below can be null, and each caller checks for that.
     */
    private val bluetoothManager: BluetoothManager by lazy {
        context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
    }

    private val bluetoothAdapter: BluetoothAdapter? by lazy {
        bluetoothManager.adapter
    }

    /**
     * Coarse link state. connect and startSharedAttempt set CONNECTING; STATE_CONNECTED sets
     * CONNECTED, before discovery and notification setup finish. Retries set RECONNECTING and
     * teardown sets DISCONNECTED. CONNECTED therefore does not mean writes can go out;
     * readyForWrite does.
     */
    private val _connectionState = MutableStateFlow(ConnectionState.DISCONNECTED)
    val connectionState: StateFlow<ConnectionState> = _connectionState.asStateFlow()

    /**
     * Every notification as a hex string, emitted from connectionScope. There is no replay and no
     * buffer: a value emitted while nobody collects is lost, and emit suspends until current
     * subscribers take it. waitForResponse and sendBleCommand each take only the first value.
     */
    internal val _characteristicChanges = MutableSharedFlow<String>()
    val characteristicChanges: SharedFlow<String> = _characteristicChanges.asSharedFlow()

    // Emitted when a GATT notify descriptor write finishes (success == status==GATT_SUCCESS).
    data class DescriptorWriteEvent(
        val lockVersion: Int,
        val success: Boolean,
        val deviceAddress: String?
    )

    // Broadcast the moment descriptor-write status is known. Replay=0 so a subscriber
    // only sees events that occur after it starts listening; callers should subscribe
    // BEFORE they trigger the action that causes the write.
    private val _descriptorWriteEvents = MutableSharedFlow<DescriptorWriteEvent>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    /**
     * The backing flow has extraBufferCapacity 1 with DROP_OLDEST, so emit never suspends and a
     * slow subscriber keeps only the newest event.
     */
    val descriptorWriteEvents: SharedFlow<DescriptorWriteEvent> =
        _descriptorWriteEvents.asSharedFlow()

    /**
     * Address of the latest connect or shared attempt. The reconnect paths reuse it, and
     * isConnected compares it with the queried address.
     */
    private var bluetoothDeviceAddress: String? = null
    /**
     * GATT handle of the current link, set when connectGatt runs. The non-shared write path,
     * requestMtu and refresh read it, and the cleanup paths null it.
     */
    internal var bluetoothGatt: BluetoothGatt? = null
    /**
     * Write characteristic found by the per-version setup. writeCharacteristic() uses this field,
     * while the shared path uses attempt.writeCharacteristic.
     */
    private var writeCharacteristic: BluetoothGattCharacteristic? = null
    /**
     * Turns true 200 ms after the notify descriptor write succeeds, or at once when a non-shared
     * setup allows a missing descriptor. writeCharacteristic polls it for up to 2 s.
     */
    internal var readyForWrite = false
    /**
     * Consecutive reconnects of the current non-shared link, compared with MAX_RECONNECT_ATTEMPTS.
     */
    private var reconnectCount = 0
    /**
     * Selects callbacks, timeouts and write handling. 4, 5, 6 and 8 are recognised; connect() and
     * startSharedAttempt overwrite it.
     */
    internal var lockVersion = 4

    // Attempt that currently owns this service's GATT callbacks. Callbacks captured by
    // any other attempt are treated as stale and ignored.
    @Volatile private var currentAttempt: SharedBleAttempt? = null

    // Pending suspend continuation for the in-flight connect(). Resumed/failed when the
    // GATT callback reports connection + service-discovery outcomes.
    private var connectContinuation: CancellableContinuation<Boolean>? = null

    // InnoIot specific properties
    private var receivedErrorOnce = false
    /**
     * Copy of the version 8 command in flight. The response handler compares the fifth byte of a
     * header frame with it.
     */
    private var lastSentCommand: ByteArray? = null
    /**
     * Command whose reply is awaited. A retry compares it with its own command, so a timer left
     * from an older command does nothing.
     */
    private var currentWaitingResponseForCmd: ByteArray? = null
    /**
     * Resends made so far for the current version 8 command, reset by each new write and by
     * cleanupInnoIotState.
     */
    private var innoIotRetryCountForCurrentCommand = 0
    /**
     * Pending version 8 retry on retryHandler. A complete response, a disconnect or cleanup
     * cancels it.
     */
    private var currentRetryRunnable: Runnable? = null
    private var lastCommandSentTime = 0L

    // Response fragment handling
    private var bufferedResponse: ByteArray? = null
    /**
     * Wall-clock time the buffered first fragment arrived, compared with FRAGMENT_TIMEOUT.
     */
    private var lastFragmentTime = 0L

    // Timeout handling for non-InnoIot writes
    private var currentTimeoutRunnable: Runnable? = null
    /**
     * Set by notifications and cleared before each standard write. The resend runnable skips its
     * resend when it is true. It is not tied to one command, so any notification counts.
     */
    private var lastCommandResponseReceived = false
    /**
     * Main-looper handler for the single standard-write timeout runnable.
     */
    private var timeoutHandler = Handler(Looper.getMainLooper())

    // BLE Scanning properties
    internal val _scanResults = MutableSharedFlow<List<BluetoothDevice>>()
    /**
     * De-duplicated device list of the current startScan, with an empty list emitted when a scan
     * begins. Shared scans do not publish here.
     */
    val scanResults: SharedFlow<List<BluetoothDevice>> = _scanResults.asSharedFlow()

    /**
     * Makes startScan refuse a second scan while one runs. stopScan and scan failure clear it.
     */
    internal var _isScanning = false
    private var scanRunnable: Runnable? = null
    private var currentScanCallback: ScanCallback? = null
    private val scanHandler = Handler(Looper.getMainLooper())

    /**
     * Main-looper handler for shared discovery timeouts and for the rediscovery that follows a
     * refresh.
     */
    private val sharedDiscoveryHandler = Handler(Looper.getMainLooper())

    /**
     * Lives for the whole instance and is cancelled only in onDestroy. SupervisorJob keeps one
     * failed child from cancelling the rest. The frame relay and sendBleCommand run on it.
     */
    internal val serviceScope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    /**
     * Scope for per-link work: flow emits, reconnect coroutines and write waits. cleanup() cancels
     * it and installs a fresh one, which drops the pending work of the old link.
     */
    private var connectionScope = newConnectionScope()

    // Lease owner for this service instance.
    private val bleOwner = SharedBleLeaseArbiter.Owner("BleService#${System.identityHashCode(this)}")

    /**
     * Adapter handed to the shared transport through sharedAttemptRunner(). Every call carries the
     * caller's lease generation and forwards to a private method; disconnect and abandon do the
     * same thing.
     */
    private val sharedRunner: SharedBleAttemptRunner = object : SharedBleAttemptRunner {
        override val frames: SharedFlow<SharedBleFrame>
            get() = frameRelay.frames

        override suspend fun runAttempt(target: SharedBleTransport.Target, generation: Long): SharedBleAttemptOutcome =
            startSharedAttempt(target, generation)

        override suspend fun scan(request: SharedBleScanRequest, generation: Long): SharedBleScanOutcome =
            runSharedScan(request, generation)

        override fun abandon(generation: Long) {
            abandonSharedAttempt(generation)
        }

        override suspend fun write(generation: Long, payload: ByteArray): Boolean = writeSharedPayload(generation, payload)
        override fun disconnect(generation: Long) = abandonSharedAttempt(generation)
        override fun isConnected(generation: Long): Boolean = isSharedLinkConnected(generation)
    }

    // Active shared scan: its generation, native callback and waiting continuation.
    private class SharedScan(
        val generation: Long,
        val callback: ScanCallback,
        val continuation: CancellableContinuation<SharedBleScanOutcome>
    )

    // Relays frames of shared attempts; an overflowing frame retires its generation.
    private val frameRelay = SharedBleFrameRelay(serviceScope) { frame ->
        onFrameOverflow(frame)
    }

    // Active one-shot scan generation. It stores callback + continuation together so
    // the two completion paths cannot finish against different scan instances.
    @Volatile private var sharedScan: SharedScan? = null
    /**
     * Guards swaps of sharedScan. A match, a failure, a cancellation and a new scan each detach it
     * under this lock, so only one of them resumes a given continuation.
     */
    private val sharedScanLock = Any()

    // Last device matched by the shared scan; startSharedAttempt reuses it when its
    // address matches the target peer.
    @Volatile private var sharedScannedDevice: BluetoothDevice? = null

    // Write type forced by writeCharacteristicWithMode; null picks one per lock version.
    internal var writeTypeOverride: Int? = null

    /**
     * Main-looper handler for version 8 retry runnables.
     */
    private var retryHandler: Handler = Handler(Looper.getMainLooper())

    /**
     * Writes the message to both logcat and Timber under the same tag, so diagnostics appear in
     * logcat even when Timber has no tree planted.
     */
    internal fun logDiag(message: String) {
        Log.d("VN_LOCK_DIAG", "VN_LOCK_DIAG $message")
        Timber.tag("VN_LOCK_DIAG").d("VN_LOCK_DIAG $message")
    }

    /**
     * One-line snapshot of the mutable link fields, used in the diagnostic log lines.
     */
    internal fun bleStateSummary(): String =
        "address=${bluetoothDeviceAddress ?: "<null>"} version=$lockVersion hasGatt=${bluetoothGatt != null} readyForWrite=$readyForWrite connectionState=${_connectionState.value} isScanning=$_isScanning hasWriteChar=${writeCharacteristic != null} reconnectCount=$reconnectCount"

    // Connection state enum
    enum class ConnectionState {
        DISCONNECTED, CONNECTING, CONNECTED, RECONNECTING,
    }

    /**
     * Maps a notify descriptor UUID to the lock version reported in DescriptorWriteEvent. Versions
     * 4, 5 and 8 are mapped, and anything else falls back to 4.
     */
    private fun getLockVersionFromDescriptor(descriptorUuid: UUID): Int {
        return when (descriptorUuid) {
            BleGattAttributes.Lock808.NOTIFY_DESCRIPTORS_UUID -> 4
            BleGattAttributes.Omni.NOTIFY_DESCRIPTORS_UUID -> 5
            BleGattAttributes.InnoIot.NOTIFY_DESCRIPTORS_UUID -> 8
            else -> 4 // default fallback
        }
    }

    /**
     * Only stores the version and leaves the current link alone. Callbacks already created keep
     * their family, while write handling and timeouts switch at once.
     */
    fun setLockVersion(version: Int) {
        this.lockVersion = version
        Timber.d("Set lock version: $version")
    }

    /**
     * Emits on connectionScope so the binder callback thread never suspends. The address is read
     * when the coroutine runs, not when the callback fired.
     */
    private fun emitDescriptorWriteEvent(lockVersion: Int, success: Boolean) {
        connectionScope.launch {
            _descriptorWriteEvents.emit(DescriptorWriteEvent(lockVersion, success, bluetoothDeviceAddress))
        }
    }

    /**
     * Each scope gets its own SupervisorJob, so cancelling one link's scope leaves serviceScope
     * running.
     */
    private fun newConnectionScope() = CoroutineScope(Dispatchers.IO + SupervisorJob())

    /**
     * Suspends until the link is ready for writes (true) or fails (false), and throws on an
     * exception while connecting. Checks run in this order: Bluetooth on, permissions, adapter,
     * device. Then the old GATT is closed, a generation is taken and an attempt installed, and
     * connectGatt is posted after a per-version delay. connectContinuation holds the caller until
     * finishAttemptReady, finishAttemptFailed or a reconnect path resumes it.
     */
    suspend fun connect(address: String, version: Int): Boolean = withContext(Dispatchers.IO) {
        suspendCancellableCoroutine { continuation ->
            logDiag("BleService.connect enter target=$address version=$version before=${bleStateSummary()}")
            if (!isBluetoothEnabled()) {
                logDiag("BleService.connect failed bluetoothDisabled target=$address before=${bleStateSummary()}")
                continuation.resume(false)
                return@suspendCancellableCoroutine
            }

            if (!hasRequiredPermissions()) {
                logDiag("BleService.connect failed missingPermissions target=$address before=${bleStateSummary()}")
                continuation.resume(false)
                return@suspendCancellableCoroutine
            }

            val adapter = bluetoothAdapter
            if (adapter == null) {
                logDiag("BleService.connect failed noAdapter target=$address before=${bleStateSummary()}")
                continuation.resume(false)
                return@suspendCancellableCoroutine
            }

            try {
                // getRemoteDevice throws for a malformed address, and that exception reaches the
                // caller through the catch as resumeWithException.
                val device = adapter.getRemoteDevice(address)
                if (device == null) {
                    logDiag("BleService.connect failed noRemoteDevice target=$address before=${bleStateSummary()}")
                    continuation.resume(false)
                    return@suspendCancellableCoroutine
                }

                // Clean up existing connection if any
                bluetoothGatt?.apply {
                    logDiag("BleService.connect closing existing GATT target=$address existing=${bleStateSummary()}")
                    // The old handle is disconnected and closed. Callbacks it still delivers fail
                    // the ownership check, because currentAttempt is replaced below.
                    disconnect()
                    close()
                }
                bluetoothGatt = null

                // Update device info
                bluetoothDeviceAddress = address
                lockVersion = version
                readyForWrite = false
                // A reconnect issued while the caller's connect is still pending keeps the count.
                if (connectContinuation?.isActive != true) reconnectCount = 0
                _connectionState.value = ConnectionState.CONNECTING

                // Register this attempt as the canonical owner before issuing any
                // GATT connection. Stale closures from an older attempt early-return.
                connectContinuation = continuation
                // The new attempt replaces currentAttempt, so isAttemptLive turns false for the
                // previous attempt whatever the arbiter reports for its generation.
                val generation = leaseArbiter.takeOver(bleOwner, address, LEGACY_EPOCH).generation
                // Non-shared attempts use the address as both session id and peer. shared = false
                // routes completion to connectContinuation instead of attempt.complete.
                val attempt = SharedBleAttempt(generation, address, address, version, false)
                currentAttempt = attempt

                // Version picks the callback family: 4, 5, 6 or 8. Any other version resumes the
                // caller with false before connectGatt is posted.
                val gattCallback = when (version) {
                    4 -> createLock808GattCallback(attempt)
                    5 -> createOmniGattCallback(attempt)
                    6 -> createXiaoanGattCallback(attempt)
                    8 -> createInnoIotGattCallback(attempt)
                    else -> {
                        Timber.e("Unknown Lock Version: $version")
                        continuation.resume(false)
                        return@suspendCancellableCoroutine
                    }
                }

                // Example: version 4 waits 200 ms, version 6 waits 500 ms, and versions 5, 8 and
                // any other wait 400 ms.
                val connectionDelay = if (version == 4) LOCK808_CONNECTION_DELAY else if (version == 6) 500L else INNOIOT_CONNECTION_DELAY

                // Runs on the main looper. The liveness check drops the connect if another
                // connect, disconnect or shared attempt replaced this attempt during the delay.
                Handler(Looper.getMainLooper()).postDelayed({
                    if (!isAttemptLive(attempt)) return@postDelayed
                    // Use direct connection (autoConnect = false) for immediate connection
                    // This is better for user-initiated connections
                    val gatt = device.connectGatt(
                        context, false, gattCallback, BluetoothDevice.TRANSPORT_LE
                    )
                    // ownsCallback compares this handle with the GATT each callback receives, so
                    // it must be on the attempt for the callbacks to be accepted.
                    attempt.handle = gatt
                    bluetoothGatt = gatt
                }, connectionDelay)

            } catch (e: Exception) {
                Timber.e(e, "Connection failed")
                logDiag("BleService.connect exception target=$address error=${e.message} state=${bleStateSummary()}")
                continuation.resumeWithException(e)
            }
        }
    }

    /**
     * Callbacks for version 4 locks. After STATE_CONNECTED, discovery waits 500 or 800 ms. Setup
     * then requests the MTU, enables notification and writes the CCCD after 400 ms (shared) or 600
     * ms, and success plus 200 ms marks the link ready. Notifications go raw to the shared relay
     * and as hex to broadcasts and characteristicChanges.
     */
    private fun createLock808GattCallback(attempt: SharedBleAttempt): BluetoothGattCallback {
        return object : BluetoothGattCallback() {
            override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
                Timber.d("Lock808 - onConnectionStateChange() status: $status, newState: $newState")
                if (!ownsCallback(attempt, gatt)) return

                // Any non-success status, 133 included, goes to onAttemptGattError before newState
                // is read. That fails shared attempts and starts the reconnect logic for
                // non-shared ones.
                if (status == 133 || status != BluetoothGatt.GATT_SUCCESS) {
                    Timber.w("Lock808 connection error - status: $status (133 = connection timeout or not GATT_SUCCESS)")
                    onAttemptGattError(attempt, gatt, status)
                    return
                }

                when (newState) {
                    BluetoothProfile.STATE_CONNECTED -> {
                        // A successful link resets the retry budget, so the next error starts
                        // again from 0 of MAX_RECONNECT_ATTEMPTS.
                        reconnectCount = 0
                        _connectionState.value = ConnectionState.CONNECTED

                        // Delay GATT service discovery to ensure connection stabilization
                        val discoveryDelay = if (attempt.shared && Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                            SHARED_LOCK808_DISCOVERY_DELAY
                        } else {
                            SHARED_LOCK808_DISCOVERY_DELAY_ANDROID_9_10
                        }
                        val handler = Handler(Looper.getMainLooper())

                        // Liveness is checked again because the attempt may be replaced during the
                        // delay. Shared attempts ask for high connection priority and arm the
                        // discovery watchdog before discoverServices, so a discovery that never
                        // calls back still fails the attempt.
                        handler.postDelayed({
                            Timber.d("Lock808 - Starting service discovery after connection")
                            if (!isAttemptLive(attempt)) return@postDelayed
                            if (attempt.shared) {
                                try {
                                    attempt.gatt?.requestConnectionPriority(BluetoothGatt.CONNECTION_PRIORITY_HIGH)
                                } catch (e: Exception) {
                                    Timber.w(e, "requestConnectionPriority failed or not supported")
                                }
                                armSharedDiscoveryTimeout(attempt)
                            }
                            attempt.gatt?.discoverServices()
                            val intentAction: String = "com.lorvara.bike.ACTION_GATT_CONNECTED"
                            // ACTION_GATT_CONNECTED is broadcast once discovery is requested, not
                            // on the link event itself.
                            broadcastUpdate(intentAction)
                        }, discoveryDelay)
                    }

                    BluetoothProfile.STATE_DISCONNECTED -> {
                        Timber.d("Lock808 - Normal disconnection")
                        // A clean disconnect retires the attempt with Failed(null) and does not
                        // reconnect; only error statuses reconnect.
                        reconnectCount = 0
                        onAttemptDisconnected(attempt, gatt)
                    }
                }
            }

            override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
                Timber.w("Lock808 - onServicesDiscovered status: $status")
                if (!ownsCallback(attempt, gatt)) return
                // Discovery has reported, so the watchdog is removed first. A timer left armed
                // would otherwise refresh this GATT later while the attempt is still live.
                if (attempt.shared) cancelSharedDiscoveryTimeout(attempt)

                if (status == BluetoothGatt.GATT_SUCCESS) {
                    setupLock808Characteristics(attempt, gatt)
                } else if (attempt.shared) {
                    finishAttemptFailed(attempt, null)
                }
            }

            override fun onDescriptorWrite(
                gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int
            ) {
                if (!ownsCallback(attempt, gatt)) return
                // Only this family's notify descriptor counts; writes to other descriptors are
                // ignored here.
                if (descriptor.uuid == BleGattAttributes.Lock808.NOTIFY_DESCRIPTORS_UUID) {
                    Timber.d("Lock808 onDescriptorWrite status=$status")
                    // The event goes out before the 200 ms settle delay, so subscribers learn the
                    // outcome before readyForWrite turns true.
                    emitDescriptorWriteEvent(getLockVersionFromDescriptor(descriptor.uuid), status == BluetoothGatt.GATT_SUCCESS)

                    if (status == BluetoothGatt.GATT_SUCCESS) {
                        // Liveness is checked again after the 200 ms pause, so a link torn down in
                        // the meantime is never reported ready.
                        Handler(Looper.getMainLooper()).postDelayed({
                            if (!isAttemptLive(attempt)) return@postDelayed
                            readyForWrite = true
                            finishAttemptReady(attempt)
                        }, 200)
                    } else {
                        Timber.e("Lock808 descriptor write failed with status: $status")
                        finishAttemptFailed(attempt, status)
                    }
                }
            }

            override fun onCharacteristicChanged(
                gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic
            ) {
                // ownsNotification, unlike ownsCallback, does not close the GATT for a stale
                // attempt; a late notification is simply dropped.
                if (!ownsNotification(attempt, gatt)) return
                val value = characteristic.value
                if (value != null && value.isNotEmpty()) {
                    val hexValue = HexUtils.encodeHexStr(value)
                    Timber.d("Lock808 - Characteristic changed: $hexValue")

                    // Mark response received for Lock808 - needed for timeout handling
                    lastCommandResponseReceived = true
                    // The relay receives a copy of the bytes, taken in emitSharedFrame, stamped
                    // with this attempt's generation.
                    emitSharedFrame(attempt, value)

                    broadcastUpdate("com.lorvara.bike.ACTION_NOTIFY_DATA_CHANGED", hexValue)

                    // Emit to flow asynchronously
                    connectionScope.launch {
                        _characteristicChanges.emit(hexValue)
                    }
                }
            }
        }
    }

    /**
     * Callbacks for version 5 locks. They follow the same connect, discover, notify and descriptor
     * steps as version 4, with fixed delays of 500 ms before discovery and 400 ms before the
     * descriptor write. A failed discovery fails the attempt in both shared and non-shared modes.
     */
    private fun createOmniGattCallback(attempt: SharedBleAttempt): BluetoothGattCallback {
        return object : BluetoothGattCallback() {
            override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
                Timber.d("Omni - onConnectionStateChange() status: $status, newState: $newState")
                if (!ownsCallback(attempt, gatt)) return

                if (status == 133 || status != BluetoothGatt.GATT_SUCCESS) {
                    Timber.w("Omni connection error - status: $status (133 = connection timeout or not GATT_SUCCESS)")
                    onAttemptGattError(attempt, gatt, status)
                    return
                }

                when (newState) {
                    BluetoothProfile.STATE_CONNECTED -> {
                        reconnectCount = 0
                        _connectionState.value = ConnectionState.CONNECTED

                        // Delay GATT service discovery to ensure connection stabilization
                        val discoveryDelay = 500L
                        Handler(Looper.getMainLooper()).postDelayed({
                            Timber.d("Omni - Starting service discovery after connection")
                            if (!isAttemptLive(attempt)) return@postDelayed
                            // The watchdog is armed for shared attempts only on SDK_INT <= Q, and
                            // there its first expiry, after 12 s, fails the attempt.
                            if (attempt.shared && Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                                armSharedDiscoveryTimeout(attempt)
                            }
                            attempt.gatt?.discoverServices()
                            val intentAction: String = "com.lorvara.bike.ACTION_GATT_CONNECTED"
                            broadcastUpdate(intentAction)
                        }, discoveryDelay)
                    }

                    BluetoothProfile.STATE_DISCONNECTED -> {
                        Timber.d("Omni - Normal disconnection")
                        reconnectCount = 0
                        onAttemptDisconnected(attempt, gatt)
                    }
                }
            }

            override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
                if (!ownsCallback(attempt, gatt)) return
                if (attempt.shared) cancelSharedDiscoveryTimeout(attempt)
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    setupOmniCharacteristics(attempt, gatt)
                } else {
                    finishAttemptFailed(attempt, status)
                }
            }

            override fun onDescriptorWrite(
                gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int
            ) {
                if (!ownsCallback(attempt, gatt)) return
                if (descriptor.uuid == BleGattAttributes.Omni.NOTIFY_DESCRIPTORS_UUID) {
                    Timber.d("Omni onDescriptorWrite status=$status")
                    emitDescriptorWriteEvent(getLockVersionFromDescriptor(descriptor.uuid), status == BluetoothGatt.GATT_SUCCESS)

                    if (status == BluetoothGatt.GATT_SUCCESS) {
                        Handler(Looper.getMainLooper()).postDelayed({
                            if (!isAttemptLive(attempt)) return@postDelayed
                            readyForWrite = true
                            finishAttemptReady(attempt)
                        }, 200)
                    } else {
                        Timber.e("Omni descriptor write failed with status: $status")
                        finishAttemptFailed(attempt, status)
                    }
                }
            }

            override fun onCharacteristicChanged(
                gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic
            ) {
                if (!ownsNotification(attempt, gatt)) return
                val value = characteristic.value
                if (value != null && value.isNotEmpty()) {
                    val hexValue = HexUtils.encodeHexStr(value)
                    Timber.d("Omni - Characteristic changed: $hexValue")

                    // Mark response received for Omni - needed for timeout handling
                    lastCommandResponseReceived = true
                    emitSharedFrame(attempt, value)

                    broadcastUpdate("com.lorvara.bike.ACTION_NOTIFY_DATA_CHANGED", hexValue)

                    // Emit to flow asynchronously
                    connectionScope.launch {
                        _characteristicChanges.emit(hexValue)
                    }
                }
            }
        }
    }

    /**
     * Callbacks for version 8 locks. Connection and setup match the other families, with 500 ms
     * before discovery and 400 ms before the descriptor write, and no shared discovery watchdog.
     * Notifications pass through handleInnoIotResponse, which reassembles fragments and publishes
     * only complete replies as hex.
     */
    private fun createInnoIotGattCallback(attempt: SharedBleAttempt): BluetoothGattCallback {
        return object : BluetoothGattCallback() {
            override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
                Timber.d("InnoIot - onConnectionStateChange() status: $status, newState: $newState")
                if (!ownsCallback(attempt, gatt)) return

                if (status == 133 || status != BluetoothGatt.GATT_SUCCESS) {
                    Timber.w("InnoIot connection error - status: $status (133 = connection timeout or not GATT_SUCCESS)")
                    onAttemptGattError(attempt, gatt, status)
                    return
                }

                when (newState) {
                    BluetoothProfile.STATE_CONNECTED -> {
                        reconnectCount = 0
                        _connectionState.value = ConnectionState.CONNECTED

                        // Delay GATT service discovery to ensure connection stabilization
                        val discoveryDelay = 500L
                        Handler(Looper.getMainLooper()).postDelayed({
                            Timber.d("InnoIot - Starting service discovery after connection")
                            if (!isAttemptLive(attempt)) return@postDelayed
                            attempt.gatt?.discoverServices()
                            val intentAction: String = "com.lorvara.bike.ACTION_GATT_CONNECTED"
                            broadcastUpdate(intentAction)
                        }, discoveryDelay)
                    }

                    BluetoothProfile.STATE_DISCONNECTED -> {
                        Timber.d("InnoIot - Normal disconnection")
                        reconnectCount = 0
                        // Cancel any pending retry runnable from previous command
                        currentRetryRunnable?.let {
                            retryHandler.removeCallbacks(it)
                            currentRetryRunnable = null
                            Timber.d("InnoIot disconnected - cancelled pending retry")
                        }
                        // The in-flight command and any half-received reply are dropped, so
                        // fragments on a later link are not matched against this link's command.
                        lastSentCommand = null
                        currentWaitingResponseForCmd = null
                        bufferedResponse = null
                        onAttemptDisconnected(attempt, gatt)
                    }
                }
            }

            override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
                if (!ownsCallback(attempt, gatt)) return
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    setupInnoIotCharacteristics(attempt, gatt)
                } else {
                    finishAttemptFailed(attempt, status)
                }
            }

            override fun onDescriptorWrite(
                gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int
            ) {
                if (!ownsCallback(attempt, gatt)) return
                if (descriptor.uuid == BleGattAttributes.InnoIot.NOTIFY_DESCRIPTORS_UUID) {
                    Timber.d("InnoIot onDescriptorWrite status=$status")
                    emitDescriptorWriteEvent(getLockVersionFromDescriptor(descriptor.uuid), status == BluetoothGatt.GATT_SUCCESS)

                    if (status == BluetoothGatt.GATT_SUCCESS) {
                        Handler(Looper.getMainLooper()).postDelayed({
                            if (!isAttemptLive(attempt)) return@postDelayed
                            readyForWrite = true
                            finishAttemptReady(attempt)
                        }, 200)
                    } else {
                        Timber.e("InnoIot descriptor write failed with status: $status")
                        finishAttemptFailed(attempt, status)
                    }
                }
            }

            override fun onCharacteristicChanged(
                gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic
            ) {
                if (!ownsNotification(attempt, gatt)) return
                val value = characteristic.value
                if (value != null && value.isNotEmpty()) {
                    // The raw fragment goes to the shared relay at once, before reassembly. The
                    // shared consumer sees every notification, while broadcasts and the flow see
                    // only assembled responses.
                    emitSharedFrame(attempt, value)
                    handleInnoIotResponse(value)
                }
            }
        }
    }

    /**
     * Callbacks for version 6 locks. On a non-shared link, status 133 starts a reconnect loop here
     * with a growing delay. Other non-success statuses fall through to the newState handling.
     * Discovery setup is inline with a 400 ms descriptor delay, and every setup failure also
     * publishes DISCONNECTED.
     */
    private fun createXiaoanGattCallback(attempt: SharedBleAttempt): BluetoothGattCallback {
        return object : BluetoothGattCallback() {
            override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
                Timber.d("Xiaoan - onConnectionStateChange() status: $status, newState: $newState")
                if (!ownsCallback(attempt, gatt)) return

                if (status == 133) {
                    // Connection timeout - wait before retry (clean disconnect first).
                    Timber.w("Xiaoan connection error - status 133 (GATT timeout)")
                    // Shared attempts are not reconnected here.
                    if (attempt.shared || !isAttemptLive(attempt)) {
                        onAttemptGattError(attempt, gatt, status)
                        return
                    }
                    // The failing handle is closed before cleanupConnection clears bluetoothGatt,
                    // so the retry's connect() finds no old client to close.
                    gatt.runCatching { disconnect() }
                    gatt.runCatching { close() }
                    cleanupConnection()

                    // This path shares reconnectCount with handleConnectionError, allowing up to
                    // 10 retries before giving up.
                    if (reconnectCount < MAX_RECONNECT_ATTEMPTS) {
                        reconnectCount++
                        _connectionState.value = ConnectionState.RECONNECTING
                        broadcastUpdate("com.lorvara.bike.ACTION_GATT_RECONNECTING")

                        // Delay so the GATT is fully cleaned up before reconnecting
                        val retryDelay = 1000L + (reconnectCount * 500L) // 1.5s, 2s, 2.5s, etc.
                        // Example: the first retry has reconnectCount 1 and waits 1000 + 500 =
                        // 1500 ms; the tenth waits 6000 ms.
                        Handler(Looper.getMainLooper()).postDelayed({
                            Timber.d("XIAOAN attempting reconnection #$reconnectCount to $bluetoothDeviceAddress")
                            bluetoothDeviceAddress?.let { address ->
                                val pending = connectContinuation
                                // If cleanup cancels connectionScope during the retry,
                                // invokeOnCompletion resumes the pending caller with false so it
                                // does not hang.
                                connectionScope.launch {
                                    // The nested connect() takes a new lease generation and
                                    // installs its own continuation. The continuation pending
                                    // before it then takes the nested result.
                                    val success = connect(address, lockVersion)
                                    // Clears the field only while it still holds the continuation
                                    // that was pending before the retry, leaving any newer one in
                                    // place.
                                    if (connectContinuation === pending) connectContinuation = null
                                    if (pending != null && pending.isActive) {
                                        pending.resume(success)
                                    }
                                }.invokeOnCompletion { if (pending != null && pending.isActive) pending.resume(false) }
                            }
                        }, retryDelay)
                    } else {
                        // Max reconnect attempts reached
                        reconnectCount = 0
                        // Out of retries: the counter is reset so a later connect starts fresh,
                        // and the waiting caller gets false.
                        _connectionState.value = ConnectionState.DISCONNECTED
                        broadcastUpdate("com.lorvara.bike.ACTION_GATT_DISCONNECTED")
                        finishAttemptFailed(attempt, status)
                    }
                    return
                }

                when (newState) {
                    BluetoothProfile.STATE_CONNECTED -> {
                        reconnectCount = 0
                        _connectionState.value = ConnectionState.CONNECTED

                        // Delay GATT service discovery to ensure connection stabilization
                        val discoveryDelay = 500L
                        Handler(Looper.getMainLooper()).postDelayed({
                            Timber.d("Xiaoan - Starting service discovery after connection")
                            if (!isAttemptLive(attempt)) return@postDelayed
                            // A failed priority request is logged, and runCatching keeps it from
                            // skipping discoverServices.
                            attempt.gatt?.let { liveGatt ->
                                liveGatt.runCatching { requestConnectionPriority(BluetoothGatt.CONNECTION_PRIORITY_HIGH) }
                                    .onFailure { Timber.w(it, "requestConnectionPriority failed or not supported") }

                                liveGatt.discoverServices()
                            }
                            broadcastUpdate("com.lorvara.bike.ACTION_GATT_CONNECTED")
                        }, discoveryDelay)
                    }

                    BluetoothProfile.STATE_DISCONNECTED -> {
                        Timber.d("Xiaoan - Normal disconnection")
                        reconnectCount = 0
                        onAttemptDisconnected(attempt, gatt)
                    }
                }
            }

            override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
                Timber.d("Xiaoan - onServicesDiscovered() status: $status")
                if (!ownsCallback(attempt, gatt)) return

                if (status == BluetoothGatt.GATT_SUCCESS) {
                    // Version 6 setup finds the service, then both characteristics, then enables
                    // notification and schedules the CCCD write. Any missing piece publishes
                    // DISCONNECTED and fails the attempt.
                    val service = gatt.getService(BleGattAttributes.Xiaoan.SERVER_UUID)
                    if (service == null) {
                        Timber.e("XIAOAN service not found! Expected UUID: ${BleGattAttributes.Xiaoan.SERVER_UUID}")
                        _connectionState.value = ConnectionState.DISCONNECTED
                        broadcastUpdate("com.lorvara.bike.ACTION_GATT_DISCONNECTED")
                        finishAttemptFailed(attempt, status)
                        return
                    }

                    val notifyChar =
                        service.getCharacteristic(BleGattAttributes.Xiaoan.NOTIFY_CHARACTERISTICS_UUID)
                    val writeChar =
                        service.getCharacteristic(BleGattAttributes.Xiaoan.WRITE_CHARACTERISTICS_UUID)
                    // Assigned even when null, which clears a write characteristic left by an
                    // earlier link.
                    writeCharacteristic = writeChar
                    if (writeChar != null && notifyChar != null) {
                        attempt.writeCharacteristic = writeChar
                        // Notification is enabled only if the characteristic reports
                        // PROPERTY_NOTIFY; otherwise a shared attempt fails at once.
                        if (notifyChar.properties and BluetoothGattCharacteristic.PROPERTY_NOTIFY != 0) {
                            gatt.setCharacteristicNotification(notifyChar, true)
                            val descriptor = notifyChar.getDescriptor(BleGattAttributes.Xiaoan.NOTIFY_DESCRIPTORS_UUID)
                            // legacyReadyWithoutDescriptor is false here, so a missing descriptor
                            // on a non-shared link is only logged.
                            armNotificationDescriptor(attempt, gatt, descriptor, 400L, "XIAOAN", false)
                        } else {
                            Timber.w("XIAOAN notify characteristic does not support notifications")
                            if (attempt.shared) finishAttemptFailed(attempt, null)
                        }

                        // Broadcast services discovered
                        Timber.d("XIAOAN Broadcasting ACTION_GATT_SERVICES_DISCOVERED")
                        // Broadcast as soon as the descriptor write is scheduled, before it
                        // completes.
                        broadcastUpdate("com.lorvara.bike.ACTION_GATT_SERVICES_DISCOVERED")
                    } else {
                        val notifyUuid = BleGattAttributes.Xiaoan.NOTIFY_CHARACTERISTICS_UUID
                        val writeUuid = BleGattAttributes.Xiaoan.WRITE_CHARACTERISTICS_UUID
                        Timber.e("XIAOAN characteristics not found. Notify: $notifyUuid, Write: $writeUuid")
                        // Services not discovered properly
                        _connectionState.value = ConnectionState.DISCONNECTED
                        broadcastUpdate("com.lorvara.bike.ACTION_GATT_DISCONNECTED")
                        finishAttemptFailed(attempt, status)
                    }
                } else {
                    Timber.e("XIAOAN onServicesDiscovered failed with status: $status")
                    _connectionState.value = ConnectionState.DISCONNECTED
                    broadcastUpdate("com.lorvara.bike.ACTION_GATT_DISCONNECTED")
                    finishAttemptFailed(attempt, status)
                }
            }

            override fun onCharacteristicChanged(
                gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic
            ) {
                if (!ownsNotification(attempt, gatt)) return
                val value = characteristic.value
                if (value != null && value.isNotEmpty()) {
                    val hexValue = HexUtils.encodeHexStr(value)
                    Timber.d("XIAOAN onCharacteristicChanged received: $hexValue")

                    lastCommandResponseReceived = true
                    emitSharedFrame(attempt, value)

                    // Broadcast the received notification data
                    broadcastUpdate("com.lorvara.bike.ACTION_NOTIFY_DATA_CHANGED", hexValue)

                    // Emit to flow asynchronously
                    connectionScope.launch {
                        _characteristicChanges.emit(hexValue)
                    }
                } else {
                    Timber.w("XIAOAN received null or empty characteristic value")
                }
            }

            override fun onDescriptorWrite(
                gatt: BluetoothGatt,
                descriptor: BluetoothGattDescriptor,
                status: Int,
            ) {
                if (!ownsCallback(attempt, gatt)) return
                if (descriptor.uuid == BleGattAttributes.Xiaoan.NOTIFY_DESCRIPTORS_UUID) {
                    Timber.d(
                        "Xiaoan onDescriptorWrite status=$status, value: ${HexUtils.encodeHexStr(descriptor.value)}",
                    )
                    // Passes version 6 directly rather than mapping the descriptor UUID.
                    emitDescriptorWriteEvent(6, status == BluetoothGatt.GATT_SUCCESS)

                    // Broadcast descriptor write status
                    broadcastUpdate("com.lorvara.bike.ACTION_GATT_SERVICES_DESCRIPTOR_WROTE")

                    if (status == BluetoothGatt.GATT_SUCCESS) {
                        Handler(Looper.getMainLooper()).postDelayed({
                            if (!isAttemptLive(attempt)) return@postDelayed
                            readyForWrite = true
                            finishAttemptReady(attempt)
                        }, 200)
                    } else {
                        Timber.e("Xiaoan descriptor write failed with status: $status")
                        finishAttemptFailed(attempt, status)
                    }
                }
            }
        }
    }

    // An attempt is live while it is the current one and its lease generation is live.
    private fun isAttemptLive(attempt: SharedBleAttempt): Boolean =
        currentAttempt === attempt && leaseArbiter.isLive(attempt.generation)

    // The GATT handle stored on the attempt, if any.
    private val SharedBleAttempt.gatt: BluetoothGatt?
        get() = handle as? BluetoothGatt

    /**
     * Gate for every GATT callback except notifications. A callback from a retired attempt, or
     * from a GATT this attempt does not hold, gets that handle disconnected and closed, and the
     * caller returns early.
     */
    private fun ownsCallback(attempt: SharedBleAttempt, gatt: BluetoothGatt): Boolean {
        if (isAttemptLive(attempt) && attempt.gatt === gatt) return true
        closeStaleGatt(gatt)
        return false
    }

    private fun ownsNotification(attempt: SharedBleAttempt, gatt: BluetoothGatt): Boolean =
        isAttemptLive(attempt) && attempt.gatt === gatt

    /**
     * Completes exactly one waiter: attempt.complete for shared attempts, or the stored connect
     * continuation for non-shared ones. The field is nulled so a later callback cannot resume it
     * again. A dead attempt does nothing.
     */
    private fun finishAttemptReady(attempt: SharedBleAttempt) {
        if (!isAttemptLive(attempt)) return
        if (attempt.shared) {
            attempt.complete(SharedBleAttemptOutcome.Ready)
        } else {
            connectContinuation?.resume(true)
            connectContinuation = null
        }
    }

    /**
     * gattStatus is null when the failure is not a GATT status, such as a missing service, a
     * timeout or a rejected request.
     */
    private fun finishAttemptFailed(attempt: SharedBleAttempt, gattStatus: Int?) {
        if (!isAttemptLive(attempt)) return
        if (attempt.shared) {
            attempt.complete(SharedBleAttemptOutcome.Failed(gattStatus))
        } else {
            connectContinuation?.resume(false)
            connectContinuation = null
        }
    }

    /**
     * On an error status, a retired attempt only has its handle closed. A shared attempt is
     * retired with the status and the link fields are cleared. A non-shared one goes to the
     * reconnect logic.
     */
    private fun onAttemptGattError(attempt: SharedBleAttempt, gatt: BluetoothGatt, status: Int) {
        if (!isAttemptLive(attempt)) {
            closeStaleGatt(gatt)
            return
        }
        if (attempt.shared) {
            retireAttempt(attempt, SharedBleAttemptOutcome.Failed(status))
            cleanupConnection()
            _connectionState.value = ConnectionState.DISCONNECTED
        } else {
            handleConnectionError(gatt)
        }
    }

    /**
     * Watchdog for shared discovery. It replaces any earlier timer, then waits 8 s, or 12 s on SDK
     * <= Q. When it expires with rounds left, it refreshes the GATT cache, waits 1.5 s, re-arms
     * and discovers again. Example on a newer SDK: expiries at 8 s and 17.5 s each refresh, and
     * the third, at 27 s, fails the attempt with a null status.
     */
    private fun armSharedDiscoveryTimeout(attempt: SharedBleAttempt) {
        cancelSharedDiscoveryTimeout(attempt)
        val is910 = Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q
        val runnable = Runnable {
            // Cleared first, so a later cancel does not try to remove a runnable that has already
            // run.
            attempt.discoveryTimeout = null
            if (!isAttemptLive(attempt)) return@Runnable
            if (attempt.discoveryRetries >= SHARED_DISCOVERY_MAX_RETRIES) {
                Timber.e("Shared discovery timed out after ${attempt.discoveryRetries} retries")
                finishAttemptFailed(attempt, null)
                return@Runnable
            }
            attempt.discoveryRetries += 1
            // On Android 9/10 the attempt fails instead of refreshing the GATT cache.
            if (is910) {
                finishAttemptFailed(attempt, -1)
                return@Runnable
            }
            // With no handle there is nothing to refresh, so the attempt fails.
            val gatt = attempt.gatt ?: return@Runnable finishAttemptFailed(attempt, null)
            Timber.w("Shared discovery timed out; refreshing GATT, retry ${attempt.discoveryRetries}")
            refreshGatt(gatt)
            // This rediscovery runnable is not stored in discoveryTimeout, so
            // cancelSharedDiscoveryTimeout cannot remove it. Its own liveness check is what stops
            // it for a retired attempt.
            sharedDiscoveryHandler.postDelayed({
                if (isAttemptLive(attempt)) {
                    armSharedDiscoveryTimeout(attempt)
                    attempt.gatt?.discoverServices()
                }
            }, SHARED_DISCOVERY_REFRESH_WAIT_MS)
        }
        attempt.discoveryTimeout = runnable
        sharedDiscoveryHandler.postDelayed(
            runnable,
            if (is910) SHARED_DISCOVERY_TIMEOUT_ANDROID_9_10_MS else SHARED_DISCOVERY_TIMEOUT_MS,
        )
    }

    private fun cancelSharedDiscoveryTimeout(attempt: SharedBleAttempt) {
        attempt.discoveryTimeout?.let(sharedDiscoveryHandler::removeCallbacks)
        attempt.discoveryTimeout = null
    }

    /**
     * Calls BluetoothGatt's hidden refresh method by reflection to drop the cached service table.
     * If the call fails, it is logged and the caller still runs discovery again.
     */
    private fun refreshGatt(gatt: BluetoothGatt) {
        if (!hasRequiredPermissions()) return
        try {
            gatt.javaClass.getMethod("refresh").invoke(gatt)
        } catch (e: Exception) {
            Timber.e(e, "Error refreshing GATT cache")
        }
    }

    /**
     * A disconnect from the owning GATT retires the attempt without closing it, because
     * handleDisconnected closes it, and resets the link fields. Stale events only close their
     * handle.
     */
    private fun onAttemptDisconnected(attempt: SharedBleAttempt, gatt: BluetoothGatt) {
        if (!isAttemptLive(attempt) || attempt.gatt !== gatt) {
            closeStaleGatt(gatt)
            return
        }
        retireAttempt(attempt, SharedBleAttemptOutcome.Failed(null), closeGatt = false)
        handleDisconnected(gatt)
    }

    // Completes the attempt, revokes its lease generation and optionally closes its GATT.
    private fun retireAttempt(attempt: SharedBleAttempt, reason: SharedBleAttemptOutcome, closeGatt: Boolean = true) {
        // Clearing currentAttempt at the end makes isAttemptLive false for this attempt, so its
        // pending runnables and callbacks stop acting.
        attempt.complete(reason)
        leaseArbiter.revoke(attempt.generation)
        // bluetoothGatt is cleared only when it is this same handle, so a newer connect's GATT is
        // kept.
        if (closeGatt) attempt.gatt?.let { gatt -> closeStaleGatt(gatt); if (bluetoothGatt === gatt) bluetoothGatt = null }
        attempt.writeCharacteristic = null
        if (currentAttempt === attempt) currentAttempt = null
    }

    // Retires the current attempt only if it belongs to the given generation.
    private fun retireGeneration(generation: Long, reason: SharedBleAttemptOutcome) {
        // A generation that no longer owns currentAttempt is ignored, so a late overflow or
        // abandon for an old generation cannot tear down the newer link.
        val attempt = currentAttempt ?: return
        if (attempt.generation != generation) return
        retireAttempt(attempt, reason, closeGatt = false)
        cleanupConnection()
        _connectionState.value = ConnectionState.DISCONNECTED
    }

    /**
     * disconnect needs permission and can throw, so each call is wrapped, and close runs even when
     * disconnect is skipped or fails.
     */
    private fun closeStaleGatt(gatt: BluetoothGatt) {
        runCatching { if (hasRequiredPermissions()) gatt.disconnect() }
        runCatching { gatt.close() }
    }

    /**
     * Schedules the CCCD write that finishes setup. With no descriptor, shared attempts fail,
     * while non-shared ones count as ready at once if legacyReadyWithoutDescriptor is true, else
     * only log. Otherwise, after delayMs it writes ENABLE_NOTIFICATION_VALUE if the attempt and
     * GATT still match, and onDescriptorWrite reports the outcome. A rejected request fails shared
     * attempts only.
     */
    private fun armNotificationDescriptor(
        attempt: SharedBleAttempt,
        gatt: BluetoothGatt,
        descriptor: BluetoothGattDescriptor?,
        delayMs: Long,
        family: String,
        legacyReadyWithoutDescriptor: Boolean,
    ) {
        if (descriptor == null) {
            if (attempt.shared) {
                Timber.e("$family has no CCCD descriptor; the shared path cannot call this connected")
                finishAttemptFailed(attempt, null)
            } else if (legacyReadyWithoutDescriptor) {
                readyForWrite = true
                finishAttemptReady(attempt)
            } else {
                Timber.e("$family descriptor not found for notify")
            }
            return
        }
        Handler(Looper.getMainLooper()).postDelayed({
            if (!isAttemptLive(attempt) || attempt.gatt !== gatt) return@postDelayed
            descriptor.value = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
            @Suppress("DEPRECATION")
            val ok = gatt.writeDescriptor(descriptor)
            Timber.d("$family descriptor write requested (ok=$ok) with ${delayMs}ms delay")
            if (!ok && attempt.shared) finishAttemptFailed(attempt, null)
        }, delayMs)
    }

    /**
     * Retired attempts emit nothing. Each frame carries the attempt's session, generation and
     * peer, a copy of the bytes and the monotonic time, so consumers can tell frames of old
     * generations apart.
     */
    private fun emitSharedFrame(attempt: SharedBleAttempt, data: ByteArray) {
        if (!isAttemptLive(attempt)) return
        frameRelay.offer(
            SharedBleFrame(
                attempt.sessionId,
                attempt.generation,
                attempt.peer,
                data.copyOf(),
                bleClock.nowMono(),
            ),
        )
    }

    // A full frame relay retires the generation the dropped frame belongs to.
    private fun onFrameOverflow(frame: SharedBleFrame) {
        Timber.e("Shared frame relay full; retiring generation ${frame.generation}")
        logDiag("BleService.frameRelay overflow generation=${frame.generation} peer=${frame.peer}")
        // Retired is used rather than Failed, and retireGeneration does nothing if the frame's
        // generation no longer owns the current attempt.
        retireGeneration(frame.generation, SharedBleAttemptOutcome.Retired)
    }

    // —— Shared transport ———————————————————————————————————————————————————————

    internal fun bleOwner(): SharedBleLeaseArbiter.Owner = bleOwner

    /**
     * Process-wide arbiter by default. Liveness checks always ask whichever arbiter is installed
     * when isAttemptLive runs.
     */
    private var leaseArbiter: SharedBleLeaseArbiter = SharedBleLeaseArbiter.process
    /**
     * Clock for frame timestamps, scan match timing and the shared pre-connect sleep.
     */
    private var bleClock: SharedBleClock = SystemSharedBleClock

    internal fun sharedArbiter(): SharedBleLeaseArbiter = leaseArbiter

    internal fun sharedClock(): SharedBleClock = bleClock

    /**
     * Swaps the arbiter and clock used by all later generations, liveness checks and timestamps.
     */
    internal fun installSharedContext(arbiter: SharedBleLeaseArbiter, clock: SharedBleClock) {
        leaseArbiter = arbiter
        bleClock = clock
    }

    internal fun sharedAttemptRunner(): SharedBleAttemptRunner = sharedRunner

    // Whether the instance's current BLE attempt is still the live generation and
    // still represents an Android LE link.
    private fun isSharedLinkConnected(generation: Long): Boolean {
        val attempt = currentAttempt ?: return false
        if (attempt.generation != generation || !isAttemptLive(attempt)) return false
        val gatt = attempt.gatt ?: return false
        if (!isBluetoothEnabled() || !hasRequiredPermissions()) return false
        return try {
            // Reads the system's GATT connection state for the device, not the local
            // connectionState flow.
            bluetoothManager.getConnectionState(gatt.device, BluetoothProfile.GATT) == BluetoothProfile.STATE_CONNECTED
        } catch (e: Exception) {
            Timber.e(e, "Shared link check failed on generation $generation")
            false
        }
    }

    // Opens a shared attempt for the target, taking over any current attempt's GATT,
    // and waits for its outcome.
    private suspend fun startSharedAttempt(target: SharedBleTransport.Target, generation: Long): SharedBleAttemptOutcome = withContext(Dispatchers.IO) {
        // Returns Failed(null) when Bluetooth, permissions, adapter, peer address or version are
        // unusable, all before the current link is touched.
        if (!isBluetoothEnabled() || !hasRequiredPermissions()) return@withContext SharedBleAttemptOutcome.Failed(null)
        val adapter = bluetoothAdapter ?: return@withContext SharedBleAttemptOutcome.Failed(null)
        // Reuse the device returned by the shared scan when its address matches the peer;
        // otherwise resolve the device by address.
        val device = target.scan?.let { sharedScannedDevice }?.takeIf { it.address.equals(target.peer, ignoreCase = true) }
            ?: try {
                adapter.getRemoteDevice(target.peer)
            } catch (e: Exception) {
                Timber.e(e, "Shared attempt could not resolve ${target.peer}")
                null
            }
            ?: return@withContext SharedBleAttemptOutcome.Failed(null)
        // shared = true routes completion through attempt.complete and await instead of
        // connectContinuation.
        val attempt = SharedBleAttempt(generation, target.sessionId, target.peer, target.version, true)
        val callback = when (target.version) {
            4 -> createLock808GattCallback(attempt); 5 -> createOmniGattCallback(attempt); 6 -> createXiaoanGattCallback(attempt); 8 -> createInnoIotGattCallback(attempt); else -> { Timber.e("Unknown Lock Version: ${target.version}"); return@withContext SharedBleAttemptOutcome.Failed(null) }
        }
        // Closes the previous attempt's GATT without retiring it; replacing currentAttempt next is
        // what makes that attempt stale.
        currentAttempt?.gatt?.let(::closeStaleGatt)
        bluetoothDeviceAddress = target.peer; lockVersion = target.version; readyForWrite = false
        currentAttempt = attempt; _connectionState.value = ConnectionState.CONNECTING
        // The attempt may be retired while waiting for the connection delay.
        bleClock.sleep(connectionDelayFor(target.version))
        // If the attempt was replaced or its generation stopped being live during the delay, it
        // returns Retired and connectGatt is never issued.
        if (!isAttemptLive(attempt)) return@withContext SharedBleAttemptOutcome.Retired
        val gatt = device.connectGatt(context, false, callback, BluetoothDevice.TRANSPORT_LE)
        attempt.handle = gatt
        bluetoothGatt = gatt
        // Suspends until a callback, the watchdog or a retire path completes the attempt with
        // Ready, Failed or Retired.
        attempt.await()
    }

    // Writes a payload on the current attempt if it belongs to the given generation.
    private fun writeSharedPayload(generation: Long, payload: ByteArray): Boolean {
        val attempt = currentAttempt ?: return false
        if (attempt.generation != generation || !isAttemptLive(attempt)) return false
        val gatt = attempt.gatt ?: return false
        // The characteristic is the one the attempt stored during setup, so a write before setup
        // finds it returns false.
        val characteristic = attempt.writeCharacteristic as? BluetoothGattCharacteristic ?: return false
        if (!hasRequiredPermissions()) return false
        return try {
            // Returns whether the stack queued the write, not whether the lock answered; the
            // characteristic's write type is left unchanged.
            characteristic.value = payload
            @Suppress("DEPRECATION") gatt.writeCharacteristic(characteristic)
        } catch (e: Exception) {
            Timber.e(e, "Shared write failed on generation $generation")
            false
        }
    }

    // Ends a shared scan and the current attempt that belong to the given generation.
    private fun abandonSharedAttempt(generation: Long) {
        // A scan still running for this generation ends as Retired; then the attempt is retired
        // and the link fields are cleared.
        sharedScan?.takeIf { it.generation == generation }?.let { finishSharedScan(it.callback, SharedBleScanOutcome.Retired) }
        retireGeneration(generation, SharedBleAttemptOutcome.Retired)
    }

    // One-shot scan for the shared transport; results are filtered by the request's matcher.
    private suspend fun runSharedScan(request: SharedBleScanRequest, generation: Long): SharedBleScanOutcome = suspendCancellableCoroutine { continuation ->
        if (!isBluetoothEnabled() || !hasRequiredPermissions()) { logDiag("BleService.sharedScan unavailable generation=$generation"); continuation.resume(SharedBleScanOutcome.Failed) ; return@suspendCancellableCoroutine }
        val scanner = bluetoothAdapter?.bluetoothLeScanner; if (scanner == null) { logDiag("BleService.sharedScan noScanner generation=$generation"); continuation.resume(SharedBleScanOutcome.Failed) ; return@suspendCancellableCoroutine }
        // A generation that is no longer live returns Retired without starting the scanner.
        if (!leaseArbiter.isLive(generation)) { continuation.resume(SharedBleScanOutcome.Retired) ; return@suspendCancellableCoroutine }
        // Start time for the match latency written to the diagnostic log.
        val startedAt = bleClock.nowMono()
        // The scan has no timer of its own; it runs until a match, a failure, an abandon, a newer
        // scan or cancellation of the caller.
        val callback = object : ScanCallback() {
            override fun onScanResult(callbackType: Int, result: ScanResult) {
                // Results after this scan was replaced are ignored. If the generation stopped
                // being live while this scan is still active, the next result ends it as Retired.
                if (sharedScan?.callback !== this || !leaseArbiter.isLive(generation)) { if (sharedScan?.callback === this) finishSharedScan(this, SharedBleScanOutcome.Retired); return }
                // A matcher that throws counts as no match, and the scan keeps running.
                if (runCatching { request.matcher.matches(advertisementOf(result)) }.getOrElse { Timber.w(it, "Shared scan matcher threw"); false } && result.device != null) {
                    logDiag("BleService.sharedScan matched generation=$generation after=${bleClock.nowMono() - startedAt}ms")
                    // Cache the matched device before finishSharedScan can resume the caller.
                    sharedScannedDevice = result.device
                    finishSharedScan(this, SharedBleScanOutcome.Found(result.device.address))
                }
            }
            override fun onScanFailed(errorCode: Int) {
                logDiag("BleService.sharedScan failed generation=$generation code=$errorCode")
                finishSharedScan(this, SharedBleScanOutcome.Failed)
            }
        }
        // Under the lock, any older scan is stopped and its waiter resumed with Retired before
        // this one is installed, so only one shared scan is active.
        synchronized(sharedScanLock) { sharedScan?.let { old -> stopSharedScanCallback(old.callback); if (old.continuation.isActive) old.continuation.resume(SharedBleScanOutcome.Retired) }; sharedScan = SharedScan(generation, callback, continuation) }
        // Stop the native scan when this suspension is cancelled.
        continuation.invokeOnCancellation { finishSharedScan(callback, null) }
        // Skip starting when this scan was already finished or replaced.
        if (sharedScan?.callback !== callback) return@suspendCancellableCoroutine
        // startScan with no filters reports every advertisement, and matching happens in
        // onScanResult. An exception from the start finishes the scan as Failed.
        runCatching {
            scanner.startScan(null, ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build(), callback)
            logDiag("BleService.sharedScan started generation=$generation")
        }.onFailure {
            Timber.e(it, "Shared scan could not start"); finishSharedScan(callback, SharedBleScanOutcome.Failed)
        }
    }

    /**
     * Only the callback that is still active may finish. It is detached under the lock, stopped
     * outside it, and its continuation resumed once. A null outcome, from cancellation, stops the
     * scanner without resuming.
     */
    private fun finishSharedScan(callback: ScanCallback, outcome: SharedBleScanOutcome?) {
        val active = synchronized(sharedScanLock) {
            val current = sharedScan
            if (current == null || current.callback !== callback) return@synchronized null
            sharedScan = null
            current
        } ?: return
        stopSharedScanCallback(callback)
        if (outcome != null && active.continuation.isActive) active.continuation.resume(outcome)
    }

    private fun stopSharedScanCallback(callback: ScanCallback) {
        runCatching { if (hasRequiredPermissions()) bluetoothAdapter?.bluetoothLeScanner?.stopScan(callback) }.onFailure { Timber.w(it, "Shared scan stop failed") }
    }

    // Copies the parts of a scan result the shared matcher reads.
    private fun advertisementOf(result: ScanResult): SharedBleAdvertisement {
        // Manufacturer entries are copied in SparseArray index order without their keys, with
        // empty ones dropped. Service UUIDs are lowercased with Locale.ROOT, and a missing device
        // address becomes an empty string.
        val record = result.scanRecord
        val manufacturerData = record?.manufacturerSpecificData
        val manufacturers = if (manufacturerData == null) emptyList<ByteArray>()
        else manufacturerData.let { sparse -> (0 until sparse.size()).mapNotNull { sparse.valueAt(it) }.filter { it.isNotEmpty() }.map(ByteArray::copyOf) }
        val liveAddress =
            result.device?.address.orEmpty()
        return SharedBleAdvertisement(
            liveAddress,
            record?.serviceUuids.orEmpty().mapNotNull { it?.toString()?.lowercase(Locale.ROOT) },
            manufacturers,
            record?.bytes?.copyOf(),
        )
    }

    // —— Connection management ——————————————————————————————————————————————————

    private fun handleConnectionError(gatt: BluetoothGatt) {
        // Error handler for non-shared links. It closes the failed GATT and clears the link
        // fields. Then it either reconnects through connect() with the stored address and version,
        // up to 10 times, or publishes DISCONNECTED and resumes the caller with false.
        Timber.d("Handling connection error - reconnectCount: $reconnectCount")

        gatt.disconnect()
        gatt.close()
        cleanupConnection()

        if (reconnectCount < MAX_RECONNECT_ATTEMPTS) {
            // The counter survives chained failures because connect() keeps it while a caller is
            // still pending. It resets only on STATE_CONNECTED, a clean disconnect, exhaustion or
            // a fresh connect with no caller waiting.
            reconnectCount++
            Timber.d("Connection error - attempting reconnection $reconnectCount/$MAX_RECONNECT_ATTEMPTS")

            _connectionState.value = ConnectionState.RECONNECTING
            broadcastUpdate("com.lorvara.bike.ACTION_GATT_RECONNECTING")

            bluetoothDeviceAddress?.let { address ->
                // Retry through connect(); the pending continuation takes the retry's result.
                val pending = connectContinuation
                connectionScope.launch {
                    val ok = connect(address, lockVersion)
                    if (connectContinuation === pending) connectContinuation = null
                    if (pending != null && pending.isActive) {
                        pending.resume(ok)
                    }
                }.invokeOnCompletion { if (pending != null && pending.isActive) pending.resume(false) }
            } ?: run {
                // Without an address there is nothing to retry, so the caller gets false.
                connectContinuation?.resume(false)
                connectContinuation = null
            }
        } else {
            Timber.e("Max reconnection attempts ($MAX_RECONNECT_ATTEMPTS) reached")
            _connectionState.value = ConnectionState.DISCONNECTED
            broadcastUpdate("com.lorvara.bike.ACTION_GATT_DISCONNECTED")
            reconnectCount = 0
            connectContinuation?.resume(false)
            connectContinuation = null
        }
    }

    /**
     * Teardown after a clean disconnect of the owning GATT: clears version 8 state, cancels the
     * write timeout, closes the handle and publishes DISCONNECTED.
     */
    private fun handleDisconnected(gatt: BluetoothGatt) {
        Timber.d("Disconnected from device")
        cleanupInnoIotState()

        currentTimeoutRunnable?.let {
            timeoutHandler.removeCallbacks(it)
            currentTimeoutRunnable = null
            Timber.d("Cancelled timeout runnable on disconnect")
        }

        gatt.close()
        bluetoothGatt = null
        writeCharacteristic = null
        readyForWrite = false
        _connectionState.value = ConnectionState.DISCONNECTED
        broadcastUpdate("com.lorvara.bike.ACTION_GATT_DISCONNECTED")
    }

    // —— Service characteristic setup ——————————————————————————————————————————

    private fun setupLock808Characteristics(
        attempt: SharedBleAttempt,
        gatt: BluetoothGatt
    ) {
        try {
            // The MTU request is fired without waiting for its result. Errors anywhere in this
            // setup are only logged.
            gatt.requestMtu(DEFAULT_MTU_SIZE)

            val lock808Service = gatt.getService(BleGattAttributes.Lock808.SERVER_UUID)
            if (lock808Service == null) {
                Timber.e("Service not found for Lock808")
                if (attempt.shared) finishAttemptFailed(attempt, null)
                return
            }

            // Assigned even when null, which clears any characteristic from an earlier link.
            writeCharacteristic =
                lock808Service.getCharacteristic(BleGattAttributes.Lock808.WRITE_CHARACTERISTICS_UUID)
            val notificationCharacteristic =
                lock808Service.getCharacteristic(BleGattAttributes.Lock808.NOTIFY_CHARACTERISTICS_UUID)

            if (writeCharacteristic != null && notificationCharacteristic != null) {
                attempt.writeCharacteristic = writeCharacteristic
                // setCharacteristicNotification enables delivery only on this side; the CCCD write
                // scheduled below is what asks the lock to notify.
                val notificationEnabled = gatt.setCharacteristicNotification(notificationCharacteristic, true)
                if (!notificationEnabled) {
                    Timber.e("Failed to enable notifications for Lock808")
                    finishAttemptFailed(attempt, null)
                    return
                }

                // Set readyForWrite to true after descriptor is written successfully
                val descriptor =
                    notificationCharacteristic.getDescriptor(BleGattAttributes.Lock808.NOTIFY_DESCRIPTORS_UUID)
                // Example: a shared attempt writes the descriptor after 400 ms and a non-shared
                // one after 200 × 3 = 600 ms. legacyReadyWithoutDescriptor = true lets a
                // non-shared link without the descriptor count as ready at once.
                armNotificationDescriptor(
                    attempt,
                    gatt,
                    descriptor,
                    if (attempt.shared) SHARED_LOCK808_CCCD_DELAY else LOCK808_CONNECTION_DELAY * 3,
                    "Lock808",
                    true,
                )

                Timber.d("Lock808 characteristics setup completed")
            } else {
                Timber.e("Required characteristics not found for Lock808")
                if (attempt.shared) finishAttemptFailed(attempt, null)
            }
        } catch (e: Exception) {
            Timber.e(e, "Error setting up Lock808 characteristics")
        }
    }

    /**
     * Same steps as version 4 with a 400 ms descriptor delay. Every failure, including an
     * exception, fails the attempt in both modes.
     */
    private fun setupOmniCharacteristics(
        attempt: SharedBleAttempt,
        gatt: BluetoothGatt
    ) {
        try {
            gatt.requestMtu(DEFAULT_MTU_SIZE)

            val omniService = gatt.getService(BleGattAttributes.Omni.SERVER_UUID)
            if (omniService == null) {
                Timber.e("Service not found for Omni")
                finishAttemptFailed(attempt, null)
                return
            }

            writeCharacteristic =
                omniService.getCharacteristic(BleGattAttributes.Omni.WRITE_CHARACTERISTICS_UUID)
            val notificationCharacteristic =
                omniService.getCharacteristic(BleGattAttributes.Omni.NOTIFY_CHARACTERISTICS_UUID)

            if (writeCharacteristic != null && notificationCharacteristic != null) {
                attempt.writeCharacteristic = writeCharacteristic
                val notificationEnabled = gatt.setCharacteristicNotification(notificationCharacteristic, true)
                if (!notificationEnabled) {
                    Timber.e("Failed to enable notifications for Omni")
                    finishAttemptFailed(attempt, null)
                    return
                }

                // Set readyForWrite to true after descriptor is written successfully
                val descriptor =
                    notificationCharacteristic.getDescriptor(BleGattAttributes.Omni.NOTIFY_DESCRIPTORS_UUID)
                val descriptorDelay = OMNI_CONNECTION_DELAY
                armNotificationDescriptor(attempt, gatt, descriptor, descriptorDelay, "Omni", true)

                Timber.d("Omni characteristics setup completed")
            } else {
                Timber.e("Required characteristics not found for Omni")
                finishAttemptFailed(attempt, null)
            }
        } catch (e: Exception) {
            Timber.e(e, "Error setting up Omni characteristics")
            finishAttemptFailed(attempt, null)
        }
    }

    /**
     * Same steps for version 8, with a descriptor delay of 200 × 2 = 400 ms.
     */
    private fun setupInnoIotCharacteristics(
        attempt: SharedBleAttempt,
        gatt: BluetoothGatt
    ) {
        try {
            gatt.requestMtu(DEFAULT_MTU_SIZE)

            val innoIotService = gatt.getService(BleGattAttributes.InnoIot.SERVER_UUID)
            if (innoIotService == null) {
                Timber.e("Service not found for InnoIot")
                finishAttemptFailed(attempt, null)
                return
            }

            writeCharacteristic =
                innoIotService.getCharacteristic(BleGattAttributes.InnoIot.WRITE_CHARACTERISTICS_UUID)
            val notificationCharacteristic =
                innoIotService.getCharacteristic(BleGattAttributes.InnoIot.NOTIFY_CHARACTERISTICS_UUID)

            if (writeCharacteristic != null && notificationCharacteristic != null) {
                attempt.writeCharacteristic = writeCharacteristic
                val notificationEnabled = gatt.setCharacteristicNotification(notificationCharacteristic, true)
                if (!notificationEnabled) {
                    Timber.e("Failed to enable notifications for InnoIot")
                    return
                }

                // Set readyForWrite to true after descriptor is written successfully
                val descriptor =
                    notificationCharacteristic.getDescriptor(BleGattAttributes.InnoIot.NOTIFY_DESCRIPTORS_UUID)
                val descriptorDelay = LOCK808_CONNECTION_DELAY * 2
                armNotificationDescriptor(attempt, gatt, descriptor, descriptorDelay, "InnoIot", true)

                Timber.d("InnoIot characteristics setup completed")
            } else {
                Timber.e("Required characteristics not found for InnoIot")
                if (attempt.shared) finishAttemptFailed(attempt, null)
            }
        } catch (e: Exception) {
            Timber.e(e, "Error setting up InnoIot characteristics")
        }
    }

    // —— Response handling (fragment assembly) —————————————————————————————————

    private fun handleInnoIotResponse(data: ByteArray) {
        // Reassembles version 8 replies of one or two notifications. A header frame for the
        // awaited command (equal fifth byte, or 0x10) is handled at once if it ends with the
        // marker, else buffered. A tail completes the buffer only if it ends with the marker.
        // Example: header at t=0 and tail at 800 ms make one response; a tail at 1200 ms finds the
        // buffer cleared.
        val currentTime = System.currentTimeMillis()
        val hexValue = HexUtils.encodeHexStr(data)

        if (bufferedResponse != null && currentTime - lastFragmentTime > FRAGMENT_TIMEOUT) {
            Timber.w("INNOIOT fragment timeout, clearing buffer")
            bufferedResponse = null
        }

        // Responses start with the header 'I' 'N' 'L' 0xB5
        if (data.size >= 4 && data[0] == 'I'.code.toByte() && data[1] == 'N'.code.toByte() && data[2] == 'L'.code.toByte() && data[3] == 0xB5.toByte()) {
            val sentCommand = lastSentCommand
            val waitingCommand = currentWaitingResponseForCmd
            // Frames shorter than 5 bytes pass neither check and are dropped at the final return.
            if (sentCommand != null && waitingCommand != null && waitingCommand.contentEquals(sentCommand) &&
                data.size >= 5 && sentCommand.size >= 5
            ) {
                val receivedCmdCode = data[4]
                if (receivedCmdCode == sentCommand[4] || receivedCmdCode == 0x10.toByte()) {
                    if (data[data.size - 1] == RESPONSE_END_MARKER) {
                        handleInnoIotCompleteResponse(data, hexValue)
                    } else {
                        // A copy is buffered, and its arrival time starts the FRAGMENT_TIMEOUT
                        // window.
                        bufferedResponse = data.clone()
                        lastFragmentTime = currentTime
                        Timber.d("INNOIOT first fragment received")
                    }
                    return
                }
            }

            if (sentCommand != null && data.size >= 5) {
                val expected = sentCommand.getOrNull(4)?.let { String.format("%02x", it) }
                Timber.d("INNOIOT response command byte mismatch: expected $expected, got ${String.format("%02x", data[4])}")
                // The first mismatched header is ignored quietly and later ones are logged, until
                // a complete response or cleanup resets the flag. Neither case cancels the pending
                // retry.
                if (!receivedErrorOnce) {
                    receivedErrorOnce = true
                    return
                } else {
                    Timber.w("Second INNOIOT error response")
                }
            }
            return
        }

        if (bufferedResponse != null) {
            // data is never empty here because the callback drops empty values. The buffered
            // header is joined with this tail, while a tail without the marker discards both.
            if (data[data.size - 1] == RESPONSE_END_MARKER) {
                val combinedData = bufferedResponse!! + data
                val combinedHex = HexUtils.encodeHexStr(combinedData)
                handleInnoIotCompleteResponse(combinedData, combinedHex)
                bufferedResponse = null
            } else {
                Timber.w("Invalid INNOIOT second fragment")
                bufferedResponse = null
            }
        } else {
            Timber.d("Unexpected INNOIOT data: $hexValue")
        }
    }

    /**
     * Cancels the retry and clears all version 8 command state, so a retry already running finds
     * no awaited command and stops. It then publishes the hex to broadcasts and
     * characteristicChanges.
     */
    private fun handleInnoIotCompleteResponse(data: ByteArray, hexValue: String) {
        Timber.d("INNOIOT complete response received: $hexValue")

        lastCommandResponseReceived = true

        // Response received - cancel retry and clean up
        receivedErrorOnce = false
        currentRetryRunnable?.let { retryHandler.removeCallbacks(it) }
        cleanupInnoIotState()

        // Broadcast the received data
        broadcastUpdate("com.lorvara.bike.ACTION_NOTIFY_DATA_CHANGED", hexValue)

        // Emit to flow
        connectionScope.launch {
            _characteristicChanges.emit(hexValue)
        }
    }

    // —— Permissions & helpers —————————————————————————————————————————————————

    private fun isBluetoothEnabled(): Boolean {
        return bluetoothAdapter?.isEnabled == true
    }

    /**
     * On SDK 31 and above it needs BLUETOOTH_CONNECT and BLUETOOTH_SCAN, earlier BLUETOOTH and
     * BLUETOOTH_ADMIN; both cases also need fine or coarse location. A false result makes
     * connects, scans and writes return false early.
     */
    private fun hasRequiredPermissions(): Boolean {
        val hasLocationPermission =
            ActivityCompat.checkSelfPermission(
                context, permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(
                context, permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED

        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            ActivityCompat.checkSelfPermission(
                context, permission.BLUETOOTH_CONNECT
            ) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                context, permission.BLUETOOTH_SCAN
            ) == PackageManager.PERMISSION_GRANTED && hasLocationPermission
        } else {
            ActivityCompat.checkSelfPermission(
                context, permission.BLUETOOTH
            ) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                context, permission.BLUETOOTH_ADMIN
            ) == PackageManager.PERMISSION_GRANTED && hasLocationPermission
        }
    }

    /**
     * Sends the action as a broadcast with no target package, with the optional payload in the
     * data extra.
     */
    private fun broadcastUpdate(action: String, data: String? = null) {
        val intent = android.content.Intent(action)
        data?.let { intent.putExtra("data", it) }
        context.sendBroadcast(intent)
    }

    // —— Cleanup ———————————————————————————————————————————————————————————————

    private fun cleanupConnection() {
        // Clears per-link fields without touching the GATT object or currentAttempt; callers close
        // the handle themselves.
        Timber.d("Cleaning up connection state")
        cleanupInnoIotState()

        currentTimeoutRunnable?.let {
            timeoutHandler.removeCallbacks(it)
            currentTimeoutRunnable = null
        }

        bluetoothGatt = null
        writeCharacteristic = null
        readyForWrite = false
    }

    /**
     * Also clears lastCommandResponseReceived and the fragment time, which standard writes and
     * reassembly rely on.
     */
    private fun cleanupInnoIotState() {
        Timber.d("Cleaning up InnoIot state")
        currentRetryRunnable?.let {
            retryHandler.removeCallbacks(it)
            Timber.d("Cancelled InnoIot retry runnable")
        }
        currentRetryRunnable = null
        currentWaitingResponseForCmd = null
        lastSentCommand = null
        bufferedResponse = null
        innoIotRetryCountForCurrentCommand = 0
        receivedErrorOnce = false
        lastCommandResponseReceived = false
        lastFragmentTime = 0L
        lastCommandSentTime = 0L
    }

    /**
     * Full reset used by close() and onDestroy. It closes the GATT, retires and revokes the
     * current attempt and fails any pending connect. It then swaps in a fresh connectionScope,
     * which cancels the old link's emits, reconnect coroutines and write waits.
     */
    private fun cleanup() {
        Timber.d("Cleaning up BLE service")
        cleanupInnoIotState()
        currentTimeoutRunnable?.let {
            timeoutHandler.removeCallbacks(it)
            currentTimeoutRunnable = null
        }

        bluetoothGatt?.apply {
            try {
                if (hasRequiredPermissions()) {
                    disconnect()
                }
                close()
            } catch (e: Exception) {
                Timber.e(e, "Error during cleanup")
            }
        }

        bluetoothGatt = null
        writeCharacteristic = null
        readyForWrite = false
        // Retire the current attempt and replace the cancelled connection scope with a fresh one.
        currentAttempt?.complete(SharedBleAttemptOutcome.Retired)
        currentAttempt?.let { leaseArbiter.revoke(it.generation) }
        currentAttempt = null
        connectContinuation?.resume(false)
        connectContinuation = null
        // Cancelling runs the invokeOnCompletion handlers of pending reconnect and write-wait
        // coroutines, which resume their waiters with false if they are still active.
        connectionScope.cancel()
        connectionScope = newConnectionScope()
        bluetoothDeviceAddress = null
        reconnectCount = 0
    }

    /**
     * Requests a disconnect but leaves the GATT open. The attempt is retired first, so the
     * STATE_DISCONNECTED callback fails ownsCallback, which then closes the stale handle. Any
     * pending connect gets false. Unlike releaseConnectionForLockSwitch, only this attempt's
     * generation is revoked.
     */
    fun disconnect() {
        Timber.d("Disconnect requested")
        logDiag("BleService.disconnect begin state=${bleStateSummary()}")

        // Cancel any pending retry runnable
        currentRetryRunnable?.let { runnable ->
            retryHandler.removeCallbacks(runnable)
            currentRetryRunnable = null
            Timber.d("Cancelled retry runnable on disconnect")
        }

        // Cancel any timeout runnable
        currentTimeoutRunnable?.let { runnable ->
            timeoutHandler.removeCallbacks(runnable)
            currentTimeoutRunnable = null
            Timber.d("Cancelled timeout runnable on disconnect")
        }

        bluetoothGatt?.let { gatt ->
            if (hasRequiredPermissions()) {
                gatt.disconnect()
            }
        }
        // Retire only this instance's attempt instead of revoking the whole owner.
        currentAttempt?.let { retireAttempt(it, SharedBleAttemptOutcome.Retired, closeGatt = false) }
        connectContinuation?.resume(false)
        connectContinuation = null
        _connectionState.value = ConnectionState.DISCONNECTED
        logDiag("BleService.disconnect end state=${bleStateSummary()}")
    }

    /**
     * True only if the system reports the device connected and this instance holds a GATT for that
     * exact address string; the comparison is case-sensitive.
     */
    fun isConnected(address: String): Boolean {
        val adapter = bluetoothAdapter ?: return false
        if (!adapter.isEnabled || !hasRequiredPermissions()) {
            return false
        }

        return try {
            val device = adapter.getRemoteDevice(address)
            val state = bluetoothManager.getConnectionState(device, BluetoothProfile.GATT)
            state == BluetoothProfile.STATE_CONNECTED && bluetoothGatt != null && bluetoothDeviceAddress == address
        } catch (e: Exception) {
            Timber.e(e, "Error checking connection state")
            false
        }
    }

    /**
     * Public form of refreshGatt for bluetoothGatt. It only drops the cache and does not start
     * discovery.
     */
    fun refresh() {
        bluetoothGatt?.let { gatt ->
            if (!hasRequiredPermissions()) {
                Timber.w("Missing permissions for refresh()")
                return
            }
            try {
                val method = gatt.javaClass.getMethod("refresh")
                method.invoke(gatt)
            } catch (e: Exception) {
                Timber.e(e, "Error refreshing GATT cache")
            }
        } ?: Timber.w("Cannot refresh, mBluetoothGatt is null.")
    }

    /**
     * Same as cleanup() with diagnostic logs around it. The instance stays usable because cleanup
     * installs a new connectionScope.
     */
    fun close() {
        logDiag("BleService.close begin state=${bleStateSummary()}")
        cleanup()
        logDiag("BleService.close end state=${bleStateSummary()}")
    }

    /**
     * Final teardown: after cleanup it stops the scan started by startScan, closes the frame relay
     * and cancels serviceScope, after which sendBleCommand and the relay no longer run.
     */
    fun onDestroy() {
        Timber.d("BleService onDestroy - performing complete cleanup")
        cleanup()
        // Cancel any remaining retry runnables
        currentRetryRunnable?.let { runnable ->
            retryHandler.removeCallbacks(runnable)
            Timber.d("onDestroy - cancelled retry runnable")
        }

        // Cancel any remaining timeout runnable
        currentTimeoutRunnable?.let { runnable ->
            timeoutHandler.removeCallbacks(runnable)
            Timber.d("onDestroy - cancelled timeout runnable")
        }

        // Cancel scan runnable and stop any active scan
        scanRunnable?.let { runnable ->
            scanHandler.removeCallbacks(runnable)
            Timber.d("onDestroy - cancelled scan runnable")
        }
        stopScan()

        // Close the shared frame relay.
        frameRelay.close()

        serviceScope.cancel()
        Timber.d("BleService onDestroy completed")
    }

    /**
     * Scan for nearby BLE devices, optionally filtering results for a specific MAC address.
     *
     * @param targetMac Optional MAC address to match during scanning (case-insensitive). If null, all devices are returned.
     */
    suspend fun startScan(targetMac: String? = null): Boolean = withContext(Dispatchers.IO) {
        // Resumes true when targetMac is seen, and false on the 10 s timeout, a failure or a
        // missing prerequisite. With no targetMac it ends false at the timeout after publishing
        // every device on scanResults. A call while a scan runs resumes true at once without
        // joining it.
        suspendCancellableCoroutine { continuation ->
            logDiag("BleService.startScan enter target=$targetMac state=${bleStateSummary()}")
            if (!isBluetoothEnabled()) {
                Timber.e("Bluetooth not enabled")
                logDiag("BleService.startScan bluetoothDisabled target=$targetMac")
                continuation.resume(false)
                return@suspendCancellableCoroutine
            }

            if (!hasRequiredPermissions()) {
                Timber.e("Missing required permissions for BLE scan")
                logDiag("BleService.startScan missingPermissions target=$targetMac")
                continuation.resume(false)
                return@suspendCancellableCoroutine
            }

            val adapter = bluetoothAdapter
            if (adapter == null) {
                Timber.e("Bluetooth adapter not available")
                logDiag("BleService.startScan noAdapter target=$targetMac")
                continuation.resume(false)
                return@suspendCancellableCoroutine
            }

            if (_isScanning) {
                Timber.w("Scan already in progress; requested target=$targetMac")
                logDiag("BleService.startScan alreadyScanning target=$targetMac state=${bleStateSummary()}")
                continuation.resume(true)
                return@suspendCancellableCoroutine
            }

            try {
                _isScanning = true
                // The empty list tells collectors a new scan began before any results arrive.
                connectionScope.launch { _scanResults.emit(emptyList()) }

                val scanCallback = createScanCallback(targetMac, continuation)
                currentScanCallback = scanCallback
                val scanner = adapter.bluetoothLeScanner
                if (scanner != null) {
                    // Started without filters or settings, so every advertisement reaches the
                    // callback, which filters by targetMac.
                    scanner.startScan(scanCallback)
                    Timber.d("BLE scan started${targetMac?.let { " targeting $it" } ?: ""}")
                    logDiag("BleService.startScan started target=$targetMac state=${bleStateSummary()}")

                    // Set timeout to stop scan after SCAN_PERIOD
                    scanRunnable = Runnable {
                        stopScan()
                        if (continuation.isActive) {
                            continuation.resume(false)
                        }
                    }.also {
                        // Only this one timeout is posted per scan; stopScan removes it when the
                        // target is found first.
                        scanHandler.postDelayed(it, SCAN_PERIOD)
                    }
                } else {
                    Timber.e("BluetoothLeScanner not available")
                    logDiag("BleService.startScan noScanner target=$targetMac state=${bleStateSummary()}")
                    _isScanning = false
                    continuation.resume(false)
                }
            } catch (e: Exception) {
                Timber.e(e, "Failed to start BLE scan")
                logDiag("BleService.startScan exception target=$targetMac error=${e.message} state=${bleStateSummary()}")
                _isScanning = false
                continuation.resumeWithException(e)
            }
        }
    }

    /**
     * Stop the ongoing BLE scan and clean up resources.
     */
    fun stopScan() {
        // Returns at once when no scan runs. The finally block clears the flag, callback and
        // timeout even when stopping throws or is skipped for missing permissions, so a new scan
        // can start.
        if (!_isScanning) {
            logDiag("BleService.stopScan ignoredNotScanning state=${bleStateSummary()}")
            return
        }

        try {
            val adapter = bluetoothAdapter
            val scanner = adapter?.bluetoothLeScanner
            val callback = currentScanCallback

            if (scanner != null && callback != null && hasRequiredPermissions()) {
                scanner.stopScan(callback)
                Timber.d("BLE scan stopped")
                logDiag("BleService.stopScan stopped state=${bleStateSummary()}")
            }
        } catch (e: Exception) {
            Timber.e(e, "Error stopping BLE scan")
            logDiag("BleService.stopScan exception error=${e.message} state=${bleStateSummary()}")
        } finally {
            _isScanning = false
            currentScanCallback = null

            // Clean up scan timeout
            scanRunnable?.let {
                scanHandler.removeCallbacks(it)
            }
            scanRunnable = null
        }
    }

    /**
     * Hard release before switching locks. It stops the scan, cancels all timers, disconnects and
     * closes the GATT, clears the link fields, fails any pending connect and retires the attempt.
     * It then revokes every lease this owner holds, not just the current generation. Unlike
     * cleanup, it keeps connectionScope running.
     */
    fun releaseConnectionForLockSwitch() {
        Timber.d("Releasing BLE connection for lock switch")
        logDiag("BleService.releaseConnectionForLockSwitch begin state=${bleStateSummary()}")
        stopScan()

        currentRetryRunnable?.let { runnable ->
            retryHandler.removeCallbacks(runnable)
            currentRetryRunnable = null
        }

        currentTimeoutRunnable?.let { runnable ->
            timeoutHandler.removeCallbacks(runnable)
            currentTimeoutRunnable = null
        }

        scanRunnable?.let { runnable ->
            scanHandler.removeCallbacks(runnable)
            scanRunnable = null
        }

        try {
            bluetoothGatt?.let { gatt ->
                if (hasRequiredPermissions()) {
                    gatt.disconnect()
                }
                gatt.close()
            }
        } catch (e: Exception) {
            Timber.e(e, "Error releasing BLE connection for lock switch")
            logDiag("BleService.releaseConnectionForLockSwitch exception error=${e.message} state=${bleStateSummary()}")
        }

        bluetoothGatt = null
        bluetoothDeviceAddress = null
        writeCharacteristic = null
        readyForWrite = false
        reconnectCount = 0
        connectContinuation?.resume(false)
        connectContinuation = null
        currentAttempt?.complete(SharedBleAttemptOutcome.Retired)
        currentAttempt = null
        // A lock switch revokes every lease held by this owner.
        leaseArbiter.revokeOwner(bleOwner)

        _connectionState.value = ConnectionState.DISCONNECTED
        logDiag("BleService.releaseConnectionForLockSwitch end state=${bleStateSummary()}")
    }

    /**
     * Create the scan callback.
     */
    private fun createScanCallback(
        targetMac: String?,
        continuation: CancellableContinuation<Boolean>,
    ): ScanCallback {
        // foundDevices belongs to this callback, so each scan starts with an empty list. Each emit
        // sends a snapshot copy, so later additions do not change lists already delivered.
        return object : ScanCallback() {
            private val foundDevices = mutableListOf<BluetoothDevice>()

            override fun onScanResult(callbackType: Int, result: ScanResult) {
                val device = result.device ?: return
                // Only new addresses are published, while the target check still runs for repeats.
                if (foundDevices.none { it.address == device.address }) {
                    foundDevices.add(device)
                    val snapshot = foundDevices.toList()
                    connectionScope.launch {
                        _scanResults.emit(snapshot)
                    }
                }
                if (targetMac != null && device.address.equals(targetMac, ignoreCase = true)) {
                    Timber.d("Target device found: ${device.address}")
                    // stopScan removes scanRunnable, so the timeout cannot resume this
                    // continuation later; isActive covers a caller already cancelled.
                    stopScan()
                    if (continuation.isActive) {
                        continuation.resume(true)
                    }
                }
            }

            /**
             * Resets the scan state directly instead of calling stopScan, since the scanner
             * reported that the scan failed.
             */
            override fun onScanFailed(errorCode: Int) {
                val reason = when (errorCode) {
                    SCAN_FAILED_ALREADY_STARTED -> "already started"
                    SCAN_FAILED_APPLICATION_REGISTRATION_FAILED -> "application registration failed"
                    SCAN_FAILED_INTERNAL_ERROR -> "internal error"
                    SCAN_FAILED_FEATURE_UNSUPPORTED -> "feature unsupported"
                    else -> "unknown error"
                }
                Timber.e("BLE scan failed: $reason ($errorCode)")
                _isScanning = false
                currentScanCallback = null
                scanRunnable?.let { scanHandler.removeCallbacks(it) }
                scanRunnable = null
                if (continuation.isActive) {
                    continuation.resume(false)
                }
            }
        }
    }

    /**
     * Check if a scan is currently in progress.
     */
    fun isScanning(): Boolean = _isScanning

    /**
     * Get list of bonded (paired) devices.
     */
    fun getBondedDevices(): List<BluetoothDevice> {
        // Returns a copy of the bonded devices, or an empty list when permissions or the adapter
        // are missing or the call throws.
        if (!hasRequiredPermissions()) {
            Timber.w("Missing permissions for getBondedDevices")
            return emptyList()
        }

        val adapter = bluetoothAdapter ?: return emptyList()

        return try {
            adapter.bondedDevices?.toList() ?: emptyList()
        } catch (e: Exception) {
            Timber.e(e, "Error getting bonded devices")
            emptyList()
        }
    }

    /**
     * Check if a specific device is available for connection.
     */
    suspend fun isDeviceAvailable(address: String): Boolean = withContext(Dispatchers.IO) {
        // Only checks that the address resolves to a device object; it neither scans nor contacts
        // the device.
        if (!hasRequiredPermissions()) {
            return@withContext false
        }

        val adapter = bluetoothAdapter ?: return@withContext false

        return@withContext try {
            val device = adapter.getRemoteDevice(address)
            device != null
        } catch (e: Exception) {
            Timber.e(e, "Error checking device availability: $address")
            false
        }
    }

    /**
     * Wait for the last GATT operation to complete or timeout
     */
    suspend fun awaitReadyForWrite(timeoutMs: Long = 2000L): Boolean = withContext(Dispatchers.IO) {
        // Polls readyForWrite every 50 ms on wall-clock time. Example: with the default 2000 ms it
        // checks about 40 times and returns false if the flag never turns true.
        val startTime = System.currentTimeMillis()

        while (System.currentTimeMillis() - startTime < timeoutMs) {
            if (readyForWrite) {
                return@withContext true
            }
            delay(50) // Wait a bit before checking again
        }

        Timber.w("Timeout waiting for readyForWrite flag")
        return@withContext false
    }

    /**
     * Write to the characteristic with an optional forced write type.
     */
    suspend fun writeCharacteristicWithMode(
        data: ByteArray, forceWriteType: Int? = null
    ): Boolean = withContext(Dispatchers.IO) {
        // Stores the type in writeTypeOverride, where it stays for later standard writes until
        // another call replaces it; null restores the per-version choice. Version 8 writes do not
        // read it.
        suspendCancellableCoroutine { continuation ->
            writeTypeOverride = forceWriteType
            connectionScope.launch {
                try {
                    val result = writeCharacteristic(data)
                    continuation.resume(result)
                } catch (e: Exception) {
                    continuation.resumeWithException(e)
                }
            }

        }
    }

    /**
     * Writes [command] and hands the next notification to [onResponse] as bytes; a failed write or
     * no reply within 10 s hands over an empty array.
     */
    fun sendBleCommand(command: ByteArray, onResponse: (ByteArray) -> Unit) {
        // The reply collector starts UNDISPATCHED, so it subscribes to characteristicChanges
        // before the write goes out and cannot miss a fast notification. It takes whichever
        // notification comes first, which need not answer this command. Version 8 replies reach
        // the flow only once reassembled.
        serviceScope.launch {
            val reply = async(start = CoroutineStart.UNDISPATCHED) {
                withTimeoutOrNull(10_000L) { characteristicChanges.first() }
            }
            if (!writeCharacteristic(command)) {
                reply.cancel()
                onResponse(ByteArray(0))
                return@launch
            }
            onResponse(reply.await()?.let { HexUtils.hexStringToBytes(it) } ?: ByteArray(0))
        }
    }

    /**
     * Returns false with no GATT, characteristic or permission. If setup has not yet made the link
     * ready, it waits up to 2 s in connectionScope and resumes false on timeout or if that
     * coroutine ends without a result. True means the stack accepted the write, not that the lock
     * answered.
     */
    suspend fun writeCharacteristic(data: ByteArray): Boolean = withContext(Dispatchers.IO) {
        suspendCancellableCoroutine { continuation ->
            val gatt = bluetoothGatt
            val characteristic = writeCharacteristic

            if (gatt == null || characteristic == null) {
                continuation.resume(false)
                return@suspendCancellableCoroutine
            }

            if (!hasRequiredPermissions()) {
                continuation.resume(false)
                return@suspendCancellableCoroutine
            }

            // Wait for any previous operation to complete
            if (!readyForWrite) {
                Timber.d("Waiting for characteristic to be ready for write...")

                connectionScope.launch {
                    val ready = awaitReadyForWrite(2000)
                    if (ready) {
                        performWriteOperation(data, characteristic, gatt, continuation)
                    } else {
                        Timber.e("Timeout waiting for characteristic to be ready for write")
                        continuation.resume(false)
                    }
                }.invokeOnCompletion { if (continuation.isActive) continuation.resume(false) }
            } else {
                performWriteOperation(data, characteristic, gatt, continuation)
            }
        }
    }

    /**
     * Version 8 goes through the retrying path and all others through the single-resend path; an
     * exception from either is passed to the caller.
     */
    internal fun performWriteOperation(
        data: ByteArray,
        characteristic: BluetoothGattCharacteristic,
        gatt: BluetoothGatt,
        continuation: CancellableContinuation<Boolean>
    ) {
        try {

            when (lockVersion) {
                8 -> handleInnoIotWrite(data, characteristic, gatt, continuation)
                else -> handleStandardWrite(data, characteristic, gatt, continuation)
            }
        } catch (e: Exception) {
            Timber.e(e, "Write failed")
            continuation.resumeWithException(e)
        }
    }

    /**
     * Points the command state at this command, writes once and schedules handleInnoIotRetry after
     * 2.5 s. The caller is resumed as soon as the first write is accepted, and resends run in the
     * background without reporting back.
     */
    private fun handleInnoIotWrite(
        data: ByteArray,
        characteristic: BluetoothGattCharacteristic,
        gatt: BluetoothGatt,
        continuation: CancellableContinuation<Boolean>
    ) {
        Timber.d("Handling INNOIOT write with retry logic")

        // Initialize retry state
        lastSentCommand = data.copyOf()
        currentWaitingResponseForCmd = data.copyOf()
        bufferedResponse = null
        lastCommandResponseReceived = false
        receivedErrorOnce = false
        innoIotRetryCountForCurrentCommand = 0

        // Cancel any existing retry
        currentRetryRunnable?.let { retryHandler.removeCallbacks(it) }

        // Perform the actual write
        val writeSuccess = performWrite(data, characteristic, gatt)
        if (!writeSuccess) {
            continuation.resume(false)
            return
        }

        // Set up retry mechanism
        currentRetryRunnable = Runnable {
            connectionScope.launch {
                handleInnoIotRetry(data, characteristic, gatt)
            }
        }
        retryHandler.postDelayed(currentRetryRunnable!!, COMMAND_TIMEOUT)
        continuation.resume(true)
    }

    /**
     * Each run checks that its command is still the awaited one and that no reply arrived, then
     * resends and reschedules itself until MAX_RETRY_COUNT resends. Example: writes at 0, 2.5, 5
     * and 7.5 s; at 10 s with no reply the state is cleared and nothing more is sent.
     */
    internal suspend fun handleInnoIotRetry(
        originalCommand: ByteArray,
        characteristic: BluetoothGattCharacteristic,
        gatt: BluetoothGatt
    ) {
        if (currentWaitingResponseForCmd?.contentEquals(originalCommand) != true) {
            Timber.d("Timeout for old command, ignoring")
            return
        }

        if (lastCommandResponseReceived) {
            Timber.d("Response already received, no retry needed")
            return
        }

        if (innoIotRetryCountForCurrentCommand >= MAX_RETRY_COUNT) {
            Timber.e("INNOIOT command failed after $MAX_RETRY_COUNT attempts")
            cleanupInnoIotState()
            return
        }

        innoIotRetryCountForCurrentCommand++
        Timber.d("Retrying INNOIOT command (attempt ${innoIotRetryCountForCurrentCommand + 1}/${MAX_RETRY_COUNT + 1})")

        val writeSuccess = performWrite(originalCommand, characteristic, gatt)
        if (writeSuccess) {
            currentRetryRunnable = Runnable {
                connectionScope.launch {
                    handleInnoIotRetry(originalCommand, characteristic, gatt)
                }
            }
            retryHandler.postDelayed(currentRetryRunnable!!, COMMAND_TIMEOUT)
        } else {
            Timber.e("Failed to initiate INNOIOT retry")
            cleanupInnoIotState()
        }
    }

    /**
     * Example: version 4 waits 6 s before its one resend, version 6 waits 8 s, and version 5 and
     * any unrecognised version wait 5 s. The caller learns only whether the first write was
     * accepted.
     */
    private fun handleStandardWrite(
        data: ByteArray,
        characteristic: BluetoothGattCharacteristic,
        gatt: BluetoothGatt,
        continuation: CancellableContinuation<Boolean>
    ) {
        // Use appropriate timeout based on lock version
        val timeout = when (lockVersion) {
            4 -> LOCK808_COMMAND_TIMEOUT
            5 -> OMNI_COMMAND_TIMEOUT
            6 -> 8_000L
            else -> OMNI_COMMAND_TIMEOUT
        }
        val writeSuccess = sendCommandWithTimeout(data, characteristic, gatt, timeout)
        continuation.resume(writeSuccess)
    }

    /**
     * Writes once, with the write type from writeTypeOverride or the version default. It then
     * posts one runnable that resends the same bytes once if no notification arrived within the
     * timeout. Only one such runnable exists, so a new write cancels the earlier command's pending
     * resend.
     */
    private fun sendCommandWithTimeout(
        data: ByteArray,
        characteristic: BluetoothGattCharacteristic,
        gatt: BluetoothGatt,
        timeout: Long
    ): Boolean {
        Timber.d("Sending command with ${timeout}ms timeout: ${HexUtils.encodeHexStr(data)}")

        // Reset response flag for this command
        lastCommandResponseReceived = false

        // Set the appropriate write type based on lock version
        try {
            val desiredType = writeTypeOverride ?:
                if (lockVersion == 6) {
                    // Xiaoan locks are written without response
                    BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE
                } else {
                    BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT
                }
            // The type is assigned only when it differs; a failure to set it is logged and the
            // write goes ahead.
            if (characteristic.writeType != desiredType) {
                characteristic.writeType = desiredType
                Timber.d("Set writeType for version $lockVersion to $desiredType")
            }
        } catch (e: Exception) {
            Timber.w(e, "Failed setting writeType (version=$lockVersion)")
        }

        // Perform the write
        characteristic.value = data
        val writeSuccess = gatt.writeCharacteristic(characteristic)

        if (!writeSuccess) {
            Timber.e("Failed to initiate GATT write for command: ${HexUtils.encodeHexStr(data)}")
            return false
        }

        // Set up timeout and retry mechanism
        currentTimeoutRunnable?.let { timeoutHandler.removeCallbacks(it) }

        currentTimeoutRunnable = Runnable {
            if (!lastCommandResponseReceived) {
                Timber.w("No response received within ${timeout}ms. Retrying command once: ${HexUtils.encodeHexStr(data)}")

                // Retry once - but check if connection is still valid
                val currentGatt = bluetoothGatt
                // The resend reads the current bluetoothGatt and writeCharacteristic, not the ones
                // captured at write time. After a reconnect it goes to the new link; after
                // teardown it is skipped.
                val currentCharacteristic = writeCharacteristic

                if (currentCharacteristic != null && currentGatt != null) {
                    try {
                        val retryWriteType = writeTypeOverride ?: if (lockVersion == 6) {
                            BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE
                        } else {
                            BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT
                        }
                        currentCharacteristic.writeType = retryWriteType
                    } catch (_: Exception) {}
                    currentCharacteristic.value = data
                    val retrySuccess = currentGatt.writeCharacteristic(currentCharacteristic)
                    if (!retrySuccess) {
                        Timber.e("Failed to retry command: ${HexUtils.encodeHexStr(data)}")
                    } else {
                        Timber.d("Command retry sent: ${HexUtils.encodeHexStr(data)}")
                    }
                } else {
                    Timber.w("Connection was closed before retry could be attempted: ${HexUtils.encodeHexStr(data)}")
                }
            } else {
                Timber.d("Response already received for command: ${HexUtils.encodeHexStr(data)}")
            }

            // Clear the timeout runnable
            currentTimeoutRunnable = null
        }

        timeoutHandler.postDelayed(currentTimeoutRunnable!!, timeout)
        return true
    }

    /**
     * Sets the value and queues the write without touching the write type, so version 8 writes
     * keep whatever type the characteristic already has.
     */
    private fun performWrite(
        data: ByteArray,
        characteristic: BluetoothGattCharacteristic,
        gatt: BluetoothGatt
    ): Boolean {
        characteristic.value = data
        val writeSuccess = gatt.writeCharacteristic(characteristic)
        Timber.d("Write ${if (writeSuccess) "initiated" else "failed"}: ${HexUtils.encodeHexStr(data)}")
        return writeSuccess
    }

    /**
     * Wait for response data using SharedFlow with timeout
     */
    suspend fun waitForResponse(timeoutMs: Long = 5000L): String? = withContext(Dispatchers.IO) {
        // If InnoIot, skip this.
        if (lockVersion == 8) {
            // Version 8 returns null at once without waiting.
            return@withContext null
        }

        try {
            // Subscribes only now, so a notification that arrived before this call is not
            // returned; a timeout yields null.
            return@withContext withTimeout(timeoutMs) {
                characteristicChanges.first()
            }
        } catch (_: TimeoutCancellationException) {
            return@withContext null
        }
    }

    /**
     * Request MTU size
     */
    suspend fun requestMtu(mtuSize: Int = DEFAULT_MTU_SIZE): Boolean = withContext(Dispatchers.IO) {
        // Resumes with whether the request was queued; the negotiated size is not reported back
        // here.
        suspendCancellableCoroutine { continuation ->
            val gatt = bluetoothGatt
            if (gatt == null || !hasRequiredPermissions()) {
                continuation.resume(false)
                return@suspendCancellableCoroutine
            }

            try {
                val result = gatt.requestMtu(mtuSize)
                // Note: The actual result will come through onMtuChanged callback
                Timber.d("MTU request ${if (result) "sent" else "failed"}: $mtuSize")
                continuation.resume(result)
            } catch (e: Exception) {
                Timber.e(e, "Error requesting MTU")
                continuation.resumeWithException(e)
            }
        }
    }

    /**
     * Delay that startSharedAttempt sleeps before connectGatt. Example: shared version 4 connects
     * at once, versions 5, 8 and any other wait 400 ms, and version 6 waits 500 ms.
     */
    @Suppress("SameParameterValue")
    private fun connectionDelayFor(version: Int): Long = when (version) {
        4 -> SHARED_LOCK808_CONNECTION_DELAY
        5, 8 -> INNOIOT_CONNECTION_DELAY
        6 -> 500L
        else -> INNOIOT_CONNECTION_DELAY
    }
}
