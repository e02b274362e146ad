/*
 * Keeps the bike map screen's state in one StateFlow of BikeMapUiState and changes it in response
 * to tab taps, camera moves, marker clicks and dismissals. Map layers are fetched through the
 * repository for the most recent bounds, using request flags built from the selected tab and the
 * feature gate. Each new fetch cancels the one before it. Marker clicks set a single selection and
 * reset the promotion fields, except bike clicks, which work out promotion state. Kiosk clicks
 * also load detail in the background and attach it only while that kiosk is still selected.
 */
package com.lorvara.bike.feature.hk.bikemap.screen.map.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorvara.bike.core.model.bikemap.BikeMarkerModel
import com.lorvara.bike.core.model.bikemap.InfoPointModel
import com.lorvara.bike.core.model.bikemap.KioskMarkerModel
import com.lorvara.bike.core.model.bikemap.NoParkAreaModel
import com.lorvara.bike.core.model.bikemap.ParkingSpaceModel
import com.lorvara.bike.core.model.map.MapBoundsModel
import com.lorvara.bike.core.model.powerbank.PowerBankCabinetModel
import com.lorvara.bike.feature.hk.bikemap.screen.map.data.BikeMapLayerData
import com.lorvara.bike.feature.hk.bikemap.screen.map.data.BikeMapNotificationSource
import com.lorvara.bike.feature.hk.bikemap.screen.map.data.BikeMapRequestFlags
import com.lorvara.bike.feature.hk.bikemap.screen.map.data.HkBikeMapFeatureGate
import com.lorvara.core.navigation.Destination
import com.lorvara.core.navigation.HkChatbotDestination
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

