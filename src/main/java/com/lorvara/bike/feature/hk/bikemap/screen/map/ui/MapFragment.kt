/*
 * Hosts the bike map screen: it passes map and marker events to BikeMapViewModel and renders each
 * BikeMapUiState it collects while the view is started. onViewCreated wires insets, the
 * SupportMapFragment, tab and menu clicks, and the state collector. onMapReady then restores the
 * camera from the view model's state and builds a BikeMapOverlayManager, which draws the layers
 * and reports marker taps back through the Listener overrides; it also starts a first data load
 * that retries until the map projection is usable. After that first load, camera-idle events
 * reload data only when zoom or pan has moved past a threshold. Detail windows, promo and
 * notification views are rebuilt only when their part of the state differs from the last rendered
 * value, and the cached map, overlay and view references are dropped in onDestroyView.
 */
package com.lorvara.bike.feature.hk.bikemap.screen.map.ui

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Paint
import android.graphics.Point
import android.location.Location
import android.net.Uri
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapColorScheme
import com.google.android.gms.maps.model.MapStyleOptions
import com.lorvara.assets.R as AssetsR
import com.lorvara.bike.core.model.EventConfig
import com.lorvara.bike.core.model.bikemap.BikeMarkerModel
import com.lorvara.bike.core.model.bikemap.InfoPointModel
import com.lorvara.bike.core.model.bikemap.KioskMarkerModel
import com.lorvara.bike.core.model.bikemap.NoParkAreaModel
import com.lorvara.bike.core.model.bikemap.ParkingSpaceModel
import com.lorvara.bike.core.model.config.ActionMsgViewConfig
import com.lorvara.bike.core.model.map.MapBoundsModel
import com.lorvara.bike.core.model.powerbank.PowerBankCabinetModel
import com.lorvara.bike.core.service.location.OneShotLocationClient
import com.lorvara.bike.core.utils.AnalyticsUtils
import com.lorvara.bike.core.utils.UserUtils
import com.lorvara.bike.core.utils.helper.LocoWebUrlHelper
import com.lorvara.bike.core.utils.helper.ScanUserGuidePdfLauncher
import com.lorvara.bike.core.utils.helper.SystemUiHelper
import com.lorvara.bike.feature.hk.bikemap.R
import com.lorvara.bike.feature.hk.bikemap.databinding.FragmentHkBikeMapBinding
import com.lorvara.bike.feature.hk.bikemap.screen.map.data.ParkingSource
import com.lorvara.bike.feature.hk.bikemap.screen.map.ui.adapter.AvailableBikesAdapter
import com.lorvara.bike.feature.hk.bikemap.screen.map.ui.adapter.OpeningHoursAdapter
import com.lorvara.bike.feature.hk.bikemap.screen.map.ui.overlay.BikeMapOverlayManager
import com.lorvara.bike.feature.hk.bikemap.utils.BikeModelImageResolver
import com.lorvara.core.navigation.AppNavigator
import com.lorvara.core.navigation.Destination
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlin.math.abs
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * 地圖主畫面，僅負責 View / lifecycle：
 * - 將地圖事件（點標記、點地圖、回到定位、切 tab…）委派給 [BikeMapViewModel]
 * - 觀察 [BikeMapUiState] 並把狀態渲染到 View（圖層由 [BikeMapOverlayManager] 處理，info window 由本類管理）
 */
@AndroidEntryPoint(Fragment::class)
class MapFragment : Hilt_MapFragment(), OnMapReadyCallback, BikeMapOverlayManager.Listener {

    /**
     * Injected by Hilt. In-app screen navigation from this screen goes through it, while other
     * apps (maps, dialer, browser) are reached through startExternalIntent.
     */
    @Inject lateinit var appNavigator: AppNavigator

    /**
     * Scoped to this fragment through viewModels(), so it outlives view recreation and keeps the
     * camera position that onMapReady restores.
     */
    internal val viewModel: BikeMapViewModel by viewModels()

    /**
     * Non-null only between onCreateView and onDestroyView. The binding getter throws outside that
     * window, so coroutine and posted callbacks check _binding before touching views.
     */
    private var _binding: FragmentHkBikeMapBinding? = null
    private val binding get() = _binding!!
    /**
     * Lazy, so requireContext() runs only on first use, after the fragment is attached.
     */
    private val oneShotLocationClient by lazy { OneShotLocationClient(requireContext()) }

    /**
     * Set in onMapReady and cleared in onDestroyView. Calls that can arrive before the map is
     * ready null-check it and do nothing.
     */
    private var googleMap: GoogleMap? = null
    /**
     * Created once per map in onMapReady, and removed from the map before the view is destroyed.
     */
    private var overlayManager: BikeMapOverlayManager? = null
    /**
     * Created on first need by onMapReady or requireFormatter. The same instance serves the
     * overlay manager and the detail windows.
     */
    private var textFormatter: BikeMapTextFormatter? = null

    /** 上次渲染的選取 / 通知 / 優惠代碼，避免重複重繪。 */
    private var lastRenderedSelection: BikeMapSelection? = null
    private var lastRenderedNotification: ActionMsgViewConfig? = null
    private var lastRenderedPromoCode: String? = null

    /**
     * Stays true until a one-shot location fix succeeds. onMapReady requests a location
     * automatically only while it is still true.
     */
    private var isFirstLocation = true
    /**
     * Becomes true the first time refreshMapData gets usable bounds. Until then, camera-idle
     * events do not trigger loads.
     */
    private var hasLoadedOnce = false
    /**
     * Zoom and center at the last load. They are the baseline for the zoom-delta and pan-distance
     * checks; with a null center, only the zoom check can trigger a reload.
     */
    private var lastRefreshZoom = 0f
    private var lastRefreshCenter: LatLng? = null
    /**
     * Counts the posts made by scheduleInitialRefresh. Retries stop once it reaches
     * MAX_INITIAL_REFRESH_ATTEMPTS.
     */
    private var initialRefreshAttempts = 0
    /**
     * Last system bar insets seen by the inset callback. onMapReady reads them to pad a map that
     * was created after the insets arrived.
     */
    private var systemBarTop = 0
    private var systemBarBottom = 0
    /**
     * A tab request from the host that arrived before the map was ready. applyPendingTabToMap
     * consumes it once.
     */
    private var pendingTabId: Int? = null

    /** HK 主頁保留底部 map overlay 需要的安全區距離。 */
    private var bottomOverlayInsetPx = 0

    /** 鎖定 Tab 列時將其隱藏。 */
    private var tabBarLocked = false

    /**
     * The improper-parking banner currently shown, so that a new banner replaces it instead of
     * stacking.
     */
    private var improperlyParkingNotifyView: View? = null

    /**
     * Inflates without attaching to the container, because the fragment manager attaches the
     * returned root itself.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentHkBikeMapBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * The inset callback is registered before the map is requested, so onMapReady can read
     * systemBarTop/Bottom if insets have already arrived. State collection starts last, once the
     * views and listeners exist.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applyWindowInsets()
        setupMap()
        setupTabLayout()
        setupClickListeners()
        setupObservers()
    }

    /**
     * Runs on every return to the screen. It refreshes the notification and chatbot visibility,
     * and re-enables the location layer in case permission was granted while the app was away.
     */
    override fun onResume() {
        super.onResume()
        viewModel.refreshNotification()
        viewModel.refreshAiChatbotVisibility()
        enableMyLocationIfPermitted()
        // Null when permission is missing, the location layer is off, or googleMap is still null,
        // for example before onMapReady. The view model then receives 0.0, 0.0.
        val myLocation = currentUserLocation()
        viewModel.onMapFocused(
            lat = myLocation?.latitude ?: 0.0,
            lon = myLocation?.longitude ?: 0.0,
        )
    }

