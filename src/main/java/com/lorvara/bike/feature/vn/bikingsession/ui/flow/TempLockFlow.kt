/*
 * Runs a temporary lock, which closes the lock without ending the trip, and turns every outcome
 * into a FlowResult instead of throwing. execute picks a route by transport protocol and then by
 * lock type. Each route first calls checkTempLockParkingGate, and any non-null result from it ends
 * the flow before the lock is touched. After that a route does one of three things: it sends a
 * remote IoT "lock" command, it skips any physical action and shows a manual-close guide, or it
 * connects over BLE and closes the lock. Every route then records the temporary lock on the server
 * through syncTemporaryLock, and the BLE routes also send a status report with blueStatus. On
 * failure, most routes send blueReport with a route-specific code, but a failure to send that
 * report is only logged.
 */
package com.lorvara.bike.feature.vn.bikingsession.ui.flow

import android.content.Context
import com.lorvara.assets.R
import com.lorvara.bike.core.lock.data.service.LockCloseResult
import com.lorvara.bike.core.lock.data.service.LockManager
import com.lorvara.bike.core.model.LockType
import com.lorvara.bike.core.model.lock.LockData
import com.lorvara.bike.core.utils.LocaleHelper
import com.lorvara.bike.feature.vn.bikingsession.ui.BikingSessionRepository
import com.lorvara.bike.feature.vn.bikingsession.ui.BikingSessionUiMessageResolver
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import timber.log.Timber

/**
 * TempLock Flow: Close lock without ending trip.
 * Orchestrates: parking gate → BLE connect → BLE auth → close lock → TemporaryLock sync → status report
 */
