/*
 * Shows the bike map inside a child SupportMapFragment and keeps overlays for bikes, parking
 * spaces, no-park areas and power-bank cabinets in step with BikeMapViewModel's uiState. The UI
 * state is collected while the view is started, but overlays are only drawn once onMapReady has
 * stored the GoogleMap, so onMapReady applies any deferred tab, renders the current state and
 * loads data itself. Camera-idle events and the refresh button send the visible bounds to the view
 * model, and marker taps and the help button reach the parent fragment or activity through
 * OnMapFragmentCallback. The host can also set a bottom map padding, a tab to select and a scanned
 * bike to focus, and each of these waits for or tolerates a missing map.
 */
package com.lorvara.bike.feature.vn.bikemap.screen.map.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.lorvara.bike.core.model.map.MapBoundsModel
import com.lorvara.bike.feature.vn.bikemap.databinding.FragmentMapBinding
import com.lorvara.bike.feature.vn.bikemap.screen.map.ui.overlay.BikePositionOverlay
import com.lorvara.bike.feature.vn.bikemap.screen.map.ui.overlay.NoParkAreaOverlay
import com.lorvara.bike.feature.vn.bikemap.screen.map.ui.overlay.ParkingSpaceOverlay
import com.lorvara.bike.feature.vn.bikemap.screen.map.ui.overlay.PowerBankCabinetOverlay
import com.lorvara.core.navigation.AppNavigator
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * VN bike map: bikes, parking spaces, no-park areas and power-bank cabinets from [BikeMapViewModel].
 * The host (parent fragment or activity) gets unlock and scan requests through [OnMapFragmentCallback].
 */
@AndroidEntryPoint(Fragment::class)
class MapFragment : Hilt_MapFragment(), OnMapReadyCallback {

    /**
     * Implemented by the parent fragment or, failing that, the activity.
     */
    interface OnMapFragmentCallback {
        fun onBikeUnlockRequest(bikeCode: String)
        /**
         * The default is a no-op, so a host may ignore scan requests.
         */
        fun onScanRequested() {}
    }

    @Inject lateinit var appNavigator: AppNavigator

    private val viewModel: BikeMapViewModel by viewModels()

    /**
     * Non-null only between onCreateView and onDestroyView. binding throws outside that window, so
     * late callbacks read _binding instead.
     */
    private var _binding: FragmentMapBinding? = null
    private val binding get() = _binding!!

    /**
     * Set in onMapReady and cleared in onDestroyView. Every method that touches the map returns
     * early or skips work while it is null.
     */
    private var googleMap: GoogleMap? = null
    private var bikeOverlay: BikePositionOverlay? = null
    private var parkingOverlay: ParkingSpaceOverlay? = null
    private var noParkOverlay: NoParkAreaOverlay? = null
    private var powerBankOverlay: PowerBankCabinetOverlay? = null
    /**
     * Holds a tab selected before the map was ready, and onMapReady applies it.
     */
    private var pendingTabId: Int? = null
    /**
     * Stored so that an inset set before the map is ready is applied as padding in onMapReady.
     */
    private var bottomOverlayInsetPx = 0

    /**
     * Resolved on every access, so it follows the current parent and is null when neither host
     * implements the interface.
     */
    private val callback: OnMapFragmentCallback?
        get() = (parentFragment as? OnMapFragmentCallback) ?: (activity as? OnMapFragmentCallback)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentMapBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // After recreation the child map fragment is found again by tag instead of being added
        // twice. commitNow attaches a new one before getMapAsync is called.
        val mapFragment = childFragmentManager.findFragmentByTag(TAG_GOOGLE_MAP) as? SupportMapFragment
            ?: SupportMapFragment.newInstance().also {
                childFragmentManager.beginTransaction().replace(binding.mainMapView.id, it, TAG_GOOGLE_MAP).commitNow()
            }
        mapFragment.getMapAsync(this)

