package com.lorvara.bike.feature.vn.powerbank.domain.manager

import com.lorvara.bike.core.model.powerbank.PowerBankRental
import com.lorvara.bike.feature.vn.powerbank.data.VnConfirmRentalResult
import com.lorvara.bike.feature.vn.powerbank.data.VnGetChargeStateResult
import com.lorvara.bike.feature.vn.powerbank.data.VnPowerBankRentalStore
import com.lorvara.bike.feature.vn.powerbank.data.VnPowerBankRepository
import com.lorvara.bike.feature.vn.powerbank.domain.state.VnPowerBankErrorReason
import com.lorvara.bike.feature.vn.powerbank.domain.state.VnPowerBankRentalState
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import timber.log.Timber

/**
 * Manages the Vietnam (backend-polled) power bank rental lifecycle:
 * confirm borrow → waiting → polling → active → completion, plus restore/recovery.
 *
 * Owns VnPowerBankRentalState and exposes it as [state]. Work runs in its own
 * CoroutineScope(SupervisorJob + Dispatchers.IO). orderNo is the only key used for
 * polling, recovery and the waiting timeout; listId is used only for the borrow command.
 */
@Singleton
class VnPowerBankRentalLifecycleManager @Inject constructor(
    private val repository: VnPowerBankRepository,
    private val store: VnPowerBankRentalStore,
    private val rentalManager: PowerBankRentalManager,
) {

    companion object {
        private const val TAG = "VnPowerBankRentalLifecycleManager"
        /**
         * With a 60 s waiting timeout this allows at most about 12 polls before Timeout, fewer
         * when requests are slow.
         */
        private const val POLLING_INTERVAL_MS = 5_000L
        private const val WAITING_TIMEOUT_MS = 60_000L
    }

    /**
     * With SupervisorJob, a failing polling or timeout coroutine does not cancel the scope or its
     * other job.
     */
    private val managerScope: CoroutineScope =
        CoroutineScope(SupervisorJob() + Dispatchers.IO)

    private val _state =
        MutableStateFlow<VnPowerBankRentalState>(VnPowerBankRentalState.Idle)

    /** Read-only view of the rental state. */
    val state: StateFlow<VnPowerBankRentalState> = _state.asStateFlow()

    private var pollingJob: Job? = null
    private var timeoutJob: Job? = null

    /**
     * Sends the borrow command to the backend for the given orderNo/listId, then on success
     * starts polling for cabinet-side confirmation using the orderNo.
     *
     * saveActiveRental(orderNo) happens before startPolling(orderNo) so a restorable
     * orderNo is stored on disk. A blank orderNo returned by the backend falls back to
     * the orderNo passed in; a blank orderNo passed in transitions to Error.
     */
    suspend fun confirmRental(orderNo: String, listId: Int) {
        // A blank orderNo never reaches SendingBorrowCommand and makes no backend call.
        if (orderNo.isBlank()) {
            Timber.w("$TAG: confirmRental rejected, blank orderNo")
            _state.value = VnPowerBankRentalState.Error(VnPowerBankErrorReason.RentalCommandFailed)
            return
        }

        _state.value = VnPowerBankRentalState.SendingBorrowCommand(
            orderNo = orderNo,
            listId = listId
        )

        when (val result = repository.confirmRental(orderNo, listId)) {
            is VnConfirmRentalResult.Success -> {
                // For example, a backend orderNo of "" with "A1" passed in gives "A1".
                val effectiveOrderNo = result.orderNo.ifBlank { orderNo }
                store.saveActiveRental(effectiveOrderNo)  // anchor written before polling
                _state.value = VnPowerBankRentalState.WaitingCabinetResponse(
                    orderNo = effectiveOrderNo,
                    fromRestore = false
                )
                // The state must already be WaitingCabinetResponse for this orderNo before polling
                // starts, because shouldPoll rejects any other state and the first immediate poll
                // would otherwise be skipped.
                startPolling(effectiveOrderNo)
                startWaitingTimeout(effectiveOrderNo)
            }
            is VnConfirmRentalResult.Error -> {
                // On failure nothing is stored and no polling or timeout starts.
                _state.value = VnPowerBankRentalState.Error(
                    result.reason,
                    result.backendMsg
                )
            }
        }
    }

    /**
     * Starts polling for the given orderNo.
     *
     * Consecutive calls replace the previous pollingJob (the previous one is cancelled
     * before a new one is launched), so at most one polling job runs at a time.
     */
    @Synchronized
    fun startPolling(orderNo: String) {
        if (orderNo.isBlank()) {
            Timber.w("$TAG: startPolling skipped, blank orderNo")
            return
        }
        pollingJob?.cancel()
        pollingJob = managerScope.launch {
            Timber.d("$TAG: polling started orderNo=$orderNo")
            // The first poll runs immediately. Each later poll starts 5 s after the previous
            // request finishes, so the period is request time plus 5 s.
            while (isActive) {
                pollOnce(orderNo)
                delay(POLLING_INTERVAL_MS)
            }
        }
    }

    /** Cancels polling and the waiting-response timeout. Does not change [state]. */
    fun stopPolling() {
        // Leaves WaitingCabinetResponse in place with no timeout to end it.
        cancelPolling()
        cancelTimeout()
    }

    /**
     * Process-restore path. If the store holds a rental with a non-blank orderNo, re-enter
     * WaitingCabinetResponse(fromRestore=true) and resume polling and the timeout. If the
     * store is empty, do nothing.
     */
    fun restoreFromLocalStoreIfNeeded() {
        if (!store.hasActiveRental()) {
            Timber.d("$TAG: restore skipped, store empty")
            return
        }
        val orderNo = store.getCurrentOrderNo()
        if (orderNo.isNullOrBlank()) {
            Timber.w("$TAG: restore skipped, hasActiveRental=true but orderNo blank")
            return
        }
        Timber.d("$TAG: restoring from local store, orderNo=$orderNo")
        _state.value = VnPowerBankRentalState.WaitingCabinetResponse(
            orderNo = orderNo,
            fromRestore = true
        )
        startPolling(orderNo)
        startWaitingTimeout(orderNo)
    }

    /**
     * Recovers an active rental reported by the backend. Unless already waiting for or
     * active on the same orderNo, saves the orderNo to [store], enters
     * WaitingCabinetResponse(fromRestore=true) and resumes polling plus a fresh timeout.
     * Active is still only reached via a poll result (see [pollOnce]).
     */
    fun recoverActiveRental(orderNo: String) {
        if (orderNo.isBlank()) {
            Timber.w("$TAG: recoverActiveRental rejected, blank orderNo")
            return
        }

        // Repeated recovery for the same orderNo must not restart polling or reset the 60 s
        // timeout.
        val currentState = _state.value
        if (currentState is VnPowerBankRentalState.WaitingCabinetResponse &&
            currentState.orderNo == orderNo
        ) {
            Timber.d("$TAG: recoverActiveRental no-op, already waiting for orderNo=$orderNo")
            return
        }
        if (currentState is VnPowerBankRentalState.Active &&
            currentState.rental.orderNo == orderNo
        ) {
            Timber.d("$TAG: recoverActiveRental no-op, already active for orderNo=$orderNo")
            return
        }

        Timber.d("$TAG: recovering active rental from backend, orderNo=$orderNo")
        // Saved so that restoreFromLocalStoreIfNeeded can resume this orderNo after a process
        // restart.
        store.saveActiveRental(orderNo)
        _state.value = VnPowerBankRentalState.WaitingCabinetResponse(
            orderNo = orderNo,
            fromRestore = true
        )
        startPolling(orderNo)
        startWaitingTimeout(orderNo)
    }

    /**
     * Wipes local rental state (store + rentalManager) and transitions to Idle, or to an
     * Error state when a reason is given. Does not call any backend API. Cancels polling
     * and timeout.
     */
    fun clearLocalRental(reason: VnPowerBankErrorReason? = null) {
        store.clear()
        rentalManager.updateActiveRentals(emptyList())
        cancelPolling()
        cancelTimeout()
        _state.value = if (reason == null) {
            VnPowerBankRentalState.Idle
        } else {
            // This Error carries no backendMsg.
            VnPowerBankRentalState.Error(reason = reason)
        }
    }

    /**
     * Moves a terminal [VnPowerBankRentalState.Error]/[VnPowerBankRentalState.Timeout]/
     * [VnPowerBankRentalState.Completed] back to Idle. Does not clear the store or touch
     * the rentalManager; use [clearLocalRental] for that.
     */
    fun acknowledgeTerminalState() {
        when (_state.value) {
            is VnPowerBankRentalState.Error,
            is VnPowerBankRentalState.Timeout,
            is VnPowerBankRentalState.Completed -> {
                _state.value = VnPowerBankRentalState.Idle
            }
            else -> Unit
        }
    }

    /**
     * One poll cycle. Skipped unless [shouldPoll] allows it.
     *
     * [VnGetChargeStateResult.Error] is treated as a transient condition (no state change).
     */
    internal suspend fun pollOnce(orderNo: String) {
        if (!shouldPoll(orderNo)) {
            Timber.d("$TAG: pollOnce skipped, state=${_state.value::class.simpleName}")
            return
        }

        when (val result = repository.getChargeState(orderNo)) {
            is VnGetChargeStateResult.Active -> handleActive(result.rental)
            is VnGetChargeStateResult.Completed -> handleCompleted(result.orderNo)
            is VnGetChargeStateResult.NoOrderData -> handleNoOrderData()
            is VnGetChargeStateResult.Error -> {
                Timber.w("$TAG: poll transient error reason=${result.reason}")
            }
        }
    }

    /**
     * Polling is allowed while waiting for the same orderNo, or while Active with a
     * matching or blank rental orderNo.
     */
    private fun shouldPoll(orderNo: String): Boolean {
        // Checked on every cycle, so a loop left running after the state moves on makes no backend
        // call. An Active rental with a blank orderNo accepts polls for any orderNo.
        return when (val currentState = _state.value) {
            is VnPowerBankRentalState.WaitingCabinetResponse -> currentState.orderNo == orderNo
            is VnPowerBankRentalState.Active ->
                currentState.rental.orderNo.isBlank() ||
                    currentState.rental.orderNo == orderNo
            else -> false
        }
    }

    @Synchronized
    private fun handleActive(rental: PowerBankRental) {
        val currentState = _state.value
        // Active is accepted so repeated polls refresh the rental. Results arriving in Idle,
        // Error, Timeout or Completed are dropped.
        val acceptable = (currentState is VnPowerBankRentalState.WaitingCabinetResponse) ||
            (currentState is VnPowerBankRentalState.Active)
        if (!acceptable) {
            Timber.d("$TAG: Active dropped, state=${currentState::class.simpleName}")
            return
        }

        // Once a poll reports Active the wait is over, so the pending timeout is dropped rather
        // than left to fire and find a non-waiting state.
        cancelTimeout()
        rentalManager.updateActiveRentals(listOf(rental))

        // fromRestore carries over from the waiting state into Active and through later Active
        // refreshes.
        val fromRestore = when (currentState) {
            is VnPowerBankRentalState.WaitingCabinetResponse -> currentState.fromRestore
            is VnPowerBankRentalState.Active -> currentState.fromRestore
            else -> false
        }
        _state.value = VnPowerBankRentalState.Active(
            rental = rental,
            fromRestore = fromRestore
        )
    }

    private fun handleCompleted(orderNo: String) {
        val currentState = _state.value
        // Repeated Completed results are ignored, so the store and rentalManager are cleared only
        // once.
        if (currentState is VnPowerBankRentalState.Completed ||
            currentState is VnPowerBankRentalState.Idle
        ) {
            return
        }
        store.clear()
        rentalManager.updateActiveRentals(emptyList())
        cancelTimeout()
        cancelPolling()
        _state.value = VnPowerBankRentalState.Completed(orderNo)
    }

    private fun handleNoOrderData() {
        val currentState = _state.value
        // Every state except Idle, including Completed and Timeout, is replaced by Error here.
        if (currentState is VnPowerBankRentalState.Idle) {
            return
        }
        // No order exists for this orderNo: drop the local rental right away.
        store.clear()
        rentalManager.updateActiveRentals(emptyList())
        cancelTimeout()
        cancelPolling()
        _state.value = VnPowerBankRentalState.Error(
            reason = VnPowerBankErrorReason.ChargeStateNoOrderData
        )
    }

    /**
     * Waiting-state-only timeout: after WAITING_TIMEOUT_MS, moves to Timeout only if the
     * state is still WaitingCabinetResponse for the same orderNo.
     */
    private fun startWaitingTimeout(orderNo: String) {
        // Replacing the job means only the latest waiting period can time out. The orderNo check
        // below also ignores a timer whose orderNo no longer matches.
        timeoutJob?.cancel()
        timeoutJob = managerScope.launch {
            delay(WAITING_TIMEOUT_MS)
            synchronized(this@VnPowerBankRentalLifecycleManager) {
                val currentState = _state.value
                if (currentState is VnPowerBankRentalState.WaitingCabinetResponse &&
                    currentState.orderNo == orderNo
                ) {
                    Timber.w("$TAG: cabinet response timeout, orderNo=$orderNo")
                    // Clearing the store stops a later restore from resuming a rental that timed out.
                    store.clear()
                    rentalManager.updateActiveRentals(emptyList())
                    // Only polling is cancelled here; this coroutine is the timeout job itself and
                    // ends right after.
                    cancelPolling()
                    _state.value = VnPowerBankRentalState.Timeout(orderNo)
                }
            }
        }
    }

    @Synchronized
    private fun cancelPolling() {
        pollingJob?.cancel()
        pollingJob = null
    }

    private fun cancelTimeout() {
        timeoutJob?.cancel()
        timeoutJob = null
    }
}
