/*
 * Loads one charge detail by order number into a StateFlow that the screen observes. It calls the
 * repository in viewModelScope and turns the Result into either a detail state or an error state.
 */
package com.lorvara.bike.feature.hk.powerbankrentalrecord.screen.detail.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorvara.bike.feature.hk.powerbankrentalrecord.screen.detail.ui.model.ChargeDetailsUiState
import com.lorvara.bike.feature.hk.powerbankrentalrecord.screen.record.ui.PowerBankRentalRecordRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * 充电明细：按传入的 orderNo 加载。
 * hasLoaded 防止重复请求。
 */
@HiltViewModel
class ChargeDetailsViewModel @Inject constructor(
    private val repository: PowerBankRentalRecordRepository,
) : ViewModel() {

    /**
     * Set before any other work, so only the first load call on this instance does anything; later
     * calls return at once, whatever orderNo they pass.
     */
    private var hasLoaded = false

    private val _uiState = MutableStateFlow(ChargeDetailsUiState())
    val uiState: StateFlow<ChargeDetailsUiState> = _uiState.asStateFlow()

    fun load(orderNo: String) {
        if (hasLoaded) return
        hasLoaded = true
        // A blank orderNo goes straight to the error state without a request, and this instance
        // cannot retry it.
        if (orderNo.isBlank()) {
            _uiState.value = ChargeDetailsUiState(isLoading = false, hasError = true)
            return
        }
        _uiState.value = ChargeDetailsUiState(isLoading = true)
        viewModelScope.launch {
            repository.getChargeDetail(orderNo)
                .onSuccess { detail ->
                    _uiState.value = ChargeDetailsUiState(isLoading = false, detail = detail)
                }
                .onFailure { error ->
                    Timber.e(error, "ChargeDetailsViewModel load failed")
                    // Copies the current state but clears detail, so the screen sees hasError with
                    // no detail.
                    _uiState.update { it.copy(isLoading = false, detail = null, hasError = true) }
                }
        }
    }
}
