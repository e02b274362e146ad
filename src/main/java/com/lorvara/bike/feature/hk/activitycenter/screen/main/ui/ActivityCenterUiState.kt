/*
 * Screen state for the activity center; isEmpty stays false while loading, so an empty list counts
 * only once a load has finished.
 */
package com.lorvara.bike.feature.hk.activitycenter.screen.main.ui

import com.lorvara.bike.core.model.activitycenter.ActivityCenterItemModel

data class ActivityCenterUiState(
    val isLoading: Boolean = false,
    val items: List<ActivityCenterItemModel> = emptyList(),
    val errorMessage: String? = null,
) {
    val isEmpty: Boolean get() = !isLoading && items.isEmpty()
}
