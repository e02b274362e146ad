/*
 * Immutable screen state whose defaults mean nothing is loaded yet and more pages are assumed.
 */
package com.lorvara.bike.feature.hk.bikingrecords.screen.bikingrecords.ui.model

data class BikingRecordsUiState(
    val records: List<BikingRecordUi> = emptyList(),
    val isLoading: Boolean = false,
    val isRefreshing: Boolean = false,
    val isEmpty: Boolean = false,
    val hasMore: Boolean = true,
    val currentPage: Int = FIRST_PAGE,
    val errorResId: Int? = null
) {
    companion object {
        /**
         * Page numbering starts at 1, not 0.
         */
        const val FIRST_PAGE = 1
    }
}
