/*
 * Runs the sequence that reopens a bike's lock during a riding session and turns the outcome into
 * a FlowResult for the caller. execute sends locks that use the TCP transport to a server
 * remote-control call and sends every other lock, chosen by lock type, to a Bluetooth path. The
 * Bluetooth paths share the injected LockManager, so ensureBluetoothConnection must report ready
 * before any authentication or openLockAfterAuth call. Each successful path uploads an unlock log
 * with the current coordinates, but a failed upload is only logged and never turns the success
 * into an error.
 */
package com.lorvara.bike.feature.vn.bikingsession.ui.flow

import android.content.Context
import com.lorvara.bike.core.lock.data.service.LockManager
import com.lorvara.bike.core.lock.data.service.LockOpenResult
import com.lorvara.bike.core.model.LockType
import com.lorvara.bike.core.model.lock.LockData
import com.lorvara.bike.feature.vn.bikingsession.ui.BikingSessionRepository
import com.lorvara.bike.feature.vn.bikingsession.ui.BikingSessionUiMessageResolver
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import timber.log.Timber

/**
 * Reopen Lock Flow - Encapsulates the complete reopen lock business logic
 *
 * - TCP: fetch location -> iotRemoteControl(UNLOCK) -> unlockLog()
 * - LOCK808 / OMNI / INNOIOT: BLE connect -> auth if freshly reconnected -> open lock -> unlockLog()
 * - XIAOAN: BLE connect -> open lock -> unlockLog(), failures reported via blueReport()
 * - TBIT: unsupported
 */
