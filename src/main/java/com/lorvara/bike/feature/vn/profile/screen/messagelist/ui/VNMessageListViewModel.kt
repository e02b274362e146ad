/*
 * Loads the user's messages in pages and exposes them as a state flow. Construction starts the
 * first load, refresh replaces the list from offset zero, and loadMore appends pages. Every
 * request ends in handleResult. A generation counter lets a refresh discard pages still in flight.
 */
package com.lorvara.bike.feature.vn.profile.screen.messagelist.ui

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.lorvara.bike.feature.vn.profile.screen.messagelist.data.VNMessageListResult
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

@HiltViewModel
class VNMessageListViewModel @Inject constructor(
    application: Application,
    private val repository: VNMessageListRepository
) : AndroidViewModel(application) {

    companion object {
        const val TAG = "VNMessageListViewModel"
        /**
         * INITIAL_LIMIT sizes the first load and each refresh, and PAGE_LIMIT sizes every appended
         * page.
         */
        const val INITIAL_LIMIT = 20
        const val PAGE_LIMIT = 10
    }

    /**
     * loadMore captures this before requesting and drops its result if a refresh bumped it
     * meanwhile.
     */
    private var refreshGeneration = 0

    private val _uiState = MutableStateFlow(VNMessageListUiState())
    val uiState: StateFlow<VNMessageListUiState> = _uiState.asStateFlow()

    init { loadInitial() }

    // 首次加载：limit=20
    fun loadInitial() {
        // Setting isLoading before launching makes loadMore return early until this page lands.
        _uiState.update { it.copy(isLoading = true, errorResId = null) }
        viewModelScope.launch {
            val result = repository.getUserMessages(offset = 0, limit = INITIAL_LIMIT)
            handleResult(result, isRefresh = false, append = false)
        }
    }

    // 下拉刷新：从头开始，会替换列表
    fun refresh() {
        // hasMore is reset so paging can resume even if the old list was exhausted, and
        // isRefreshing blocks loadMore until the refresh finishes.
        refreshGeneration++
        _uiState.update { it.copy(isRefreshing = true, hasMore = true, errorResId = null) }
        viewModelScope.launch {
            val result = repository.getUserMessages(offset = 0, limit = INITIAL_LIMIT)
            handleResult(result, isRefresh = true, append = false)
        }
    }

    // 滑动加载：每次 limit=10，appends to existing list
    fun loadMore() {
        val currentState = _uiState.value
        // Allows one page request at a time, and none once the server total is reached.
        if (currentState.isLoading || currentState.isRefreshing || !currentState.hasMore) return
        _uiState.update { it.copy(isLoading = true, errorResId = null) }
        val generation = refreshGeneration
        viewModelScope.launch {
            // With 20 messages loaded, the request is offset 20 and limit 10, taken from the state
            // captured at call time.
            val result = repository.getUserMessages(
                offset = currentState.messages.size, // 严格用当前列表长度
                limit = PAGE_LIMIT
            )
            // A page requested before a refresh started belongs to the old list and is dropped.
            if (generation != refreshGeneration) return@launch
            handleResult(result, isRefresh = false, append = true)
        }
    }

    // 展示过错误后清除
    fun consumeError() {
        if (_uiState.value.errorResId != null) {
            _uiState.update { it.copy(errorResId = null) }
        }
    }

    // 处理请求结果：
    //  - 成功：刷新待看bar时间、更新列表与hasMore
    //  - 失败：保持原列表，设置errorResId
    private fun handleResult(result: VNMessageListResult?, isRefresh: Boolean, append: Boolean) {
        if (result != null) {
            val newMessages = if (append) {
                // Appends to the list as it stands when the result arrives.
                _uiState.value.messages + result.messages
            } else {
                result.messages
            }
            // With a total of 25, hasMore is true after the first 20. After a page of 5 is
            // appended, 25 < 25 is false and paging stops.
            val hasMore = newMessages.size < result.total
            // Clears both loading flags whichever call started the request, then records the
            // viewed time.
            _uiState.update {
                it.copy(
                    messages = newMessages,
                    isLoading = false,
                    isRefreshing = false,
                    hasMore = hasMore,
                    errorResId = null
                )
            }
            // 记录已读
            repository.markLastViewed(getApplication())
        } else {
            // 置错误信息
            _uiState.update {
                // Keeps messages and hasMore unchanged so the user can retry.
                it.copy(
                    isLoading = false,
                    isRefreshing = false,
                    errorResId = com.lorvara.assets.R.string.text_loading_failed
                )
            }
            Timber.tag(TAG).w("handleResult: null result, showing error")
        }
    }
}
