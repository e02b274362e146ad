/*
 * Tracks one in-progress StartRide attempt and the lock id it waits on, and uses them to decide
 * which ride's LockData may be pushed into LockManager. beginStartRideAttempt takes a lock-switch
 * token from LockManager and snapshots the previous active ride and LockData.
 * setPendingUnlockLockId records the target lock and forwards it under that token, and
 * clearPendingUnlockLockId finishes the switch. While an attempt exists, LockData syncs for rides
 * that do not match the expected lock are refused, unless the source mentions "restore".
 * prepareControlAction picks the ride a panel action targets, refreshing RideList and switching
 * rides as needed, then installs that ride's LockData; panel visibility is exposed as a StateFlow.
 */
package com.lorvara.bike.feature.vn.bikingsession.domain.manager

import android.util.Log
import com.lorvara.bike.core.lock.data.service.LockManager
import com.lorvara.bike.core.model.BikingStateDetail
import com.lorvara.bike.core.model.bikingsession.BikeRideSession
import com.lorvara.bike.core.model.lock.LockData
import com.lorvara.bike.feature.vn.bikingsession.domain.lock.BikeControlActionType
import com.lorvara.bike.feature.vn.bikingsession.domain.lock.BikeLockDataAssembler
import com.lorvara.bike.feature.vn.bikingsession.domain.lock.ControlActionPrepareResult
import com.lorvara.bike.feature.vn.bikingsession.domain.mapper.BikingSessionDetailMapper
import com.lorvara.bike.feature.vn.bikingsession.ui.BikingSessionPanelState
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import timber.log.Timber

/**
 * Coordinates active ride selection and LockManager sync across multiple rides, including StartRide attempts.
 */
