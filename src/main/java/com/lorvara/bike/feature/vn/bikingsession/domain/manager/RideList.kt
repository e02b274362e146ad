package com.lorvara.bike.feature.vn.bikingsession.domain.manager

import android.util.Log
import com.lorvara.bike.core.model.bikingsession.BikeRideSession
import com.lorvara.bike.core.model.bikingsession.BikeRideStateResponse
import com.lorvara.bike.core.network.data.NetworkState
import com.lorvara.bike.feature.vn.bikingsession.data.remote.BikingSessionRemoteDataSource
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import timber.log.Timber

/**
 * Centralized manager for ride list data from the biking state API.
 *
 * Holds the current ride sessions, the selected active ride and the server time.
 */
@Singleton
class RideList @Inject constructor(
    private val remoteDataSource: BikingSessionRemoteDataSource
) {
    companion object {
        private const val TAG = "RideList"
        private const val TRACE_TAG = "VN_RIDE_TRACE"
    }

    // Current list of active rides
    private val _rides = MutableStateFlow<List<BikeRideSession>>(emptyList())
    val rides: StateFlow<List<BikeRideSession>> = _rides.asStateFlow()

    // Currently active ride ID
    private val _activeRideId = MutableStateFlow<String?>(null)
    val activeRideId: StateFlow<String?> = _activeRideId.asStateFlow()

    // Active ride (derived from rides + activeRideId)
    private val _activeRide = MutableStateFlow<BikeRideSession?>(null)
    val activeRide: StateFlow<BikeRideSession?> = _activeRide.asStateFlow()

    // Server time from API response
    private val _serverTime = MutableStateFlow<Long>(0L)
    /**
     * Stays 0 until a successful response with non-null data is processed.
     */
    val serverTime: StateFlow<Long> = _serverTime.asStateFlow()

    // Last known state for detecting changes (e.g., ride finished)
    private var previousRideMap: Map<String, BikeRideSession> = emptyMap()

    /**
     * Fetch the latest ride state from the API.
     *
     * @param lat Optional latitude passed to the API
     * @param lng Optional longitude passed to the API
     */
    suspend fun refresh(lat: String? = null, lng: String? = null): Result<Unit> {
        // Any exception from the request or from processing, other than cancellation, becomes a
        // failed Result instead of propagating.
        return try {
            Timber.d("RideList: Refreshing bike sessions")
            trace("RideList.refresh start lat=$lat lng=$lng")

            val response = remoteDataSource.getBikingState(lat, lng)

            when (response) {
                is NetworkState.Success -> {
                    val rideStateResponse = response.data.data
                    if (rideStateResponse != null) {
                        trace(
                            "RideList.refresh success apiStatus=${response.data.status} curtime=${response.data.curtime} sessions=${rideStateResponse.sessions.size}"
                        )
                        processRideStateResponse(rideStateResponse)
                        Result.success(Unit)
                    } else {
                        Timber.w("RideList: Ride state data is null")
                        trace("RideList.refresh success but data=null apiStatus=${response.data.status} msg=${response.data.msg}")
                        // Only the list is cleared here. Active selection, server time and the
                        // previous-ride map keep their last values, so the next processed response
                        // is compared against the map from before this one.
                        _rides.value = emptyList()
                        Result.success(Unit)
                    }
                }
                is NetworkState.Error -> {
                    Timber.e("RideList: Error refreshing bike sessions: ${response.response.code()}")
                    trace("RideList.refresh networkError code=${response.response.code()} msg=${response.response.message()}")
                    // The HTTP code is only logged; callers get a generic exception without it.
                    Result.failure(Exception("Failed to refresh bike sessions"))
                }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Timber.e(e, "RideList: Exception refreshing bike sessions")
            trace("RideList.refresh exception=${e.message}")
            Result.failure(e)
        }
    }

    /**
     * Process the API response and update the ride list.
     */
    private fun processRideStateResponse(response: BikeRideStateResponse) {
        // Update server time
        _serverTime.value = response.currentTime

        // Track all sessions from API
        val allSessions = response.sessions
        // associateBy keeps the last session for a duplicated rideId, so duplicates collapse to
        // one entry in the comparison map.
        val currentMap = allSessions.associateBy { it.rideId }
        // joinToString(limit = 8) truncates longer lists with "...", so traces never list more
        // than eight sessions.
        trace(
            "RideList.process curtime=${response.currentTime} all=${allSessions.size} rides=" +
                allSessions.joinToString(limit = 8) { "id=${it.rideId},lock=${it.lockId},bike=${it.bikeNumber},status=${it.rideStatus},active=${it.isActive()}" }
        )

        // Detect finished rides (was in list and isActive, now not active or not in list)
        val finishedRides = previousRideMap.values.filter { oldRide ->
            val newRide = currentMap[oldRide.rideId]
            // A ride counts as finished only if it was active last time and is now inactive or
            // absent. With previous {A active, B inactive} and current {A inactive}, only A is
            // reported; B is ignored.
            oldRide.isActive() && (newRide == null || !newRide.isActive())
        }

        if (finishedRides.isNotEmpty()) {
            Timber.d("RideList: Detected ${finishedRides.size} finished rides: ${finishedRides.map { it.rideId }}")
        }

        // Detect new rides
        val newRides = currentMap.values.filter { newRide ->
            newRide.isActive() && !previousRideMap.containsKey(newRide.rideId)
        }

        // A ride already in the previous map, even as inactive, is not reported as new when it
        // becomes active.
        if (newRides.isNotEmpty()) {
            Timber.d("RideList: Detected ${newRides.size} new rides: ${newRides.map { it.rideId }}")
        }

        // Update the rides list - only include active rides
        val activeRides = allSessions.filter { it.isActive() }
        Timber.d("RideList: Processed ${allSessions.size} rides, ${activeRides.size} active")
        trace(
            "RideList.process active=${activeRides.size} activeRides=" +
                activeRides.joinToString(limit = 8) { "id=${it.rideId},bike=${it.bikeNumber},status=${it.rideStatus}" }
        )
        // The list is published before the selection is recalculated, so a collector can briefly
        // see the new list alongside the old active ride.
        _rides.value = activeRides

        // Update active ride selection
        updateActiveRideSelection(activeRides)

        // Store for next comparison
        previousRideMap = currentMap
    }

    /**
     * Update the active ride selection based on new rides.
     */
    private fun updateActiveRideSelection(newRides: List<BikeRideSession>) {
        val currentActiveId = _activeRideId.value
        val previousActiveRideId = currentActiveId

        // Determine new active ride ID
        val newActiveId = when {
            // If current selection is still valid (exists in rides), keep it
            currentActiveId != null && newRides.any { it.rideId == currentActiveId } -> {
                currentActiveId
            }
            // If no selection or invalid, pick the first ride
            newRides.isNotEmpty() -> {
                newRides.first().rideId
            }
            // No rides available
            else -> {
                null
            }
        }

        // Update if changed
        if (newActiveId != currentActiveId) {
            _activeRideId.value = newActiveId
            // This finds a ride whenever newActiveId is non-null, because the id was taken from
            // newRides.
            _activeRide.value = newRides.find { it.rideId == newActiveId }
            Timber.d("RideList: Active ride updated: $currentActiveId -> $newActiveId")
            trace(
                "RideList.updateActiveRideSelection changed $previousActiveRideId->$newActiveId active=${_activeRide.value?.rideId},status=${_activeRide.value?.rideStatus},bike=${_activeRide.value?.bikeNumber}"
            )
        } else if (newActiveId != null) {
            // Update active ride object in case its data changed
            _activeRide.value = newRides.find { it.rideId == newActiveId }
            // The id is unchanged but the session object is replaced, so status or bike changes
            // still reach collectors.
            trace(
                "RideList.updateActiveRideSelection unchanged active=${newActiveId} status=${_activeRide.value?.rideStatus},bike=${_activeRide.value?.bikeNumber}"
            )
        } else {
            _activeRide.value = null
            trace("RideList.updateActiveRideSelection noActiveRide")
        }
    }

    /**
     * Set the active ride by ride ID.
     */
    fun setActiveRide(rideId: String) {
        // Only active rides can be selected. An unknown id leaves the current selection untouched.
        val ride = _rides.value.find { it.rideId == rideId }
        if (ride != null) {
            Timber.d("RideList: Setting active ride: $rideId")
            trace("RideList.setActiveRide rideId=$rideId found=true status=${ride.rideStatus} bike=${ride.bikeNumber}")
            _activeRideId.value = rideId
            _activeRide.value = ride
        } else {
            Timber.w("RideList: Ride not found: $rideId")
            trace("RideList.setActiveRide rideId=$rideId found=false currentRides=${_rides.value.map { it.rideId }}")
        }
    }

    /**
     * Set the active ride by lock ID.
     */
    fun setActiveRideByLockId(lockId: String) {
        // If several active rides share a lockId, the first in list order wins.
        val ride = _rides.value.find { it.lockId == lockId }
        if (ride != null) {
            Timber.d("RideList: Setting active ride by lockId: $lockId -> rideId: ${ride.rideId}")
            _activeRideId.value = ride.rideId
            _activeRide.value = ride
        } else {
            Timber.w("RideList: Ride not found for lockId: $lockId")
        }
    }

    /**
     * Get the current active ride (convenience method).
     */
    @JvmName("currentActiveRide")
    fun getActiveRide(): BikeRideSession? = _activeRide.value

    /**
     * Puts the given ride in the list and makes it the active one; null clears the active ride.
     */
    fun updateCurrentBikingSession(session: BikeRideSession?) {
        if (session != null) {
            _rides.value = _rides.value.filterNot { it.rideId == session.rideId } + session
        }
        _activeRideId.value = session?.rideId
        _activeRide.value = session
    }

    /**
     * Get ride count (convenience method).
     */
    @JvmName("currentRideCount")
    fun getRideCount(): Int = _rides.value.size

    /**
     * Check if there are any rides (convenience method).
     */
    fun hasRides(): Boolean = _rides.value.isNotEmpty()

    val rideCount: Int get() = _rides.value.size

    private fun trace(message: String) {
        // Uses android.util.Log directly rather than Timber, so these lines reach logcat even when
        // no Timber tree is planted.
        Log.d(TRACE_TAG, message)
    }
}
