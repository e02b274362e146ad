package com.lorvara.bike.feature.aichatbot.ui

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorvara.bike.core.model.AIChatMessageModel
import com.lorvara.bike.feature.aichatbot.data.Result
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class AIChatbotViewModel @Inject constructor(
    private val chatRepository: AIChatbotRepository,
    private val application: Application
) : ViewModel() {

    private val _uiState = MutableLiveData(ChatUiState())
    val uiState: LiveData<ChatUiState> = _uiState


    /**
     * Sends a message to the AI and displays a typing indicator during the network request.
     *
     * @param content The content of the message to send.
     */
    fun sendMessage(content: String) {
        // Blank input adds nothing and sends no request.
        if (content.isBlank()) return

        val timestamp = System.currentTimeMillis()
        val newMessage = AIChatMessageModel(content, true, timestamp)
        // Placeholder bot bubble, found later by identity and replaced by the
        // reply or an error.
        val typingIndicator = AIChatMessageModel("", false, System.currentTimeMillis(), isLoading = true)

        val currentMessages = (_uiState.value?.messages ?: emptyList()).toMutableList()
        currentMessages.add(newMessage)
        currentMessages.add(typingIndicator)
        // The initial ChatUiState keeps this non-null; if it were null, the copy would be skipped
        // and nothing shown.
        _uiState.value = _uiState.value?.copy(messages = currentMessages)

        viewModelScope.launch {
            val result = chatRepository.sendMessage(content)
            // State is read again after the suspend call because messages may have changed
            // meanwhile.
            val updatedList = (_uiState.value?.messages ?: emptyList()).toMutableList()
            // Each request fills only its own placeholder, so replies arriving out of order
            // still land under the matching question.
            val typingIdx = updatedList.indexOfFirst { it === typingIndicator }
            if (typingIdx != -1) {
                when(result) {
                    is Result.Success -> {
                        updatedList[typingIdx] = result.data.copy(isLoading = false, timestamp = System.currentTimeMillis())
                    }
                    is Result.Failure -> {
                        val errorText = when {
                            // Blank failure text falls back to a generic message.
                            result.data.content.isNotBlank() -> result.data.content
                            else -> "Request failed"
                        }
                        updatedList[typingIdx] = AIChatMessageModel(errorText, false, System.currentTimeMillis(), isLoading = false, isError = true)
                    }
                    is Result.Error -> {
                        updatedList[typingIdx] = AIChatMessageModel(result.message ?: "Unknown error", false, System.currentTimeMillis(), isLoading = false, isError = true)
                    }
                }
            } else {
                // The placeholder was removed before the reply arrived, for example by
                // deleteMessage, so the result is appended instead.
                when (result) {
                    is Result.Success -> {
                        updatedList.add(result.data.copy(isLoading = false, timestamp = System.currentTimeMillis()))
                    }
                    is Result.Failure -> {
                        updatedList.add(AIChatMessageModel(result.data.content, false, System.currentTimeMillis(), isLoading = false, isError = true))
                    }
                    is Result.Error -> {
                        updatedList.add(AIChatMessageModel(result.message ?: "Unknown error", false, System.currentTimeMillis(), isLoading = false, isError = true))
                    }
                }
            }
            // Any non-Error result clears an earlier error.
            _uiState.value = _uiState.value?.copy(
                messages = updatedList,
                error = (result as? Result.Error)?.message // Set error if last result was an error
            )
        }
    }

    /**
     * Adds a welcome message from the AI bot to the UI state.
     *
     * @param welcomeText The welcome message text.
     */
    fun addWelcomeMessage(welcomeText: String) {
        val timestamp = System.currentTimeMillis()
        // The welcome message is appended after any existing messages, not put first.
        val message = AIChatMessageModel(welcomeText, false, timestamp, timestamp)
        val currentMessages = _uiState.value?.messages.orEmpty().toMutableList()

        currentMessages.add(message)
        _uiState.value = _uiState.value?.copy(messages = currentMessages)
    }

    /**
     * Clears the current error message from the UI state.
     */
    fun clearError() {
        _uiState.value = _uiState.value?.copy(error = null)
    }

    /**
     * Deletes the given message from the UI state.
     *
     * @param messageToDelete The message to delete.
     */
    fun deleteMessage(messageToDelete: AIChatMessageModel) {
        // Filters by equality, so every entry equal to messageToDelete is removed, not just one.
        val updatedMessages = _uiState.value?.messages.orEmpty()
            .filter { it != messageToDelete }
        
        _uiState.value = _uiState.value?.copy(messages = updatedMessages)
    }
}
