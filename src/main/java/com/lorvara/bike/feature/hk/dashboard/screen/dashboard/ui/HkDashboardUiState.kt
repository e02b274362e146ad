/*
 * Holds the dashboard screen's state as one immutable value: optional content sections (banner,
 * three typed lists, weather, popup), a refresh flag, visibility flags and an ad render id. Every
 * field has a default, so HkDashboardUiState() is the empty state with each nullable section
 * absent and all Boolean flags false.
 */
package com.lorvara.bike.feature.hk.dashboard.screen.dashboard.ui

import com.lorvara.bike.core.model.academy.HkAcademyClassModel
import com.lorvara.bike.core.model.dashboard.DashboardExploreItemModel
import com.lorvara.bike.core.model.dashboard.DashboardMediaItemModel
import com.lorvara.bike.core.model.weather.HkWeatherHourlyModel

data class HkDashboardUiState(
    val isRefreshing: Boolean = false,
    val banner: HkDashboardBannerUi? = null,
    val explore: HkDashboardListUi<DashboardExploreItemModel>? = null,
    val featured: HkDashboardListUi<DashboardMediaItemModel>? = null,
    val academy: HkDashboardListUi<HkAcademyClassModel>? = null,
    val adBannerRenderId: Long = 0L,
    val godTaxiVisible: Boolean = false,
    val bikeMapRevampEntryVisible: Boolean = false,
    val weather: HkWeatherHourlyModel? = null,
    val popup: HkDashboardPopupUi? = null
)
