/*
 * Drives the message list screen. loadInitial runs from init, refresh reloads the first page, and
 * loadMore fetches the next page at an offset equal to the current list size. Each request passes
 * its result to handleResult. On success it replaces or appends the list, recomputes hasMore from
 * the server total and records the view time. On a null result it sets a one-shot error id. All
 * state sits in one MutableStateFlow, exposed read-only as uiState.
 */
package com.lorvara.bike.feature.hk.messagelist.screen.messagelist.ui

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.lorvara.assets.R
import com.lorvara.bike.feature.hk.messagelist.screen.messagelist.data.MessageListResult
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

@HiltViewModel
class MessageListViewModel @Inject constructor(
        application: Application,
        private val repository: MessageListRepository
) : AndroidViewModel(application) {

    private val _uiState = MutableStateFlow(MessageListUiState())
    val uiState: StateFlow<MessageListUiState> = _uiState.asStateFlow()

    /**
     * Only load-more launches are stored here, so that refresh can cancel a page load that is
     * still running.
     */
    private var loadMoreJob: Job? = null

    init {
        // The first page is requested as soon as the ViewModel is created.
        loadInitial()
    }

    /** Loads the first 20 messages. */
    fun loadInitial() {
        _uiState.update { it.copy(isLoading = true, errorResId = null) }
        viewModelScope.launch {
            val result = repository.getUserMessages(offset = 0, limit = INITIAL_LIMIT)
            handleResult(result, isRefresh = false, append = false)
        }
    }

    /** Reloads from the top; the list is replaced once the result arrives. */
    fun refresh() {
        // Cancelling first stops an older page from being appended onto the refreshed list.
        loadMoreJob?.cancel()
        _uiState.update { it.copy(isRefreshing = true, hasMore = true, errorResId = null) }
        viewModelScope.launch {
            val result = repository.getUserMessages(offset = 0, limit = INITIAL_LIMIT)
            handleResult(result, isRefresh = true, append = false)
        }
    }

    /** Appends the next 10-item page. */
    fun loadMore() {
        val current = _uiState.value
        // Any load in progress, or a list with no more items, makes this call do nothing.
        if (current.isLoading || current.isRefreshing || !current.hasMore) return
        _uiState.update { it.copy(isLoading = true, errorResId = null) }
        loadMoreJob = viewModelScope.launch {
            // The offset comes from the snapshot taken before launch: with 20 items loaded, the
            // request uses offset 20 and limit 10.
            val start = current.messages.size
            val result = repository.getUserMessages(offset = start, limit = PAGE_LIMIT)
            handleResult(result, isRefresh = false, append = true)
        }
    }

    fun consumeError() {
        if (_uiState.value.errorResId != null) {
            _uiState.update { it.copy(errorResId = null) }
        }
    }

    private fun handleResult(result: MessageListResult?, isRefresh: Boolean, append: Boolean) {
        if (result != null) {
            // Appending reads the list at completion time, not the snapshot used for the offset.
            val newList = if (append) {
                _uiState.value.messages + result.messages
            } else {
                result.messages
            }
            // With 30 items and a total of 30, hasMore becomes false, which stops loadMore.
            _uiState.update {
                it.copy(
                    messages = newList,
                    isLoading = false,
                    isRefreshing = false,
                    hasMore = newList.size < result.total,
                    errorResId = null
                )
            }
            // Record the view time after a successful load.
            repository.markLastViewed(getApplication())
        } else {
            // Messages already loaded are kept on failure; only the flags and the error id change.
            _uiState.update {
                it.copy(
                    isLoading = false,
                    isRefreshing = false,
                    errorResId = R.string.text_loading_failed
                )
            }
            Timber.tag(TAG).w("handleResult: null result, showing error")
        }
    }

    companion object {
        private const val TAG = "MessageListViewModel"
        /**
         * The first page uses 20 and later pages use 10, so offsets run 20, 30, 40.
         */
        private const val INITIAL_LIMIT = 20
        private const val PAGE_LIMIT = 10
    }
}
