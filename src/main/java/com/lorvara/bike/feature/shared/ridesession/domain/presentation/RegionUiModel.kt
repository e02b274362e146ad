/*
 * Read-only UI state for a region, built from string keys, per-ride image keys, tab choices and an
 * optional questionnaire.
 */
package com.lorvara.bike.feature.shared.ridesession.domain.presentation

import com.lorvara.bike.core.model.ridesession.SharedRideKey
import com.lorvara.bike.feature.shared.ridesession.domain.policy.HostTab

/**
 * Every field defaults to null or empty, so RegionUiModel() is a blank state, and tab is not
 * checked against visibleTabs here.
 */
data class RegionUiModel(
    val bannerKey: String? = null,
    val reminderKey: String? = null,
    val bikeImageKeys: Map<SharedRideKey, String> = emptyMap(),
    val multiRentListKey: String? = null,
    val rentalPanelKey: String? = null,
    val visibleTabs: List<HostTab> = emptyList(),
    val tab: HostTab? = null,
    val textKeys: Map<String, String> = emptyMap(),
    val questionnaire: QuestionnaireBanner? = null,
)
