package com.lorvara.bike.feature.vn.rental.screen.rental.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.lorvara.bike.core.model.bikingsession.BikeRideSession
import com.lorvara.bike.core.model.powerbank.PowerBankRental
import com.lorvara.bike.feature.vn.rental.model.VnRentalState
import com.lorvara.bike.feature.vn.rental.screen.rental.data.VnRentalCoordinator
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import timber.log.Timber
import javax.inject.Inject

/**
 * ViewModel exposing the coordinator's rental state and active vehicle sessions.
 */
@HiltViewModel
class VnRentalViewModel @Inject constructor(
    private val coordinator: VnRentalCoordinator
) : ViewModel() {
    
    companion object {
        private const val TAG = "VnRentalViewModel"
    }
    
    // Expose coordinator's rental state
    val rentalState: StateFlow<VnRentalState> = coordinator.rentalState
    
    // LiveData view of the rental state
    val rentalStateLive: LiveData<VnRentalState> = rentalState.asLiveData()
    
    // Direct access to active vehicle sessions
    val activePowerBankRentals: LiveData<List<PowerBankRental>> = coordinator.powerBankRentals.asLiveData()
    /**
     * asLiveData collects each flow only while the LiveData has active observers.
     */
    val activeBikeRide: LiveData<BikeRideSession?> = coordinator.activeBikeRide.asLiveData()
    
    /**
     * Select a specific rental to make it the active session
     */
    fun selectRental(rentalId: String) {
        Timber.d("$TAG: Selecting rental: $rentalId")
        // Called directly on the caller's thread with no coroutine, so setActiveRental is not a
        // suspend function.
        coordinator.setActiveRental(rentalId)
    }
    
    /**
     * Refresh rentals through the coordinator
     */
    fun refreshRentals() {
        // refresh runs in viewModelScope, so it is cancelled when this view model is cleared.
        viewModelScope.launch {
            Timber.d("$TAG: Refreshing rentals")
            coordinator.refresh()
        }
    }
}
