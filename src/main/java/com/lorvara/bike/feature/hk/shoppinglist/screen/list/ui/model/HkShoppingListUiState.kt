package com.lorvara.bike.feature.hk.shoppinglist.screen.list.ui.model

/**
 * 购物清单列表页 UI 状态快照（与分页拉取细节解耦）。
 */
data class HkShoppingListUiState(
    val rows: List<HkShoppingListRowUiModel> = emptyList(),
    val selectedFilter: HkShoppingListFilter = HkShoppingListFilter.ALL,
    /** 分页响应中的 total；未知时为 null */
    val total: Int? = null,
    /** 下一页请求应使用的 offset */
    val nextOffset: Int = 0,
    val hasMore: Boolean = true,
    val initialLoading: Boolean = false,
    val refreshing: Boolean = false,
    val appending: Boolean = false,
    val loadError: HkShoppingListLoadError? = null,
    val filterVisible: Boolean = false,
    val pendingEffect: HkShoppingListPendingEffect? = null,
    /** 完成至少一次列表 GET 成功后再为 true，避免请求前误展示空列表占位。 */
    val pageLoadedSuccessfully: Boolean = false,
    /**
     * [rows] 对应的会话版本号。
     */
    val rowsSessionGeneration: Long? = null,
) {
    /**
     * 列表为空且已成功完成过首屏请求、且不在加载中时展示空态。
     */
    val emptyVisible: Boolean =
        pageLoadedSuccessfully &&
            rows.isEmpty() &&
            !initialLoading &&
            !refreshing &&
            !appending

    /** SwipeRefresh 指示器是否应转动（首屏或下拉刷新）。 */
    val swipeRefreshing: Boolean = initialLoading || refreshing
}
