/*
 * Drives the home screen: greeting, wallet and ticket values, three weather slots, avatar, a
 * looping auto-advancing banner pager, and a small map preview with markers and no-park polygons.
 * The view model's uiState is collected into render, which updates the views and redraws the map
 * whenever a GoogleMap exists, and onMapReady replays the last state it kept. Location starts from
 * startPermissionKickoff, which goes to loadCurrentLocation either directly or through the
 * permission launcher's callback. loadCurrentLocation takes one fix, moves the camera, hands the
 * visible or estimated bounds to updateMapPreview, and then loads weather. The notification
 * permission is asked only after the location step, and onDestroyView clears every view-bound
 * field so a later view starts clean.
 */
package com.lorvara.bike.feature.vn.home

import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewpager2.widget.ViewPager2
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.lorvara.bike.core.model.map.MapBoundsModel
import com.lorvara.bike.core.service.location.OneShotLocationClient
import com.lorvara.bike.core.utils.UserUtils
import com.lorvara.bike.core.utils.loadUrlCircle
import com.lorvara.bike.core.utils.permission.LocationPermissionHelper
import com.lorvara.bike.core.utils.permission.VnRuntimePermissions
import com.lorvara.bike.feature.vn.bikemap.screen.map.ui.overlay.NoParkAreaOverlay
import com.lorvara.bike.feature.vn.home.data.BannerRatio
import com.lorvara.bike.feature.vn.home.data.HomeBannerItem
import com.lorvara.bike.feature.vn.home.databinding.FragmentVnHomeBinding
import com.lorvara.core.navigation.AppNavigator
import com.lorvara.core.navigation.Destination
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlin.math.cos
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Hilt-generated base class; implementing OnMapReadyCallback lets the child SupportMapFragment
 * deliver its map to onMapReady.
 */
@AndroidEntryPoint(Fragment::class)
class VnHomeFragment : Hilt_VnHomeFragment(), OnMapReadyCallback{

    /**
     * Used only by onBannerClicked, to open web targets.
     */
    @Inject
    lateinit var appNavigator: AppNavigator


    companion object {
        /**
         * Tag used to find the child map fragment again after the fragment is recreated.
         */
        private const val HOME_MAP_TAG = "home_map_preview"
        /**
         * Zoom used for every camera move driven by location or its fallback; render instead uses
         * the zoom carried in the state.
         */
        private const val HOME_MAP_ZOOM = 16f

        fun newInstance(): VnHomeFragment = VnHomeFragment()
    }

    private val viewModel: VnHomeViewModel by viewModels()
    /**
     * Created once per fragment instance, so it outlives each view; setupLists attaches it and
     * onDestroyView detaches it.
     */
    private val bannerAdapter = HomeBannerAdapter(::onBannerClicked)

    private var _binding: FragmentVnHomeBinding? = null
    /**
     * Throws between onDestroyView and the next onCreateView, so only code bound to
     * viewLifecycleOwner or guarded by _binding may read it.
     */
    private val binding get() = _binding!!

    private var googleMap: GoogleMap? = null
    /**
     * Last state given to render, kept so onMapReady can draw it when the map arrives after the
     * data.
     */
    private var latestMapState: VnHomeUiState? = null
    private lateinit var locationPermissionLauncher: ActivityResultLauncher<Array<String>>
    private lateinit var notificationPermissionLauncher: ActivityResultLauncher<String>
    /**
     * Never reset in onDestroyView, so the kickoff runs once per fragment instance even across
     * view recreation.
     */
    private var permissionKickoffStarted = false
    private var noParkAreaOverlay: NoParkAreaOverlay? = null
    /**
     * Reset when the view is destroyed so a new view gets its banner height and start page again.
     */
    private var bannerPagerPrepared = false
    /**
     * Set when a location load is cancelled by view destruction; onViewCreated consumes it and
     * retries.
     */
    private var locationRequestPending = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate because Activity Result launchers must be registered before the
        // fragment is started. A grant loads the real location; a denial shows no weather and
        // centres the preview on the state's mapCenter.
        locationPermissionLauncher = LocationPermissionHelper.createPermissionLauncher(this) { isGranted ->
            if (!isAdded) return@createPermissionLauncher
            if (isGranted) {
                loadCurrentLocation()
            } else {
                viewModel.setWeatherUnavailable()
                // Location denied — use default center to refresh no-park areas
                val defaultCenter = viewModel.uiState.value.mapCenter
                val map = googleMap
                if (map != null) {
                    map.moveCamera(CameraUpdateFactory.newLatLngZoom(defaultCenter, HOME_MAP_ZOOM))
                    val bounds = getCurrentMapBounds(map)
                    viewModel.updateMapPreview(defaultCenter, HOME_MAP_ZOOM, bounds, false)
                } else {
                    // Map not ready yet — still call updateMapPreview to fetch no-park areas
                    val bounds = computeFallbackBounds(defaultCenter, HOME_MAP_ZOOM)
                    viewModel.updateMapPreview(defaultCenter, HOME_MAP_ZOOM, bounds, false)
                }
            }
            // Runs after either outcome, so the notification dialog follows the location dialog
            // instead of competing with it.
            maybeRequestNotificationPermission()
        }
        notificationPermissionLauncher = registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { /* Android shows its own permission dialog; we just trigger it */ }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentVnHomeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Latest information section is kept hidden
        binding.latestInformationSection.visibility = View.GONE
        // Requested on each view creation, so a recreated view refetches banners.
        viewModel.loadBanners()

