/*
 * Reduces several pieces of session state to a single biking UI state, picked by fixed priority.
 */
package com.lorvara.bike.feature.vn.bikingsession.ui

internal class BikingUiStateCombiner {
    suspend fun combine(
        isUnlocking: Boolean,
        isRideActive: Boolean,
        bikeNumber: String?,
        confirmation: BikingSessionViewModel.StartRideConfirmationState?,
        errorMessage: String?
    ): BikingSessionViewModel.BikingUiState {
        // The order sets priority: a pending confirmation beats an error, and an error beats
        // unlocking, so isUnlocking true with an error message gives Error. BikingActive needs
        // both a bike number and an active ride.
        return when {
            confirmation != null -> BikingSessionViewModel.BikingUiState.ShowingStartRideConfirmation(confirmation)
            errorMessage != null -> BikingSessionViewModel.BikingUiState.Error(errorMessage)
            isUnlocking -> BikingSessionViewModel.BikingUiState.Unlocking
            bikeNumber != null && isRideActive -> BikingSessionViewModel.BikingUiState.BikingActive(bikeNumber)
            else -> BikingSessionViewModel.BikingUiState.Idle
        }
    }
}
