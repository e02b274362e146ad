package com.lorvara.bike.feature.vn.bikingsession.domain.manager

/**
 * Lifecycle state of the ride shown on the biking panel.
 */
enum class BikingSessionState {
    ACTIVE,
    ENDED
}
