package com.lorvara.bike.feature.hk.bikemap.screen.map.ui

import com.lorvara.bike.core.model.config.ActionMsgViewConfig
import com.lorvara.bike.feature.hk.bikemap.screen.map.data.BikeMapLayerData

/**
 * UI state for the Bike Map screen.
 */
data class BikeMapUiState(
    // Tab configuration fields
    val selectedTab: BikeMapTab = BikeMapTab.LOCO,
    val isLoading: Boolean = false,
    val isHarbourGoTabVisible: Boolean = true,
    val isPetBikeTabVisible: Boolean = true,
    val isAiChatbotVisible: Boolean = false,
    val errorMessage: String? = null,

    /** IDs of the layers that failed to load. */
    val failedLayers: List<String> = emptyList(),

    // Map camera state
    val currentLat: Double = 22.3964,
    val currentLng: Double = 114.1095,
    val currentZoom: Float = 16f,

    // Layer data
    val layers: BikeMapLayerData = BikeMapLayerData(),

    val allowCouponBike: Boolean = true,

    // Selection
    val selection: BikeMapSelection? = null,
    val promoEventCode: String? = null,
    val isBottomPromotionVisible: Boolean = false,
    val notification: ActionMsgViewConfig? = null,
) {
    /** Whether an error message is set */
    val hasError: Boolean get() = !errorMessage.isNullOrEmpty()

    /** Number of visible tabs */
    val visibleTabCount: Int get() {
        // LOCO has no visibility flag, so the count starts at 1 and is never zero. With both flags
        // false it stays 1, which hides the tab bar.
        var count = 1 // Loco Bike is always visible
        // Each optional tab adds one, so the result is always between 1 and 3; both flags true
        // gives 3.
        if (isHarbourGoTabVisible) count++
        if (isPetBikeTabVisible) count++
        return count
    }

    /** Whether the tab bar should be shown (more than 1 tab) */
    val isTabBarVisible: Boolean get() = visibleTabCount > 1
}
