/*
 * Pages a consume-detail list from the repository into LiveData for a screen. loadFirstPage resets
 * paging state and replaces the list with page 1, while loadNextPage appends the next page, but
 * only when no load is running and hasMore is true. A generation counter ties each next-page
 * request to the reset it started under, so results that arrive after a newer reset are dropped.
 * Any failure raises loadMoreError, which the UI clears through consumeLoadMoreError.
 */
package com.lorvara.bike.feature.vn.mycredit.screen.mycredit.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorvara.bike.core.model.mycredit.ConsumeDetailItemModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import timber.log.Timber

@HiltViewModel
class VNMyCreditViewModel @Inject constructor(
    private val repository: VNMyCreditRepository
) : ViewModel() {

    private val _detailItems = MutableLiveData<List<ConsumeDetailItemModel>>(emptyList())
    val detailItems: LiveData<List<ConsumeDetailItemModel>> = _detailItems

    /** 首屏加载中 */
    private val _isLoading = MutableLiveData(false)
    val isLoading: LiveData<Boolean> = _isLoading

    /** 加载更多中 */
    private val _isLoadingMore = MutableLiveData(false)
    val isLoadingMore: LiveData<Boolean> = _isLoadingMore

    /** 是否还有更多数据 */
    private val _hasMore = MutableLiveData(true)
    val hasMore: LiveData<Boolean> = _hasMore

    /** 加载出错信号（消费一次即复位） */
    private val _loadMoreError = MutableLiveData(false)
    val loadMoreError: LiveData<Boolean> = _loadMoreError

    // ---- 私有状态 ----
    private var currentPage = 1
    /**
     * Bumped by every loadFirstPage; loadNextPage captures it before its request and discards the
     * response if it has changed.
     */
    private var loadGeneration = 0

    companion object {
        const val TAG = "VNMyCreditViewModel"
        private const val PAGE_SIZE = 20
    }

    /**
     * 首屏加载（页码=1）。
     */
    fun loadFirstPage() {
        currentPage = 1
        // Incrementing here invalidates any next-page request still in flight, so its page cannot
        // be appended to the fresh list.
        loadGeneration++
        _isLoadingMore.value = false
        _hasMore.value = true
        _loadMoreError.value = false
        _isLoading.value = true
        viewModelScope.launch {
            val result = repository.getConsumeDetailList(currentPage = currentPage, pageSize = PAGE_SIZE)
            _isLoading.value = false
            result
                .onSuccess { list ->
                    _detailItems.value = list
                    // A short page means the server has nothing further: 13 items against
                    // PAGE_SIZE 20 turns hasMore off, while exactly 20 leaves it on.
                    if (list.size < PAGE_SIZE) {
                        _hasMore.value = false
                    }
                }
                .onFailure { e ->
                    Timber.e(e, "loadFirstPage failed")
                    _detailItems.value = emptyList()
                    // With hasMore false, loadNextPage returns at once until loadFirstPage runs
                    // again.
                    _hasMore.value = false
                    _loadMoreError.value = true
                }
        }
    }

    /** 加载下一页，空页表示没有更多数据 */
    fun loadNextPage() {
        // Keeps requests from overlapping, so a page is never fetched twice or appended out of
        // order.
        if (_isLoading.value == true || _isLoadingMore.value == true) return
        if (_hasMore.value != true) return
        val nextPage = currentPage + 1
        val generation = loadGeneration
        _isLoadingMore.value = true
        _loadMoreError.value = false
        viewModelScope.launch {
            val result = repository.getConsumeDetailList(currentPage = nextPage, pageSize = PAGE_SIZE)
            // Example: page 3 is requested, then the user reloads. The generation goes from 4 to
            // 5, so page 3's result is ignored. The reload has already reset isLoadingMore.
            if (generation != loadGeneration) return@launch
            _isLoadingMore.value = false
            result
                .onSuccess { list ->
                    if (list.isEmpty()) {
                        _hasMore.value = false
                    } else {
                        // currentPage advances only on a non-empty success, so after a failure the
                        // same page number is requested again.
                        currentPage = nextPage
                        val merged = (_detailItems.value ?: emptyList()) + list
                        _detailItems.value = merged
                        if (list.size < PAGE_SIZE) {
                            _hasMore.value = false
                        }
                    }
                }
                .onFailure { e ->
                    Timber.e(e, "loadNextPage failed")
                    _loadMoreError.value = true
                }
        }
    }

    /** 复位一次性错误信号 */
    fun consumeLoadMoreError() {
        _loadMoreError.value = false
    }
}
