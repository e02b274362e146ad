/*
 * Groups a HkPromotionPopupKey with a list of media items; equality compares both fields.
 */
package com.lorvara.bike.feature.hk.dashboard.screen.dashboard.ui

import com.lorvara.bike.core.model.dashboard.DashboardMediaItemModel
import com.lorvara.core.navigation.HkPromotionPopupKey

data class HkDashboardPopupUi(
    val key: HkPromotionPopupKey,
    val items: List<DashboardMediaItemModel>,
)