@HiltViewModel
class BikeMapViewModel
    @Inject
    constructor(
        private val repository: BikeMapRepository,
        private val featureGate: HkBikeMapFeatureGate,
        private val notificationSource: BikeMapNotificationSource,
    ) : ViewModel() {
        companion object {
            const val TAG = "BikeMapViewModel"
            const val TAB_ID_LOCO = 0
            const val TAB_ID_HK_SHARED_PATH = 1
            const val TAB_ID_PET_BIKE = 2
        }

        // Every change goes through update, so writes from coroutines and UI calls change fields
        // atomically. The chatbot flag is read from the gate once here and is only re-read by
        // refreshAiChatbotVisibility.
        private val _uiState =
            MutableStateFlow(
                BikeMapUiState(
                    isAiChatbotVisible = featureGate.allowFeedbackAiChatbot(),
                ),
            )
        val uiState: StateFlow<BikeMapUiState> = _uiState.asStateFlow()

        // Holds at most one running layer fetch. Each loadBikesAndParkingPositions call cancels it
        // and replaces it.
        private var refreshJob: Job? = null
        // Holds at most one kiosk detail request. A new kiosk click cancels the previous request
        // before starting its own.
        private var kioskDetailJob: Job? = null
        // Bounds of the last layer request, which selectTab reuses to reload for the new tab.
        // While it is null, switching tabs changes state but fetches nothing.
        private var lastBounds: MapBoundsModel? = null

        /** Re-reads the AI chatbot visibility from the feature gate. */
        fun refreshAiChatbotVisibility() {
            _uiState.update {
                it.copy(isAiChatbotVisible = featureGate.allowFeedbackAiChatbot())
            }
        }

        /**
         * Resolves which chatbot destination to open, based on the feature gate's
         * configured chatbot value.
         */
        fun resolveAiChatbotDestination(): Destination? =
            HkChatbotDestination
                .resolve(featureGate.feedbackAiChatbot())

        fun selectTab(tabId: Int) {
            val tab = BikeMapTab.fromTabId(tabId)
            // Re-selecting the current tab returns early, so it neither clears the selection nor
            // triggers a reload.
            if (_uiState.value.selectedTab == tab) return

            // Ignore taps for tabs whose feature gate resolved off.
            if (!isTabVisible(tab)) {
                Timber.d("BikeMapViewModel selectTab: %s is gated off, ignored", tab)
                return
            }

            Timber.d("BikeMapViewModel selectTab: %s", tab)
            // The selection and both promotion fields are cleared before the reload, so no marker
            // stays selected across a tab change.
            _uiState.update {
                it.copy(
                    selectedTab = tab,
                    selection = null,
                    promoEventCode = null,
                    isBottomPromotionVisible = false,
                )
            }
            lastBounds?.let { loadBikesAndParkingPositions(it) }
        }

        // LOCO is always allowed. The other two tabs depend on visibility flags already held in
        // the UI state.
        private fun isTabVisible(tab: BikeMapTab): Boolean =
            when (tab) {
                BikeMapTab.LOCO -> true
                BikeMapTab.HK_SHARED_PATH -> _uiState.value.isHarbourGoTabVisible
                BikeMapTab.PET_BIKE -> _uiState.value.isPetBikeTabVisible
            }

        fun refreshNotification() {
            _uiState.update {
                it.copy(notification = notificationSource.currentNotification())
            }
        }

        fun onMapFocused(
            lat: Double,
            lon: Double,
        ) {
            // The result is ignored. The call runs in viewModelScope, so it is cancelled if the
            // ViewModel is cleared first.
            viewModelScope.launch {
                repository.reportMapOpen(lat, lon)
            }
        }

        fun updateCameraPosition(
            latitude: Double,
            longitude: Double,
            zoom: Float,
        ) {
            // currentZoom stored here is what loadBikesAndParkingPositions compares against, so it
            // must be updated before a load for the no-park gate to use the new zoom.
            _uiState.update {
                it.copy(
                    currentLat = latitude,
                    currentLng = longitude,
                    currentZoom = zoom,
                )
            }
        }

        fun loadBikesAndParkingPositions(bounds: MapBoundsModel) {
            lastBounds = bounds
            // Read once per call before launching, so the value stored in state matches the flags
            // used for this request.
            val allowCouponBike = featureGate.allowCouponBike()
            // No-park areas are only requested when zoomed in far enough.
            val zoomEligible = _uiState.value.currentZoom >= 10f
            // Tab policy decides every other flag. Only loadNoParkAreas is overridden here.
            val flags =
                BikeMapTabRequestPolicy.flagsFor(_uiState.value.selectedTab).copy(
                    loadNoParkAreas = featureGate.allowNoParkingArea() && zoomEligible,
                )

            // Cancelling first means a slower fetch for older bounds is less likely to overwrite a
            // newer result.
            refreshJob?.cancel()
            refreshJob =
                viewModelScope.launch {
                    // isLoading is cleared on both success and failure. A cancelled job leaves it
                    // to the replacing job, which sets it again.
                    _uiState.update {
                        it.copy(
                            isLoading = true,
                            errorMessage = null,
                            allowCouponBike = allowCouponBike,
                        )
                    }
                    repository
                        .getAllMapData(bounds, flags)
                        .onSuccess { batch ->
                            _uiState.update {
                                // Keep the previous no-park areas when they were not requested.
                                val newData =
                                    if (flags.loadNoParkAreas) {
                                        // it.layers is the state at the moment of this update, not
                                        // at launch. For example, after zooming from 12 down to 8,
                                        // the areas loaded at zoom 12 stay shown.
                                        batch.data
                                    } else {
                                        batch.data.copy(
                                            noParkAreasList = it.layers.noParkAreasList,
                                        )
                                    }
                                // Success still carries failedLayers, so a partly failed batch
                                // replaces the layers and records which ones failed.
                                it.copy(
                                    isLoading = false,
                                    errorMessage = null,
                                    layers = newData,
                                    failedLayers = batch.failedLayers,
                                )
                            }
                        }.onFailure { e ->
                            Timber.w(e, "BikeMapViewModel map refresh failed")
                            // On failure the previous layers are kept; only the loading and error
                            // fields change.
                            _uiState.update { it.copy(isLoading = false, errorMessage = e.message) }
                        }
                }
        }

        fun onBikeMarkerClick(bike: BikeMarkerModel) {
            // A sponsored bike sets promoEventCode to its icon type. Otherwise the bottom
            // promotion shows if it is active now, so the two are never both set by this click.
            val isPromoBike = BikeMapPromoPolicy.isSponsoredBike(bike.iconType)
            _uiState.update {
                it.copy(
                    selection = BikeMapSelection.Bike(bike),
                    promoEventCode = if (isPromoBike) bike.iconType else null,
                    isBottomPromotionVisible = !isPromoBike && BikeMapPromoPolicy.isBottomPromotionActiveNow(),
                )
            }
        }

        fun dismissBottomPromotion() {
            _uiState.update { it.copy(isBottomPromotionVisible = false) }
        }

        /** Dismisses the promotion shown for a selected sponsored bike. */
        fun dismissPromoWindow() {
            _uiState.update { it.copy(promoEventCode = null) }
        }

        fun onParkingMarkerClick(
            parking: ParkingSpaceModel,
            isGeoPark: Boolean,
        ) {
            // Parking source is taken from the layers held at click time, not re-fetched.
            select(
                BikeMapSelection.Parking(
                    parking,
                    isGeoPark,
                    _uiState.value.layers.parkingSource,
                ),
            )
        }

        fun onKioskMarkerClick(kiosk: KioskMarkerModel) {
            select(BikeMapSelection.Kiosk(kiosk))
            // The selection is made even when the id is null or blank; only the detail fetch is
            // skipped. For example, an id of "  " yields a Kiosk selection without detail.
            val markerId = kiosk.id?.takeIf { it.isNotBlank() } ?: return
            kioskDetailJob?.cancel()
            kioskDetailJob =
                viewModelScope.launch {
                    repository
                        .getKioskDetail(markerId)
                        .onSuccess { detail ->
                            _uiState.update {
                                val current = it.selection
                                // The user may have tapped elsewhere while the request ran. Detail
                                // is attached only if the same kiosk id is still selected,
                                // otherwise the state is left unchanged.
                                if (current is BikeMapSelection.Kiosk &&
                                    current.kiosk.id == kiosk.id
                                ) {
                                    it.copy(selection = current.copy(detail = detail))
                                } else {
                                    it
                                }
                            }
                        }.onFailure { e ->
                            Timber.w(e, "BikeMapViewModel kiosk detail failed")
                            // Failure sets an error message but leaves the kiosk selected, without
                            // detail.
                            _uiState.update { it.copy(errorMessage = e.message) }
                        }
                }
        }

        fun onPowerBankMarkerClick(cabinet: PowerBankCabinetModel) {
            select(BikeMapSelection.PowerBank(cabinet))
        }

        fun onInfoPointMarkerClick(infoPoint: InfoPointModel) {
            select(BikeMapSelection.InfoPoint(infoPoint))
        }

        fun onNoParkAreaClick(
            area: NoParkAreaModel,
            point: GeoPoint,
        ) {
            select(BikeMapSelection.NoParkArea(area, point))
        }

        fun onMapClick() {
            clearSelection()
        }

        fun clearSelection() {
            _uiState.update {
                it.copy(
                    selection = null,
                    promoEventCode = null,
                    isBottomPromotionVisible = false,
                )
            }
        }

        /**
         * Drops every map layer snapshot along with the current selection and
         * any pending promotion.
         */
        fun clearMapOverlays() {
            // Layers reset to an empty BikeMapLayerData. lastBounds is kept, so a later tab switch
            // still reloads.
            _uiState.update {
                it.copy(
                    layers = BikeMapLayerData(),
                    selection = null,
                    promoEventCode = null,
                    isBottomPromotionVisible = false,
                )
            }
        }

        fun clearError() {
            _uiState.update { it.copy(errorMessage = null) }
        }

        // Shared by all non-bike marker clicks. Promotion fields are reset because only
        // onBikeMarkerClick sets them.
        private fun select(selection: BikeMapSelection) {
            _uiState.update {
                it.copy(
                    selection = selection,
                    promoEventCode = null,
                    isBottomPromotionVisible = false,
                )
            }
        }
    }
