/*
 * Holds the state of the power bank rental record screen as a StateFlow and sends one-shot
 * navigation requests through a SharedFlow. loadRecords marks the state as loading, then fetches
 * from the repository in a coroutine and writes either the records or the error back into the
 * state. onRecordClicked turns a tapped record into an event that carries its order number.
 * Nothing loads on construction, so the screen must call loadRecords itself.
 */
package com.lorvara.bike.feature.hk.powerbankrentalrecord.screen.record.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorvara.bike.core.model.powerbank.PowerBankRentalRecordModel
import com.lorvara.bike.feature.hk.powerbankrentalrecord.screen.record.ui.model.PowerBankRentalRecordNavigationEvent
import com.lorvara.bike.feature.hk.powerbankrentalrecord.screen.record.ui.model.PowerBankRentalRecordUiState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class PowerBankRentalRecordViewModel @Inject constructor(
    private val repository: PowerBankRentalRecordRepository,
) : ViewModel() {

    private val _uiState = MutableStateFlow(PowerBankRentalRecordUiState())
    val uiState: StateFlow<PowerBankRentalRecordUiState> = _uiState.asStateFlow()

    /**
     * With no replay or buffer, an event emitted while nothing collects is lost, so the screen
     * must be collecting before a click is handled.
     */
    private val _navigationEvents = MutableSharedFlow<PowerBankRentalRecordNavigationEvent>()
    val navigationEvents: SharedFlow<PowerBankRentalRecordNavigationEvent> = _navigationEvents.asSharedFlow()

    fun loadRecords() {
        // Clearing the error here stops a retry from showing a stale message while it loads.
        _uiState.update {
            it.copy(
                isLoading = true,
                errorMessage = null,
            )
        }
        viewModelScope.launch {
            // Each call launches its own coroutine, so with overlapping calls the one that
            // finishes last sets the state.
            repository.getRecords()
                .onSuccess { records ->
                    _uiState.update {
                        // For example, zero records gives isLoading false and isEmpty true with no
                        // error.
                        it.copy(
                            isLoading = false,
                            records = records,
                            isEmpty = records.isEmpty(),
                            errorMessage = null,
                        )
                    }
                }
                .onFailure { throwable ->
                    _uiState.update {
                        // A failure also sets isEmpty true, so the screen must check errorMessage
                        // to tell an error from an empty list; the message may be null.
                        it.copy(
                            isLoading = false,
                            records = emptyList(),
                            isEmpty = true,
                            errorMessage = throwable.message,
                        )
                    }
                }
        }
    }

    fun onRecordClicked(record: PowerBankRentalRecordModel) {
        viewModelScope.launch {
            // emit suspends, so it needs the coroutine.
            _navigationEvents.emit(
                PowerBankRentalRecordNavigationEvent.OpenChargeDetails(record.detail.orderNo),
            )
        }
    }
}