    /**
     * Removes the overlay while the map is still referenced. The last-rendered caches are reset so
     * that a recreated view redraws its empty containers even when the state is unchanged. The
     * binding is cleared before super runs.
     */
    override fun onDestroyView() {
        overlayManager?.removeFromMap()
        overlayManager = null
        lastRenderedSelection = null
        lastRenderedNotification = null
        lastRenderedPromoCode = null
        googleMap = null
        textFormatter = null
        improperlyParkingNotifyView = null
        _binding = null
        super.onDestroyView()
    }

    /**
     * getMapAsync later calls onMapReady on this fragment. If the child map fragment is missing,
     * the safe cast yields null and no map is ever initialised.
     */
    private fun setupMap() {
        val mapFragment = childFragmentManager.findFragmentById(R.id.map) as? SupportMapFragment
        mapFragment?.getMapAsync(this)
    }

    /**
     * The lambda receives the top and bottom system bar insets. It runs again whenever insets are
     * re-applied, including after setBottomOverlayInset calls requestApplyInsets.
     */
    private fun applyWindowInsets() {
        SystemUiHelper.applySystemBarMargins(
            binding.root,
            bottomViews = listOf(
                binding.llMainOperateBoard,
                binding.flDetailWindow,
                binding.flPromoWindow,
                binding.cardBottomPromotion,
            ),
        ) { top, bottom ->
            Timber.d("BikeMap insets: top=%d bottom=%d", top, bottom)
            // Stored so that onMapReady can apply the same padding if the map arrives later.
            systemBarTop = top
            systemBarBottom = bottom
            // The status bar spacer takes exactly the top inset as its height.
            val spacerLp = binding.statusBarSpacer.layoutParams
            spacerLp.height = top
            binding.statusBarSpacer.layoutParams = spacerLp
            // Pads the map so its camera center and controls sit clear of the system bars. A map
            // created later gets the same padding in onMapReady.
            googleMap?.setPadding(0, top, 0, bottom)
            // Raises the operate board by bottomOverlayInsetPx, the extra room the host requests
            // through setBottomOverlayInset. The promo card below gets the same treatment.
            val lp = binding.llMainOperateBoard.layoutParams as ViewGroup.MarginLayoutParams
            lp.bottomMargin += bottomOverlayInsetPx
            binding.llMainOperateBoard.layoutParams = lp
            val fabLp = binding.cardBottomPromotion.layoutParams as ViewGroup.MarginLayoutParams
            fabLp.bottomMargin += bottomOverlayInsetPx
            binding.cardBottomPromotion.layoutParams = fabLp
        }
    }

    // region Map ready and layer wiring.

    override fun onMapReady(map: GoogleMap) {
        // Stored first so that the helpers called below, such as enableMyLocationIfPermitted,
        // already see the map.
        googleMap = map
        setupMapSettings(map)
        // Re-applies the stored insets, because the inset callback may have run while googleMap
        // was still null.
        map.setPadding(0, systemBarTop, 0, systemBarBottom)

        // 把 ViewModel 記住的相機位置還原到地圖。
        val restored = viewModel.uiState.value
        // moveCamera jumps without animation to the position kept in the view model, so a
        // recreated view reopens where the user left it.
        map.moveCamera(
            CameraUpdateFactory.newLatLngZoom(
                LatLng(restored.currentLat, restored.currentLng),
                restored.currentZoom,
            )
        )

        // Reuses a formatter that requireFormatter may already have created, so only one instance
        // exists.
        val formatter = textFormatter ?: BikeMapTextFormatter(requireContext()).also { textFormatter = it }
        // The overlay manager is attached and immediately fed the current state, so markers appear
        // without waiting for the next state emission.
        overlayManager = BikeMapOverlayManager(requireContext(), map, formatter, this).also {
            it.addToMap()
            it.update(viewModel.uiState.value)
        }

        // Camera-idle events feed onCameraIdle, which records the position and may reload data.
        map.setOnCameraIdleListener { onCameraIdle() }
        // Applies a tab request that the host made before the map was ready.
        applyPendingTabToMap()
        // The first load is posted and retried, because the projection may not yet have a usable
        // visible region.
        scheduleInitialRefresh()
        // Auto-locates only on the first map of this fragment instance. isFirstLocation is a
        // fragment field, so it survives view recreation.
        if (isFirstLocation && hasLocationPermission()) {
            requestSingleLocationUpdate()
        }
    }

    /**
     * The built-in my-location button is turned off because fabMyLocation provides relocation.
     * Enabling the location layer still depends on permission.
     */
    private fun setupMapSettings(map: GoogleMap) {
        map.setMapColorScheme(MapColorScheme.LIGHT)
        map.uiSettings.isCompassEnabled = true
        map.uiSettings.isMyLocationButtonEnabled = false
        applyMapStyle(map)
        enableMyLocationIfPermitted()
    }

    /**
     * setMapStyle returns false when the JSON cannot be parsed, and a missing raw resource throws
     * NotFoundException. Both cases are only logged, and the map keeps its default style.
     */
    private fun applyMapStyle(map: GoogleMap) {
        try {
            val ok = map.setMapStyle(
                MapStyleOptions.loadRawResourceStyle(requireContext(), R.raw.hk_bike_map_style),
            )
            if (!ok) Timber.w("MapFragment: map style failed to parse")
        } catch (e: Resources.NotFoundException) {
            Timber.w(e, "MapFragment: map style resource missing")
        }
    }

    // endregion

    // region UI event wiring.

    private fun setupTabLayout() {
        // Each tab button sends a fixed index (0, 1, 2) to the view model. The view model decides
        // the resulting selectedTab, which renderTabSelection then draws.
        binding.tabLoco.setOnClickListener { viewModel.selectTab(0) }
        binding.tabHarbourGo.setOnClickListener { viewModel.selectTab(1) }
        binding.tabPetBike.setOnClickListener { viewModel.selectTab(2) }
    }

    private fun setupClickListeners() {
        binding.fabMyLocation.setOnClickListener {
            // Logs the analytics event before asking for a fresh fix; the camera moves only if a
            // location comes back.
            track("FAB - Relocation")
            requestSingleLocationUpdate()
        }
        binding.fabRefresh.setOnClickListener {
            track("FAB - Refresh")
            // force = true means that if bounds are unavailable, the load is retried through
            // scheduleInitialRefresh instead of being dropped.
            refreshMapData(force = true)
        }

        setupMenuBar()
        setupIconTrackArrows()

        // The close buttons only hide the banners; setRideBanner can show them again.
        binding.ivCloseBanner.setOnClickListener {
            binding.harbourGoBannerContainer.visibility = View.GONE
        }
        binding.ivCloseBannerPet.setOnClickListener {
            binding.petBikeBannerContainer.visibility = View.GONE
        }
    }

