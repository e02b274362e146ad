package com.lorvara.bike.feature.vn.bikingsession.ui

import androidx.lifecycle.ViewModel
import com.lorvara.assets.R
import com.lorvara.bike.core.model.bikingsession.BikeInfo
import com.lorvara.bike.core.model.lock.LockData
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withTimeoutOrNull
import timber.log.Timber

@HiltViewModel
class BikingSessionViewModel @Inject constructor(
    private val repository: BikingSessionRepository
) : ViewModel() {

    companion object {
        /**
         * Total time allowed for the ride list to confirm a ride after a StartRide trigger.
         */
        private const val STARTRIDE_RIDESTATE_TIMEOUT_MS = 30_000L
    }

    private val _currentBikeInfo = MutableStateFlow<BikeInfo?>(null)

    data class StartRideConfirmationState(
        val lockData: LockData,
        val message: String
    )

    data class RepeatUseCheckResult(val isRepeatUse: Boolean)

    data class BleUnlockPermissionRequest(
        val bikeNumber: String,
        val transportProtocol: String
    )

    enum class ActionState {
        IDLE, UNLOCKING, TEMP_LOCKING, REOPENING, END_BILLING, CHECKING_LOCK_STATUS, LIGHT_CONTROLLING, AUTHENTICATING
    }

    sealed class BikingUiState {
        object Idle : BikingUiState()
        object Unlocking : BikingUiState()
        data class ShowingStartRideConfirmation(val state: StartRideConfirmationState) : BikingUiState()
        data class BikingActive(val bikeNumber: String) : BikingUiState()
        data class Error(val message: String) : BikingUiState()
    }

    // Outcome of a single session update from the ride list
    private enum class RideListUpdateResult {
        HANDLED,
        NO_ACTIVE_RIDE,
        PENDING_UNLOCK_NOT_READY,
        REFRESH_FAILED
    }

    private suspend fun awaitStartRideRideStateConfirmed(trigger: String) {
        try {
            Timber.d("BikingSessionViewModel: Awaiting StartRide ridestate confirmation, trigger=$trigger")

            val success = refreshRideListAfterUnlockSuccess()
            if (success) return

            // Falls back to the stored lock data just to name the bike in the failure reason; this
            // can also repopulate _currentBikeInfo.
            val bikeNumber = (_currentBikeInfo.value ?: tryRestoreBikeInfoFromLockData())?.bikeNumber ?: "<unknown>"
            failStartRide(
                reason = "ridestate confirmation timeout after StartRide trigger, bike=$bikeNumber, trigger=$trigger",
                userMessage = assetString(R.string.text_toast_request_unlock_failed)
            )
        } catch (e: Exception) {
            Timber.e(e, "BikingSessionViewModel: Error awaiting StartRide ridestate confirmation")
            failStartRide(
                reason = "awaitStartRideRideStateConfirmed exception: ${e.message}",
                userMessage = resolvePreparedStartRideUserMessage(e.message ?: "")
            )
        }
    }

    // Polls the ride list once per second until the ride is handled or the timeout elapses
    private suspend fun refreshRideListAfterUnlockSuccess(): Boolean {
        // The loop never finishes on its own; the timeout ends it and yields null, and "== true"
        // turns that null into false. With 30 s and a 1 s delay that is about 30 polls.
        return withTimeoutOrNull(STARTRIDE_RIDESTATE_TIMEOUT_MS) {
            while (isActive) {
                val result = updateSessionFromRideList()
                // Only HANDLED stops early; NO_ACTIVE_RIDE, PENDING_UNLOCK_NOT_READY and
                // REFRESH_FAILED all mean poll again.
                if (result == RideListUpdateResult.HANDLED) return@withTimeoutOrNull true
                delay(1000L)
            }
            false
        } == true
    }

    /**
     * Returns null when nothing is stored, the conversion yields nothing, or loading throws. Only
     * a non-null result is written to _currentBikeInfo.
     */
    private fun tryRestoreBikeInfoFromLockData(): BikeInfo? {
        return try {
        val lockData = repository.getLockManager().loadLockData()
            if (lockData != null) {
                val restored = lockData.toBikeInfo()
                if (restored != null) {
                    _currentBikeInfo.value = restored
                    Timber.d("BikingSessionViewModel: Restored BikeInfo from LockData: ${restored.bikeNumber}")
                }
                restored
            } else {
                null
            }
        } catch (e: Exception) {
            Timber.w(e, "BikingSessionViewModel: Failed to restore BikeInfo from LockData")
            null
        }
    }

    private fun checkBluetoothSupported() : Boolean {
       return true
    }


    private fun checkBluetoothEnabled() : Boolean{
      return true
    }

    private fun checkGpsEnabled(): Boolean {
       return true
    }


}
