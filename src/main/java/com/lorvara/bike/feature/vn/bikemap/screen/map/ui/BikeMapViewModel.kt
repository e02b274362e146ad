package com.lorvara.bike.feature.vn.bikemap.screen.map.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorvara.bike.core.model.bikemap.NoParkAreaModel
import com.lorvara.bike.core.model.map.MapBoundsModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlin.math.abs
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import timber.log.Timber

/**
 * ViewModel for Bike Map screen
 * Manages map-related state and bike position data
 */
@HiltViewModel
class BikeMapViewModel @Inject constructor(
    private val repository: BikeMapRepository
) : ViewModel() {

    private val _uiState = MutableStateFlow(BikeMapUiState())
    val uiState: StateFlow<BikeMapUiState> = _uiState.asStateFlow()

    /**
     * Any value other than 0 makes onCameraIdle and onMapPositionChanged skip reloading.
     */
    private var cameraMoveType = 0
    /**
     * 0f means no camera idle has been handled yet; onCameraIdle then measures against zoom 12
     * instead.
     */
    private var lastZoomLevel = 0f
    /**
     * Set before a reload starts, so camera events arriving while a request runs are ignored. It
     * is cleared on success, on failure, on exception, or by onSearchingComplete.
     */
    private var isSearching = false

    companion object {
        // Zoom threshold - load data when zoom changes by 0.85+ (reduces frequent loading)
        const val ZOOM_THRESHOLD = 0.85f

        // NoPark zones minimum zoom level
        const val NOPARK_MIN_ZOOM_LEVEL = 8.0f

        // Tab constants
        const val TAB_ID_LOCO = 0
        const val TAB_ID_POWER_BANK = 1
    }

    /**
     * Handle tab selection by mapping it to an overlay selection
     */
    fun selectTab(tabId: Int) {
        // Any tab id other than the two constants shows both overlays.
        Timber.d("selectTab: $tabId")
        val (ebike, powerBank) = when (tabId) {
            TAB_ID_LOCO -> true to false
            TAB_ID_POWER_BANK -> false to true
            else -> true to true // Default: show both
        }
        setOverlaySelection(ebike, powerBank)
    }

    /**
     * Update zoom level (does NOT trigger map data reload)
     */
    fun updateZoomLevel(zoom: Float) {
        // This only records the zoom for the UI. The reload threshold in onCameraIdle uses
        // lastZoomLevel, which this does not change.
        _uiState.value = _uiState.value.copy(currentZoom = zoom)
    }

    /**
     * Handle camera idle event for map data reload
     *
     * - Called when camera stops moving (onCameraIdle)
     * - Zoom threshold check prevents frequent reloads
     */
    fun onCameraIdle(currentZoom: Float, bounds: MapBoundsModel) {
        // The check compares against the previous idle zoom, which is replaced on every idle, even
        // when nothing reloads. For example, idles at 12.5 and then 13.0 each move 0.5, so neither
        // reloads, although the total change is 1.0. A first idle at 13.0 moves 1.0 from the
        // default 12 and reloads.
        Timber.d("onCameraIdle: cameraMoveType=$cameraMoveType, isSearching=$isSearching")

        // Only handle camera idle when move type is 0 and not currently searching
        if (cameraMoveType == 0 && !isSearching) {
            // Use last zoom or default zoom (12f)
            val anchorZoom = if (lastZoomLevel == 0f) 12f else lastZoomLevel

            // Update last zoom level for next camera idle
            lastZoomLevel = currentZoom

            // Only reload data if zoom changed significantly (reduces frequent API calls)
            if (abs(anchorZoom - currentZoom) > ZOOM_THRESHOLD) {
                Timber.d("Zoom change detected, loading bike positions")
                // Set before launching, so a second idle during the request does not start another
                // one.
                isSearching = true
                loadBikesAndParkingPositions(bounds)

                // Load NoPark zones only when zoom >= 8
                if (currentZoom >= NOPARK_MIN_ZOOM_LEVEL) {
                    // The center is the plain average of the corners. For example, longitudes
                    // 105.0 and 106.0 give 105.5.
                    val centerLng = (bounds.topLeftLongitude + bounds.bottomRightLongitude) / 2.0
                    val centerLat = (bounds.topLeftLatitude + bounds.bottomRightLatitude) / 2.0
                    loadNoParkAreas(centerLng, centerLat)
                }
            }
        }
    }

    /**
     * Handle map position change (pan/zoom)
     * Automatically loads bike positions for new bounds
     */
    fun onMapPositionChanged(bounds: MapBoundsModel, currentZoom: Float) {
        // Only handle position change when move type is 0 and not currently searching
        if (cameraMoveType != 0 || isSearching) {
            return
        }

        // Unlike onCameraIdle, this applies no zoom threshold. Every accepted change reloads.
        Timber.d("Map position change detected, loading bike positions")
        isSearching = true
        loadBikesAndParkingPositions(bounds)

        // Load NoPark zones only when zoom >= 8
        if (currentZoom >= NOPARK_MIN_ZOOM_LEVEL) {
            val centerLng = (bounds.topLeftLongitude + bounds.bottomRightLongitude) / 2.0
            val centerLat = (bounds.topLeftLatitude + bounds.bottomRightLatitude) / 2.0
            loadNoParkAreas(centerLng, centerLat)
        }
    }

    /**
     * Load bike positions AND parking slots for given bounds
     */
    fun loadBikesAndParkingPositions(bounds: MapBoundsModel) {
        Timber.d("loadBikesAndParkingPositions: bounds=$bounds")

        viewModelScope.launch {
            // The previous error is cleared when a new request starts. Earlier bike data stays
            // until a success replaces it.
            _uiState.value = _uiState.value.copy(isLoading = true, errorMessage = null)
            try {
                // Get both bike positions and parking slots in one call
                repository.getBikeMapData(bounds)
                    .catch { e ->
                        Timber.e(e, "Error loading bike positions")
                        // Upstream errors are handled here and then swallowed, so collect still
                        // returns normally and the PowerBank load below still runs.
                        handleError("Failed to load bike positions")
                        isSearching = false
                    }
                    .collect { result ->
                        result.onSuccess { data ->
                            _uiState.value = _uiState.value.copy(
                                bikeMapData = data,
                                isLoading = false,
                                errorMessage = null
                            )
                            isSearching = false
                        }.onFailure { error ->
                            Timber.e(error, "Failed to load bike positions")
                            handleError("Failed to load bike positions")
                            isSearching = false
                        }
                    }

                // Also load PowerBank cabinets
                loadPowerBankCabinets(bounds)
            } catch (e: Exception) {
                Timber.e(e, "Exception in loadBikesAndParkingPositions")
                handleError("Exception loading bike positions")
                isSearching = false
            }
        }
    }

    /**
     * Load PowerBank cabinets for given bounds
     */
    fun loadPowerBankCabinets(bounds: MapBoundsModel) {
        Timber.d("loadPowerBankCabinets: bounds=$bounds")

        // Failures here are only logged. They never set errorMessage or isLoading, and they leave
        // isSearching unchanged.
        viewModelScope.launch {
            try {
                repository.getPowerBankCabinets(
                    bounds.topLeftLongitude,
                    bounds.topLeftLatitude,
                    bounds.bottomRightLongitude,
                    bounds.bottomRightLatitude
                )
                    .catch { e ->
                        Timber.e(e, "Error loading PowerBank cabinets")
                    }
                    .collect { result ->
                        result.onSuccess { cabinets ->
                            Timber.d("PowerBank cabinets loaded: ${cabinets.size}")
                            // Each success replaces the previous list instead of merging with it.
                            _uiState.value = _uiState.value.copy(
                                powerBankCabinets = cabinets
                            )
                        }.onFailure { error ->
                            Timber.e(error, "Failed to load PowerBank cabinets")
                        }
                    }
            } catch (e: Exception) {
                Timber.e(e, "Exception in loadPowerBankCabinets")
            }
        }
    }

    /**
     * Load NoPark zones for given map center
     */
    fun loadNoParkAreas(centerLng: Double, centerLat: Double) {
        Timber.d("loadNoParkAreas: center=($centerLat,$centerLng)")

        viewModelScope.launch {
            try {
                // As with cabinets, failures are only logged, and existing no-park data is kept.
                repository.getNoParkAreas(centerLng, centerLat)
                    .catch { e ->
                        Timber.e(e, "Error loading no park areas")
                    }
                    .collect { result ->
                        result.onSuccess { noParkAreas ->
                            _uiState.value = _uiState.value.copy(
                                noParkAreasData = noParkAreas
                            )
                        }.onFailure { error ->
                            Timber.e(error, "Failed to load no park areas")
                        }
                    }
            } catch (e: Exception) {
                Timber.e(e, "Exception in loadNoParkAreas")
            }
        }
    }

    /**
     * Reset searching state
     */
    fun onSearchingComplete() {
        Timber.d("onSearchingComplete")
        // This also stops the loading indicator, even if a request is still running.
        isSearching = false
        _uiState.value = _uiState.value.copy(isLoading = false)
    }

    /**
     * Set EBike overlay enabled state
     */
    fun setEbikeOverlayEnabled(enabled: Boolean) {
        Timber.d("setEbikeOverlayEnabled: $enabled")
        _uiState.value = _uiState.value.withEbikeOverlayEnabled(enabled)
    }

    /**
     * Set PowerBank overlay enabled state
     */
    fun setPowerBankOverlayEnabled(enabled: Boolean) {
        Timber.d("setPowerBankOverlayEnabled: $enabled")
        _uiState.value = _uiState.value.withPowerBankOverlayEnabled(enabled)
    }

    /**
     * Set both EBike and PowerBank overlay selection
     * This controls what is displayed on the map
     *
     * @param ebike Whether to show EBike pins and parking slots
     * @param powerBank Whether to show PowerBank cabinets
     */
    fun setOverlaySelection(ebike: Boolean, powerBank: Boolean) {
        Timber.d("setOverlaySelection: ebike=$ebike, powerBank=$powerBank")
        _uiState.value = _uiState.value.withOverlaySelection(ebike, powerBank)
    }

    /**
     * Clear all map overlays (bike positions, parking slots, no-park, power bank cabinets)
     * and the error message; loading, zoom and overlay selection are kept
     */
    fun clearMapOverlays() {
        Timber.d("clearMapOverlays")
        // Cabinets reset to an empty list rather than null. Loading, zoom and overlay selection
        // are kept.
        _uiState.value = _uiState.value.copy(
            errorMessage = null,
            bikeMapData = null,
            noParkAreasData = null,
            powerBankCabinets = emptyList()
        )
    }

    /**
     * Clear error message
     */
    fun clearError() {
        _uiState.value = _uiState.value.copy(errorMessage = null)
    }

    /**
     * Set camera move type; map data is only reloaded while it is 0
     */
    fun setCameraMoveType(moveType: Int) {
        cameraMoveType = moveType
    }

    /**
     * Handle error and update UI state
     */
    private fun handleError(message: String) {
        // Existing map data is kept. Only the loading flag and the message change.
        _uiState.value = _uiState.value.copy(
            isLoading = false,
            errorMessage = message
        )
    }

    /**
     * Lookup no-park area at specific point
     * Used for click detection on NoPark zones
     *
     * @param clickLng Longitude of click point
     * @param clickLat Latitude of click point
     * @param onResult Callback with NoParkArea result
     * @param onError Callback when lookup fails
     */
    fun lookupNoParkAreaAtPoint(
        clickLng: Double,
        clickLat: Double,
        onResult: (NoParkAreaModel) -> Unit,
        onError: () -> Unit
    ) {
        Timber.d("lookupNoParkAreaAtPoint: click=($clickLat,$clickLng)")

        // Callbacks run in viewModelScope, so they stop if the ViewModel is cleared. onResult or
        // onError may run once per emitted result.
        viewModelScope.launch {
            try {
                repository.lookupNoParkArea(clickLng, clickLat)
                    .catch { e ->
                        Timber.e(e, "Error in lookupNoParkAreaAtPoint")
                        onError()
                    }
                    .collect { result ->
                        result.onSuccess { area ->
                            area?.let(onResult)
                        }.onFailure { error ->
                            Timber.e(error, "Failed to lookup no-park area")
                            onError()
                        }
                    }
            } catch (e: Exception) {
                Timber.e(e, "Exception in lookupNoParkAreaAtPoint")
                onError()
            }
        }
    }
}
