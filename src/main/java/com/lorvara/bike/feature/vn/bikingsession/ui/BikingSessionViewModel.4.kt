package com.lorvara.bike.feature.vn.bikingsession.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorvara.bike.core.model.BikingStateModel
import com.lorvara.bike.feature.vn.bikingsession.domain.manager.RideList
import com.lorvara.bike.feature.vn.bikingsession.ui.flow.FlowResult
import com.lorvara.bike.feature.vn.bikingsession.ui.flow.UiEvent
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import timber.log.Timber

class BikingSessionViewModel(
    private val repository: BikingSessionRepository,
    private val rideList: RideList,
    private val _bikingState: MutableLiveData<BikingStateModel?>,
    private val _uiEvents: MutableSharedFlow<UiEvent>
) : ViewModel() {

    /** Prevent executing navigateToBikingDetails multiple times */
    private var hasNavigatedToBikingDetails = false

    /**
     * Poll BikingState after successful EndBill and navigate to details page when server is done
     */
    private fun fetchAndNavigateToBikingDetailsAfterEndBill(
        fallbackRideId: String?,
        fallbackQuestionnaireUrl: String?,
        fallbackDScore: Int
    ) {
        // If already navigated, simply dismiss loading dialog
        if (hasNavigatedToBikingDetails) {
            // Even when navigation already happened, the loading dialog must still be dismissed,
            // or it keeps spinning.
            viewModelScope.launch {
                _uiEvents.emit(UiEvent.HideLoading(33))
            }
            return
        }

        viewModelScope.launch {
            try {
                val maxAttempts = 3
                var attempt = 0
                var navigated = false
                // At most 3 calls with a 1 s pause between them, so about 2 s of waiting beyond
                // the calls themselves.
                while (attempt < maxAttempts) {
                    attempt++
                    try {
                        val result = repository.getBikingState()

                        if (result.isSuccess) {
                            val state = result.getOrNull()

                            val detail = state?.bikingStateDetail
                            // Polling stops early only on a finished state with a detail and a
                            // non-empty rideId. A failed result or an unfinished state uses up an
                            // attempt and keeps polling.
                            if (state != null && state.isBikingFinished() && detail != null && !detail.rideId.isNullOrEmpty()) {
                                Timber.d("BikingSessionViewModel: Detected finished state after EndBill. Navigating to details: rideId=${detail.rideId}")

                                // The flag is set before emitting, so any later call only hides
                                // the loading dialog instead of navigating again.
                                hasNavigatedToBikingDetails = true
                                navigated = true

                                // Close loading dialog
                                _uiEvents.emit(UiEvent.HideLoading(33))
                                // Navigate to ride details with questionnaireUrl
                                _uiEvents.emit(
                                    UiEvent.NavigateToBikingDetails(
                                        rideId = detail.rideId ?: "",
                                        questionnaireUrl = detail.questionnaireUrl,
                                        dScore = detail.dScore
                                    )
                                )
                                return@launch
                            }
                        } else {
                            Timber.w("BikingSessionViewModel: getBikingState failed after EndBill: ${result.exceptionOrNull()?.message}")
                        }
                    } catch (e: Exception) {
                        // A thrown call counts as a used attempt, and the loop still continues.
                        Timber.w(e, "BikingSessionViewModel: Exception fetching BikingState after EndBill (attempt $attempt)")
                    }

                    if (attempt < maxAttempts) {
                        delay(1000)
                    }
                }

                if (navigated) return@launch

                // polling 失敗：避免永遠轉圈
                _uiEvents.emit(UiEvent.HideLoading(33))

                // The fallback values come from the state captured when EndBill succeeded. With no
                // rideId, the dialog is only closed.
                if (!fallbackRideId.isNullOrEmpty()) {
                    Timber.w("BikingSessionViewModel: Failed to get finished state after $maxAttempts attempts, navigating with fallback rideId=$fallbackRideId")
                    hasNavigatedToBikingDetails = true
                    _uiEvents.emit(
                        UiEvent.NavigateToBikingDetails(
                            rideId = fallbackRideId,
                            questionnaireUrl = fallbackQuestionnaireUrl,
                            dScore = fallbackDScore
                        )
                    )
                } else {
                    Timber.w("BikingSessionViewModel: Failed to get finished state after $maxAttempts attempts, dismissing loading")
                }
            } catch (e: Exception) {
                Timber.e(e, "BikingSessionViewModel: Unexpected error in fetchAndNavigateToBikingDetailsAfterEndBill")
                // Any unexpected failure still closes the dialog.
                _uiEvents.emit(UiEvent.HideLoading(33))
            }
        }
    }

    private suspend fun handleEndBillSuccessFromSessionFlow(success: FlowResult.EndBillSuccess) {
        val state = _bikingState.value
        val detail = state?.bikingStateDetail
        // When the current state carries no detail, the active ride from rideList stands in. The
        // dScore then defaults to 0.
        val endedRideId = detail?.rideId ?: rideList.activeRideId.value
        val questionnaireUrl = detail?.questionnaireUrl
        val dScore = detail?.dScore ?: 0

        Timber.d(
            "BikingSessionViewModel: EndBill flow success: ${success.message}, " +
                    "lockCmd='${success.lockCmd}', endedRideId=$endedRideId"
        )

        // 嘗試切換到下一台進行中的騎行
        val endedLockId = detail?.lockId ?: repository.lockManager.getLockData()?.lockId
        // Polling below runs whether or not another ride was switched to.
        val switched = switchToNextActiveRideAfterEndBillSuccess(endedLockId, endedRideId)
        if (!switched) {
            // 否則走一般結束騎行流程
            handleEndRideSuccess()
        }

        // 觸發一次「BikingState 輪詢」以確認後端已完成結束狀態
        fetchAndNavigateToBikingDetailsAfterEndBill(
            fallbackRideId = endedRideId,
            fallbackQuestionnaireUrl = questionnaireUrl,
            fallbackDScore = dScore
        )
    }

}
