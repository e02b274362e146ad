/*
 * Holds the About Us screen state in a StateFlow that callers replace whole through setState, and
 * passes user actions on as one-shot events through a buffered channel. State keeps and replays
 * its latest value, while each event goes to just one collector.
 */
package com.lorvara.bike.feature.vn.profile.screen.aboutus.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorvara.bike.feature.vn.profile.screen.aboutus.data.AboutUsAction
import com.lorvara.bike.feature.vn.profile.screen.aboutus.data.AboutUsUiState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

@HiltViewModel
class AboutUsViewModel @Inject constructor() : ViewModel() {
    private val _uiState =
        MutableStateFlow(AboutUsUiState("", emptyList(), emptyList(), ""))
    val uiState: StateFlow<AboutUsUiState> = _uiState.asStateFlow()

    private val _events = Channel<AboutUsAction>(Channel.BUFFERED)
    /**
     * With receiveAsFlow, events sent while nothing collects wait in the buffer and are delivered
     * later, each exactly once.
     */
    val events: Flow<AboutUsAction> = _events.receiveAsFlow()

    fun setState(state: AboutUsUiState) {
        _uiState.value = state
    }

    fun onAction(action: AboutUsAction) {
        // Launching is needed because send suspends when the buffer is full.
        viewModelScope.launch {
            _events.send(action)
        }
    }
}