class TempLockFlow @Inject constructor(
    private val repository: BikingSessionRepository,
    private val lockManager: LockManager,
    @ApplicationContext private val appContext: Context
) {
    /**
     * Prefixes every log line written by this class, so the lines from all routes can be filtered
     * together.
     */
    companion object {
        private const val TAG = "TempLockFlow"
    }

    /**
     * Never throws to the caller, because every route and this dispatcher catch Exception. When
     * skipImproperParkingConfirmation is true, only the "inside" confirmation step of the parking
     * gate is skipped. The helmet and lock_allow blocks still apply.
     */
    suspend fun execute(
        lockData: LockData,
        skipImproperParkingConfirmation: Boolean = false
    ): FlowResult {
        return try {
            Timber.d("$TAG: Executing TempLock for bike ${lockData.bikeNumber}")

            // Protocol is checked before lock type, so a lock whose protocol is "tcp" takes the
            // IoT route whatever its lockType is. The comparison is exact and case-sensitive.
            if (lockData.transportProtocol == "tcp") {
                return executeTcpTempLock(lockData, skipImproperParkingConfirmation)
            }

            // 1. V4 manual lock mode
            if (lockData.lockType == LockType.LOCK808) {
                // Reached only for locks whose protocol is not "tcp". LOCK808 is routed here,
                // before the brand when below, so it never reaches the UnsupportedLock fallback.
                return executeV4TempLock(lockData, skipImproperParkingConfirmation)
            }

            // 2. Route to specific brand TempLock flows
            when (lockData.lockType) {
                LockType.OMNI -> executeOmniTempLock(lockData, skipImproperParkingConfirmation)
                LockType.XIAOAN -> executeXiaoanTempLock(lockData, skipImproperParkingConfirmation)
                // TBIT gets the same UnsupportedLock result as any unlisted type, and no gate
                // check or server call is made.
                LockType.TBIT -> FlowResult.ErrorReason(BikeFlowErrorReason.UnsupportedLock)
                LockType.INNOIOT -> executeInnoiotTempLock(lockData, skipImproperParkingConfirmation)
                else -> FlowResult.ErrorReason(BikeFlowErrorReason.UnsupportedLock)
            }
        } catch (e: Exception) {
            // Any exception that escapes a route ends up here, although each route already catches
            // its own exceptions.
            Timber.e(e, "$TAG: TempLock execution failed")
            // The exception message goes along with the FlowException reason and may be null.
            FlowResult.ErrorReason(BikeFlowErrorReason.FlowException, e.message)
        }
    }

    /**
     * Order is parking gate, then location, then the IoT lock command, then the temporary-lock
     * sync. No BLE connection is used on this route.
     */
    private suspend fun executeTcpTempLock(
        lockData: LockData,
        skipImproperParkingConfirmation: Boolean
    ): FlowResult {
        return try {
            val tcpGuard = checkTempLockParkingGate(lockData, skipImproperParkingConfirmation)
            // A non-null gate result, such as a blocked or confirmation-needed result, is returned
            // as is, so nothing is sent to the bike.
            if (tcpGuard != null) return tcpGuard

            // The same coordinates are used for the IoT command, where they are sent as strings,
            // and for the sync, where they are sent as Doubles.
            val (tcpLat, tcpLon) = fetchCurrentLatLon(appContext)

            // Send the "lock" command over the IoT channel, then sync the temporary lock.
            val iotResult = repository.iotRemoteControl(
                bikeNumber = lockData.bikeNumber,
                action = "lock",
                lat = tcpLat.toString(),
                lon = tcpLon.toString()
            )

            if (iotResult.isSuccess) {
                // If the sync fails, TempLockFailed is returned even though the IoT lock command
                // reported success, and TcpSuccess is not produced.
                syncTemporaryLock(lockData, tcpLat, tcpLon, "TCP")?.let { return it }

                FlowResult.TcpSuccess(
                    event = SessionEvent.TempLock,
                    message = BikingSessionUiMessageResolver.resolveActionSuccessMessage(
                        appContext,
                        SessionEvent.TempLock,
                    )
                )
            } else {
                // The failure report is wrapped in its own try, so an error while reporting cannot
                // replace the TempLockFailed result.
                try {
                    repository.blueReport(lockData.bikeNumber, "TCP_LOCK_FAILED")
                } catch (e: Exception) {
                    Timber.w(e, "$TAG: Failed to report TCP lock failure")
                }
                Timber.e("$TAG: TCP TempLock failed: ${iotResult.exceptionOrNull()?.message}")
                // iotResult's exception is only logged; the caller gets a generic TempLockFailed
                // with no message.
                FlowResult.ErrorReason(BikeFlowErrorReason.TempLockFailed)
            }
        } catch (e: Exception) {
            // Catches throws from the gate, the location fetch, the IoT call or the sync. Each of
            // these is reported as TCP_LOCK_EXCEPTION and returned as FlowException.
            try {
                repository.blueReport(lockData.bikeNumber, "TCP_LOCK_EXCEPTION")
            } catch (ce: Exception) {
                Timber.w(ce, "$TAG: Failed to report TCP lock exception")
            }
            FlowResult.ErrorReason(BikeFlowErrorReason.FlowException, e.message)
        }
    }

    /**
     * The V4 manual lock has no BLE step. The app records the temporary lock on the server and
     * then asks the user to close the lock by hand, so the physical lock state is never confirmed
     * here.
     */
    private suspend fun executeV4TempLock(
        lockData: LockData,
        skipImproperParkingConfirmation: Boolean
    ): FlowResult {
        return try {
            Timber.d("$TAG: Executing V4 TempLock for bike ${lockData.bikeNumber}")
            
            val guardResult = checkTempLockParkingGate(lockData, skipImproperParkingConfirmation)
            if (guardResult != null) {
                return guardResult
            }

            val (latitude, longitude) = fetchCurrentLatLon(appContext)

            // The sync runs before the guide is built. If the sync fails, TempLockFailed is
            // returned and the guide is not shown.
            syncTemporaryLock(lockData, latitude, longitude, "V4")?.let { return it }

            Timber.d("$TAG: V4 manual TempLock synced; showing manual close guide GIF")
            FlowResult.ManualLockGuide(
                event = SessionEvent.TempLock,
                message = LocaleHelper.getLocalizedString(appContext, R.string.text_dialog_how_to_lock_guide)
            )

        } catch (e: Exception) {
            // Unlike the other brand routes, this catch sends no blueReport.
            Timber.e(e, "$TAG: V4 TempLock execution failed")
            FlowResult.ErrorReason(BikeFlowErrorReason.FlowException, e.message)
        }
    }

    private suspend fun executeOmniTempLock(
        lockData: LockData,
        skipImproperParkingConfirmation: Boolean
    ): FlowResult {
        return try {
            val guardResult = checkTempLockParkingGate(lockData, skipImproperParkingConfirmation)
            if (guardResult != null) {
                return guardResult
            }

            // Horse-lock Omni bikes take the same manual path as V4 and skip BLE. Because this
            // check comes after the gate, the parking rules still apply to them.
            if (lockData.isOmniHorseLock()) {
                val (latitude, longitude) = fetchCurrentLatLon(appContext)
                syncTemporaryLock(lockData, latitude, longitude, "Omni Horse")?.let { return it }
                Timber.d("$TAG: Omni Horse manual TempLock synced; showing manual close guide GIF")
                return FlowResult.ManualLockGuide(
                    event = SessionEvent.TempLock,
                    message = LocaleHelper.getLocalizedString(appContext, R.string.text_dialog_how_to_lock_guide)
                )
            }

            // 2. Ensure bluetooth connection
            val connectionResult = ensureBluetoothConnection(lockManager, lockData, appContext, "Omni_TempLock")
            // No blueReport is sent when the connection fails; the result is only
            // BleConnectFailed.
            if (!connectionResult.isReady) {
                return FlowResult.ErrorReason(BikeFlowErrorReason.BleConnectFailed)
            }

            // 3. BLE auth
            Timber.d("$TAG: Omni TempLock getting auth token...")
            // Authentication must succeed before closeLock. A false result stops the flow without
            // sending a report.
            val authResult = lockManager.getAuthToken()
            if (!authResult) {
                Timber.e("$TAG: Omni TempLock auth token failed")
                return FlowResult.ErrorReason(BikeFlowErrorReason.BleAuthFailed)
            }

            // The when below handles only Success and Error, so it relies on LockCloseResult
            // having just those two cases.
            val lockResult = lockManager.closeLock()

            when (lockResult) {
                is LockCloseResult.Success -> {
                    // The location is fetched only after the lock has closed, so the server
                    // receives coordinates taken after the physical action.
                    val (latitude, longitude) = fetchCurrentLatLon(appContext)
                    // If the sync fails after a physical close, the result is TempLockFailed and
                    // blueStatus is never sent.
                    syncTemporaryLock(lockData, latitude, longitude, "Omni")?.let { return it }

                    // This sends the command string returned by closeLock. A failed Result leads
                    // to StatusReportFailedButPhysicalActionSucceeded, but a thrown exception goes
                    // to the outer catch and becomes FlowException.
                    val statusResult = repository.blueStatus(
                        bikeNumber = lockData.bikeNumber,
                        lockMessage = lockResult.lockCmd,
                        lat = latitude.toString(),
                        lng = longitude.toString()
                    )

                    if (statusResult.isSuccess) {
                        // The lock command string is handed back to the caller with the success
                        // event.
                        FlowResult.ActionSuccess(SessionEvent.TempLock, lockResult.lockCmd)
                    } else {
                        Timber.w("$TAG: Omni TempLock status report failed, lock is physically closed")
                        FlowResult.StatusReportFailedButPhysicalActionSucceeded(
                            SessionEvent.TempLock,
                            lockResult.lockCmd
                        )
                    }
                }
                is LockCloseResult.Error -> {
                    // The report is guarded by its own try, so an error while reporting cannot
                    // change the TempLockFailed outcome.
                    try {
                        repository.blueReport(lockData.bikeNumber, "OMNI_LOCK_FAILED")
                    } catch (e: Exception) {
                        Timber.w(e, "$TAG: Failed to report Omni lock failure")
                    }
                    Timber.e("$TAG: Omni TempLock close failed: ${lockResult.message}")
                    FlowResult.ErrorReason(BikeFlowErrorReason.TempLockFailed)
                }
            }
        } catch (e: Exception) {
            // Catches throws from the gate, the connection, auth, closing, location, sync or
            // blueStatus. They are reported as OMNI_LOCK_EXCEPTION.
            try {
                repository.blueReport(lockData.bikeNumber, "OMNI_LOCK_EXCEPTION")
            } catch (ce: Exception) {
                Timber.w(ce, "$TAG: Failed to report Omni lock exception")
            }
            FlowResult.ErrorReason(BikeFlowErrorReason.FlowException, e.message)
        }
    }

    private suspend fun executeXiaoanTempLock(
        lockData: LockData,
        skipImproperParkingConfirmation: Boolean
    ): FlowResult {
        return try {
            Timber.d("$TAG: Executing XIAOAN TempLock for bike ${lockData.bikeNumber}")

            val guardResult = checkTempLockParkingGate(lockData, skipImproperParkingConfirmation)
            if (guardResult != null) {
                return guardResult
            }

            // XIAOAN goes straight from a ready connection to closeLock. Unlike Omni and Innoiot,
            // there is no getAuthToken step.
            val connectionResult = ensureBluetoothConnection(lockManager, lockData, appContext, "XIAOAN_TempLock")
            if (!connectionResult.isReady) {
                return FlowResult.ErrorReason(BikeFlowErrorReason.BleConnectFailed)
            }

            Timber.d("$TAG: XIAOAN TempLock attempting to close lock...")
            val lockResult = lockManager.closeLock()
            // The whole LockCloseResult is logged, and it shows Success or Error.
            Timber.d("$TAG: XIAOAN TempLock close lock result: $lockResult")

            when (lockResult) {
                is LockCloseResult.Success -> {
                    val (latitude, longitude) = fetchCurrentLatLon(appContext)
                    // As in Omni, a failed sync stops the flow here with TempLockFailed and skips
                    // the status report.
                    syncTemporaryLock(lockData, latitude, longitude, "XiaoAnLock")?.let { return it }

                    val statusResult = repository.blueStatus(
                        bikeNumber = lockData.bikeNumber,
                        lockMessage = lockResult.lockCmd,
                        lat = latitude.toString(),
                        lng = longitude.toString()
                    )

                    // Only a failed Result counts as a report failure here. A thrown exception
                    // goes to the outer catch and becomes FlowException with
                    // XIAOAN_LOCK_EXCEPTION.
                    if (statusResult.isSuccess) {
                        FlowResult.ActionSuccess(SessionEvent.TempLock, lockResult.lockCmd)
                    } else {
                        Timber.w("$TAG: XIAOAN TempLock blueStatus failed: ${statusResult.exceptionOrNull()?.message}")
                        FlowResult.StatusReportFailedButPhysicalActionSucceeded(
                            SessionEvent.TempLock,
                            lockResult.lockCmd
                        )
                    }
                }
                is LockCloseResult.Error -> {
                    try {
                        repository.blueReport(lockData.bikeNumber, "XIAOAN_LOCK_FAILED")
                    } catch (e: Exception) {
                        Timber.w(e, "$TAG: Failed to report XIAOAN lock failure")
                    }
                    Timber.e("$TAG: XIAOAN TempLock close failed: ${lockResult.message}")
                    FlowResult.ErrorReason(BikeFlowErrorReason.TempLockFailed)
                }
            }
        } catch (e: Exception) {
            // Reporting the exception is itself guarded, so the FlowException result is always
            // returned.
            try {
                repository.blueReport(lockData.bikeNumber, "XIAOAN_LOCK_EXCEPTION")
            } catch (ce: Exception) {
                Timber.w(ce, "$TAG: Failed to report XIAOAN lock exception")
            }
            FlowResult.ErrorReason(BikeFlowErrorReason.FlowException, e.message)
        }
    }

    private suspend fun executeInnoiotTempLock(
        lockData: LockData,
        skipImproperParkingConfirmation: Boolean
    ): FlowResult {
        return try {
            val guardResult = checkTempLockParkingGate(lockData, skipImproperParkingConfirmation)
            if (guardResult != null) {
                return guardResult
            }

            // Apart from the status handling, the steps match Omni: connect, authenticate, close,
            // fetch location, sync, report.
            val connectionResult = ensureBluetoothConnection(lockManager, lockData, appContext, "Innoiot_TempLock")
            if (!connectionResult.isReady) {
                return FlowResult.ErrorReason(BikeFlowErrorReason.BleConnectFailed)
            }

            // 3. BLE auth
            Timber.d("$TAG: Innoiot TempLock getting auth token...")
            // A false result stops the flow with BleAuthFailed before any close command is sent.
            val authResult = lockManager.getAuthToken()
            if (!authResult) {
                Timber.e("$TAG: Innoiot TempLock auth token failed")
                return FlowResult.ErrorReason(BikeFlowErrorReason.BleAuthFailed)
            }

            val lockResult = lockManager.closeLock()

            when (lockResult) {
                is LockCloseResult.Success -> {
                    val (latitude, longitude) = fetchCurrentLatLon(appContext)
                    syncTemporaryLock(lockData, latitude, longitude, "Innoiot")?.let { return it }

                    // A thrown exception or a failed Result from blueStatus both end in
                    // StatusReportFailedButPhysicalActionSucceeded, as for Omni and XIAOAN.
                    val statusReported = try {
                        repository.blueStatus(
                            bikeNumber = lockData.bikeNumber,
                            lockMessage = lockResult.lockCmd,
                            lat = latitude.toString(),
                            lng = longitude.toString()
                        ).isSuccess
                    } catch (e: Exception) {
                        Timber.w(e, "$TAG: Innoiot TempLock blueStatus failed, but continuing")
                        false
                    }
                    // statusReported is false in two cases: when blueStatus returned a failure and
                    // when it threw.
                    if (statusReported) {
                        FlowResult.ActionSuccess(SessionEvent.TempLock, lockResult.lockCmd)
                    } else {
                        Timber.w("$TAG: Innoiot TempLock status report failed, lock is physically closed")
                        FlowResult.StatusReportFailedButPhysicalActionSucceeded(
                            SessionEvent.TempLock,
                            lockResult.lockCmd
                        )
                    }
                }
                is LockCloseResult.Error -> {
                    try {
                        repository.blueReport(lockData.bikeNumber, "INNOIOT_LOCK_FAILED")
                    } catch (e: Exception) {
                        Timber.w(e, "$TAG: Failed to report Innoiot lock failure")
                    }
                    Timber.e("$TAG: Innoiot TempLock close failed: ${lockResult.message}")
                    FlowResult.ErrorReason(BikeFlowErrorReason.TempLockFailed)
                }
            }
        } catch (e: Exception) {
            // Reached by throws from any step outside the guarded blueStatus call.
            try {
                repository.blueReport(lockData.bikeNumber, "INNOIOT_LOCK_EXCEPTION")
            } catch (ce: Exception) {
                Timber.w(ce, "$TAG: Failed to report Innoiot lock exception")
            }
            FlowResult.ErrorReason(BikeFlowErrorReason.FlowException, e.message)
        }
    }

    /**
     * Returns null to let the caller go on, and a FlowResult to stop it. The checks run in a fixed
     * order: helmet, then lock_allow, then the "inside" confirmation. For example, with
     * skipImproperParkingConfirmation true and lock_allow false, the result is still
     * ImproperParkingBlocked.
     */
    private suspend fun checkTempLockParkingGate(
        lockData: LockData,
        skipImproperParkingConfirmation: Boolean,
    ): FlowResult? {
        return when (val parkingGate = checkImproperlyParking(
            repository = repository,
            appContext = appContext,
            bikeNumber = lockData.bikeNumber,
            model = lockData.model,
        )) {
            is ParkingGateResult.Success -> {
                val parkingModel = parkingGate.model
                // The helmet rule applies only to locks that require the V9.1 helmet gate. It is
                // checked first, so an unlocked helmet gives HelmetNotLocked even when lock_allow
                // is false.
                if (lockData.requiresV91HelmetGate() && !parkingModel.isHelmetLocked()) {
                    val helmetStatus = parkingModel.helmetStatus
                    val bikeNumber = lockData.bikeNumber
                    Timber.w(
                        "$TAG: TempLock blocked by V9.1 helmet_status=$helmetStatus for bike $bikeNumber"
                    )
                    // This return leaves the function directly, skipping the when branches below.
                    return FlowResult.HelmetNotLocked(SessionEvent.TempLock)
                }
                // A lock_allow of false always blocks, and the skip flag cannot override it.
                if (!parkingModel.isLockAllow()) {
                    Timber.w("$TAG: TempLock blocked by lock_allow=false for bike ${lockData.bikeNumber}")
                    FlowResult.ImproperParkingBlocked(
                        event = SessionEvent.TempLock,
                        message = getImproperParkingBlockedMessage(appContext, lockData.model),
                    )
                } else if (!skipImproperParkingConfirmation && parkingModel.isInside()) {
                    // Only a model reported as inside asks for confirmation. Calling again with
                    // skipImproperParkingConfirmation true lets that same bike through.
                    Timber.w("$TAG: TempLock requires improper-parking confirmation for bike ${lockData.bikeNumber}")
                    FlowResult.RequiresConfirmation(
                        type = FlowConfirmationType.TempLockImproperParking,
                        message = getImproperParkingConfirmationMessage(appContext, SessionEvent.TempLock),
                    )
                } else {
                    // Null here means every check passed and the caller goes on to the lock step.
                    null
                }
            }

            is ParkingGateResult.Failure -> {
                // A failed parking check blocks the lock and does not let it through, and the
                // failure message goes back to the caller.
                Timber.w("$TAG: TempLock improper-parking check failed for bike ${lockData.bikeNumber}")
                FlowResult.ImproperParkingCheckFailed(SessionEvent.TempLock, parkingGate.message)
            }
        }
    }

    /**
     * Sends the bike number as keyId. Returns null on success and TempLockFailed on a failed
     * Result. lockLabel is used only in the log. A throw from temporaryLock is not caught here and
     * reaches the caller's catch block.
     */
    private suspend fun syncTemporaryLock(
        lockData: LockData,
        latitude: Double,
        longitude: Double,
        lockLabel: String,
    ): FlowResult.ErrorReason? {
        val temporaryLockResult = repository.temporaryLock(
            keyId = lockData.bikeNumber,
            lat = latitude,
            lng = longitude,
        )
        if (temporaryLockResult.isSuccess) return null

        // The log shows "unknown" when the failure's exception has no message.
        Timber.w(
            "$TAG: $lockLabel TemporaryLock sync failed: ${temporaryLockResult.exceptionOrNull()?.message ?: "unknown"}"
        )
        return FlowResult.ErrorReason(BikeFlowErrorReason.TempLockFailed)
    }
}