        binding.btnModeEbike.setOnClickListener { viewModel.selectTab(BikeMapViewModel.TAB_ID_LOCO) }
        binding.btnModePowerbank.setOnClickListener { viewModel.selectTab(BikeMapViewModel.TAB_ID_POWER_BANK) }
        binding.fabRefresh.setOnClickListener { refreshMapData() }
        binding.fabRelocation.setOnClickListener { googleMap?.animateCamera(CameraUpdateFactory.newLatLngZoom(DEFAULT_CENTER, DEFAULT_ZOOM)) }
        binding.fabHelp.setOnClickListener { callback?.onScanRequested() }

        // Collection stops below STARTED and ends with the view lifecycle. Renders before the map
        // is ready only update the buttons and progress bar.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect { render(it) }
            }
        }
    }

    /**
     * Overlays are removed from the map before their references and the map are dropped, and the
     * binding is cleared before super.
     */
    override fun onDestroyView() {
        bikeOverlay?.removeFromMap()
        parkingOverlay?.removeFromMap()
        noParkOverlay?.removeFromMap()
        powerBankOverlay?.removeFromMap()
        bikeOverlay = null
        parkingOverlay = null
        noParkOverlay = null
        powerBankOverlay = null
        googleMap = null
        _binding = null
        super.onDestroyView()
    }

    override fun onMapReady(map: GoogleMap) {
        googleMap = map
        map.setPadding(0, 0, 0, bottomOverlayInsetPx)
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(DEFAULT_CENTER, DEFAULT_ZOOM))
        // Idle events for which no usable bounds can be read are skipped entirely, zoom update
        // included.
        map.setOnCameraIdleListener {
            val bounds = currentBounds(map) ?: return@setOnCameraIdleListener
            viewModel.updateZoomLevel(map.cameraPosition.zoom)
            viewModel.onCameraIdle(map.cameraPosition.zoom, bounds)
        }
        // The bike number is preferred, with the bike id as a fallback, and a blank code is
        // ignored. Returning false keeps the map's default marker handling.
        map.setOnMarkerClickListener { marker ->
            val bike = bikeOverlay?.getBikeDetail(marker)
            val code = bike?.bikeNumber ?: bike?.id
            if (!code.isNullOrBlank()) callback?.onBikeUnlockRequest(code)
            false
        }
        // googleMap is already set here, so applyPendingTab selects the tab and clears the pending
        // value.
        pendingTabId?.let { applyPendingTab(it) }
        render(viewModel.uiState.value)
        refreshMapData()
    }

    /**
     * Button state is always updated. Overlays are created lazily on the first render after the
     * map is ready, and later renders update them in place.
     */
    private fun render(state: BikeMapUiState) {
        val binding = _binding ?: return
        binding.progressBar.visibility = if (state.isLoading) View.VISIBLE else View.GONE
        binding.btnModeEbike.isChecked = state.isEbikeOverlayEnabled
        binding.btnModePowerbank.isChecked = state.isPowerBankOverlayEnabled
        val map = googleMap ?: return
        val context = requireContext()
        val bikes = if (state.isEbikeOverlayEnabled) state.bikeMapData?.getValidBikes().orEmpty() else emptyList()
        // When the e-bike tab is off, the overlay gets an empty list instead of being removed, so
        // it stays available for reuse.
        bikeOverlay?.updateBikes(bikes)
            ?: run { bikeOverlay = BikePositionOverlay(context, map, bikes, resources).also { it.addToMap() } }
        // Unlike the other overlays, parking is removed and rebuilt on every render.
        parkingOverlay?.removeFromMap()
        val parking = if (state.isEbikeOverlayEnabled) state.bikeMapData?.getValidParkingSpaces().orEmpty() else emptyList()
        parkingOverlay = ParkingSpaceOverlay(context, map, parking, resources).also { it.addToMap() }
        // No-park areas are drawn whichever tab is selected.
        noParkOverlay?.update(state.noParkAreasData)
            ?: run { noParkOverlay = NoParkAreaOverlay(context, map, state.noParkAreasData, resources).also { it.addToMap() } }
        val cabinets = if (state.isPowerBankOverlayEnabled) state.powerBankCabinets else emptyList()
        powerBankOverlay?.updateCabinets(cabinets)
            ?: run { powerBankOverlay = PowerBankCabinetOverlay(context, map, cabinets, resources).also { it.addToMap() } }
    }

    private fun refreshMapData() {
        val map = googleMap ?: return
        // When the visible region is not usable, a box 0.02 degrees on each side of DEFAULT_CENTER
        // is used, in the same north, west, south, east order that currentBounds builds.
        val bounds = currentBounds(map) ?: MapBoundsModel(
            DEFAULT_CENTER.latitude + BOUNDS_SPAN, DEFAULT_CENTER.longitude - BOUNDS_SPAN,
            DEFAULT_CENTER.latitude - BOUNDS_SPAN, DEFAULT_CENTER.longitude + BOUNDS_SPAN,
        )
        viewModel.loadBikesAndParkingPositions(bounds)
        // The no-park query uses the box centre with longitude first. For the fallback box this
        // centre is DEFAULT_CENTER itself.
        val centerLng = (bounds.topLeftLongitude + bounds.bottomRightLongitude) / 2.0
        val centerLat = (bounds.topLeftLatitude + bounds.bottomRightLatitude) / 2.0
        viewModel.loadNoParkAreas(centerLng, centerLat)
    }

    private fun currentBounds(map: GoogleMap): MapBoundsModel? {
        // A failure to read the projection yields null, as does a region with no latitude span, so
        // callers fall back or skip.
        val region = runCatching { map.projection.visibleRegion.latLngBounds }.getOrNull() ?: return null
        if (region.northeast.latitude == region.southwest.latitude) return null
        return MapBoundsModel(
            region.northeast.latitude, region.southwest.longitude,
            region.southwest.latitude, region.northeast.longitude,
        )
    }

    /** The host asks for [insetPx] pixels at the bottom of the map for its panel. */
    fun setBottomOverlayInset(insetPx: Int) {
        // Equal insets are ignored, and a set made before the map exists is only stored.
        if (insetPx == bottomOverlayInsetPx) return
        bottomOverlayInsetPx = insetPx
        googleMap?.setPadding(0, 0, 0, insetPx)
    }

    /** Selects [tabId] (BikeMapViewModel.TAB_ID_*); kept until the map is ready. */
    fun applyPendingTab(tabId: Int) {
        // Called from onMapReady as well as by the host. Without a map, only the most recent tab
        // is kept.
        if (googleMap == null) {
            pendingTabId = tabId
            return
        }
        pendingTabId = null
        viewModel.selectTab(tabId)
    }

    /** A bike code scanned elsewhere: centres the map on that bike when it is on the map. */
    fun handleScanResultFromExternal(bikeCode: String, fromMap: Boolean) {
        Timber.d("MapFragment: scan result bikeCode=%s fromMap=%s", bikeCode, fromMap)
        // The bike is looked for only in the data already loaded, by bike number or id. A missing
        // bike or unparsable coordinates leave the camera unchanged. fromMap is only logged.
        val bike = viewModel.uiState.value.bikeMapData?.getValidBikes()
            ?.firstOrNull { it.bikeNumber == bikeCode || it.id == bikeCode } ?: return
        val lat = bike.latitude.toDoubleOrNull() ?: return
        val lng = bike.longitude.toDoubleOrNull() ?: return
        googleMap?.animateCamera(CameraUpdateFactory.newLatLngZoom(LatLng(lat, lng), FOCUS_ZOOM))
    }

    companion object {
        private const val TAG_GOOGLE_MAP = "vn_google_map"
        private val DEFAULT_CENTER = LatLng(10.7769, 106.7009)
        private const val DEFAULT_ZOOM = 15f
        private const val FOCUS_ZOOM = 17f
        private const val BOUNDS_SPAN = 0.02
    }
}
