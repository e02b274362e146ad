package com.lorvara.bike.feature.vn.bikingsession.ui.flow

/**
 * Represents the different biking session events that can occur
 */
sealed class SessionEvent {
    /**
     * A new event needs its own branch in FlowCoordinator.handleEvent's exhaustive when.
     */
    object StartRide : SessionEvent()
    object TempLock : SessionEvent()
    object ReopenLock : SessionEvent()
    object EndBill : SessionEvent()
}
