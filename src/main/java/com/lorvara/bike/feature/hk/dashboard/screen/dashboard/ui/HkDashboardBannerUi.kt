package com.lorvara.bike.feature.hk.dashboard.screen.dashboard.ui

import com.lorvara.bike.core.model.dashboard.DashboardMediaItemModel

/**
 * Presentation-shaped dashboard banner. [renderId] identifies one render of the banner;
 * [ratio] is the aspect-ratio hint for the pager and its page images; [items] are the banner pages.
 */
data class HkDashboardBannerUi(
    val renderId: Long,
    val items: List<DashboardMediaItemModel>,
    val ratio: String?,
    val remoteConfirmed: Boolean
)