    private fun setupMenuBar() {
        // Toggles the icon menu between VISIBLE and GONE on each tap.
        binding.fabMenuBiking.setOnClickListener {
            binding.menuBikeMap.visibility =
                if (binding.menuBikeMap.visibility == View.GONE) View.VISIBLE else View.GONE
        }
        binding.btnUserMenu.setOnClickListener {
            // The HK_SHARED_PATH tab opens the HarbourGo user guide; every other tab opens the
            // default guide.
            val isHkTab = viewModel.uiState.value.selectedTab == BikeMapTab.HK_SHARED_PATH
            val userGuideUrl = if (isHkTab) {
                ScanUserGuidePdfLauncher.resolveHarbourGoUserGuideUrl(requireContext())
            } else {
                ScanUserGuidePdfLauncher.resolveUserGuideUrl(requireContext())
            }
            appNavigator.navigate(
                requireActivity(),
                Destination.SharedPdfViewer(userGuideUrl, getString(AssetsR.string.MoreViewMenu)),
            )
        }
        binding.btnFeedback.setOnClickListener {
            appNavigator.navigate(requireActivity(), Destination.UserFeedback())
        }
        binding.btnFaultReport.setOnClickListener {
            appNavigator.navigate(requireActivity(), Destination.FaultReport())
        }
        binding.btnHelp.setOnClickListener {
            appNavigator.navigate(
                requireActivity(),
                Destination.SharedContentWeb(
                    LocoWebUrlHelper.buildFaqUrl(requireContext()),
                    getString(AssetsR.string.MoreViewGuide),
                ),
            )
        }
        binding.btnMapLegend.setOnClickListener {
            // The map legend follows the same rule: HarbourGo legends for HK_SHARED_PATH, the
            // default legends otherwise.
            val isHkTab = viewModel.uiState.value.selectedTab == BikeMapTab.HK_SHARED_PATH
            val url = if (isHkTab) {
                LocoWebUrlHelper.buildHarbourGoMapLegendsUrl(requireContext())
            } else {
                LocoWebUrlHelper.buildMapLegendsUrl(requireContext())
            }
            appNavigator.navigate(
                requireActivity(),
                Destination.SharedContentWeb(url, getString(AssetsR.string.MapLegends)),
            )
        }
        binding.btnAiChatbot.setOnClickListener {
            // resolveAiChatbotDestination may return null, and then a tap does nothing.
            viewModel.resolveAiChatbotDestination()?.let {
                appNavigator.navigate(requireActivity(), it)
            }
        }
    }