        setupLists()
        // The map is set up before state collection starts; render skips map drawing until
        // onMapReady stores the map.
        setupMapPreview(savedInstanceState)
        setupActions()
        observeUiState()
        setupAutoPlay()
        // Retries a location load that an earlier view cancelled mid-request.
        if (locationRequestPending) {
            locationRequestPending = false
            loadCurrentLocation()
        }
    }

    /**
     * Fires at most once per fragment lifetime to kick off the location
     * and notification permission requests.
     */
    fun startPermissionKickoff() {
        // Requires a live view because requestLocationForPreview writes to the binding.
        if (!isAdded || _binding == null || permissionKickoffStarted) return
        permissionKickoffStarted = true
        requestLocationForPreview()
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the user summary on every resume, including returns from other screens.
        viewModel.refreshUserSummary()
    }

    override fun onDestroyView() {
        // Remove no-park overlay from the map before the map is released
        noParkAreaOverlay?.removeFromMap()
        noParkAreaOverlay = null
        googleMap = null
        // Detaching the fragment-scoped adapter lets the destroyed ViewPager2 be released.
        binding.bannerViewPager.adapter = null
        bannerPagerPrepared = false
        _binding = null
        super.onDestroyView()
    }

    // ─── Setup ───────────────────────────────────────────────────────────────

    private fun setupLists() {
        binding.bannerViewPager.adapter = bannerAdapter
        binding.bannerViewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                val realCount = bannerAdapter.realCount
                if (realCount > 0) {
                    // Pager positions are virtual indices far beyond the list size, so modulo maps
                    // them back; with 3 banners, position 1073741823 gives index 0 and the chip
                    // shows "1/3".
                    val actualIndex = position % realCount
                    binding.bannerCounterChip.text = "${actualIndex + 1}/$realCount"
                }
            }
        })
    }

    private fun setupAutoPlay() {
        viewLifecycleOwner.lifecycleScope.launch {
            // The loop is cancelled when the view drops below STARTED and restarted on return, so
            // it never advances a hidden pager. Every 3000 ms it animates one page forward; with
            // no banners it only waits.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                while (true) {
                    delay(3000)
                    if (bannerAdapter.realCount > 0) {
                        val nextItem = binding.bannerViewPager.currentItem + 1
                        binding.bannerViewPager.setCurrentItem(nextItem, true)
                    }
                }
            }
        }
    }

    private fun setupMapPreview(savedInstanceState: Bundle?) {
        // Reuses the map fragment the child FragmentManager restored; only a fresh start adds a
        // new one, with commitNow so it is attached before getMapAsync.
        var mapFragment = childFragmentManager.findFragmentByTag(HOME_MAP_TAG) as? SupportMapFragment
        if (mapFragment == null) {
            mapFragment = SupportMapFragment.newInstance()
            if (savedInstanceState == null) {
                childFragmentManager.beginTransaction()
                    .replace(binding.homeMapContainer.id, mapFragment, HOME_MAP_TAG)
                    .commitNow()
            }
        }
        mapFragment.getMapAsync(this)
    }

    private fun setupActions() {
        // Each button asks the parent fragment first and the activity second; nothing happens when
        // neither implements the host. The three buttons differ only in the initial tab they pass.
        binding.mapExpandButton.setOnClickListener {
            (parentFragment as? HomeMapPreviewActionHost)?.openFullMap()
                ?: (activity as? HomeMapPreviewActionHost)?.openFullMap()
        }
        binding.powerBankButton.setOnClickListener {
            (parentFragment as? HomeMapPreviewActionHost)?.openFullMap(HomeMapPreviewActionHost.INITIAL_TAB_POWER_BANK)
                ?: (activity as? HomeMapPreviewActionHost)?.openFullMap(HomeMapPreviewActionHost.INITIAL_TAB_POWER_BANK)
        }
        binding.ebikeButton.setOnClickListener {
            (parentFragment as? HomeMapPreviewActionHost)?.openFullMap(HomeMapPreviewActionHost.INITIAL_TAB_EBIKE)
                ?: (activity as? HomeMapPreviewActionHost)?.openFullMap(HomeMapPreviewActionHost.INITIAL_TAB_EBIKE)
        }
    }

    // ─── State rendering ─────────────────────────────────────────────────────

    private fun observeUiState() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Each emission triggers a full render, including a map redraw.
                viewModel.uiState.collect { state -> render(state) }
            }
        }
    }

    private fun render(state: VnHomeUiState) {
        latestMapState = state
        // A blank greeting falls back to the default hello string.
        binding.greetingText.text = state.greeting.ifBlank { getString(com.lorvara.assets.R.string.homePageVNHello) }
        binding.walletValueText.text = state.walletAmount
        binding.ticketValueText.text = state.ticketCount
        bindWeather(state.weatherItems)
        bindAvatar(state.avatarUrl)

        val hasBanners = state.banners.isNotEmpty()
        Timber.d("VnHomeFragment: render banners=%d, hasBanners=%b", state.banners.size, hasBanners)

        binding.bannerContainer.visibility = if (hasBanners) View.VISIBLE else View.GONE
        binding.bannerCounterChip.visibility = if (hasBanners) View.VISIBLE else View.GONE

        // Height and start page are set only on the first non-empty list for each view, so later
        // refreshes keep the user's page.
        val isBannerDataJustArrived = !bannerPagerPrepared
        // The list is submitted on every render; only the height and start page are one-time
        // steps.
        bannerAdapter.submitList(state.banners)

        if (isBannerDataJustArrived && hasBanners) {
            bannerPagerPrepared = true
            applyBannerHeight(state.bannerRatio)
            // Starts near the middle of the int range, on a multiple of the banner count, so the
            // user can swipe both ways and the first banner shows. With 4 banners: 1073741823 % 4
            // = 3, so the start page is 1073741820, which maps to index 0.
            val startPage = (Int.MAX_VALUE / 2) - ((Int.MAX_VALUE / 2) % state.banners.size)
            binding.bannerViewPager.setCurrentItem(startPage, false)
        }

        // Runs on every state, so the camera follows the state's center and zoom.
        renderMapFromState(state)
    }

    private fun bindWeather(items: List<HomeWeatherItem>) {
        // Exactly three slots: missing items leave a slot empty and extra items are dropped.
        val values = listOf(binding.weatherValueOne, binding.weatherValueTwo, binding.weatherValueThree)
        values.forEachIndexed { index, textView ->
            textView.text = items.getOrNull(index)?.value.orEmpty()
        }
    }

    private fun bindAvatar(avatarUrl: String?) {
        binding.avatarImage.loadUrlCircle(avatarUrl)
    }

    private fun onBannerClicked(item: HomeBannerItem) {
        if (!isAdded) {
            return
        }
        // The login state is passed to the resolver, which returns either a web target or None
        // with a reason.
        val hasLoginSession = UserUtils.getInstance(requireContext()).hasValidCredentials()
        when (val target = VnHomeBannerResolver.resolve(item, hasLoginSession)) {
            is VnHomeBannerTarget.OpenWeb -> {
                appNavigator.navigate(
                    requireActivity(),
                    Destination.SharedContentWeb(
                        target.url,
                        target.title,
                        false,
                        false
                    )
                )
            }

            is VnHomeBannerTarget.None -> {
                Timber.d(
                    "VnHomeFragment: banner click ignored, action=%s, reason=%s",
                    item.action,
                    target.reason
                )
            }
        }
    }

    private fun applyBannerHeight(ratio: BannerRatio) {
        // Height follows the width minus a 32 dp inset, with aspectRatio taken as width over
        // height. Example: density 3.0 and 1080 px width give a 96 px inset and a 984 px width;
        // ratio 2.0 gives 492 px.
        val horizontalInsetPx = (32f * resources.displayMetrics.density).toInt()
        val bannerWidth = resources.displayMetrics.widthPixels - horizontalInsetPx
        val targetHeight = (bannerWidth / ratio.aspectRatio).toInt()

        val layoutParams = binding.bannerViewPager.layoutParams
        layoutParams.height = targetHeight
        binding.bannerViewPager.layoutParams = layoutParams
    }

    // ─── Map ─────────────────────────────────────────────────────────────────

    override fun onMapReady(map: GoogleMap) {
        googleMap = map

        // Always use the light map color scheme
        map.setMapColorScheme(0)

        map.uiSettings.isZoomControlsEnabled = false
        map.uiSettings.isMyLocationButtonEnabled = false
        map.uiSettings.isMapToolbarEnabled = false
        map.uiSettings.isCompassEnabled = false
        map.uiSettings.isRotateGesturesEnabled = false
        map.uiSettings.isTiltGesturesEnabled = false
        // Returning true consumes marker taps, so the map does not run its default tap handling.
        map.setOnMarkerClickListener { true }
        enableMyLocationIfPossible(map)

        // Draws a state that arrived before the map did. Only a non-zero latitude counts as a
        // usable center; the content is then refreshed using the real visible bounds.
        latestMapState?.let { state ->
            renderMapFromState(state)
            if (state.mapCenter.latitude != 0.0) {
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(state.mapCenter, state.mapZoom))
                viewModel.refreshMapContent(getCurrentMapBounds(map))
            }
        }
    }

    private fun renderMapFromState(state: VnHomeUiState) {
        val map = googleMap ?: return
        binding.mapLoadingOverlay.visibility = View.GONE

        // Rebuild polygon overlay from fresh data (removes old polygons first)
        noParkAreaOverlay?.removeFromMap()
        noParkAreaOverlay = null

        // clear removes every marker and shape, so each render redraws all markers and polygons
        // from the state.
        map.clear()
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(state.mapCenter, state.mapZoom))

        if (state.noParkAreas.isNotEmpty()) {
            noParkAreaOverlay = NoParkAreaOverlay(
                requireContext(),
                map,
                state.noParkAreas,
                resources,
                false
            ).also { it.addToMap() }
        }

        state.mapMarkers.forEach { marker ->
            map.addMarker(
                MarkerOptions()
                    .position(marker.position)
                    .title(marker.title)
                    .icon(BitmapDescriptorFactory.fromResource(markerDrawableRes(marker.type)))
                    .anchor(0.5f, 1f)
            )
        }
    }

    private fun requestLocationForPreview() {
        // The overlay stays up until a render reaches renderMapFromState with a map.
        binding.mapLoadingOverlay.visibility = View.VISIBLE
        // With permission already held, the dialog is skipped and notifications are asked at once;
        // otherwise the launcher callback does both steps.
        if (LocationPermissionHelper.hasLocationPermission(requireContext())) {
            loadCurrentLocation()
            maybeRequestNotificationPermission()
            return
        }
        LocationPermissionHelper.requestLocationPermission(locationPermissionLauncher)
    }

    /**
     * Triggers the POST_NOTIFICATIONS permission dialog for the home site.
     * Safe to call multiple times — guarded by shouldAskNotifications.
     */
    private fun maybeRequestNotificationPermission() {
        if (!isAdded) return
        // The ask is recorded before the dialog opens, so it counts even if the user dismisses the
        // dialog.
        if (VnRuntimePermissions.shouldAskNotifications(requireContext(), VnRuntimePermissions.Site.Home)) {
            VnRuntimePermissions.markNotificationsAsked(requireContext(), VnRuntimePermissions.Site.Home)
            notificationPermissionLauncher.launch(android.Manifest.permission.POST_NOTIFICATIONS)
        }
    }

    private fun loadCurrentLocation() {
        viewLifecycleOwner.lifecycleScope.launch {
            // A new client per call; the coroutine, and therefore the request, is cancelled when
            // the view is destroyed.
            val locationClient = OneShotLocationClient(requireContext())
            try {
                val location = locationClient.getOneTimeLocation()
                // Without a fix, the preview falls back to the state's current center and is
                // reported to the view model as not a real location.
                val currentLatLng = if (location != null) {
                    LatLng(location.latitude, location.longitude)
                } else {
                    viewModel.uiState.value.mapCenter
                }

                val map = googleMap
                // Uses the visible bounds when the map exists, otherwise an estimate around the
                // point.
                if (map != null) {
                    map.moveCamera(CameraUpdateFactory.newLatLngZoom(currentLatLng, HOME_MAP_ZOOM))
                    val bounds = getCurrentMapBounds(map)
                    viewModel.updateMapPreview(
                        currentLatLng,
                        HOME_MAP_ZOOM,
                        bounds,
                        location != null
                    )
                } else {
                    // Map not ready yet — still call updateMapPreview so no-park areas get fetched.
                    val bounds = computeFallbackBounds(currentLatLng, HOME_MAP_ZOOM)
                    viewModel.updateMapPreview(
                        currentLatLng,
                        HOME_MAP_ZOOM,
                        bounds,
                        location != null
                    )
                }

                // Weather needs a real fix; the fallback center never loads weather.
                if (location != null) {
                    viewModel.loadWeather(location.latitude, location.longitude)
                } else {
                    viewModel.setWeatherUnavailable()
                }
            } catch (e: Exception) {
                // catch Exception also catches the CancellationException from view destruction;
                // rethrowing keeps the coroutine cancelled, and the pending flag retries on the
                // next view.
                if (!isActive) {
                    // The view went away mid-request; the request is repeated when the view is recreated.
                    locationRequestPending = true
                    throw e
                }
                Timber.w(e, "VnHomeFragment: Failed to load current location — using fallback center")
                viewModel.setWeatherUnavailable()
                // Fall back to the view model's map center
                val fallbackCenter = viewModel.uiState.value.mapCenter
                val map = googleMap
                if (map != null) {
                    map.moveCamera(CameraUpdateFactory.newLatLngZoom(fallbackCenter, HOME_MAP_ZOOM))
                    val bounds = getCurrentMapBounds(map)
                    viewModel.updateMapPreview(
                        fallbackCenter,
                        HOME_MAP_ZOOM,
                        bounds,
                        false
                    )
                } else {
                    val bounds = computeFallbackBounds(fallbackCenter, HOME_MAP_ZOOM)
                    viewModel.updateMapPreview(
                        fallbackCenter,
                        HOME_MAP_ZOOM,
                        bounds,
                        false
                    )
                }
            }
        }
    }

    @SuppressLint("MissingPermission")
    private fun enableMyLocationIfPossible(map: GoogleMap) {
        // Only fine location enables the blue-dot layer; a coarse-only grant leaves it off.
        if (!hasFineLocationPermission()) return
        try {
            map.isMyLocationEnabled = true
        } catch (e: SecurityException) {
            Timber.w(e, "VnHomeFragment: Unable to enable my-location layer")
        }
    }

    private fun hasFineLocationPermission(): Boolean =
        ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED

    /**
     * Exhaustive over the marker types, so a new type needs a branch here.
     */
    private fun markerDrawableRes(type: HomeMapMarkerType): Int = when (type) {
        HomeMapMarkerType.POWER_BANK -> com.lorvara.assets.R.drawable.ic_map_powerbank
        HomeMapMarkerType.E_BIKE -> com.lorvara.assets.R.drawable.ic_map_pin_emoped
    }

    /**
     * Dynamically capture the current visible bounds of the Google Map.
     */
    private fun getCurrentMapBounds(map: GoogleMap): MapBoundsModel {
        // Passed as north latitude, west longitude, south latitude, east longitude.
        val visibleRegion = map.projection.visibleRegion.latLngBounds
        return MapBoundsModel(
            visibleRegion.northeast.latitude,
            visibleRegion.southwest.longitude,
            visibleRegion.southwest.latitude,
            visibleRegion.northeast.longitude,
        )
    }

    private fun computeFallbackBounds(center: LatLng, zoom: Float): MapBoundsModel {
        // The zoom is truncated first, so 16.7 uses the 16 row; zooms outside 14 to 21 use 1000.
        // The halved value is the offset from the center on each side.
        val radiusMeters = when (zoom.toInt()) {
            21 -> 60.0
            20 -> 120.0
            19 -> 200.0
            18 -> 400.0
            17 -> 600.0
            16 -> 1000.0
            15 -> 1500.0
            14 -> 2000.0
            else -> 1000.0
        }.div(2.0)
        val latOffset = radiusMeters / 111320.0
        // Example at zoom 16 and latitude 10: the radius is 500, the latitude offset is 500 /
        // 111320 ≈ 0.00449, and the longitude offset is 500 / (111320 × 0.985) ≈ 0.00456. The 0.1
        // floor on the cosine caps the longitude offset near the poles.
        val lngOffset = radiusMeters / (111320.0 * cos(Math.toRadians(center.latitude)).coerceAtLeast(0.1))
        return MapBoundsModel(
            center.latitude + latOffset,
            center.longitude - lngOffset,
            center.latitude - latOffset,
            center.longitude + lngOffset,
        )
    }
}