@Singleton
class VnMultiBikingCoordinator @Inject constructor(
    private val rideList: RideList,
    private val lockManager: LockManager,
    private val lockDataAssembler: BikeLockDataAssembler,
    private val sessionDetailMapper: BikingSessionDetailMapper
) {
    /**
     * Snapshot taken when a StartRide begins. lockSwitchToken must be passed back to LockManager
     * on every later call for this attempt. The previous ride id and LockData are kept for
     * rollback, and pendingLockId is filled in later by copy.
     */
    data class StartRideAttempt(
        val scannedCode: String,
        val lockSwitchToken: Long,
        val pendingLockId: String? = null,
        val previousActiveRideId: String? = null,
        val previousActiveLockData: LockData? = null
    )

    /**
     * Volatile makes each write visible to other threads, but this field and startRideAttempt are
     * written in separate steps, so a reader can see one updated before the other.
     */
    @Volatile
    private var pendingUnlockLockId: String? = null

    /**
     * Non-null from beginStartRideAttempt until clearPendingUnlockLockId, including the successful
     * switch path. Its pendingLockId mirrors pendingUnlockLockId only when set through
     * setPendingUnlockLockId.
     */
    @Volatile
    private var startRideAttempt: StartRideAttempt? = null

    fun getPendingUnlockLockId(): String? = pendingUnlockLockId

    fun getStartRideAttempt(): StartRideAttempt? = startRideAttempt

    /**
     * Starts Hidden and is written only by showBikingPanel and hideBikingPanel.
     */
    private val _isBikingPanelVisible = MutableStateFlow(BikingSessionPanelState.Hidden)

    /** Panel state of the current ride; Active while a ride is shown on the biking panel. */
    val isBikingPanelVisible: StateFlow<BikingSessionPanelState> = _isBikingPanelVisible.asStateFlow()

    /**
     * The session and restore flag are only logged; the panel becomes Active in every case.
     */
    fun showBikingPanel(session: BikeRideSession, isAppRestoration: Boolean = false) {
        Timber.d("VnMultiBikingCoordinator: Show biking panel rideId=${session.rideId}, restore=$isAppRestoration")
        _isBikingPanelVisible.value = BikingSessionPanelState.Active
    }

    fun hideBikingPanel() {
        _isBikingPanelVisible.value = BikingSessionPanelState.Hidden
    }

    /** An ended ride hides the panel; an active one shows it. */
    fun updateSessionState(session: BikeRideSession, state: BikingSessionState) {
        Timber.d("VnMultiBikingCoordinator: Session state rideId=${session.rideId} -> $state")
        // Every state other than ENDED shows the panel, so repeated updates for a live ride keep
        // it Active.
        if (state == BikingSessionState.ENDED) hideBikingPanel() else showBikingPanel(session)
    }

    /**
     * Also true when a pending lock id was set with no attempt, because setPendingUnlockLockId
     * writes that field either way.
     */
    fun hasActiveStartRideAttempt(): Boolean = pendingUnlockLockId != null || startRideAttempt != null

    fun beginStartRideAttempt(scannedCode: String) {
        // The token is taken before the snapshots. Only this token lets later target and finish
        // calls reach this switch in LockManager.
        val lockSwitchToken = lockManager.beginStartRideLockSwitch(scannedCode)
        val previousActiveRide = rideList.getActiveRide()
        val previousLockData = lockManager.getLockData()
        startRideAttempt = StartRideAttempt(
            scannedCode = scannedCode,
            lockSwitchToken = lockSwitchToken,
            previousActiveRideId = previousActiveRide?.rideId,
            previousActiveLockData = previousLockData
        )
        // Drops any target left from an earlier attempt, so the new attempt starts with no known
        // lock until setPendingUnlockLockId is called.
        pendingUnlockLockId = null
        Timber.d("VnMultiBikingCoordinator: Begin StartRide attempt: scannedCode=$scannedCode, token=$lockSwitchToken, previousActiveRideId=${previousActiveRide?.rideId ?: "<none>"}")
        logDiag("StartRide attempt snapshot scannedCode=$scannedCode previousActiveRide=${diagSummary(previousActiveRide)} previousLockData=${diagSummary(previousLockData)}")
    }

    fun setPendingUnlockLockId(lockId: String?, bikeNumber: String? = null) {
        // Null, empty and whitespace-only ids all become null, so passing "  " clears the target
        // rather than storing it.
        val normalizedLockId = lockId?.takeIf { it.isNotBlank() }
        val attempt = startRideAttempt
        pendingUnlockLockId = normalizedLockId
        // With no attempt, only pendingUnlockLockId changes and LockManager is not told about the
        // target.
        startRideAttempt = attempt?.copy(pendingLockId = normalizedLockId)
        // Forwards the target, including a cleared null, under the attempt's token along with the
        // optional bike number.
        attempt?.let { lockManager.setStartRideLockSwitchTarget(it.lockSwitchToken, normalizedLockId, bikeNumber) }
        if (pendingUnlockLockId != null) {
            Timber.d("VnMultiBikingCoordinator: Set pendingUnlockLockId: $pendingUnlockLockId, attemptCode=${startRideAttempt?.scannedCode ?: "<none>"}, bike=${bikeNumber ?: "<null>"}")
        } else {
            Timber.d("VnMultiBikingCoordinator: Cleared pendingUnlockLockId")
        }
    }

    fun clearPendingUnlockLockId() {
        // The attempt is read before the fields are cleared, because its token is still needed to
        // finish the lock switch. With no attempt, LockManager is not called.
        val attempt = startRideAttempt
        pendingUnlockLockId = null
        startRideAttempt = null
        attempt?.let { lockManager.finishStartRideLockSwitch(it.lockSwitchToken, "clearPendingUnlockLockId") }
        Timber.d("VnMultiBikingCoordinator: Cleared StartRide attempt: scannedCode=${attempt?.scannedCode ?: "<none>"}")
    }

    /**
     * Returns true, meaning skip the sync, when an attempt exists and the active ride matches the
     * expected id on neither lockId nor bikeNumber. For example, with expected "B12" and a ride
     * with bikeNumber "B12", the result is false. With no expected id yet, every ride is skipped.
     */
    fun shouldSkipAutomaticActiveSyncDuringStartRide(activeRide: BikeRideSession): Boolean {
        val attempt = startRideAttempt ?: return false
        val expectedLockId = attempt.pendingLockId ?: pendingUnlockLockId
        val matchesExpectedLock = !expectedLockId.isNullOrBlank() &&
            (activeRide.lockId == expectedLockId || activeRide.bikeNumber == expectedLockId)
        if (!matchesExpectedLock) {
            Timber.d("VnMultiBikingCoordinator: Skipping automatic active ride LockData sync during StartRide. pendingLockId=${expectedLockId ?: "<unknown>"}, activeLockId=${activeRide.lockId}, activeBike=${activeRide.bikeNumber}")
            return true
        }
        return false
    }

    /**
     * Uses the same matching rule as the automatic check. However, any source containing "restore"
     * in any letter case is let through, so rollback can reinstall the previous ride's LockData
     * while the attempt is still recorded.
     */
    fun shouldBlockRideStateLockDataSyncDuringStartRide(activeRide: BikeRideSession, source: String): Boolean {
        val attempt = startRideAttempt ?: return false
        if (source.contains("restore", ignoreCase = true)) return false
        val expectedLockId = attempt.pendingLockId ?: pendingUnlockLockId
        val matchesExpectedLock = !expectedLockId.isNullOrBlank() &&
            (activeRide.lockId == expectedLockId || activeRide.bikeNumber == expectedLockId)
        if (!matchesExpectedLock) {
            Timber.d("VnMultiBikingCoordinator: Blocking LockData sync during StartRide. source=$source, scannedCode=${attempt.scannedCode}, pendingLockId=${expectedLockId ?: "<unknown>"}, incomingRide=${activeRide.rideId}, incomingLockId=${activeRide.lockId}, incomingBike=${activeRide.bikeNumber}")
            logDiag("StartRide blocked LockData sync source=$source incoming=${diagSummary(activeRide)} current=${diagSummary(lockManager.getLockData())}")
            return true
        }
        return false
    }

    /**
     * Returns null both when StartRide blocks the sync and when mapping or installing throws, so
     * callers cannot tell the two apart.
     */
    fun prepareLockDataForActiveRide(activeRide: BikeRideSession, source: String): LockData? {
        // Prevent applying sync if blocked by StartRide lock switch
        if (shouldBlockRideStateLockDataSyncDuringStartRide(activeRide, source)) return null

        return try {
            val legacyDetail = sessionDetailMapper.toLegacyDetail(activeRide)
            val currentLockData = lockManager.getLockData()
            // The current LockData is passed to the assembler as a base for the target.
            val targetLockData = lockDataAssembler.assemble(legacyDetail, currentLockData)

            // If switching locks, prepare the old one
            if (currentLockData != null && !lockDataAssembler.isSameLock(currentLockData, legacyDetail)) {
                Timber.d("VnMultiBikingCoordinator: Active ride changed, preparing lock switch before $source")
                try {
                    lockManager.prepareForLockSwitch(targetLockData)
                } catch (e: Exception) {
                    Timber.w(e, "VnMultiBikingCoordinator: Failed to prepare previous lock for switch")
                }
            }

            // Set the new one
            lockManager.setLockData(targetLockData)
            // The transport protocol is applied after the LockData and is always taken from the
            // newly assembled target.
            lockManager.setTransportProtocol(targetLockData.transportProtocol)
            Timber.d("VnMultiBikingCoordinator: Synced active ride for $source: rideId=${activeRide.rideId}, lockId=${targetLockData.lockId}, bike=${targetLockData.bikeNumber}")
            targetLockData
        } catch (e: Exception) {
            Timber.e(e, "VnMultiBikingCoordinator: Failed to sync active ride for $source")
            null
        }
    }

    /**
     * Installs directly with no StartRide check and leaves the attempt and pending id untouched.
     */
    fun installLockDataAfterUnlock(lockData: LockData) {
        Timber.d("VnMultiBikingCoordinator: installLockDataAfterUnlock lockId=${lockData.lockId} bike=${lockData.bikeNumber} version=${lockData.version}")
        lockManager.setLockData(lockData)
    }

    fun installPendingUnlockLockData(lockData: LockData) {
        // LockData goes in first. Then its lockId becomes the pending target, which is also
        // forwarded to LockManager when an attempt exists. A blank lockId clears the target
        // instead.
        lockManager.setLockData(lockData)
        setPendingUnlockLockId(lockData.lockId, lockData.bikeNumber)
        Timber.d("VnMultiBikingCoordinator: installPendingUnlockLockData lockId=${lockData.lockId} bike=${lockData.bikeNumber} version=${lockData.version}")
    }

    fun syncLockDataFromBikingDetail(
        stateDetail: BikingStateDetail
    ): LockData? {
        // LockManager decides suppression. The bike identifier falls back to bikeCode when
        // bikeNumber is null.
        if (lockManager.shouldSuppressRideStateLockData(stateDetail.lockId, stateDetail.bikeNumber ?: stateDetail.bikeCode)) {
            Timber.d("VnMultiBikingCoordinator: Suppressing LockManager setup during global StartRide lock switch. incomingLockId=${stateDetail.lockId ?: "<null>"}, incomingBike=${stateDetail.bikeNumber ?: stateDetail.bikeCode ?: "<null>"}")
            return null
        }
        val currentLockData = lockManager.getLockData()
        // When connected to the same lock, the existing LockData is returned unchanged. Otherwise
        // new LockData is assembled and installed even if nothing is connected.
        if (lockManager.isConnected() && currentLockData != null && lockDataAssembler.isSameLock(currentLockData, stateDetail)) return currentLockData
        val updatedLockData = lockDataAssembler.assemble(stateDetail, currentLockData)
        lockManager.setLockData(updatedLockData)
        lockManager.setTransportProtocol(updatedLockData.transportProtocol)
        Timber.d("VnMultiBikingCoordinator: syncLockDataFromBikingDetail set lockId=${updatedLockData.lockId}, bikeNumber=${updatedLockData.bikeNumber}, rideStatus=${updatedLockData.rideStatus}")
        return updatedLockData
    }

    /**
     * There are three paths. StartRide loads stored LockData and returns no ride. A call with no
     * target refreshes RideList and uses the active ride. A call with a target selects that ride
     * by id. Every non-StartRide path ends by syncing the chosen ride's LockData into LockManager.
     */
    suspend fun prepareControlAction(
        actionType: BikeControlActionType,
        targetRideId: String?
    ): ControlActionPrepareResult {
        if (actionType == BikeControlActionType.StartRide) {
            val lockData = lockManager.loadLockData() ?: return ControlActionPrepareResult.NoActiveRide
            Timber.d("VnMultiBikingCoordinator: prepareControlAction StartRide → loaded lockId=${lockData.lockId}")
            return ControlActionPrepareResult.Ready(lockData, null)
        }

        if (targetRideId.isNullOrBlank()) {
            val refreshResult = rideList.refresh()
            // When the refresh fails, a cached active ride is still used, and
            // switchActiveRideToPendingUnlock is not attempted on this branch.
            if (refreshResult.isFailure) {
                Timber.w("VnMultiBikingCoordinator: RideList refresh failed before $actionType: ${refreshResult.exceptionOrNull()?.message}")
                val cachedRide = rideList.getActiveRide()
                if (cachedRide == null) {
                    return ControlActionPrepareResult.RefreshFailed(refreshResult.exceptionOrNull())
                }
            } else if (!switchActiveRideToPendingUnlock()) {
                return ControlActionPrepareResult.PendingUnlockNotReady
            }
        } else {
            // For a targeted action, a failed refresh is only logged, and the cached list is
            // searched for the id.
            rideList.refresh().onFailure {
                Timber.w("VnMultiBikingCoordinator: RideList refresh failed before targeted $actionType; trying cached rideId=$targetRideId")
            }
            rideList.setActiveRide(targetRideId)
            val ride = rideList.getActiveRide()
            // setActiveRide may leave a different ride selected when the id is unknown. That
            // mismatch, or no ride at all, yields TargetRideNotFound.
            if (ride?.rideId != targetRideId) {
                Timber.w("VnMultiBikingCoordinator: Target ride not available for $actionType: targetRideId=$targetRideId, activeRideId=${ride?.rideId}")
                return ControlActionPrepareResult.TargetRideNotFound(targetRideId)
            }
            Timber.d("VnMultiBikingCoordinator: Targeted control panel event $actionType rideId=${ride.rideId}, lockId=${ride.lockId}, bike=${ride.bikeNumber}")
            // A blocked or failed LockData sync is reported as NoActiveRide.
            val lockData = prepareLockDataForActiveRide(ride, "control panel action") ?: return ControlActionPrepareResult.NoActiveRide
            return ControlActionPrepareResult.Ready(lockData, ride)
        }

        val ride = rideList.getActiveRide() ?: return ControlActionPrepareResult.NoActiveRide
        val lockData = prepareLockDataForActiveRide(ride, "control panel action") ?: return ControlActionPrepareResult.NoActiveRide
        return ControlActionPrepareResult.Ready(lockData, ride)
    }

    /**
     * Returns true when nothing is pending or the switch succeeded. It returns false while an
     * attempt still lacks a lock id, or when the pending ride is not ready; in that case the
     * earlier selection is kept.
     */
    fun switchActiveRideToPendingUnlock(): Boolean {
        val attempt = startRideAttempt
        val target = pendingUnlockLockId
        if (attempt != null && target == null) {
            Timber.d("VnMultiBikingCoordinator: StartRide attempt awaiting lockId; keeping current active ride available. scannedCode=${attempt.scannedCode}")
            return false
        }
        if (target == null) return true
        val previousActiveRide = rideList.getActiveRide()
        val previousActiveRideId = previousActiveRide?.rideId
        rideList.setActiveRideByLockId(target)
        val active = rideList.getActiveRide()
        // Both checks must hold. For example, with target "L9" and a selected ride of lockId "L9"
        // and status "1", the switch succeeds. The same lock with any other status does not.
        if (active?.lockId == target && active?.rideStatus == "1") {
            Timber.d("VnMultiBikingCoordinator: Switched active ride to newly unlocked lockId=$target")
            // Success ends the attempt here, which clears both fields and finishes the lock switch
            // in LockManager.
            clearPendingUnlockLockId()
            return true
        }
        // Pending lock is not ready yet; keep the previously active ride selected.
        if (previousActiveRideId != null && active?.rideId != previousActiveRideId) {
            rideList.setActiveRide(previousActiveRideId)
        }
        Timber.d("VnMultiBikingCoordinator: Pending unlock lockId=$target not ready in RideList yet; keeping current active ride available. activeLockId=${active?.lockId}, activeStatus=${active?.rideStatus}")
        return false
    }

    /**
     * Each path returns true. The branches differ only in what they log, and with no attempt the
     * method returns without logging.
     */
    fun canApplyRideStateSideEffects(lockId: String?, rideStatus: String?, bikeNumber: String?): Boolean {
        val attempt = startRideAttempt ?: return true
        val pendingLockId = pendingUnlockLockId
        if (!pendingLockId.isNullOrBlank()) {
            if (lockId != pendingLockId) {
                Timber.d("VnMultiBikingCoordinator: Allowing non-pending ride state during StartRide. pendingLockId=$pendingLockId, incomingLockId=${lockId ?: "<null>"}, status=${rideStatus ?: "<null>"}")
            }
            return true
        }
        Timber.d("VnMultiBikingCoordinator: Allowing existing ride state while StartRide lockId is not known. scannedCode=${attempt.scannedCode}, incomingLockId=${lockId ?: "<null>"}, status=${rideStatus ?: "<null>"}")
        return true
    }

    /**
     * Rolls back after an interrupted StartRide. It first reselects the previous ride and syncs it
     * through the callback, then falls back to the saved LockData snapshot. It does not clear the
     * attempt itself, and a null attempt does nothing.
     */
    fun restorePreviousActiveRideAfterInterruption(attempt: StartRideAttempt?, syncLockDataForRide: (BikeRideSession, String) -> LockData?) {
        attempt ?: return
        val previousRideId = attempt.previousActiveRideId
        if (previousRideId != null) {
            rideList.setActiveRide(previousRideId)
            // takeIf guards against setActiveRide leaving another ride selected. The source passed
            // to the callback contains "restore", so a callback that goes through
            // prepareLockDataForActiveRide is not blocked by the attempt.
            rideList.getActiveRide()?.takeIf { it.rideId == previousRideId }?.let { previousRide ->
                if (syncLockDataForRide(previousRide, "start ride interruption restore") != null) {
                    Timber.d("VnMultiBikingCoordinator: Restored previous active ride LockData after StartRide interruption: rideId=${attempt.previousActiveRideId}")
                    return
                }
            }
        }
        // Reached when there was no previous ride id, RideList did not select it, or the callback
        // returned null.
        val previousLockData = attempt.previousActiveLockData
        if (previousLockData != null) {
            lockManager.setLockData(previousLockData)
            lockManager.setTransportProtocol(previousLockData.transportProtocol)
            Timber.d("VnMultiBikingCoordinator: Restored previous LockData snapshot after StartRide interruption: bike=${previousLockData.bikeNumber}, lockId=${previousLockData.lockId}")
            logDiag("StartRide restored previous LockData snapshot current=${diagSummary(lockManager.getLockData())}")
        } else {
            Timber.d("VnMultiBikingCoordinator: No previous LockData available to restore after StartRide interruption")
        }
    }

    /**
     * Writes the same prefixed message through both android.util.Log and Timber under DIAG_TAG.
     */
    private fun logDiag(message: String) {
        Log.d(DIAG_TAG, "VN_LOCK_DIAG $message")
        Timber.tag(DIAG_TAG).d("VN_LOCK_DIAG $message")
    }

    /**
     * Key, password and token are logged only as lengths, with null counted as 0. A blank mac and
     * a blank or null imei print as "<empty>".
     */
    private fun diagSummary(lockData: LockData?): String {
        if (lockData == null) return "<null>"
        return buildString {
            append("bike=")
            append(lockData.bikeNumber)
            append(" lockId=")
            append(lockData.lockId)
            append(" version=")
            append(lockData.version)
            append(" type=")
            append(lockData.lockType)
            append(" model=")
            append(lockData.model)
            append(" transport=")
            append(lockData.transportProtocol)
            append(" mac=")
            append(lockData.bluetoothExtra.mac.ifBlank { "<empty>" })
            append(" keyLen=")
            append(lockData.bluetoothExtra.key.length)
            append(" pwdLen=")
            append(lockData.bluetoothExtra.password?.length ?: 0)
            append(" tokenLen=")
            append(lockData.bluetoothExtra.token?.length ?: 0)
            append(" imei=")
            append(lockData.bluetoothExtra.imei?.takeIf { it.isNotBlank() } ?: "<empty>")
        }
    }

    /**
     * A null transport protocol prints as "<null>", and the other fields are appended as they are.
     */
    private fun diagSummary(activeRide: BikeRideSession?): String {
        if (activeRide == null) return "<null>"
        return buildString {
            append("rideId=")
            append(activeRide.rideId)
            append(" bike=")
            append(activeRide.bikeNumber)
            append(" lockId=")
            append(activeRide.lockId)
            append(" status=")
            append(activeRide.rideStatus)
            append(" lockType=")
            append(activeRide.lockType)
            append(" model=")
            append(activeRide.model)
            append(" transport=")
            append(activeRide.transportProtocol ?: "<null>")
        }
    }

    companion object {
        private const val TAG = "VnMultiBikingCoordinator"
        private const val DIAG_TAG = "VN_LOCK_DIAG"
    }
}
