package com.lorvara.bike.feature.vn.bikingsession.ui

import androidx.lifecycle.ViewModel
import com.lorvara.bike.core.model.bikingsession.RepeatUseBikeModel
import timber.log.Timber

class BikingSessionViewModel(
    private val repository: BikingSessionRepository,
) : ViewModel() {

    /**
     * Abort BLE unlock before connection.
     */
    fun abortBleUnlockBeforeConnect(reason: String) {
        // This only logs the reason and changes no state, so any cleanup must happen elsewhere.
        Timber.w("BikingSessionViewModel: BLE unlock aborted before connect: $reason")
    }

    /**
     * Check for repeat use bike (suspend version).
     *
     * A failed check is treated as not repeat use.
     *
     * @param bikeCode The bike code to check
     * @return Result with repeat use status
     */
    suspend fun checkRepeatUseBikeSuspend(bikeCode: String): RepeatUseCheckResult {
        Timber.d("BikingSessionViewModel: Checking repeat use for bike: $bikeCode")

        val result = repository.checkRepeatUseBike(bikeCode)

        val model: RepeatUseBikeModel? = result.getOrNull()
        // A failed check is logged with its exception and reported as not repeat use, so callers
        // get no error here.
        if (model == null) {
            Timber.w(result.exceptionOrNull(), "BikingSessionViewModel: checkRepeatUseBike failed, proceeding as not repeat use")
            return RepeatUseCheckResult(false)
        }

        // On success the repository's flag passes through unchanged.
        return RepeatUseCheckResult(model.isRepeatUse)
    }

    /**
     * Restore biking continuation by re-checking biking state.
     */
    fun restoreBikingContinuation() {
        Timber.d("BikingSessionViewModel: Restoring biking continuation")
        getBikingState()
    }
}
