/*
 * Runs the pay-info screen's rental confirmation: a tap starts one request through the repository,
 * and its outcome reaches the screen as a one-shot event, not as state. isSubmitting is raised
 * before the request and lowered only after the event is emitted, so taps in between are ignored.
 */
package com.lorvara.bike.feature.hk.lococharge.screen.payinfo.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorvara.bike.feature.hk.lococharge.screen.payinfo.ui.model.LocoChargePayInfoEvent
import com.lorvara.bike.feature.hk.lococharge.screen.payinfo.ui.model.LocoChargePayInfoUiState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class LocoChargePayInfoViewModel @Inject constructor(
    private val repository: LocoChargePayInfoRepository,
) : ViewModel() {

    private val _uiState = MutableStateFlow(LocoChargePayInfoUiState())
    val uiState: StateFlow<LocoChargePayInfoUiState> = _uiState.asStateFlow()

    private val _events = MutableSharedFlow<LocoChargePayInfoEvent>()
    val events: SharedFlow<LocoChargePayInfoEvent> = _events.asSharedFlow()

    fun onConfirmRent(orderNo: String, listId: Int) {
        // Ignores a tap while an earlier request is still pending, so repeated taps do not send a
        // second rental.
        if (_uiState.value.isSubmitting) return
        
        _uiState.update { it.copy(isSubmitting = true) }
        
        viewModelScope.launch {
            val result = repository.startRental(orderNo, listId)
            // A shared flow without replay drops an emit made while nobody collects, so this
            // suspends until the screen subscribes; the result is held, not lost.
            _events.subscriptionCount.first { it > 0 }
            when (result) {
                is StartRentalResult.Success -> {
                    // With no replay or buffer, emit waits for active collectors. The emit is held
                    // until a collector is subscribed.
                    _events.emit(
                        LocoChargePayInfoEvent.RentalStarted(
                            orderNo = result.data.orderNo ?: "",
                            deviceName = result.data.deviceName,
                            deviceId = result.data.deviceId,
                        )
                    )
                }
                is StartRentalResult.Error -> {
                    _events.emit(
                        LocoChargePayInfoEvent.RentalFailed(
                            errorCode = result.errorCode,
                            message = result.message,
                        )
                    )
                }
            }
            // Runs only after emit returns, so if no collector ever subscribes the flag stays true
            // and later taps keep being ignored.
            _uiState.update { it.copy(isSubmitting = false) }
        }
    }

}
