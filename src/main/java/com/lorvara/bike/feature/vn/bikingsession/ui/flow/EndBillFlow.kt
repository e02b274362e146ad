/*
 * Ends billing for one bike lock and returns the outcome as a FlowResult instead of throwing.
 * execute sends TCP-transport locks to a server-side IoT LOCK command. All other locks go to a
 * routine chosen by lockType. Every routine first runs the improper-parking gate. The Bluetooth
 * routines then connect, read or close the lock, and pass the lock command to
 * bleBlueStatusAndFinish. That step reports the command with the current coordinates and, on
 * success, disconnects and clears stored lock data. An opened lock can instead produce a
 * manual-close confirmation, which the caller answers through executeManualEndBillCloseConfirmed.
 */
package com.lorvara.bike.feature.vn.bikingsession.ui.flow

import android.content.Context
import com.lorvara.assets.R
import com.lorvara.bike.core.lock.data.service.LockCloseResult
import com.lorvara.bike.core.lock.data.service.LockManager
import com.lorvara.bike.core.lock.data.service.LockStatusResult
import com.lorvara.bike.core.model.LockType
import com.lorvara.bike.core.model.lock.LockData
import com.lorvara.bike.core.utils.LocaleHelper
import com.lorvara.bike.feature.vn.bikingsession.ui.BikingSessionRepository
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.delay
import timber.log.Timber

/**
 * The context is used for location lookups, Bluetooth connection setup and localized messages. The
 * instance holds one mutable flag, so every call made on the same instance shares it.
 */