class ReopenLockFlow @Inject constructor(
    private val repository: BikingSessionRepository,
    private val lockManager: LockManager,
    @ApplicationContext private val appContext: Context
) {

    companion object {
        private const val TAG = "ReopenLockFlow"
    }

    /**
     * Execute the reopen lock flow for the given bike
     */
    suspend fun execute(lockData: LockData): FlowResult {
        // This outer catch only sees exceptions raised outside the per-type methods, because each
        // of those methods catches its own. Both levels map an exception to FlowException with the
        // exception's message, which may be null.
        return try {
            Timber.d("ReopenLockFlow: Executing ReopenLock for bike ${lockData.bikeNumber}")

            // The transport check runs before the lock-type switch, so a TCP lock of any type,
            // TBIT included, takes the remote path. The comparison is exact and case-sensitive, so
            // a value such as "TCP" falls through to the lock-type switch.
            if (lockData.transportProtocol == "tcp") {
                return executeTcpReopenLock(lockData)
            }

            when (lockData.lockType) {
                LockType.LOCK808 -> executeV4ReopenLock(lockData)
                LockType.OMNI -> executeOmniReopenLock(lockData)
                LockType.XIAOAN -> executeXiaoanReopenLock(lockData)
                // TBIT is listed on its own but gets the same UnsupportedLock result as the else
                // branch, with no connection attempt.
                LockType.TBIT -> FlowResult.ErrorReason(BikeFlowErrorReason.UnsupportedLock)
                LockType.INNOIOT -> executeInnoiotReopenLock(lockData)
                else -> FlowResult.ErrorReason(BikeFlowErrorReason.UnsupportedLock)
            }
        } catch (e: Exception) {
            Timber.e(e, "ReopenLockFlow: ReopenLock execution failed")
            FlowResult.ErrorReason(BikeFlowErrorReason.FlowException, e.message)
        }
    }

    /**
     * The location is fetched first because the remote UNLOCK command needs it, and the same
     * lat/lon pair is reused for the unlock log. The result is TcpSuccess with a resolved message,
     * not ActionSuccess, because no Bluetooth lock command is produced here.
     */
    private suspend fun executeTcpReopenLock(lockData: LockData): FlowResult {
        return try {
            val (lat, lon) = fetchCurrentLatLon(appContext)

            val iotResult = repository.iotRemoteControl(
                bikeNumber = lockData.bikeNumber,
                action = "UNLOCK",
                lat = lat.toString(),
                lon = lon.toString()
            )

            // A failure Result from the remote call ends the flow with ReopenLockFailed, and no
            // unlock log is written.
            if (iotResult.isFailure) {
                Timber.e("ReopenLockFlow: TCP ReopenLock failed: ${iotResult.exceptionOrNull()?.message}")
                return FlowResult.ErrorReason(BikeFlowErrorReason.ReopenLockFailed)
            }

            val logResult = repository.unlockLog(
                keyId = lockData.bikeNumber,
                lat = lat.toString(),
                lng = lon.toString()
            )

            if (logResult.isFailure) {
                Timber.w("ReopenLockFlow: TCP ReopenLock unlockLog failed: ${logResult.exceptionOrNull()?.message}")
            }

            FlowResult.TcpSuccess(
                event = SessionEvent.ReopenLock,
                message = BikingSessionUiMessageResolver.resolveActionSuccessMessage(appContext, SessionEvent.ReopenLock)
            )
        } catch (e: Exception) {
            // This catches exceptions that are thrown rather than wrapped in a Result, for example
            // from fetchCurrentLatLon.
            FlowResult.ErrorReason(BikeFlowErrorReason.FlowException, e.message)
        }
    }

    /**
     * V4 ReopenLock implementation
     * Flow: BLE connect -> authenticateFreshReconnectIfNeeded -> openLockAfterAuth -> unlockLog
     */
    private suspend fun executeV4ReopenLock(lockData: LockData): FlowResult {
        return try {
            Timber.d("ReopenLockFlow: Executing V4 ReopenLock")

            // The tag string only labels log lines. When the connection is not ready, the method
            // returns BleConnectFailed before any open command is sent.
            val connectionPrep = ensureBluetoothConnection(lockManager, lockData, appContext, "V4_ReopenLock")
            if (!connectionPrep.isReady) {
                return FlowResult.ErrorReason(BikeFlowErrorReason.BleConnectFailed)
            }
            // A non-null error from the auth gate returns straight out of this method, and null
            // lets the flow go on to the open. Example: a fresh reconnect where getAuthToken
            // returns false gives BleAuthFailed, and the lock is never told to open.
            authenticateFreshReconnectIfNeeded(lockData, connectionPrep, "V4_ReopenLock")?.let { return it }

            // This call relies on the session that was either reused or authenticated just above.
            val openResult = lockManager.openLockAfterAuth()

            when (openResult) {
                is LockOpenResult.Success -> {
                    // The location is fetched only after a successful open, so failed opens skip
                    // the location lookup entirely.
                    val (lat, lon) = fetchCurrentLatLon(appContext)

                    val logResult = repository.unlockLog(
                        keyId = lockData.bikeNumber,
                        lat = lat.toString(),
                        lng = lon.toString()
                    )

                    // A failed unlock log is only logged, as in Omni, Innoiot and XIAOAN. The
                    // reopen still returns success because the lock opened.
                    if (logResult.isFailure) {
                        Timber.w("ReopenLockFlow: V4 ReopenLock unlockLog failed: ${logResult.exceptionOrNull()?.message}")
                    }

                    // The lock command from the open result is passed on in ActionSuccess for the
                    // caller to use.
                    FlowResult.ActionSuccess(SessionEvent.ReopenLock, openResult.lockCmd)
                }
                is LockOpenResult.Error -> {
                    Timber.e("ReopenLockFlow: V4 ReopenLock open failed: ${openResult.message}")
                    FlowResult.ErrorReason(BikeFlowErrorReason.ReopenLockFailed)
                }
                is LockOpenResult.Timeout -> {
                    // A timeout gives the same ReopenLockFailed reason as an error but writes no
                    // log line.
                    FlowResult.ErrorReason(BikeFlowErrorReason.ReopenLockFailed)
                }
            }
        } catch (e: Exception) {
            FlowResult.ErrorReason(BikeFlowErrorReason.FlowException, e.message)
        }
    }

    /**
     * Omni ReopenLock implementation
     * Flow: BLE connect -> authenticateFreshReconnectIfNeeded -> openLockAfterAuth -> unlockLog
     */
    private suspend fun executeOmniReopenLock(lockData: LockData): FlowResult {
        return try {
            Timber.d("ReopenLockFlow: Executing Omni ReopenLock")

            // Same order as the V4 path: connect, then run the auth gate, then open the lock.
            val connectionPrep = ensureBluetoothConnection(lockManager, lockData, appContext, "Omni_ReopenLock")
            if (!connectionPrep.isReady) {
                return FlowResult.ErrorReason(BikeFlowErrorReason.BleConnectFailed)
            }
            authenticateFreshReconnectIfNeeded(lockData, connectionPrep, "Omni_ReopenLock")?.let { return it }

            // The open call is reached only when the auth gate returned null.
            val openResult = lockManager.openLockAfterAuth()

            when (openResult) {
                is LockOpenResult.Success -> {
                    val (lat, lon) = fetchCurrentLatLon(appContext)

                    val logResult = repository.unlockLog(
                        keyId = lockData.bikeNumber,
                        lat = lat.toString(),
                        lng = lon.toString()
                    )

                    if (logResult.isFailure) {
                        Timber.w("ReopenLockFlow: Omni ReopenLock unlockLog failed: ${logResult.exceptionOrNull()?.message}")
                    }

                    FlowResult.ActionSuccess(SessionEvent.ReopenLock, openResult.lockCmd)
                }
                is LockOpenResult.Error -> {
                    Timber.e("ReopenLockFlow: Omni ReopenLock open failed: ${openResult.message}")
                    FlowResult.ErrorReason(BikeFlowErrorReason.ReopenLockFailed)
                }
                is LockOpenResult.Timeout -> {
                    // As in V4, Error and Timeout both map to ReopenLockFailed.
                    FlowResult.ErrorReason(BikeFlowErrorReason.ReopenLockFailed)
                }
            }
        } catch (e: Exception) {
            FlowResult.ErrorReason(BikeFlowErrorReason.FlowException, e.message)
        }
    }

    /**
     * XIAOAN ReopenLock implementation
     * Flow: BLE connect -> openLockAfterAuth -> unlockLog
     */
    private suspend fun executeXiaoanReopenLock(lockData: LockData): FlowResult {
        return try {
            Timber.d("ReopenLockFlow: Executing XIAOAN ReopenLock for bike ${lockData.bikeNumber}")

            val connectionPrep = ensureBluetoothConnection(lockManager, lockData, appContext, "XIAOAN_ReopenLock")
            if (!connectionPrep.isReady) {
                return FlowResult.ErrorReason(BikeFlowErrorReason.BleConnectFailed)
            }

            Timber.d("ReopenLockFlow: XIAOAN attempting to open lock for Reopen flow...")
            // XIAOAN skips authenticateFreshReconnectIfNeeded, so the open follows the connection
            // step directly whether the connection was reused or just rebuilt.
            val openResult = lockManager.openLockAfterAuth()
            Timber.d("ReopenLockFlow: XIAOAN Reopen open primitive result: $openResult")

            // Any non-Success result, either Error or Timeout, goes to the else branch, which
            // reports the failure and returns ReopenLockFailed.
            if (openResult is LockOpenResult.Success) {
                // Upload unlockLog after successful BLE open.
                val (lat, lon) = fetchCurrentLatLon(appContext)

                val logResult = repository.unlockLog(
                    keyId = lockData.bikeNumber,
                    lat = lat.toString(),
                    lng = lon.toString()
                )

                if (logResult.isFailure) {
                    Timber.w("ReopenLockFlow: XIAOAN ReopenLock unlockLog failed: ${logResult.exceptionOrNull()?.message}")
                }

                return FlowResult.ActionSuccess(SessionEvent.ReopenLock, openResult.lockCmd)
            } else {
                // Report failure to backend (best-effort)
                try {
                    // The report has its own try so that a failed report can neither replace the
                    // ReopenLockFailed result nor reach the outer catch and be reported a second
                    // time.
                    repository.blueReport(
                        lockId = lockData.bikeNumber,
                        stateId = "XIAOAN_REOPEN_FAILED"
                    )
                } catch (e: Exception) {
                    Timber.w(e, "ReopenLockFlow: Failed to report XIAOAN reopen failure")
                }

                return FlowResult.ErrorReason(BikeFlowErrorReason.ReopenLockFailed)
            }
        } catch (e: Exception) {
            // Report exception to backend (best-effort)
            try {
                // The outer catch reports with a different state ID from the failure branch, so
                // the backend can tell an exception apart from a failed open. The nested try keeps
                // the original exception's message as the one returned.
                repository.blueReport(
                    lockId = lockData.bikeNumber,
                    stateId = "XIAOAN_REOPEN_EXCEPTION"
                )
            } catch (reportEx: Exception) {
                Timber.w(reportEx, "ReopenLockFlow: Failed to report XIAOAN reopen exception")
            }

            FlowResult.ErrorReason(BikeFlowErrorReason.FlowException, e.message)
        }
    }

    /**
     * Innoiot follows the same steps as V4 and Omni: connect, run the auth gate on a fresh
     * reconnect, open the lock, then upload an unlock log. Any open Error or Timeout maps to
     * ReopenLockFailed.
     */
    private suspend fun executeInnoiotReopenLock(lockData: LockData): FlowResult {
        return try {
            Timber.d("ReopenLockFlow: Executing Innoiot ReopenLock")

            val connectionPrep = ensureBluetoothConnection(lockManager, lockData, appContext, "Innoiot_ReopenLock")
            if (!connectionPrep.isReady) {
                return FlowResult.ErrorReason(BikeFlowErrorReason.BleConnectFailed)
            }
            // Innoiot is not in the helper's exempt list, so a fresh reconnect here always calls
            // getAuthToken.
            authenticateFreshReconnectIfNeeded(lockData, connectionPrep, "Innoiot_ReopenLock")?.let { return it }

            val openResult = lockManager.openLockAfterAuth()

            when (openResult) {
                is LockOpenResult.Success -> {
                    val (lat, lon) = fetchCurrentLatLon(appContext)

                    val logResult = repository.unlockLog(
                        keyId = lockData.bikeNumber,
                        lat = lat.toString(),
                        lng = lon.toString()
                    )

                    if (logResult.isFailure) {
                        Timber.w("ReopenLockFlow: Innoiot ReopenLock unlockLog failed: ${logResult.exceptionOrNull()?.message}")
                    }

                    FlowResult.ActionSuccess(SessionEvent.ReopenLock, openResult.lockCmd)
                }
                is LockOpenResult.Error -> {
                    Timber.e("ReopenLockFlow: Innoiot ReopenLock open failed: ${openResult.message}")
                    FlowResult.ErrorReason(BikeFlowErrorReason.ReopenLockFailed)
                }
                is LockOpenResult.Timeout -> {
                    FlowResult.ErrorReason(BikeFlowErrorReason.ReopenLockFailed)
                }
            }
        } catch (e: Exception) {
            FlowResult.ErrorReason(BikeFlowErrorReason.FlowException, e.message)
        }
    }

    /**
     * Authenticates only after a fresh BLE reconnect for lock types that need generic auth.
     * Returns null when the flow may continue, or an error result when auth failed.
     */
    private suspend fun authenticateFreshReconnectIfNeeded(
        lockData: LockData,
        connectionPrep: ConnectionPrepResult,
        tag: String
    ): FlowResult.ErrorReason? {
        // A reused connection is treated as already authenticated, so only a FRESH_RECONNECT
        // source can lead to an auth request.
        if (connectionPrep.source != ConnectionSource.FRESH_RECONNECT) {
            Timber.d("ReopenLockFlow: $tag reused existing BLE connection; skipping auth gate")
            return null
        }
        // XIAOAN and TBIT are exempt even after a fresh reconnect and return null without calling
        // getAuthToken.
        if (lockData.lockType == LockType.XIAOAN || lockData.lockType == LockType.TBIT) {
            Timber.d("ReopenLockFlow: $tag lockType=${lockData.lockType} does not require generic auth")
            return null
        }
        Timber.d("ReopenLockFlow: $tag fresh reconnect; authenticating before reopen command")
        // A true result from getAuthToken maps to null, meaning the caller may continue, and false
        // maps to BleAuthFailed.
        return if (lockManager.getAuthToken()) {
            null
        } else {
            FlowResult.ErrorReason(BikeFlowErrorReason.BleAuthFailed)
        }
    }
}
