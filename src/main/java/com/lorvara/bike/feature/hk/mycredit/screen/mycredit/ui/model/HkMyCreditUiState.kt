/*
 * Holds the single immutable state of the credit-record screen: score, list rows, load flags,
 * paging cursors and a pending effect, with derived flags read by the view.
 */
package com.lorvara.bike.feature.hk.mycredit.screen.mycredit.ui.model

// MVI：信用纪录页单一 UI 状态
data class HkMyCreditUiState(
    val creditScore: Int = 0,
    val rows: List<HkMyCreditRowUi> = listOf(HkMyCreditRowUi.Header(0)),
    val loadState: HkMyCreditLoadState = HkMyCreditLoadState.Loading,
    val initialLoading: Boolean = false,
    val refreshing: Boolean = false,
    val appending: Boolean = false,
    val hasMore: Boolean = true,
    val currentPage: Int = 0,
    val nextPageToRequest: Int = 1,
    val pendingEffect: HkMyCreditEffect? = null,
    /** 整页级错误文案 */
    val errorMessageRes: Int? = null,
    val recordCount: Int = 0,
    val rowsSessionGeneration: Long? = null,
) {
    /**
     * Shows the empty view only once loading has settled with zero records, so the default state
     * (Loading, recordCount 0) keeps it hidden.
     */
    val emptyVisible: Boolean
        get() = !initialLoading &&
            !refreshing &&
            recordCount == 0 &&
            loadState != HkMyCreditLoadState.Loading

    /**
     * Follows only refreshing, so initialLoading and appending never start the swipe indicator.
     */
    val swipeRefreshing: Boolean
        get() = refreshing
}
