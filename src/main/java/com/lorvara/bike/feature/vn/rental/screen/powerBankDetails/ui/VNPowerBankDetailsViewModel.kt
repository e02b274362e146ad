/*
 * Exposes the detail screen state as a read-only StateFlow. load checks the order number, switches
 * to loading, and asks the repository for the detail. It retries only when the record is not
 * found, waiting between attempts, and then publishes either the detail or an error state. Each
 * load call launches its own coroutine in viewModelScope.
 */
package com.lorvara.bike.feature.vn.rental.screen.powerBankDetails.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

@HiltViewModel
class VNPowerBankDetailsViewModel @Inject constructor(
    private val repository: VNPowerBankDetailsRepository
) : ViewModel() {
    private val _uiState = MutableStateFlow(VNPowerBankDetailsUiState())
    val uiState: StateFlow<VNPowerBankDetailsUiState> = _uiState.asStateFlow()

    /**
     * A blank order number goes straight to the error state and makes no request.
     */
    fun load(orderNo: String) {
        if (orderNo.isBlank()) {
            _uiState.value = VNPowerBankDetailsUiState(hasError = true)
            return
        }

        viewModelScope.launch {
            _uiState.value = VNPowerBankDetailsUiState(isLoading = true)
            var result = repository.getChargeDetail(orderNo)
            var retryCount = 0
            // The record may not be listed yet, so retry a few times after a delay
            while (result.exceptionOrNull() is VNPowerBankRecordNotFoundException &&
                retryCount < MAX_NOT_FOUND_RETRIES
            ) {
                delay(NOT_FOUND_RETRY_DELAY_MS)
                retryCount++
                result = repository.getChargeDetail(orderNo)
            }
            // Success replaces the whole state. Failure clears the detail and sets the error flag
            // while copying the rest.
            result
                .onSuccess { detail ->
                    _uiState.value = VNPowerBankDetailsUiState(isLoading = false, detail = detail)
                }
                .onFailure { e ->
                    Timber.e(e, "VNPowerBankDetailsViewModel load failed")
                    _uiState.update { it.copy(isLoading = false, detail = null, hasError = true) }
                }
        }
    }

    private companion object {
        const val MAX_NOT_FOUND_RETRIES = 3
        const val NOT_FOUND_RETRY_DELAY_MS = 3_000L
    }
}
