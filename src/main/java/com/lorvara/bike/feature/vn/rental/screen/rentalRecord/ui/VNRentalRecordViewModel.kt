/*
 * Holds the rental-record screen state and fills it with records from the repository for the
 * selected type. Construction starts an EBIKE load; selectType and retry both go through
 * loadRecords, which marks the state loading, cancels any earlier load and launches a new one in
 * viewModelScope. The result replaces the items and error message in the one state flow the UI
 * reads.
 */
package com.lorvara.bike.feature.vn.rental.screen.rentalRecord.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorvara.bike.feature.vn.rental.screen.rentalRecord.ui.model.VNRentalRecordType
import com.lorvara.bike.feature.vn.rental.screen.rentalRecord.ui.model.VNRentalRecordUiState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class VNRentalRecordViewModel @Inject constructor(
    private val repository: VNRentalRecordRepository
) : ViewModel() {

    private val _uiState = MutableStateFlow(VNRentalRecordUiState())
    val uiState: StateFlow<VNRentalRecordUiState> = _uiState.asStateFlow()

    private var loadJob: Job? = null

    init {
        loadRecords(VNRentalRecordType.EBIKE)
    }

    fun selectType(type: VNRentalRecordType) {
        // Choosing the type already shown does nothing, even after a failed load; retry is what
        // reloads it.
        if (_uiState.value.selectedType == type) return
        loadRecords(type)
    }

    fun retry() {
        loadRecords(_uiState.value.selectedType)
    }

    private fun loadRecords(type: VNRentalRecordType) {
        _uiState.update {
            it.copy(
                selectedType = type,
                isLoading = true,
                errorMessage = null
            )
        }

        // Cancelling the earlier job stops a slow response for the old type from overwriting newer
        // state, e.g. EBIKE records arriving after a switch to POWERBANK.
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            when (type) {
                VNRentalRecordType.EBIKE -> repository.getBikingRecords()
                VNRentalRecordType.POWERBANK -> repository.getPowerBankRecords()
            }.onSuccess { records ->
                _uiState.update {
                    it.copy(
                        selectedType = type,
                        items = records,
                        isLoading = false,
                        errorMessage = null
                    )
                }
            }.onFailure { throwable ->
                _uiState.update {
                    // The list is cleared so old rows never show beside an error; errorMessage
                    // stays null when the throwable has no message.
                    it.copy(
                        selectedType = type,
                        items = emptyList(),
                        isLoading = false,
                        errorMessage = throwable.message
                    )
                }
            }
        }
    }
}
