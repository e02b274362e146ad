package com.lorvara.bike.feature.vn.bikingsession.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lorvara.assets.R
import com.lorvara.bike.core.model.BikingStateModel
import com.lorvara.bike.core.model.bikingsession.BikeRideSession
import com.lorvara.bike.feature.vn.bikingsession.domain.manager.RideList
import com.lorvara.bike.feature.vn.bikingsession.ui.flow.FlowResult
import com.lorvara.bike.feature.vn.bikingsession.ui.flow.UiEvent
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import timber.log.Timber

class BikingSessionViewModel : ViewModel() {

    companion object {
        private const val ENDBILL_LOCATION_RESOLVE_RETRIES = 3
        private const val ENDBILL_LOCATION_RESOLVE_DELAY_MS = 1_000L
        private const val ENDBILL_FINISHED_RESOLVE_RETRIES = 15
        private const val ENDBILL_FINISHED_RESOLVE_DELAY_MS = 2_000L
    }

    private lateinit var repository: BikingSessionRepository
    private lateinit var rideList: RideList
    internal lateinit var _uiEvents: MutableSharedFlow<UiEvent>
    private lateinit var _isEndBilling: MutableLiveData<Boolean>
    private lateinit var _bikingState: MutableLiveData<BikingStateModel?>
    /**
     * Polls the biking state until the server reports the ended ride as finished, then hands off
     * to the finish handler.
     */
    private suspend fun awaitTcpEndBillRideStateConfirmed(
        state: FlowResult.EndBillAwaitingRideState
    ) {
        Timber.d(
            "BikingSessionViewModel: TCP EndBill awaiting ridestate confirmation: " +
                "lockId=${state.lockId}, bike=${state.bikeNumber}"
        )

        repeat(ENDBILL_FINISHED_RESOLVE_RETRIES) { attempt ->
            val (resolvedLockId, resolvedRideId) = resolveBikingStateRequestLocation()
            val bikingResult = repository.getBikingState(resolvedLockId, resolvedRideId)

            if (bikingResult.isSuccess) {
                val bikingModel = bikingResult.getOrNull()
                val detail = bikingModel?.bikingStateDetail
                // A match on either lock id or bike number is enough. A finished state for some
                // other ride, matching neither, keeps polling instead of completing.
                val matchesEndedBill =
                    detail?.lockId == state.lockId || detail?.bikeNumber == state.bikeNumber

                if (bikingModel != null && bikingModel.isBikingFinished() && detail != null && matchesEndedBill) {
                    Timber.d(
                        "BikingSessionViewModel: TCP EndBill ridestate confirmed ended: " +
                            "rideId=${detail.rideId}, lockId=${detail.lockId}, bike=${detail.bikeNumber}"
                    )
                    _bikingState.value = bikingModel
                    handleFinishedStateComplete(bikingModel)
                    return
                }

                Timber.d(
                    "BikingSessionViewModel: TCP EndBill ridestate not ended yet " +
                        "(attempt=${attempt + 1}, status=${detail?.rideStatus}, " +
                        "lockId=${detail?.lockId}, bike=${detail?.bikeNumber})"
                )
            } else {
                Timber.w(
                    "BikingSessionViewModel: TCP EndBill getBikingState failed " +
                        "(attempt=${attempt + 1}): ${bikingResult.exceptionOrNull()?.message}"
                )
            }

            // Delay only between attempts, never after the last. With 15 attempts at 2 s, that is
            // at most 14 delays, or 28 s of waiting plus request time.
            if (attempt < ENDBILL_FINISHED_RESOLVE_RETRIES - 1) {
                delay(ENDBILL_FINISHED_RESOLVE_DELAY_MS)
            }
        }

        Timber.w("BikingSessionViewModel: TCP EndBill ridestate confirmation timed out")
        // On timeout, clear the end-billing flag and both loading indicators before offering a
        // settlement retry.
        _isEndBilling.value = false
        _uiEvents.emit(UiEvent.HideLoading(33))
        _uiEvents.emit(UiEvent.HideLoading(4))
        _uiEvents.emit(
            UiEvent.ShowSettlementRetry(
                assetString(R.string.LocoNetworkCheckoutFail)
            )
        )
    }

    /**
     * Refreshes the ride list and switches the control panel to the next remaining
     * active ride after an EndBill succeeded.
     */
    private suspend fun switchToNextActiveRideAfterEndBillSuccess(
        endedLockId: String?,
        endedRideId: String?
    ): Boolean {
        // Up to 3 refreshes, 1 s apart.
        repeat(ENDBILL_LOCATION_RESOLVE_RETRIES) { attempt ->
            val (resolvedLockId, resolvedRideId) = resolveBikingStateRequestLocation()
            val refreshResult = rideList.refresh(resolvedLockId, resolvedRideId)
            if (refreshResult.isSuccess) {
                val remainingRide = selectNextActiveRideAfterEndBill(endedLockId, endedRideId)
                if (remainingRide != null) {
                    rideList.setActiveRide(remainingRide.rideId)
                    val syncedLockData = syncActiveRideLockData(remainingRide, "control panel action")
                    // If lock data cannot be synced, the panel is not restored and the loop tries
                    // again after the delay.
                    if (syncedLockData != null) {
                        restoreControlPanelForActiveRide(remainingRide)
                        Timber.d(
                            "BikingSessionViewModel: Switched ControlPanel to remaining active ride after EndBill: " +
                                "rideId=${remainingRide.rideId}, lockId=${syncedLockData.lockId}, bike=${syncedLockData.bikeNumber}"
                        )
                        return true
                    }
                }

                // An empty list ends the search at once without more retries. A non-empty list
                // with no switchable ride falls through and retries.
                if (rideList.rides.value.isEmpty()) {
                    Timber.d("BikingSessionViewModel: No active ride remains after EndBill")
                    return false
                }
            } else {
                Timber.w(
                    "BikingSessionViewModel: RideList refresh failed after EndBill: " +
                        refreshResult.exceptionOrNull()?.message
                )
            }

            if (attempt < ENDBILL_LOCATION_RESOLVE_RETRIES - 1) {
                delay(ENDBILL_LOCATION_RESOLVE_DELAY_MS)
            }
        }
        return false
    }

    private fun selectNextActiveRideAfterEndBill(
        endedLockId: String?,
        endedRideId: String?
    ): BikeRideSession? {
        // Prefer the first listed ride that is not the ended one, then fall back to the current
        // activeRide if it also is not the ended one.
        return rideList.rides.value.firstOrNull { ride ->
            !isEndedRideCandidate(ride, endedLockId, endedRideId)
        } ?: rideList.activeRide?.takeUnless { ride ->
            isEndedRideCandidate(ride, endedLockId, endedRideId)
        }
    }

    private fun isEndedRideCandidate(
        ride: BikeRideSession,
        endedLockId: String?,
        endedRideId: String?
    ): Boolean {
        // Null or blank ended ids never match, so with both null no ride counts as ended.
        val lockMatches = !endedLockId.isNullOrBlank() && ride.lockId == endedLockId
        val rideMatches = !endedRideId.isNullOrBlank() && ride.rideId == endedRideId
        return lockMatches || rideMatches
    }

}