    /**
     * Sets the arrow visibility once after the first layout and again on every scroll. Each arrow
     * scrolls by half the visible width, for example 200 px for a 400 px wide scroll view.
     */
    private fun setupIconTrackArrows() {
        val scrollView = binding.horizontalScrollView
        val globalListener = object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removes itself first, so the check runs only on the first global layout pass.
                scrollView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                updateIconTrackArrowVisibility()
            }
        }
        scrollView.viewTreeObserver.addOnGlobalLayoutListener(globalListener)
        val scrollListener = ViewTreeObserver.OnScrollChangedListener {
            updateIconTrackArrowVisibility()
        }
        // The scroll listener is registered on attach and removed on detach, so it never stays on
        // the observer of a window the view has left.
        scrollView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                v.viewTreeObserver.addOnScrollChangedListener(scrollListener)
            }

            override fun onViewDetachedFromWindow(v: View) {
                v.viewTreeObserver.removeOnScrollChangedListener(scrollListener)
            }
        })
        binding.arrowLeft.setOnClickListener {
            scrollView.smoothScrollBy(-scrollView.width / 2, 0)
        }
        binding.arrowRight.setOnClickListener {
            scrollView.smoothScrollBy(scrollView.width / 2, 0)
        }
    }

    /** 由版面配置與捲動監聽呼叫，依捲動位置顯示左右箭頭。 */
    internal fun updateIconTrackArrowVisibility() {
        // Returns when the view is gone, because posted or listener calls can arrive after
        // onDestroyView.
        val binding = _binding ?: return
        val scrollView = binding.horizontalScrollView
        val menu = binding.menuBikeMap
        val contentW = menu.width
        val containerW = scrollView.width
        // Widths are zero before measurement. The check re-posts itself until both are known, and
        // keeps both arrows hidden meanwhile.
        if (contentW == 0 || containerW == 0) {
            scrollView.post { if (_binding != null) updateIconTrackArrowVisibility() }
            binding.arrowLeft.visibility = View.GONE
            binding.arrowRight.visibility = View.GONE
            return
        }
        val scrollX = scrollView.scrollX
        // maxElevation is the scroll range, content width minus container width. With content 900
        // and container 600 it is 300. The left arrow shows once scrollX > 0, and the right arrow
        // shows until the view is within 1 px of the end, that is, while scrollX ≤ 298.
        val maxElevation = contentW - containerW
        binding.arrowLeft.visibility = if (scrollX > 0) View.VISIBLE else View.GONE
        binding.arrowRight.visibility =
            if (maxElevation > 0 && (maxElevation - scrollX) > 1) View.VISIBLE else View.GONE
    }

    private fun track(name: String) {
        // Every tracked event uses category "Map", action "click" and value 1, differing only in
        // its label.
        AnalyticsUtils.getInstance(requireContext()).trackEvent("Map", "click", name, 1f)
    }

    // endregion

    // region Observe state.

    private fun setupObservers() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the view lifecycle is at least STARTED. It is cancelled
            // on stop and launched again on start.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect { updateUI(it) }
            }
        }
    }

    /**
     * Cheap visibility updates run on every emission. Selection, promo and notification views are
     * rebuilt only when their part of the state changes, and the overlay manager receives the full
     * state every time.
     */
    internal fun updateUI(state: BikeMapUiState) {
        binding.progressBar.visibility = if (state.isLoading) View.VISIBLE else View.GONE

        renderTabSelection(state)

        binding.aiChatbotBtnContainer.visibility =
            if (state.isAiChatbotVisible) View.VISIBLE else View.GONE

        // The comparison keeps unrelated changes, such as loading flags, from re-inflating the
        // open detail window or replaying the board animation.
        if (state.selection != lastRenderedSelection) {
            lastRenderedSelection = state.selection
            renderSelection(state.selection)
            renderOperateBoard(state.selection)
        }

        renderPromo(state)
        renderNotification(state)

        overlayManager?.update(state)

        // 一次性錯誤訊息：記錄後清空錯誤通道。
        state.errorMessage?.let {
            // Logging is the only output. clearError makes the view model emit again with no
            // error, and that emission changes nothing the caches already hold.
            Timber.w("MapFragment: %s", it)
            viewModel.clearError()
        }
    }

    // endregion

    // region Render derived UI.

    private fun renderTabSelection(state: BikeMapUiState) {
        // Indicators use INVISIBLE so the tab row keeps its spacing, while whole tabs use GONE
        // when their visibility flag is off.
        mapOf(
            BikeMapTab.LOCO to binding.indicatorLoco,
            BikeMapTab.HK_SHARED_PATH to binding.indicatorHarbourGo,
            BikeMapTab.PET_BIKE to binding.indicatorPetBike,
        ).forEach { (tab, indicator) ->
            indicator.visibility =
                if (state.selectedTab == tab) View.VISIBLE else View.INVISIBLE
        }
        binding.tabLoco.isSelected = state.selectedTab == BikeMapTab.LOCO
        binding.tabHarbourGo.isSelected = state.selectedTab == BikeMapTab.HK_SHARED_PATH
        binding.tabPetBike.isSelected = state.selectedTab == BikeMapTab.PET_BIKE
        binding.tabHarbourGo.visibility =
            if (state.isHarbourGoTabVisible) View.VISIBLE else View.GONE
        binding.tabPetBike.visibility =
            if (state.isPetBikeTabVisible) View.VISIBLE else View.GONE
        // Tab 列不可見或被鎖定時隱藏。
        binding.cardTabs.visibility =
            if (!state.isTabBarVisible || tabBarLocked) View.GONE else View.VISIBLE
    }

    private fun renderOperateBoard(selection: BikeMapSelection?) {
        // The board shows when nothing is selected or a kiosk is selected. Otherwise it turns
        // INVISIBLE, so it keeps its layout space.
        val board = binding.llMainOperateBoard
        val shouldShow = selection == null || selection is BikeMapSelection.Kiosk
        val targetVisibility = if (shouldShow) View.VISIBLE else View.INVISIBLE
        // Returns early when the board is already in the target state, so the entry animation
        // plays only on a real hidden-to-shown change.
        if (board.visibility == targetVisibility) return
        if (shouldShow) {
            board.startAnimation(
                AnimationUtils.loadAnimation(requireContext(), AssetsR.anim.arc_board_view_in)
            )
        }
        board.visibility = targetVisibility
    }

    /**
     * 只在通知真的變化時重繪，避免重複 inflate。
     */
    private fun renderNotification(state: BikeMapUiState) {
        // The notification view is rebuilt only when the value differs from the last one rendered,
        // so repeated emissions do not re-inflate it.
        val notification = state.notification
        if (notification == lastRenderedNotification) return
        lastRenderedNotification = notification

        val container = binding.flIndexHeaderContentContainer
        // Clearing this container also removes any improper-parking banner, because
        // showImproperParkingBanner uses the same flIndexHeaderContentContainer.
        container.removeAllViews()
        if (notification == null) return

        val view = layoutInflater.inflate(
            R.layout.hk_bikemap_index_notification,
            container,
            false,
        )
        view.findViewById<TextView>(R.id.tv_index_notification_text).text = notification.msg
        // Both recharge actions open the plan list with "purchase", and "go_to_deposit" opens
        // Verification. Any other action leaves the notification without a click listener.
        val destination = when (notification.action) {
            "go_to_recharge_package",
            "go_to_recharge" -> Destination.Purchase2026PlanList("purchase")
            "go_to_deposit" -> Destination.Verification
            else -> null
        }
        destination?.let { dest ->
            view.setOnClickListener { appNavigator.navigate(requireActivity(), dest) }
        }
        container.addView(view)
    }

    private fun renderPromo(state: BikeMapUiState) {
        // The promo window is rebuilt only when the event code changes, including a change to
        // null, which hides it.
        if (state.promoEventCode != lastRenderedPromoCode) {
            lastRenderedPromoCode = state.promoEventCode
            showPromoWindow(state.promoEventCode)
        }

        val promoCard = binding.cardBottomPromotion
        if (state.isBottomPromotionVisible) {
            // Showing the card cancels any running animation and resets translation and alpha,
            // which a swipe may have left changed, before the card is made visible. Swipe-to-close
            // is attached on each hidden-to-visible change and dismisses the card through the view
            // model.
            if (promoCard.visibility != View.VISIBLE) {
                promoCard.animate().cancel()
                promoCard.translationY = 0f
                promoCard.alpha = 1f
                promoCard.visibility = View.VISIBLE
                SwipeDownToClose.attach(promoCard) {
                    viewModel.dismissBottomPromotion()
                }
            }
        } else if (promoCard.visibility != View.GONE) {
            // Hiding applies the same reset, so the next show starts from a clean position.
            promoCard.animate().cancel()
            promoCard.translationY = 0f
            promoCard.alpha = 1f
            promoCard.visibility = View.GONE
        }
    }

    /**
     * 依 [EventConfig] 樣式渲染優惠視窗；[eventCode] 無對應設定時隱藏容器。
     */
    private fun showPromoWindow(eventCode: String?) {
        // The container is cleared first, so an old promo never stays behind a new or missing one.
        val container = binding.flPromoWindow
        container.removeAllViews()
        val config = eventCode?.let { EventConfig.getConfig(it) }
        // A null code, or a code with no EventConfig, hides the container and inflates nothing.
        if (config == null) {
            container.visibility = View.GONE
            return
        }

        val view = layoutInflater.inflate(R.layout.hk_bikemap_promo_window, container, false)
        // Colours missing from the config fall back to white for the card, black for the title and
        // red for the body text.
        view.findViewById<CardView>(R.id.promo_root).setCardBackgroundColor(
            config.popupBgColor ?: ContextCompat.getColor(requireContext(), AssetsR.color.white),
        )
        view.findViewById<ImageView>(R.id.iv_left_logo).setImageResource(config.getActualMapEventLogo())
        val titleColor = config.titleTextColor ?: ContextCompat.getColor(requireContext(), AssetsR.color.black)
        val bodyColor = config.bodyTextColor ?: ContextCompat.getColor(requireContext(), AssetsR.color.red)

        view.findViewById<TextView>(R.id.tv_title).apply {
            setText(config.titleResId)
            setTextColor(titleColor)
            val locale = resources.configuration.locales[0].language
            // English and Japanese locales get a 16 sp title and all others 32 sp; for example, a
            // "zh" locale gets 32 sp.
            setTextSize(TypedValue.COMPLEX_UNIT_SP, if (locale == "en" || locale == "ja") 16f else 32f)
        }
        view.findViewById<TextView>(R.id.tv_content).apply {
            setText(config.sponsorTextResId)
            setTextColor(bodyColor)
        }
        view.findViewById<TextView>(R.id.tv_free_ride).apply {
            // With no freeRideResId, the free-ride line is hidden; otherwise it takes the body
            // colour.
            config.freeRideResId?.let {
                setText(it)
                setTextColor(bodyColor)
                visibility = View.VISIBLE
            } ?: run { visibility = View.GONE }
        }
        view.findViewById<TextView>(R.id.tv_unlock).setTextColor(bodyColor)

        // A tap anywhere asks the view model to dismiss. The window disappears when the resulting
        // state carries a different event code.
        view.setOnClickListener { viewModel.dismissPromoWindow() }

        container.addView(view)
        container.visibility = View.VISIBLE
    }

    // endregion

    // region Selection detail windows.

    private fun renderSelection(selection: BikeMapSelection?) {
        // A null selection clears both detail containers. Parking selections split by isGeoPark
        // into the GeoPark card or the plain parking sheet.
        when (selection) {
            null -> clearAllInfoWindows()
            is BikeMapSelection.Bike -> showBikeDetailWindow(selection.bike)
            is BikeMapSelection.Parking -> if (selection.isGeoPark) {
                showGeoParkingSpaceWindow(selection.parking, selection.parkingSource)
            } else {
                showParkingSpaceWindow(selection.parking)
            }
            is BikeMapSelection.PowerBank -> showPowerBankCabinetWindow(selection.cabinet)
            is BikeMapSelection.InfoPoint -> showInfoPointsWindow(selection.infoPoint)
            is BikeMapSelection.NoParkArea -> showNoParkAreaInfo(selection.area)
            is BikeMapSelection.Kiosk -> showKioskDetailWindow(selection)
        }
    }

    /**
     * Bikes use their own flBikeDetailWindow container. Both containers are cleared first, so only
     * one detail is ever visible.
     */
    private fun showBikeDetailWindow(bikeInfo: BikeMarkerModel) {
        clearAllInfoWindows()

        val container = binding.flBikeDetailWindow
        val view = layoutInflater.inflate(R.layout.hk_bikemap_bike_detail_window, container, false)

        // The title is the localised bike-number label followed by the display number, joined by
        // one space.
        view.findViewById<TextView>(R.id.title).text =
            "%s %s".format(getString(AssetsR.string.BikeBikeNumber), bikeInfo.getDisplayBikeNumber())
        view.findViewById<TextView>(R.id.tv_hints).setText(AssetsR.string.BikeInfoViewHint2)
        view.findViewById<ImageView>(R.id.iv_icon).apply {
            // The model image is set first as a default. Glide replaces it with specialIcon only
            // when the bike has one.
            setImageResource(BikeModelImageResolver.imageResFor(bikeInfo.model))
            if (bikeInfo.isSpecialIcon()) {
                Glide.with(this@MapFragment)
                    .load(bikeInfo.specialIcon)
                    .into(this)
            }
        }

        val feeDetails = view.findViewById<View>(R.id.ll_fee_details)
        // Branch order matters. card == 1 hides fee details even if a parking image exists. With a
        // parking image, the hint shows its update time (empty when null) and fees are hidden.
        // Only in the remaining case is the fee link shown and clickable.
        when {
            bikeInfo.card == 1 -> feeDetails.visibility = View.GONE
            bikeInfo.hasParkingImage() -> {
                view.findViewById<TextView>(R.id.tv_hints).text = getString(
                    AssetsR.string.text_latest_updated,
                    bikeInfo.parkingImgUpdatedAt.orEmpty(),
                )
                feeDetails.visibility = View.GONE
            }
            else -> {
                feeDetails.visibility = View.VISIBLE
                feeDetails.setOnClickListener { openFeeDetailsWebView(bikeInfo) }
            }
        }

        view.findViewById<View>(R.id.btn_netvigate_bike).setOnClickListener { navigateToBike(bikeInfo) }

        container.addView(view)
        // 單車資訊窗支援下滑關閉。
        SwipeDownToClose.attach(view) { viewModel.clearSelection() }
    }

    /** 開啟單車收費詳情網頁。 */
    private fun openFeeDetailsWebView(bikeInfo: BikeMarkerModel) {
        val userId = UserUtils.getInstance(requireContext()).getUserId()
        val bikeNumber = bikeInfo.id
        // Needs a user id that is neither blank nor "0", and a non-empty bike id. Otherwise the
        // call only logs and nothing opens.
        if (userId.isNullOrBlank() || userId == "0" || bikeNumber.isNullOrEmpty()) {
            Timber.w("MapFragment: fee details needs both a user id and a bike number")
            return
        }
        appNavigator.navigate(
            requireActivity(),
            Destination.SharedContentWeb(
                url = LocoWebUrlHelper.buildFeeUrl(requireContext(), userId, bikeNumber),
                title = getString(AssetsR.string.feeDetails),
            ),
        )
    }

    /** 以 Google Maps 步行導航至單車。 */
    private fun navigateToBike(bikeInfo: BikeMarkerModel) {
        // The location is fetched in a coroutine tied to the view lifecycle. After the suspension,
        // the check on _binding skips all work if the view has since been destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            val myLocation = oneShotLocationClient.getOneTimeLocation()
            if (_binding == null) return@launch
            if (myLocation == null) {
                Toast.makeText(
                    requireContext(),
                    AssetsR.string.hintLocationNotAvailable,
                    Toast.LENGTH_SHORT,
                ).show()
                return@launch
            }

            // Builds a web directions URI with the user's fix as saddr, the bike as daddr and
            // dirflg=w. For example, user 22.30,114.17 and bike 22.31,114.18 give
            // saddr=22.3,114.17&daddr=22.31,114.18.
            val mapsUri = Uri.Builder()
                .scheme("https").authority("maps.google.com")
                .appendQueryParameter("saddr", "${myLocation.latitude},${myLocation.longitude}")
                .appendQueryParameter("daddr", "${bikeInfo.latitudeFloat},${bikeInfo.longitudeFloat}")
                .appendQueryParameter("dirflg", "w")
                .build()
            track("Navigation - Bike")
            startExternalIntent(Intent(Intent.ACTION_VIEW, mapsUri))
        }
    }

    private fun showParkingSpaceWindow(parkingSpace: ParkingSpaceModel) {
        // inflateDetail has already cleared both containers and attached swipe-to-close. Only the
        // text fields are filled here.
        val view = inflateDetail(R.layout.hk_bikemap_parking_space_detail)
        val formatter = requireFormatter()
        view.findViewById<TextView>(R.id.tv_parking_space_title).text = formatter.parkingTitle(parkingSpace)
        view.findViewById<TextView>(R.id.tv_parking_space_free_space).text = formatter.parkingSubtitle(parkingSpace)
        view.findViewById<TextView>(R.id.tv_parking_space_desc).text = parkingSpace.description ?: ""
    }

    private fun showGeoParkingSpaceWindow(parkingSpace: ParkingSpaceModel, parkingSource: ParkingSource) {
        val view = inflateDetail(AssetsR.layout.shared_geopark_info_card)
        view.findViewById<TextView>(AssetsR.id.tv_geopark_title).text = requireFormatter().parkingTitle(parkingSpace)

        val ivGeoPark = view.findViewById<ImageView>(AssetsR.id.iv_geopark_image)
        val tvGeoHint = view.findViewById<TextView>(AssetsR.id.tv_geopark_hint)
        val tvParkCount = view.findViewById<TextView>(AssetsR.id.tv_geopark_parking_spot_count)
        val tvFreeCount = view.findViewById<TextView>(AssetsR.id.tv_geopark_availability_count)

        // Sources of GEO_FUR_PARKING_LIST use the loadpet artwork; other sources use the standard
        // GeoPark image.
        val petImgRes = if (parkingSource == ParkingSource.GEO_FUR_PARKING_LIST) {
            AssetsR.drawable.img_geopark_loadpet
        } else {
            AssetsR.drawable.img_geopark
        }

        // 顯示規則：關閉 / 超載 / 正常 / 容量未知；超載時可用數強制顯示 0。
        val capacity = parkingSpace.getGeoCapacityOrNull()
        val freeSpots = parkingSpace.getGeoAvailableSpotCountOrNull()
        // Closed takes priority over over-capacity, then known counts, then unknown. For example,
        // capacity 10 with 3 free shows the normal image with 10 and 3, capacity 10 with 0 free
        // switches to the full image and red styling, and a null count hides both numbers.
        when {
            parkingSpace.isGeoParkingClosed() -> {
                ivGeoPark.setImageResource(AssetsR.drawable.img_geopark_close)
                tvGeoHint.setText(AssetsR.string.ParkInfoClosedHint)
                applyGeoParkFullHintStyle(view)
                tvParkCount.visibility = View.GONE
                tvFreeCount.visibility = View.GONE
            }
            parkingSpace.isGeoOverCapacity() -> {
                // stay_in > capacity 屬資料不一致 → 以 free-space 0 顯示超載狀態。
                Timber.w(
                    "GeoPark data inconsistent: stay_in=%s > capacity=%s (title=%s)",
                    parkingSpace.stayIn, parkingSpace.capacity, parkingSpace.title,
                )
                ivGeoPark.setImageResource(AssetsR.drawable.img_geopark_full)
                tvGeoHint.setText(AssetsR.string.ParkInfoFullHint)
                applyGeoParkFullHintStyle(view)
                // An over-capacity park shows its capacity, 0 when null, with a forced free count
                // of 0.
                tvParkCount.text = (parkingSpace.capacity ?: 0).toString()
                tvFreeCount.text = "0"
                tvParkCount.visibility = View.VISIBLE
                tvFreeCount.visibility = View.VISIBLE
            }
            capacity != null && freeSpots != null -> {
                if (freeSpots == 0) {
                    ivGeoPark.setImageResource(AssetsR.drawable.img_geopark_full)
                    tvGeoHint.setText(AssetsR.string.ParkInfoFullHint)
                    applyGeoParkFullHintStyle(view)
                } else {
                    ivGeoPark.setImageResource(petImgRes)
                    tvGeoHint.setText(AssetsR.string.ParkInfoDesignatedAreaHint)
                }
                tvParkCount.text = capacity.toString()
                tvFreeCount.text = freeSpots.toString()
                tvParkCount.visibility = View.VISIBLE
                tvFreeCount.visibility = View.VISIBLE
            }
            else -> {
                ivGeoPark.setImageResource(petImgRes)
                tvGeoHint.setText(AssetsR.string.ParkInfoDesignatedAreaHint)
                tvParkCount.visibility = View.GONE
                tvFreeCount.visibility = View.GONE
            }
        }

        // The close button is looked up as nullable, so a layout without it simply has no close
        // action.
        view.findViewById<View?>(AssetsR.id.iv_geopark_card_close)?.setOnClickListener {
            viewModel.clearSelection()
        }
    }

    /** 將 GeoPark 提示 banner 改為滿位 / 關閉時的紅色樣式。 */
    private fun applyGeoParkFullHintStyle(geoParkCardView: View) {
        // Each lookup is nullable, so a card missing one of these views is styled partially rather
        // than crashing.
        geoParkCardView.findViewById<View?>(AssetsR.id.banner_geopark_hint)
            ?.setBackgroundResource(AssetsR.drawable.bg_shared_geopark_hint_banner_full)
        geoParkCardView.findViewById<TextView?>(AssetsR.id.tv_geopark_hint)
            ?.setTextColor(ContextCompat.getColor(requireContext(), AssetsR.color.ds2026_brand_red))
        geoParkCardView.findViewById<ImageView?>(AssetsR.id.iv_geopark_hint_icon)
            ?.setImageResource(AssetsR.drawable.ic_geopark_warning_red)
    }

    private fun showKioskDetailWindow(selection: BikeMapSelection.Kiosk) {
        // While the kiosk detail is null, open windows are cleared and nothing new is drawn.
        val detail = selection.detail ?: run {
            clearAllInfoWindows()
            return
        }
        // The kiosk sheet reuses the shared detail container, clearing any previous detail.
        val view = inflateDetail(R.layout.hk_bikemap_kiosk_detail_sheet)
        view.findViewById<TextView>(R.id.tv_kiosk_title).text =
            requireFormatter().kioskTitle(selection.kiosk)
        view.findViewById<ImageView>(R.id.iv_close).setOnClickListener { viewModel.clearSelection() }

        // Each list gets its own LinearLayoutManager, because a RecyclerView's layout manager
        // cannot be shared.
        view.findViewById<RecyclerView>(R.id.rv_available_bikes).apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = AvailableBikesAdapter(detail.getAvaBikes())
        }
        view.findViewById<RecyclerView>(R.id.rv_opening_hours).apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = OpeningHoursAdapter(detail.getOpenHours())
        }
        // 熱線：有號碼才顯示並可點擊撥號。
        val hotlineRow = view.findViewById<View>(R.id.row_kiosk_hotline)
        // The number is trimmed and a blank value counts as absent. For example, "  " hides the
        // row and makes it unclickable.
        val hotline = detail.hotline?.trim()?.takeIf { it.isNotEmpty() }
        hotlineRow.visibility = if (hotline != null) View.VISIBLE else View.GONE
        if (hotline != null) {
            hotlineRow.setOnClickListener { dialKioskHotline(hotline) }
        } else {
            hotlineRow.setOnClickListener(null)
            hotlineRow.isClickable = false
        }
        view.findViewById<TextView>(R.id.tv_kiosk_hotline).apply {
            text = hotline ?: ""
            // OR-ing the flag adds an underline while keeping the existing paint flags.
            paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
        }
        view.findViewById<View>(R.id.btn_kiosk_navigate)
            .setOnClickListener { navigateToKiosk(selection.kiosk) }
    }

    /**
     * Filled after inflateDetail. A blank device name is hidden rather than shown as an empty
     * line.
     */
    private fun showPowerBankCabinetWindow(cabinet: PowerBankCabinetModel) {
        val view = inflateDetail(R.layout.hk_bikemap_powerbank_info_window)
        val formatter = requireFormatter()
        view.findViewById<TextView>(R.id.tv_powerbank_title).text = formatter.powerBankTitle(cabinet)
        view.findViewById<TextView>(R.id.tv_powerbank_device_name).apply {
            text = cabinet.deviceName
            visibility = if (cabinet.deviceName.isBlank()) View.GONE else View.VISIBLE
        }
        // The cabinet shows the power banks available to rent and the free slots available for
        // returns.
        view.findViewById<TextView>(R.id.tv_rent_count).text = cabinet.availablePowerBanks.toString()
        view.findViewById<TextView>(R.id.tv_return_count).text = cabinet.availableSlots.toString()
        view.findViewById<View>(R.id.btn_navigate).setOnClickListener { navigateToPowerBankCabinet(cabinet) }
    }

    private fun showInfoPointsWindow(infoPoint: InfoPointModel) {
        val view = inflateDetail(R.layout.hk_bikemap_info_points_detail)
        val formatter = requireFormatter()
        val media = view.findViewById<ImageView>(R.id.tv_info_points_media)
        // The media image is loaded through Glide, bound to this fragment's lifecycle, only when
        // the point has media; otherwise it is hidden.
        if (infoPoint.hasMedia()) {
            media.visibility = View.VISIBLE
            Glide.with(this).load(infoPoint.media).into(media)
        } else {
            media.visibility = View.GONE
        }
        view.findViewById<TextView>(R.id.tv_info_points_label).text = formatter.infoPointTitle(infoPoint)
        val url = infoPoint.url
        view.findViewById<View>(R.id.tv_info_points_button).apply {
            // The button is hidden for a null or blank URL, and the click handler opens only a
            // non-null URL.
            visibility = if (url.isNullOrBlank()) View.GONE else View.VISIBLE
            setOnClickListener { url?.let { openExternalUrl(it) } }
        }
    }

    private fun showNoParkAreaInfo(area: NoParkAreaModel) {
        val view = inflateDetail(R.layout.hk_bikemap_no_park_infobox)
        val formatter = requireFormatter()
        val icon = view.findViewById<ImageView>(R.id.iv_no_park_icon)
        // The icon follows the same rule as info-point media: it is loaded only when present.
        if (area.hasIcon()) {
            icon.visibility = View.VISIBLE
            Glide.with(this).load(area.icon).into(icon)
        } else {
            icon.visibility = View.GONE
        }
        view.findViewById<TextView>(R.id.tv_no_park_title).text = formatter.noParkTitle(area)
        view.findViewById<TextView>(R.id.tv_no_park_detail).text = formatter.noParkDetail(area)
    }

    private fun clearAllInfoWindows() {
        // Uses _binding?. so the call does nothing once the view is gone.
        _binding?.flDetailWindow?.removeAllViews()
        _binding?.flBikeDetailWindow?.removeAllViews()
    }

    private fun inflateDetail(layoutRes: Int): View {
        // flDetailWindow holds one detail at a time. Callers fill the returned view after it is
        // already in the container.
        val container = binding.flDetailWindow
        // Each detail replaces the previous one in the shared container and any bike detail.
        container.removeAllViews()
        binding.flBikeDetailWindow.removeAllViews()
        val view = layoutInflater.inflate(layoutRes, container, false)
        container.addView(view)
        // 詳情視窗支援往下拖動關閉。
        SwipeDownToClose.attach(view) { viewModel.clearSelection() }
        return view
    }

    private fun requireFormatter(): BikeMapTextFormatter =
        textFormatter ?: BikeMapTextFormatter(requireContext()).also { textFormatter = it }

    // endregion

    // region Camera events.

    private fun onCameraIdle() {
        // Every idle pushes the camera to the view model, so a recreated view restores it. Data
        // reloads only after the first load, and only past the thresholds.
        val map = googleMap ?: return
        val center = map.cameraPosition.target
        val zoom = map.cameraPosition.zoom
        viewModel.updateCameraPosition(center.latitude, center.longitude, zoom)

        if (hasLoadedOnce && shouldRefreshData(map, zoom, center)) {
            refreshMapData(force = false)
        }
    }

    private fun shouldRefreshData(map: GoogleMap, zoom: Float, center: LatLng): Boolean {
        // A zoom change above ZOOM_REFRESH_DELTA reloads. For example, 14.0 to 15.0 is a change of
        // 1.0 > 0.85, while 14.0 to 14.5 falls through to the pan check.
        if (abs(zoom - lastRefreshZoom) > ZOOM_REFRESH_DELTA) return true
        val lastCenter = lastRefreshCenter ?: return false
        val projection = map.projection
        // The old center is projected with the current projection, so its screen offset from the
        // new center measures the pan in current pixels. A projection error counts as no reload.
        val last = runCatching { projection.toScreenLocation(lastCenter) }.getOrNull() ?: return false
        val current = runCatching { projection.toScreenLocation(center) }.getOrNull() ?: return false
        return exceedsPanThreshold(last, current)
    }

    private fun exceedsPanThreshold(last: Point, current: Point): Boolean {
        // At density 2.0, 200 dp becomes 400 px. A pan of 401 px on either axis reloads; 300 px
        // horizontally and 300 px vertically does not.
        val threshold = dip2px(PAN_REFRESH_THRESHOLD_DP)
        return abs(last.x - current.x) > threshold || abs(last.y - current.y) > threshold
    }

    private fun refreshMapData(force: Boolean) {
        val map = googleMap ?: return
        if (_binding == null) return

        // Unusable bounds skip the load. A forced call hands off to the retry loop instead.
        val bounds = getCurrentMapBounds(map) ?: run {
            if (force) scheduleInitialRefresh()
            return
        }

        val cameraPosition = map.cameraPosition
        // Records the baseline for the next threshold checks and enables camera-idle refreshes.
        lastRefreshZoom = cameraPosition.zoom
        lastRefreshCenter = cameraPosition.target
        hasLoadedOnce = true
        viewModel.updateCameraPosition(
            cameraPosition.target.latitude,
            cameraPosition.target.longitude,
            cameraPosition.zoom,
        )
        viewModel.loadBikesAndParkingPositions(bounds)
    }

    private fun getCurrentMapBounds(map: GoogleMap): MapBoundsModel? {
        // The projection and visible region are read inside runCatching, so an unusable map
        // returns null instead of throwing.
        val projection = runCatching { map.projection }.getOrNull() ?: return null
        val latLngBounds = runCatching { projection.visibleRegion?.latLngBounds }.getOrNull()
            ?: return null
        // A southwest longitude greater than the northeast one means the view spans the 180°
        // meridian, which this box format cannot express.
        if (latLngBounds.southwest.longitude > latLngBounds.northeast.longitude) {
            Timber.d("MapFragment: viewport crosses the antimeridian, skipping refresh")
            return null
        }
        // Equal north and south latitudes mean a zero-height region, as happens before layout, so
        // no load is made.
        if (latLngBounds.northeast.latitude == latLngBounds.southwest.latitude) return null
        // For example, SW (22.2, 114.1) and NE (22.4, 114.3) give top-left (22.4, 114.1) and
        // bottom-right (22.2, 114.3).
        return MapBoundsModel(
            topLeftLatitude = latLngBounds.northeast.latitude,
            topLeftLongitude = latLngBounds.southwest.longitude,
            bottomRightLatitude = latLngBounds.southwest.latitude,
            bottomRightLongitude = latLngBounds.northeast.longitude,
        )
    }

    /**
     * 地圖投影尚未可用時以 post 重試，超過 [MAX_INITIAL_REFRESH_ATTEMPTS] 次後放棄。
     */
    private fun scheduleInitialRefresh() {
        // Each attempt posts a forced refresh on the root's queue. If bounds are still unusable,
        // that refresh calls back here, so at most 20 posts are made. Posting through
        // _binding?.root means nothing is posted once the view is gone.
        if (initialRefreshAttempts >= MAX_INITIAL_REFRESH_ATTEMPTS) {
            Timber.w("MapFragment: map projection never became usable, giving up")
            return
        }
        initialRefreshAttempts++
        _binding?.root?.post { refreshMapData(force = true) }
    }

    private fun requestSingleLocationUpdate() {
        // Turns on the location layer before fetching, so the blue dot appears with the camera
        // move.
        enableMyLocationIfPermitted()
        viewLifecycleOwner.lifecycleScope.launch {
            val result = oneShotLocationClient.getOneTimeLocation()
            // Fragment 可能在 suspension 期間被銷毀，binding 為 null 代表視圖已不存在，直接略過可避免呼叫地圖方法。
            if (_binding == null) return@launch

            if (result == null) {
                Timber.w("MapFragment: no location available")
                Toast.makeText(
                    requireContext(),
                    AssetsR.string.hintLocationNotAvailable,
                    Toast.LENGTH_SHORT,
                ).show()
                return@launch
            }
            isFirstLocation = false
            // Reached only with a fix. Clearing isFirstLocation stops later onMapReady calls from
            // auto-locating again.
            moveToCurrentLocation(LatLng(result.latitude, result.longitude))
        }
    }

    private fun moveToCurrentLocation(target: LatLng) {
        val map = googleMap ?: return
        // Zooms to 16 around the user's position, animated over RELOCATION_ANIMATION_MS.
        val update = CameraUpdateFactory.newCameraPosition(
            CameraPosition.Builder().target(target).zoom(16f).build()
        )
        map.animateCamera(update, RELOCATION_ANIMATION_MS, object : GoogleMap.CancelableCallback {
            override fun onFinish() {
                // After the animation finishes, a forced load covers the new area. A cancelled
                // animation loads nothing here and leaves the work to the camera-idle listener.
                if (_binding != null) refreshMapData(force = true)
            }
            override fun onCancel() = Unit
        })
    }

    // endregion

    // region Location permission.

    private fun hasLocationPermission(): Boolean {
        // A detached fragment has no context and counts as no permission. Either a fine or a
        // coarse location grant is enough.
        val ctx = context ?: return false
        return ContextCompat.checkSelfPermission(ctx, Manifest.permission.ACCESS_FINE_LOCATION) ==
            PackageManager.PERMISSION_GRANTED
            || ContextCompat.checkSelfPermission(ctx, Manifest.permission.ACCESS_COARSE_LOCATION) ==
            PackageManager.PERMISSION_GRANTED
    }

    private fun enableMyLocationIfPermitted() {
        if (hasLocationPermission()) {
            try {
                // Enabling the layer can throw SecurityException if permission changes in between.
                // It is caught and logged, and with no map nothing happens.
                googleMap?.isMyLocationEnabled = true
            } catch (e: SecurityException) {
                Timber.w(e, "Location permission missing when enabling map location")
            }
        }
    }

    /**
     * 回傳地圖上「我的位置」；尚未啟用（權限未同意）則回傳 null。
     */
    private fun currentUserLocation(): Location? {
        if (!hasLocationPermission()) return null
        // Reads the map layer's last fix only when the layer is on. Runtime errors from the map
        // are logged and yield null.
        return try {
            val map = googleMap ?: return null
            if (map.isMyLocationEnabled) map.myLocation else null
        } catch (e: RuntimeException) {
            Timber.w(e, "MapFragment: map location unavailable")
            null
        }
    }

    // endregion

    // region External host hooks.

    /** Host 請求地圖多留出 [insetPx] 像素給底部 overlay。 */
    fun setBottomOverlayInset(insetPx: Int) {
        // Ignores calls while the view is gone or when the value is unchanged. The value is stored
        // before insets are requested, so the inset lambda reads it.
        if (_binding == null || insetPx == bottomOverlayInsetPx) return
        bottomOverlayInsetPx = insetPx
        // 重新 trigger 一次 OnApplyWindowInsetsListener，吃到新的 bottomOverlayInsetPx。
        ViewCompat.requestApplyInsets(binding.root)
    }

    /**
     * 顯示對應的騎行 banner。
     */
    fun setRideBanner(banner: RideBanner?) {
        if (_binding == null) return
        // Null hides both banners; each enum value shows only its own banner.
        binding.harbourGoBannerContainer.visibility =
            if (banner == RideBanner.HARBOURGO) View.VISIBLE else View.GONE
        binding.petBikeBannerContainer.visibility =
            if (banner == RideBanner.PET) View.VISIBLE else View.GONE
    }

    /** 鎖定時隱藏 Tab 列，並依目前狀態重繪。 */
    fun setTabBarLocked(locked: Boolean) {
        // The lock is stored even without a view. renderTabSelection honours it on the next
        // emission or immediately when a view exists.
        if (locked == tabBarLocked) return
        tabBarLocked = locked
        if (_binding != null) {
            viewModel.uiState.value.let(::renderTabSelection)
        }
    }

    /** 在頁首顯示違規停車提示，點擊即移除。 */
    fun showImproperParkingBanner(@StringRes messageRes: Int) {
        val binding = _binding ?: return
        val container = binding.flIndexHeaderContentContainer
        // Only one banner is kept: the previous one is removed before a new one is inflated.
        improperlyParkingNotifyView?.let { container.removeView(it) }
        improperlyParkingNotifyView = null
        val view = LayoutInflater.from(requireContext()).inflate(
            R.layout.layout_hk_notification_improperly_parking,
            container,
            false,
        )
        view.findViewById<TextView>(R.id.tv_notification_text).setText(messageRes)
        container.addView(view)
        improperlyParkingNotifyView = view
        // A tap removes this view. The identity check keeps a tap on an old banner from clearing
        // the reference to a newer one.
        view.setOnClickListener {
            container.removeView(view)
            if (improperlyParkingNotifyView === view) improperlyParkingNotifyView = null
        }
    }

    /**
     * 僅在寵物單車 tab 可見且被選取時回 true。
     */
    fun isPetBikeTabSelected(): Boolean {
        // Reads the current state directly, not the last rendered one, so the answer is correct
        // even when nothing has been drawn yet.
        val current = viewModel.uiState.value
        return current.isPetBikeTabVisible && current.selectedTab == BikeMapTab.PET_BIKE
    }

    /**
     * 要求切換到 [tabId]；地圖尚未就緒時先暫存，待 onMapReady 套用。
     */
    fun applyPendingTab(tabId: Int) {
        // Always stored. It is applied now when the map exists, and otherwise onMapReady applies
        // it.
        pendingTabId = tabId
        if (googleMap != null) applyPendingTabToMap()
    }

    private fun applyPendingTabToMap() {
        // Cleared before selectTab, so each request is applied exactly once.
        val pending = pendingTabId ?: return
        pendingTabId = null
        viewModel.selectTab(pending)
    }

    /**
     * Which ride banner setRideBanner shows; null shows neither.
     */
    enum class RideBanner { HARBOURGO, PET }

    // endregion

    // region Overlay Listener — forward marker taps to the ViewModel.

    override fun onBikeMarkerClick(bike: BikeMarkerModel) = viewModel.onBikeMarkerClick(bike)
    /**
     * The overlay reports whether the tapped parking is a GeoPark, and that flag decides which
     * card renderSelection opens.
     */
    override fun onParkingMarkerClick(
        parking: ParkingSpaceModel,
        isGeoPark: Boolean,
    ) = viewModel.onParkingMarkerClick(parking, isGeoPark)
    override fun onKioskMarkerClick(kiosk: KioskMarkerModel) = viewModel.onKioskMarkerClick(kiosk)
    override fun onPowerBankMarkerClick(cabinet: PowerBankCabinetModel) =
        viewModel.onPowerBankMarkerClick(cabinet)
    override fun onInfoPointMarkerClick(infoPoint: InfoPointModel) =
        viewModel.onInfoPointMarkerClick(infoPoint)
    /**
     * Converts the map's LatLng into the view model's GeoPoint.
     */
    override fun onNoParkAreaClick(area: NoParkAreaModel, latLng: LatLng) =
        viewModel.onNoParkAreaClick(area, GeoPoint(latLng.latitude, latLng.longitude))
    /**
     * Map taps drop the coordinates and only notify the view model.
     */
    override fun onMapClick(latLng: LatLng) = viewModel.onMapClick()

    // endregion

    // region External intents.

    private fun navigateToPowerBankCabinet(cabinet: PowerBankCabinetModel) {
        // Builds a geo URI with a label, where the title is encoded so that spaces or parentheses
        // cannot break the query. For example, "Pier 1" becomes "Pier%201".
        val uri = "geo:${cabinet.latitude},${cabinet.longitude}" +
            "?q=${cabinet.latitude},${cabinet.longitude}(${Uri.encode(cabinet.title)})"
        startExternalIntent(Intent(Intent.ACTION_VIEW, Uri.parse(uri)))
    }

    private fun navigateToKiosk(kiosk: KioskMarkerModel) {
        val lat = kiosk.latitudeDouble
        val lng = kiosk.longitudeDouble
        // Kiosks use the same geo URI format, labelled with the formatted kiosk title.
        val uri = "geo:$lat,$lng?q=$lat,$lng(${Uri.encode(requireFormatter().kioskTitle(kiosk))})"
        startExternalIntent(Intent(Intent.ACTION_VIEW, Uri.parse(uri)))
    }

    private fun openExternalUrl(rawUrl: String) {
        val url = if (rawUrl.startsWith("http://") || rawUrl.startsWith("https://")) rawUrl else "https://$rawUrl"
        startExternalIntent(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    /** 開啟撥號畫面撥打 kiosk 熱線。 */
    private fun dialKioskHotline(hotline: String) {
        // ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
        // needed.
        startExternalIntent(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$hotline")))
    }

    /**
     * 啟動外部 intent；失敗（例如沒有可處理的 App）時記錄並略過。
     */
    private fun startExternalIntent(intent: Intent) {
        // runCatching covers a missing handler app or any other launch failure. The intent's data
        // is logged, and the tap has no other effect.
        runCatching { startActivity(intent) }
            .onFailure { Timber.w(it, "MapFragment: no activity for %s", intent.data) }
    }

    // endregion

    // region Helpers.

    private fun dip2px(dp: Float): Int {
        val density = resources.displayMetrics.density
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 200 dp at density
        // 1.5 gives 300.5, which becomes 300.
        return (dp * density + 0.5f).toInt()
    }

    companion object {
        /**
         * Plain constructor; the fragment takes no arguments.
         */
        fun newInstance(): MapFragment = MapFragment()

        /**
         * Pan distance, in dp, beyond which a camera-idle event reloads data.
         */
        private const val PAN_REFRESH_THRESHOLD_DP = 200f
        /**
         * Zoom-level change beyond which a camera-idle event reloads data.
         */
        private const val ZOOM_REFRESH_DELTA = 0.85f
        /**
         * Duration of the relocation camera animation, in milliseconds.
         */
        private const val RELOCATION_ANIMATION_MS = 500
        /** Max retries waiting for the map projection to become usable. */
        private const val MAX_INITIAL_REFRESH_ATTEMPTS = 20
    }

    // endregion
}
