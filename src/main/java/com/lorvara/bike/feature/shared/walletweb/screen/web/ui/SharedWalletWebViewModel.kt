/*
 * Fetches a partner session once through the repository and exposes the loading flag, the session
 * or an error message as a StateFlow for the wallet web screen. loadPartnerSign sets the loading
 * flag, then a coroutine in viewModelScope replaces the whole state with either the fetched
 * session or the failure message. getClientKey reads the current state snapshot, so it only
 * returns a key after a successful load has finished.
 */
package com.lorvara.bike.feature.shared.walletweb.screen.web.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorvara.bike.feature.shared.walletweb.data.SharedWalletWebRepository
import com.lorvara.bike.feature.shared.walletweb.screen.web.ui.model.SharedWalletWebUiState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

@HiltViewModel
class SharedWalletWebViewModel @Inject constructor(
    private val repository: SharedWalletWebRepository,
) : ViewModel() {

    private val _uiState = MutableStateFlow(SharedWalletWebUiState())
    val uiState: StateFlow<SharedWalletWebUiState> = _uiState.asStateFlow()

    /**
     * Guards loadPartnerSign so only its first call fetches; any later call returns at once, even
     * after a failure.
     */
    private var loadStarted = false

    fun loadPartnerSign(partnerSignParams: Map<String, Any>) {
        if (loadStarted) return
        loadStarted = true
        // copy keeps any existing session while clearing an old error; the success and failure
        // branches then build a fresh state that replaces every field.
        _uiState.update { it.copy(isLoadingPartner = true, errorMessage = null) }
        viewModelScope.launch {
            repository.fetchPartnerSession(partnerSignParams).onSuccess { session ->
                _uiState.update {
                    SharedWalletWebUiState(
                        isLoadingPartner = false,
                        session = session,
                        errorMessage = null,
                    )
                }
            }.onFailure { e ->
                val message = e.message ?: "Partner sign failed"
                Timber.tag(TAG).e("loadPartnerSign failed: %s", message)
                _uiState.update {
                    SharedWalletWebUiState(
                        isLoadingPartner = false,
                        session = null,
                        errorMessage = message,
                    )
                }
            }
        }
    }

    /**
     * Null while loading, after a failure, or before loadPartnerSign has been called.
     */
    fun getClientKey(): String? = _uiState.value.session?.clientKey

    companion object {
        const val TAG = "SharedWalletWebViewModel"
    }
}
