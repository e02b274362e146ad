/*
 * Immutable list-screen snapshot holding rows, filter, paging cursor and load flags, with two view
 * flags derived from them.
 */
package com.lorvara.bike.feature.hk.bookinglist.screen.list.ui.model

data class HkBookingListUiState(
    val rows: List<HkBookingListRowUiModel> = emptyList(),
    val selectedFilter: HkBookingListFilter = HkBookingListFilter.ALL,
    val total: Int? = null,
    val nextOffset: Int = 0,
    val hasMore: Boolean = true,
    val initialLoading: Boolean = false,
    val refreshing: Boolean = false,
    val appending: Boolean = false,
    val loadError: HkBookingListLoadError? = null,
    val filterVisible: Boolean = false,
    val pendingEffect: HkBookingListPendingEffect? = null,
    val pageLoadedSuccessfully: Boolean = false,
    val rowsSessionGeneration: Long? = null,
) {
    /**
     * False before any successful page load and while any load runs, so only a settled empty list
     * shows it.
     */
    val emptyVisible: Boolean =
        pageLoadedSuccessfully && rows.isEmpty() && !initialLoading && !refreshing && !appending

    /**
     * Appending is left out, so loading more pages never shows the pull indicator.
     */
    val swipeRefreshing: Boolean = initialLoading || refreshing
}
