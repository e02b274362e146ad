/*
 * Keeps the saved-card screen's state in three StateFlows: one for the card list with its loading
 * and error fields, and one each for the add and delete actions. Each action launches in
 * viewModelScope, sets its flow to Loading, calls the repository and maps the Result's success or
 * failure into that flow. A successful delete calls loadCards to refresh the list, but a
 * successful add does not. addCard sends the customerId that only a successful loadCards stores,
 * so the list should be loaded first. The reset functions put the add and delete flows back to
 * Idle.
 */
package com.lorvara.bike.feature.hk.wallet2026.screen.savedcard.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class SavedCardViewModel @Inject constructor(
    private val repository: SavedCardRepository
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

    fun loadCards() {
        viewModelScope.launch {
            // Clears any earlier error before the request, so a stale message is not shown while
            // the retry runs.
            _uiState.update { it.copy(isLoading = true, errorMessage = null) }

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
                .onFailure { error ->
                    _uiState.update {
                        // On failure, the cards and customerId from the last successful load are
                        // kept, and only the loading flag and message change.
                        it.copy(
                            isLoading = false,
                            errorMessage = error.message ?: "Failed to load cards"
                        )
                    }
                }
        }
    }

    fun deleteCard(cardId: String) {
        viewModelScope.launch {
            _deleteCardState.value = DeleteCardUiState.Loading

            repository.deleteCard(cardId)
                .onSuccess {
                    // Success is published before the reload starts, and loadCards runs in its own
                    // coroutine, so the delete state and the list's loading flag change
                    // separately.
                    _deleteCardState.value = DeleteCardUiState.Success
                    // Reload cards after deletion
                    loadCards()
                }
                .onFailure { error ->
                    _deleteCardState.value = DeleteCardUiState.Error(
                        error.message ?: "Failed to delete card"
                    )
                }
        }
    }

    fun addCard(token: String) {
        viewModelScope.launch {
            _addCardState.value = AddCardUiState.Loading

            // This reads the value at call time; if loadCards has not yet succeeded, it is
            // whatever the initial state holds.
            val customerId = _uiState.value.customerId
            repository.addCard(token, customerId)
                .onSuccess {
                    _addCardState.value = AddCardUiState.Success
                }
                .onFailure { error ->
                    _addCardState.value = AddCardUiState.Error(
                        error.message ?: "Failed to add card"
                    )
                }
        }
    }

    /**
     * StateFlow skips a value equal to its current one, so without a reset a later identical
     * result would not reach collectors again.
     */
    fun resetAddCardState() {
        _addCardState.value = AddCardUiState.Idle
    }

    fun resetDeleteCardState() {
        _deleteCardState.value = DeleteCardUiState.Idle
    }
}
