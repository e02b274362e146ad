/*
 * Drives the saved-card screen by calling the repository inside viewModelScope and exposing three
 * independent state flows: the card list, an add-card outcome and a delete-card outcome. addCard
 * can only pass a non-null customer id after loadCards has succeeded, because that id comes only
 * from the list result. A successful delete triggers a fresh load, while a successful add only
 * reports its outcome. The add and delete states stay at Success or Error until the matching reset
 * method returns them to Idle.
 */
package com.lorvara.bike.feature.vn.wallet2026.screen.savedcard.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

import timber.log.Timber

@HiltViewModel
class SavedCardViewModel @Inject constructor(
    private val repository: SavedCardRepository,
) : ViewModel() {

    companion object {
        const val TAG = "SavedCardViewModel"
    }

    private val _uiState = MutableStateFlow(SavedCardUiState())
    val uiState: StateFlow<SavedCardUiState> = _uiState.asStateFlow()

    private val _addCardState = MutableStateFlow<AddCardUiState>(AddCardUiState.Idle)
    val addCardState: StateFlow<AddCardUiState> = _addCardState.asStateFlow()

    private val _deleteCardState = MutableStateFlow<DeleteCardUiState>(DeleteCardUiState.Idle)
    val deleteCardState: StateFlow<DeleteCardUiState> = _deleteCardState.asStateFlow()

    /**
     * 카드 목록 로드
     */
    fun loadCards() {
        viewModelScope.launch {
            // Clears any earlier error before the request so a retry does not keep showing it; the
            // old cards and customerId stay until the new result replaces them.
            _uiState.update { it.copy(isLoading = true, hasError = false) }
            repository.getCardList()
                .onSuccess { (customerId, cards) ->
                    _uiState.update {
                        it.copy(
                            isLoading = false,
                            cards = cards,
                            customerId = customerId
                        )
                    }
                }
                .onFailure { e ->
                    Timber.e(e, "$TAG loadCards failed")
                    _uiState.update { it.copy(isLoading = false, hasError = true) }
                }
        }
    }

    /**
     * 카드 삭제
     */
    fun deleteCard(cardId: String) {
        viewModelScope.launch {
            _deleteCardState.value = DeleteCardUiState.Loading
            repository.deleteCard(cardId)
                .onSuccess {
                    _deleteCardState.value = DeleteCardUiState.Success
                    // Starts its own coroutine, so deleteCardState already reads Success while the
                    // list is still reloading.
                    loadCards() // list refresh
                }
                .onFailure { e ->
                    Timber.e(e, "$TAG deleteCard failed")
                    _deleteCardState.value = DeleteCardUiState.Error
                }
        }
    }

    /**
     * 카드 추가
     */
    fun addCard(token: String) {
        viewModelScope.launch {
            _addCardState.value = AddCardUiState.Loading
            // Read when the call is made; it is still null if loadCards has not yet succeeded, and
            // that null goes to the repository unchanged.
            val customerId = _uiState.value.customerId
            repository.addCard(token = token, customerId = customerId)
                .onSuccess {
                    _addCardState.value = AddCardUiState.Success
                }
                .onFailure { e ->
                    Timber.e(e, "$TAG addCard failed")
                    _addCardState.value = AddCardUiState.Error
                }
        }
    }

    fun resetAddCardState() {
        _addCardState.value = AddCardUiState.Idle
    }

    fun resetDeleteCardState() {
        _deleteCardState.value = DeleteCardUiState.Idle
    }
}