class EndBillFlow @Inject constructor(
    private val repository: BikingSessionRepository,
    private val lockManager: LockManager,
    @ApplicationContext private val appContext: Context,
) {
    companion object { private const val TAG = "EndBillFlow" }

    @Volatile
    private var isXiaoanEndBillingCommandSent = false

    /**
     * The transport protocol is checked before the lock type, so a TCP lock never reaches a
     * Bluetooth routine, whatever its lockType. Setting skipImproperParkingConfirmation to true
     * only drops the inside-area confirmation in the parking gate. The helmet and lock-allowed
     * checks still apply.
     */
    suspend fun execute(
        lockData: LockData,
        skipImproperParkingConfirmation: Boolean = false,
    ): FlowResult {
        try {
            Timber.d("EndBillFlow: ${lockData.flowTrace("EndBill start")} skipParkingConfirm=$skipImproperParkingConfirmation")

            // This is an exact, case-sensitive match on "tcp". Any other value, including "TCP",
            // falls through to the lock-type dispatch.
            if (lockData.transportProtocol == "tcp") {
                return executeTcpEndBill(lockData, skipImproperParkingConfirmation)
            }

            return when (lockData.lockType) {
                LockType.LOCK808 -> executeV4EndBill(lockData, skipImproperParkingConfirmation)
                LockType.OMNI -> executeOmniEndBill(lockData, skipImproperParkingConfirmation)
                LockType.XIAOAN -> executeXiaoanEndBill(lockData, skipImproperParkingConfirmation)
                // TBIT has its own branch but gets the same UnsupportedLock result as any unlisted
                // type.
                LockType.TBIT -> FlowResult.ErrorReason(BikeFlowErrorReason.UnsupportedLock)
                LockType.INNOIOT -> executeInnoiotEndBill(lockData, skipImproperParkingConfirmation)
                else -> FlowResult.ErrorReason(BikeFlowErrorReason.UnsupportedLock)
            }
        } catch (e: Exception) {
            Timber.e(e, "$TAG: EndBill execution failed")
            return FlowResult.ErrorReason(BikeFlowErrorReason.FlowException, e.message)
        }
    }

    /**
     * Ends the ride without Bluetooth by asking the server to LOCK the bike at the phone's current
     * coordinates. A successful Result only means the request was accepted, so the caller is told
     * to wait for a ride state rather than given EndBillSuccess. A failed Result or any exception
     * maps to NetworkCheckoutFailed.
     */
    private suspend fun executeTcpEndBill(
        lockData: LockData,
        skipImproperParkingConfirmation: Boolean,
    ): FlowResult {
        return try {
            // A non-null gate result returns from the whole function, so no location fetch or
            // network call happens.
            checkEndBillParkingGate(lockData, skipImproperParkingConfirmation)?.let { return it }
            val (lat, lng) = fetchCurrentLatLon(appContext)
            val result = repository.iotRemoteControl(
                bikeNumber = lockData.bikeNumber,
                action = "LOCK",
                lat = lat.toString(),
                lon = lng.toString(),
            )
            if (result.isSuccess) {
                Timber.d(
                    "$TAG: TCP EndBill IoT LOCK accepted; awaiting ridestate. lockId=${lockData.lockId}, bike=${lockData.bikeNumber}",
                )
                FlowResult.EndBillAwaitingRideState(
                    lockId = lockData.lockId,
                    bikeNumber = lockData.bikeNumber,
                )
            } else {
                val error = result.exceptionOrNull()
                Timber.e("$TAG: TCP EndBill iotRemoteControl failed: ${error?.message}")
                FlowResult.ErrorReason(BikeFlowErrorReason.NetworkCheckoutFailed)
            }
        } catch (e: Exception) {
            Timber.e(e, "$TAG: TCP EndBill exception")
            FlowResult.ErrorReason(BikeFlowErrorReason.NetworkCheckoutFailed, e.message)
        }
    }

    /**
     * This LOCK808 path never sends a close command; it only reads status. Opened asks for
     * manual-close confirmation and shows the how-to-lock guide text. Closed waits five seconds
     * and then settles with the lock command read from the status. A status error ends as
     * EndBillFailed.
     */
    private suspend fun executeV4EndBill(
        lockData: LockData,
        skipImproperParkingConfirmation: Boolean,
    ): FlowResult {
        return try {
            checkEndBillParkingGate(lockData, skipImproperParkingConfirmation)?.let { return it }

            val conn = ensureBluetoothConnection(lockManager, lockData, appContext, "V4_EndBill")
            if (!conn.isReady) {
                Timber.e("$TAG: V4 EndBill - Bluetooth connection preparation failed")
                return FlowResult.ErrorReason(BikeFlowErrorReason.BleConnectFailed)
            }
            // The auth token is requested only after a fresh reconnect. A connection that was
            // already up skips this step.
            if (conn.source == ConnectionSource.FRESH_RECONNECT) {
                if (!lockManager.getAuthToken()) {
                    Timber.e("$TAG: V4 EndBill auth token failed after reconnect")
                    return FlowResult.ErrorReason(BikeFlowErrorReason.BleAuthFailed)
                }
            }

            when (val status = lockManager.getLockStatus()) {
                is LockStatusResult.Opened -> {
                    FlowResult.RequiresConfirmation(
                        type = FlowConfirmationType.EndBillManualClose,
                        message = LocaleHelper.getLocalizedString(
                            appContext,
                            R.string.text_dialog_how_to_lock_guide,
                        ),
                    )
                }

                is LockStatusResult.Closed -> {
                    // This suspends rather than blocks. If the calling coroutine is cancelled
                    // during the wait, the cancellation exception is caught below and becomes
                    // FlowException.
                    delay(5000L)
                    bleBlueStatusAndFinish(lockData, status.lockCmd)
                }

                is LockStatusResult.Error -> {
                    Timber.e("$TAG: V4 EndBill status check failed: ${status.message}")
                    FlowResult.ErrorReason(BikeFlowErrorReason.EndBillFailed)
                }
            }
        } catch (e: Exception) {
            FlowResult.ErrorReason(BikeFlowErrorReason.FlowException, e.message)
        }
    }

    /**
     * Omni has two modes. Horse locks follow the LOCK808 pattern: status only, with a manual-close
     * confirmation when open. Other Omni locks are closed by the app when found open. The command
     * from either the close or the Closed status is then rewritten before settlement.
     */
    private suspend fun executeOmniEndBill(
        lockData: LockData,
        skipImproperParkingConfirmation: Boolean,
    ): FlowResult {
        return try {
            checkEndBillParkingGate(lockData, skipImproperParkingConfirmation)?.let { return it }

            val conn = ensureBluetoothConnection(lockManager, lockData, appContext, "Omni_EndBill")
            if (!conn.isReady) {
                return FlowResult.ErrorReason(BikeFlowErrorReason.BleConnectFailed)
            }
            if (conn.source == ConnectionSource.FRESH_RECONNECT) {
                if (!lockManager.getAuthToken()) {
                    Timber.e("$TAG: Omni EndBill auth token failed")
                    return FlowResult.ErrorReason(BikeFlowErrorReason.BleAuthFailed)
                }
            }

            // Every status returns from inside this branch, so the close logic below runs only for
            // non-horse Omni locks.
            if (lockData.isOmniHorseLock()) {
                return when (val status = lockManager.getLockStatus()) {
                    is LockStatusResult.Opened -> {
                        FlowResult.RequiresConfirmation(
                            type = FlowConfirmationType.EndBillManualClose,
                            message = LocaleHelper.getLocalizedString(
                                appContext,
                                R.string.text_dialog_how_to_lock_guide,
                            ),
                        )
                    }

                    is LockStatusResult.Closed -> {
                        delay(5000L)
                        bleBlueStatusAndFinish(lockData, status.lockCmd)
                    }

                    is LockStatusResult.Error -> {
                        Timber.e("$TAG: Omni Horse status check failed: ${status.message}")
                        FlowResult.ErrorReason(BikeFlowErrorReason.EndBillFailed)
                    }
                }
            }

            // There is no five-second wait on this path. The error branches use return to leave
            // the function from inside the when expression, so lockedCmd is only ever assigned a
            // real command.
            val lockedCmd = when (val status = lockManager.getLockStatus()) {
                is LockStatusResult.Opened -> {
                    when (val closeResult = lockManager.closeLock()) {
                        is LockCloseResult.Success -> closeResult.lockCmd
                        is LockCloseResult.Error -> {
                            Timber.e("$TAG: Omni EndBill close failed: ${closeResult.message}")
                            return FlowResult.ErrorReason(BikeFlowErrorReason.EndBillFailed)
                        }
                    }
                }
                is LockStatusResult.Closed -> status.lockCmd
                is LockStatusResult.Error -> {
                    Timber.e("$TAG: Omni status check failed: ${status.message}")
                    return FlowResult.ErrorReason(BikeFlowErrorReason.EndBillFailed)
                }
            }

            // bleBlueStatusAndFinish rewrites OMNI commands a second time. Applying the rewrite
            // twice gives the same string, because the same two positions are set to the same
            // value.
            val endbillLockCmd = normalizeOmniEndBillLockCmd(lockedCmd)
            bleBlueStatusAndFinish(lockData, endbillLockCmd)
        } catch (e: Exception) {
            FlowResult.ErrorReason(BikeFlowErrorReason.FlowException, e.message)
        }
    }

    /**
     * Replaces the two characters at positions 10..11 of the Omni lock command with "15".
     * Commands shorter than 12 characters are returned unchanged.
     */
    private fun normalizeOmniEndBillLockCmd(lockCmd: String): String {
        // Example: "0123456789ABCDEF" keeps "0123456789", gets "15", then keeps "CDEF", giving
        // "012345678915CDEF" at the same length. A 12-character input also works because
        // substring(12) is empty. A shorter input would make substring(12) throw, which is why
        // this guard exists.
        if (lockCmd.length < 12) {
            Timber.w("$TAG: Omni lockCmd too short for mutation: $lockCmd")
            return lockCmd
        }
        val mutated = lockCmd.substring(0, 10) + "15" + lockCmd.substring(12)
        // Logs only when the two characters actually change, so an already-normalized command
        // produces no log.
        if (mutated != lockCmd) {
            Timber.d("$TAG: Omni EndBill lockCmd normalized: $lockCmd -> $mutated")
        }
        return mutated
    }

    /**
     * The Xiaoan path has no auth-token step and sends the close command directly, without reading
     * status first. Close failures and exceptions are also reported through blueReport. A failure
     * of that report is only logged, so it never replaces the original result.
     */
    private suspend fun executeXiaoanEndBill(
        lockData: LockData,
        skipImproperParkingConfirmation: Boolean,
    ): FlowResult {
        return try {
            checkEndBillParkingGate(lockData, skipImproperParkingConfirmation)?.let { return it }

            val conn = ensureBluetoothConnection(lockManager, lockData, appContext, "XIAOAN_EndBill")
            if (!conn.isReady) {
                return FlowResult.ErrorReason(BikeFlowErrorReason.BleConnectFailed)
            }

            // On a duplicate call, the lockId is the Bluetooth MAC, or the IMEI when the MAC is
            // blank, or an empty string when the IMEI is null. This check runs after the parking
            // gate and connection, so a duplicate still performs both.
            if (isXiaoanEndBillingCommandSent) {
                Timber.w("$TAG: XIAOAN EndBill close command already sent, ignoring duplicate")
                return FlowResult.EndBillAwaitingRideState(
                    lockId = lockData.bluetoothExtra.mac.ifBlank { lockData.bluetoothExtra.imei ?: "" },
                    bikeNumber = lockData.bikeNumber,
                )
            }

            // Set before closeLock suspends, so a call arriving during the close sees the flag.
            isXiaoanEndBillingCommandSent = true
            when (val closeResult = lockManager.closeLock()) {
                is LockCloseResult.Success -> {
                    // bleBlueStatusAndFinish catches its own exceptions, so .also clears the flag
                    // whether settlement succeeded or returned an error result.
                    bleBlueStatusAndFinish(lockData, closeResult.lockCmd)
                        .also { isXiaoanEndBillingCommandSent = false }
                }
                is LockCloseResult.Error -> {
                    isXiaoanEndBillingCommandSent = false
                    try {
                        repository.blueReport(lockData.bikeNumber, "XIAOAN_ENDBILL_LOCK_FAILED")
                    } catch (e: Exception) {
                        Timber.w(e, "$TAG: Failed to report XIAOAN EndBill lock failure")
                    }
                    Timber.e("$TAG: XIAOAN EndBill close failed: ${closeResult.message}")
                    FlowResult.ErrorReason(BikeFlowErrorReason.EndBillFailed)
                }
            }
        } catch (e: Exception) {
            // Clears the flag on any exception from the gate, connection or close, so a later
            // attempt is not treated as a duplicate.
            isXiaoanEndBillingCommandSent = false
            try {
                repository.blueReport(lockData.bikeNumber, "XIAOAN_ENDBILL_EXCEPTION")
            } catch (reportEx: Exception) {
                Timber.w(reportEx, "$TAG: Failed to report XIAOAN EndBill exception")
            }
            FlowResult.ErrorReason(BikeFlowErrorReason.FlowException, e.message)
        }
    }

    /**
     * Innoiot path: after auth on a fresh reconnect, it closes the lock without reading status
     * first. On success, the command returned by closeLock is not used. A fixed command string
     * goes to settlement instead.
     */
    private suspend fun executeInnoiotEndBill(
        lockData: LockData,
        skipImproperParkingConfirmation: Boolean,
    ): FlowResult {
        return try {
            checkEndBillParkingGate(lockData, skipImproperParkingConfirmation)?.let { return it }

            val conn = ensureBluetoothConnection(lockManager, lockData, appContext, "Innoiot_EndBill")
            if (!conn.isReady) {
                return FlowResult.ErrorReason(BikeFlowErrorReason.BleConnectFailed)
            }
            if (conn.source == ConnectionSource.FRESH_RECONNECT) {
                if (!lockManager.getAuthToken()) {
                    Timber.e("$TAG: Innoiot EndBill auth token failed")
                    return FlowResult.ErrorReason(BikeFlowErrorReason.BleAuthFailed)
                }
            }

            when (val closeResult = lockManager.closeLock()) {
                is LockCloseResult.Success -> {
                    bleBlueStatusAndFinish(lockData, "AA5504B10000B9")
                }
                is LockCloseResult.Error -> {
                    Timber.e("$TAG: Innoiot EndBill close failed: ${closeResult.message}")
                    FlowResult.ErrorReason(BikeFlowErrorReason.EndBillFailed)
                }
            }
        } catch (e: Exception) {
            FlowResult.ErrorReason(BikeFlowErrorReason.FlowException, e.message)
        }
    }

    /**
     * User confirmed manual close after opened lock — proceed with settlement.
     */
    suspend fun executeManualEndBillCloseConfirmed(lockData: LockData): FlowResult {
        // Does not rerun the parking gate. It reconnects and settles only if the status now reads
        // Closed, after the same five-second wait. A lock that is still open yields EndBillFailed.
        return try {
            val conn = ensureBluetoothConnection(
                lockManager,
                lockData,
                appContext,
                "EndBill_ManualClose_${lockData.lockType}",
            )
            if (!conn.isReady) {
                return FlowResult.ErrorReason(BikeFlowErrorReason.BleConnectFailed)
            }
            if (conn.source == ConnectionSource.FRESH_RECONNECT) {
                // Only LOCK808 and OMNI request an auth token here, and only after a fresh
                // reconnect.
                if (lockData.lockType == LockType.LOCK808 || lockData.lockType == LockType.OMNI) {
                    if (!lockManager.getAuthToken()) {
                        return FlowResult.ErrorReason(BikeFlowErrorReason.BleAuthFailed)
                    }
                }
            }

            when (val status = lockManager.getLockStatus()) {
                is LockStatusResult.Closed -> {
                    delay(5000L)
                    bleBlueStatusAndFinish(lockData, status.lockCmd)
                }
                is LockStatusResult.Opened -> {
                    Timber.w("$TAG: V4 lock still open after manual confirmation")
                    FlowResult.ErrorReason(BikeFlowErrorReason.EndBillFailed)
                }
                is LockStatusResult.Error -> {
                    Timber.e("$TAG: Manual EndBill status check failed: ${status.message}")
                    FlowResult.ErrorReason(BikeFlowErrorReason.EndBillFailed)
                }
            }
        } catch (e: Exception) {
            FlowResult.ErrorReason(BikeFlowErrorReason.FlowException, e.message)
        }
    }

    /**
     * The shared settlement step for every Bluetooth path. On a successful report, disconnect and
     * clearLockSpData each run in their own try, so a failure in either is only logged and does
     * not stop the EndBillSuccess result. A failed Result gives NetworkCheckoutFailed; any other
     * exception gives FlowException.
     */
    private suspend fun bleBlueStatusAndFinish(
        lockData: LockData,
        lockCmd: String,
    ): FlowResult {
        return try {
            val (lat, lng) = fetchCurrentLatLon(appContext)
            // OMNI commands are rewritten here, so the horse and manual-close paths also report
            // the normalized form.
            val endbillLockCmd = normalizeEndBillLockCmd(lockData, lockCmd)
            // Example: a blank lockId with bikeNumber "B123" sends "B123". ifBlank also treats a
            // whitespace-only lockId as blank.
            val lockIdentifier = lockData.lockId.ifBlank { lockData.bikeNumber }
            val result = repository.blueStatus(
                bikeNumber = lockIdentifier,
                lockMessage = endbillLockCmd,
                lat = lat.toString(),
                lng = lng.toString(),
            )

            // Cleanup runs only after the server accepted the report. On failure, the connection
            // and stored lock data are left in place.
            if (result.isSuccess) {
                try {
                    lockManager.disconnect()
                } catch (e: Exception) {
                    Timber.w(e, "$TAG: Failed to disconnect")
                }
                try {
                    lockManager.clearLockSpData()
                } catch (e: Exception) {
                    Timber.w(e, "$TAG: Failed to clear lock SP data")
                }
                // The result carries the normalized command, the same string that was sent to the
                // server.
                FlowResult.EndBillSuccess(
                    message = LocaleHelper.getLocalizedString(appContext, R.string.LocoLockSuccess),
                    lockCmd = endbillLockCmd,
                )
            } else {
                val error = result.exceptionOrNull()
                Timber.e("$TAG: BlueStatus API failed: ${error?.message}")
                FlowResult.ErrorReason(BikeFlowErrorReason.NetworkCheckoutFailed)
            }
        } catch (e: Exception) {
            Timber.e(e, "$TAG: BLE settlement exception")
            FlowResult.ErrorReason(BikeFlowErrorReason.FlowException, e.message)
        }
    }

    /**
     * Applies protocol-specific EndBill lockCmd variants; only OMNI commands are rewritten.
     */
    private fun normalizeEndBillLockCmd(lockData: LockData, lockCmd: String): String {
        // Every lock type other than OMNI passes through unchanged.
        return when (lockData.lockType) {
            LockType.OMNI -> normalizeOmniEndBillLockCmd(lockCmd)
            else -> lockCmd
        }
    }

    /**
     * EndBill improper-parking gate. Returns null when the EndBill may proceed, otherwise
     * the result that stops it: helmet not locked, parking not allowed, a confirmation
     * request, or a failed parking check.
     */
    private suspend fun checkEndBillParkingGate(
        lockData: LockData,
        skipConfirmation: Boolean,
    ): FlowResult? {
        // Checks run in this order: a failed parking lookup first, then the helmet check (only for
        // locks that need the V9.1 helmet gate), then lock-allowed, then the inside-area
        // confirmation. The fourth argument is true on every EndBill call.
        return when (val gate = checkImproperlyParking(repository, appContext, lockData.bikeNumber, true, lockData.model)) {
            is ParkingGateResult.Failure -> {
                Timber.w("$TAG: EndBill improper-parking check failed for bike ${lockData.bikeNumber}")
                FlowResult.ImproperParkingCheckFailed(SessionEvent.EndBill, gate.message)
            }
            is ParkingGateResult.Success -> {
                when {
                    lockData.requiresV91HelmetGate() && !gate.model.isHelmetLocked() -> {
                        Timber.w(
                            "$TAG: EndBill blocked by V9.1 helmet_status=${gate.model.helmetStatus} " +
                                "for bike ${lockData.bikeNumber}",
                        )
                        FlowResult.HelmetNotLocked(SessionEvent.EndBill)
                    }
                    !gate.model.isLockAllow() -> {
                        FlowResult.ImproperParkingBlocked(
                            event = SessionEvent.EndBill,
                            message = getImproperParkingBlockedMessage(appContext, lockData.model),
                        )
                    }
                    // Example: lock allowed and inside the area, with skipConfirmation false, asks
                    // for confirmation. The caller can run execute again with
                    // skipImproperParkingConfirmation true, and the earlier checks still apply.
                    !skipConfirmation && gate.model.isInside() -> {
                        FlowResult.RequiresConfirmation(
                            type = FlowConfirmationType.EndBillImproperParking,
                            message = getImproperParkingConfirmationMessage(appContext, SessionEvent.EndBill),
                        )
                    }
                    else -> null
                }
            }
        }
    }

}
