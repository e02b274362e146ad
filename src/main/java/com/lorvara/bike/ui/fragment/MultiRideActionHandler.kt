package com.lorvara.bike.ui.fragment

/**
 * Interface for handling multi-ride UI actions
 */
interface MultiRideActionHandler {
    /**
     * Actions for moving between rides. A ride is chosen by its string ID.
     */
    fun onViewAllRequested()
    fun onRideSelected(rideId: String)
    fun onShowNextRide()
    fun onShowPreviousRide()
    fun onRentMoreRequested()
    fun onPowerBankSelected()
}
