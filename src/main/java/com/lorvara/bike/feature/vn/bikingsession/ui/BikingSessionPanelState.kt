package com.lorvara.bike.feature.vn.bikingsession.ui

/**
 * Whether the biking control panel is shown. Hidden until a ride is shown on it.
 */
enum class BikingSessionPanelState {
    Hidden,
    Active
}
