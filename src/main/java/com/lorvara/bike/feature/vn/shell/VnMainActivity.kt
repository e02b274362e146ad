/*
 * Hosts the VN shell: a bottom bar with four selectable tabs and a scan button, and one fragment
 * container whose content follows the tab selected in VnMainViewModel. Tab changes flow one way.
 * Clicks, intents, scan results and rental checks call viewModel.selectTab, and the navState
 * collector then repaints the bar and swaps the fragment once startup is marked ready. On a fresh
 * launch it checks on the IO dispatcher for an active bike or power-bank rental and moves to
 * BIKE_MAP if one is found; later resumes repeat only the power-bank check. Scan-entry extras are
 * copied out of the intent into pendingBikeMapEntry, removed from the intent, and used up when the
 * map tab is next loaded.
 */
package com.lorvara.bike.feature.vn.shell

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import com.lorvara.bike.core.model.ridesession.Region
import com.lorvara.bike.core.utils.DialogHelper2026
import com.lorvara.bike.feature.shared.ridesession.port.SharedRideRuntimeOwner
import com.lorvara.bike.feature.shared.ridesession.port.SharedScanResultRoute
import com.lorvara.bike.feature.vn.bikingsession.domain.manager.RideList
import com.lorvara.bike.feature.vn.bikingsession.ui.BikingSessionRepository
import com.lorvara.bike.feature.vn.powerbank.data.PowerBankRemoteDataSource
import com.lorvara.bike.feature.vn.powerbank.domain.manager.VnPowerBankRentalLifecycleManager
import com.lorvara.bike.feature.vn.rental.screen.rental.data.VnRentalCoordinator
import com.lorvara.bike.feature.vn.shell.databinding.ActivityVnMainBinding
import com.lorvara.bike.feature.vn.shell.databinding.ItemVnNavTabBinding
import com.lorvara.core.navigation.AppNavigator
import com.lorvara.core.navigation.Destination
import com.lorvara.core.navigation.ScanRentalResultContract
import com.lorvara.core.navigation.SharedRegionMismatchPrompter
import com.lorvara.core.navigation.VNScanRentalSource

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import timber.log.Timber

@AndroidEntryPoint(AppCompatActivity::class)
class VnMainActivity : Hilt_VnMainActivity() {
    companion object {
        /**
         * trace() writes to android Log under this tag, separately from the Timber lines.
         */
        private const val TRACE_TAG = "VN_RIDE_TRACE"

        /**
         * String extra read by handleInitialTab; its values are the TAB_ constants here, and any
         * other value falls back to HOME.
         */
        const val EXTRA_INITIAL_TAB = "extra_initial_tab"
        const val TAB_HOME = "HOME"
        const val TAB_BIKE_MAP = "BIKE_MAP"
        /**
         * Saved in onSaveInstanceState so that onRentalPanelStateChanged compares against the
         * state before recreation instead of against false.
         */
        private const val STATE_RENTAL_PANEL_MOUNTED = "state_rental_panel_mounted"
        const val TAB_WALLET = "WALLET"
        const val TAB_PROFILE = "PROFILE"

        /**
         * DEV ONLY: bypass coming soon popup. Set to true for development/debugging.
         * Keep false to enforce coming soon gate.
         */
        private const val DEBUG_BYPASS_COMING_SOON = false
    }

    /**
     * Owns navState (selected tab, startup readiness, coming-soon flag) and the debt event stream
     * that the collectors in observeViewModel react to.
     */
    internal val viewModel: VnMainViewModel by viewModels()
    /**
     * Kept so showDebtDialog never stacks a second dialog and isBlockingShellOverlayShowing can
     * report it; the dismiss callback sets it back to null.
     */
    private var debtDialog: AlertDialog? = null

    @Inject lateinit var appNavigator: AppNavigator

    @Inject lateinit var scanEntryHandler: ScanEntryHandler
    @Inject lateinit var rentalCoordinator: VnRentalCoordinator
    @Inject lateinit var powerBankRemoteDataSource: PowerBankRemoteDataSource
    @Inject lateinit var powerBankLifecycleManager: VnPowerBankRentalLifecycleManager
    @Inject lateinit var bikingSessionRepository: BikingSessionRepository
    @Inject lateinit var rideList: RideList
    @Inject lateinit var scanRoute: SharedScanResultRoute
    @Inject lateinit var runtimeOwner: SharedRideRuntimeOwner
    @Inject lateinit var regionMismatchPrompter: SharedRegionMismatchPrompter

    /**
     * Registered as a field initializer because activity result launchers must be registered
     * before the activity is started; handleScanEntry launches it.
     */
    private val scanLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) { activityResult ->
        val scanResult = ScanRentalResultContract.read(activityResult.resultCode, activityResult.data)
        // Only a successful scan switches to BIKE_MAP first. The result is routed for the VN
        // region in every case, so a failed scan still reaches scanRoute.
        if (scanResult.ok) {
            viewModel.selectTab(ShellTab.BIKE_MAP)
        }
        scanRoute.route(scanResult, Region.VN)
    }

    private lateinit var binding: ActivityVnMainBinding
    /**
     * Filled by setupBottomNavigation. The scan tab is kept out of this map because it is never
     * selected, so syncBottomNavigation does not repaint it.
     */
    private lateinit var tabs: Map<ShellTab, TabView>
    private lateinit var scanTab: TabView
    /**
     * Set from intent extras by handleInitialTab. Either loadTabFragment's reload branch or
     * createBikeMapFragment reads it and sets it back to null, so each entry is used at most once.
     */
    private var pendingBikeMapEntry: Bundle? = null
    /**
     * Set by openBikeMapWithPendingTab when no map fragment can take the tab id directly;
     * createBikeMapFragment passes it to the new fragment and clears it.
     */
    private var pendingBikeMapTabId: Int? = null
    private var startupRedirectChecked = false
    private var rentalPanelMounted = false
    /**
     * Set by checkStartupRedirect so the first onResume after a fresh launch does not repeat the
     * power-bank check the startup check already runs.
     */
    private var skipNextResumePowerBankCheck = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Timber.d("VnMainActivity: onCreate")
        trace("VnMainActivity.onCreate savedInstanceState=${savedInstanceState != null}")
        applyTransparentStatusBar()
        binding = ActivityVnMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // All three calls read views from binding, so they must follow setContentView. The
        // collectors started here read tabs, which setupBottomNavigation fills first.
        setupBottomNavigation()
        applyBottomNavInsets()
        observeViewModel()

        rentalPanelMounted = savedInstanceState?.getBoolean(STATE_RENTAL_PANEL_MOUNTED) ?: false

        // On a fresh launch, the startup check marks startup ready in its finally block. On
        // recreation the fragment manager has already restored the tab fragment, so startup is
        // marked ready at once and no redirect check runs.
        if (savedInstanceState == null) {
            handleInitialTab()
            viewModel.refreshUserLoginState()
            checkStartupRedirect()
        } else {
            viewModel.markStartupReady()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(STATE_RENTAL_PANEL_MOUNTED, rentalPanelMounted)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // handleInitialTab reads the intent property, so the new intent must replace the launch
        // intent before it runs.
        setIntent(intent)
        handleInitialTab()
    }

    /**
     * Scan-entry extras take priority: when an entry phase is present, EXTRA_INITIAL_TAB is
     * ignored for this intent.
     */
    private fun handleInitialTab() {
        val initialTab = intent?.getStringExtra(EXTRA_INITIAL_TAB)
        trace("VnMainActivity.handleInitialTab initialTab=$initialTab entryPhase=${intent?.getStringExtra("com.lorvara.scan.entry_phase")}")
        val bikeMapEntry = readBikeMapEntry(intent)
        if (bikeMapEntry != null) {
            pendingBikeMapEntry = bikeMapEntry
            // The extras are stripped from the intent so a later call with the same intent, after
            // onNewIntent or a resume, does not replay the entry.
            clearBikeMapEntry(intent)
            trace("VnMainActivity.handleInitialTab routeToBikeMap by entry phase=${bikeMapEntry.getString("com.lorvara.scan.entry_phase")}")
            // forceReload lets loadTabFragment act even when BIKE_MAP is already on screen.
            routeToBikeMap(forceReload = true)
            return
        }
        // With no tab extra, the current selection is left unchanged.
        if (initialTab == null) return

        Timber.d("VnMainActivity: routing to tab=$initialTab")
        val targetTab = when (initialTab) {
            TAB_HOME -> ShellTab.HOME
            TAB_BIKE_MAP -> ShellTab.BIKE_MAP
            TAB_WALLET -> ShellTab.WALLET
            TAB_PROFILE -> ShellTab.PROFILE
            else -> {
                Timber.w("VnMainActivity: unknown tab=$initialTab, defaulting to HOME")
                ShellTab.HOME
            }
        }
        viewModel.selectTab(targetTab)
    }

    override fun onResume() {
        super.onResume()
        // Login state, device info and debt are refreshed on every resume. Debt results arrive
        // later through the debtEvents collector.
        viewModel.refreshUserLoginState()
        viewModel.syncDeviceInfo()
        viewModel.checkDebt()
        // The flag is cleared once, so only the first resume after a fresh launch returns here;
        // every later resume runs the power-bank recovery.
        if (skipNextResumePowerBankCheck) {
            skipNextResumePowerBankCheck = false
            return
        }
        recoverPowerBankRentalOnResume()
    }

    override fun onStop() {
        super.onStop()
        viewModel.resetForegroundGuards()
    }

    override fun onDestroy() {
        // isFinishing separates a real teardown from a configuration-change recreation. The shared
        // ride runtime is told the host is gone only in the first case.
        if (isFinishing) {
            runtimeOwner.hostDestroyed()
        }
        super.onDestroy()
    }

    private fun checkStartupRedirect() {
        // The early return still marks startup ready; without that, the navState collector would
        // paint the bar but never mount a fragment.
        if (startupRedirectChecked) {
            trace("VnMainActivity.checkStartupRedirect skipped alreadyChecked=true")
            viewModel.markStartupReady()
            return
        }
        startupRedirectChecked = true
        // Set before launching, so it is in place before the onResume that follows onCreate.
        skipNextResumePowerBankCheck = true
        trace("VnMainActivity.checkStartupRedirect start")
        lifecycleScope.launch {
            try {
                // Both checks call the repository and data source, so they run on IO. The ||
                // short-circuits, so the power-bank check is skipped when a bike ride is found.
                val shouldRedirect = withContext(Dispatchers.IO) {
                    hasActiveBikeRental() || hasActivePowerBankRental()
                }
                trace("VnMainActivity.checkStartupRedirect result shouldRedirect=$shouldRedirect")
                if (shouldRedirect) {
                    Timber.d("VnMainActivity: startup redirect → BIKE_MAP")
                    trace("VnMainActivity.checkStartupRedirect selectTab=BIKE_MAP")
                    viewModel.selectTab(ShellTab.BIKE_MAP)
                }
            } finally {
                // The call sits in finally, so it runs even when a check throws or the coroutine
                // is cancelled, and the tab fragment is never left unmounted.
                viewModel.markStartupReady()
            }
        }
    }

    //
    // Startup-only ride recovery contract:
    // 1. Normal-bike active ride is allowed to restore across fresh launch.
    // 2. Power-bank recovery uses backend truth when local cache is stale or missing.
    internal suspend fun hasActiveBikeRental(): Boolean {
        // Returns true when user info reports bikingState "1" or "3"; otherwise it returns the
        // ride-list result. The ride list is refreshed before the test in both cases. A failed
        // getUserInfo gives null, which counts as inactive. Example: state "3" with a failed
        // refresh gives true; state "0" with one ride gives true; any thrown exception gives
        // false.
        return try {
            val userInfo = bikingSessionRepository.getUserInfo().getOrNull()
            val isUserInfoActive = userInfo?.bikingState == "1" || userInfo?.bikingState == "3"
            val isRideListActive = refreshActiveBikeRideListForStartup()
            trace("VnMainActivity.hasActiveBikeRental userInfoState=${userInfo?.bikingState} isUserInfoActive=$isUserInfoActive isRideListActive=$isRideListActive")
            if (isUserInfoActive) {
                Timber.d("VnMainActivity: bike active via userInfo state=%s, rideListActive=%s", userInfo?.bikingState, isRideListActive)
                true
            } else {
                isRideListActive
            }
        } catch (e: Exception) {
            Timber.e(e, "VnMainActivity: bike check failed")
            false
        }
    }

    private suspend fun refreshActiveBikeRideListForStartup(): Boolean {
        // A failed refresh is logged and reported as no active ride; it is not thrown to the
        // caller.
        val rideListResult = rideList.refresh()
        if (rideListResult.isFailure) {
            val error = rideListResult.exceptionOrNull()
            Timber.w(error, "VnMainActivity: RideList startup refresh failed")
            trace("VnMainActivity.refreshActiveBikeRideListForStartup failure=${error?.message}")
            return false
        }

        // Only hasRides decides the result. The count and the active ride are read for logging
        // only.
        val hasActiveRide = rideList.hasRides()
        val rideCount = rideList.rideCount
        val activeRide = rideList.getActiveRide()
        trace("VnMainActivity.refreshActiveBikeRideListForStartup success hasActiveRide=$hasActiveRide count=$rideCount activeRide=${activeRide?.rideId} activeStatus=${activeRide?.rideStatus} bike=${activeRide?.bikeNumber}")
        if (hasActiveRide) {
            Timber.d(
                "VnMainActivity: bike active via typed ridestate, count=%d, activeRideId=%s",
                rideCount,
                activeRide?.rideId,
            )
        }
        return hasActiveRide
    }

    internal fun onRentalPanelStateChanged(hasRental: Boolean) {
        // Repeated calls with an unchanged value do nothing. Only the switch to mounted selects
        // BIKE_MAP; unmounting only records the new state and leaves the tab as it is.
        if (hasRental != rentalPanelMounted) {
            rentalPanelMounted = hasRental
            if (hasRental) {
                trace("VnMainActivity.onRentalPanelStateChanged mounted selectTab=BIKE_MAP")
                viewModel.selectTab(ShellTab.BIKE_MAP)
            }
        }
    }

    private fun recoverPowerBankRentalOnResume() {
        lifecycleScope.launch {
            val hasActivePowerBank = withContext(Dispatchers.IO) {
                hasActivePowerBankRental()
            }
            trace("VnMainActivity.recoverPowerBankRentalOnResume active=$hasActivePowerBank")
            // When the rental panel is already mounted, the tab is left as it is, so a resume does
            // not pull the user back to the map.
            if (hasActivePowerBank && !rentalPanelMounted) {
                trace("VnMainActivity.recoverPowerBankRentalOnResume selectTab=BIKE_MAP")
                viewModel.selectTab(ShellTab.BIKE_MAP)
            }
        }
    }

    internal suspend fun hasActivePowerBankRental(): Boolean {
        return try {
            // The local store is checked first. A hit returns from the whole function without
            // calling the backend.
            if (powerBankRemoteDataSource.hasActiveRentalInLocalStore()) {
                Timber.d("VnMainActivity: powerbank active via local store")
                trace("VnMainActivity.hasActivePowerBankRental localStore=true")
                return true
            }

            val activeRentalList = powerBankRemoteDataSource.getAllActivePowerBankRentals()
            // Only the first active backend rental is examined. Example: two active rentals, the
            // first with a blank orderNo, give false even if the second has a number. A null or
            // blank orderNo counts as inactive, and any exception gives false.
            val activeRentals = activeRentalList.rentals.filter { it.isActive }
            trace("VnMainActivity.hasActivePowerBankRental backendActive=${activeRentals.isNotEmpty()} count=${activeRentals.size}")
            if (activeRentals.isNotEmpty()) {
                val reconciledOrderNo = activeRentals.first().orderNo
                val matchedOrderNo = reconciledOrderNo?.takeIf { it.isNotBlank() }
                if (matchedOrderNo != null) {
                    Timber.d("VnMainActivity: powerbank active via backend fallback, orderNo=$matchedOrderNo")
                    true
                } else {
                    Timber.w("VnMainActivity: backend fallback had active rental but orderNo blank")
                    false
                }
            } else {
                false
            }
        } catch (e: Exception) {
            Timber.e(e, "VnMainActivity: powerbank check failed")
            trace("VnMainActivity.hasActivePowerBankRental exception=${e.message}")
            false
        }
    }

    private fun setupBottomNavigation() {
        tabs = mapOf(
            ShellTab.HOME to inflateTabView(
                binding = binding.tabHome,
                iconRes = com.lorvara.assets.R.drawable.ic_nav_home,
                activeIconRes = com.lorvara.assets.R.drawable.ic_nav_home_active,
                label = getString(com.lorvara.assets.R.string.tabbarIconNameHome),
            ),
            ShellTab.BIKE_MAP to inflateTabView(
                binding = binding.tabBikeMap,
                iconRes = com.lorvara.assets.R.drawable.ic_nav_rent,
                activeIconRes = com.lorvara.assets.R.drawable.ic_nav_rent_active,
                label = getString(com.lorvara.assets.R.string.tabbarIconNameRent),
            ),
            ShellTab.WALLET to inflateTabView(
                binding = binding.tabWallet,
                iconRes = com.lorvara.assets.R.drawable.ic_nav_wallet,
                activeIconRes = com.lorvara.assets.R.drawable.ic_nav_wallet_active,
                label = getString(com.lorvara.assets.R.string.tabbarIconNameMyWallet),
            ),
            ShellTab.PROFILE to inflateTabView(
                binding = binding.tabProfile,
                iconRes = com.lorvara.assets.R.drawable.ic_nav_profile,
                activeIconRes = com.lorvara.assets.R.drawable.ic_nav_profile_active,
                label = getString(com.lorvara.assets.R.string.tabbarIconNameProfile),
            ),
        )
        // The scan button uses the same drawable for both states because it never becomes the
        // selected tab.
        scanTab = inflateTabView(
            binding = binding.tabScan,
            iconRes = com.lorvara.assets.R.drawable.ic_nav_scan,
            activeIconRes = com.lorvara.assets.R.drawable.ic_nav_scan,
            label = getString(com.lorvara.assets.R.string.tabbarIconNameScan),
        )

        // Tab clicks only update the view model; the bar and the fragment change when navState
        // emits.
        tabs.forEach { (tab, view) ->
            view.container.setOnClickListener {
                viewModel.selectTab(tab)
            }
        }
        scanTab.container.setOnClickListener {
            handleScanEntry()
        }
    }
    // ── Insets/Observers ─────────────────────────────────────────────

    private fun applyBottomNavInsets() {
        val nav = binding.bottomNavigation
        // The base padding is captured once, so each inset dispatch adds to the layout's own
        // padding instead of adding to the previous result.
        val basePaddingBottom = nav.paddingBottom
        ViewCompat.setOnApplyWindowInsetsListener(nav) { view, insets ->
            val navInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
            view.updatePadding(bottom = basePaddingBottom + navInsets.bottom)
            // The insets are returned unconsumed so child views still receive them.
            insets
        }
    }

    /**
     * Apply transparent status bar so the content (header) can slide beneath the clock/notch.
     */
    private fun applyTransparentStatusBar() {
        // Transparent status bar - content slides beneath it
        window.statusBarColor = android.graphics.Color.TRANSPARENT

        // Status bar icon appearance via WindowInsetsControllerCompat
        val controller = WindowInsetsControllerCompat(window, window.decorView)
        controller.isAppearanceLightStatusBars = true  // Black icons for light background
    }

    private fun inflateTabView(
        binding: ItemVnNavTabBinding,
        iconRes: Int,
        activeIconRes: Int,
        label: String,
    ): TabView {
        // Each tab starts with its inactive icon; syncBottomNavigation swaps icons on every
        // navState emission.
        binding.tabIcon.setImageResource(iconRes)
        binding.tabLabel.text = label
        return TabView(
            icon = binding.tabIcon,
            label = binding.tabLabel,
            container = binding.root,
            iconRes = iconRes,
            activeIconRes = activeIconRes,
        )
    }

    private fun observeViewModel() {
        lifecycleScope.launch {
            // These collectors are cancelled when the activity leaves RESUMED and start again on
            // the next resume, so navState's current value is applied again on every resume.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                launch {
                    viewModel.navState.collect { state ->
                        syncBottomNavigation(state.selectedTab)
                        // Before startup is ready, only the bar is painted. This keeps HOME from
                        // mounting and then being replaced when the startup check selects
                        // BIKE_MAP.
                        if (state.isStartupReady) {
                            loadTabFragment(state.selectedTab)
                        }
                    }
                }
                launch {
                    // distinctUntilChanged means the sheet is requested only when comingSoon
                    // changes; with the bypass constant false, each change to true reaches
                    // showComingSoonIfNeeded.
                    viewModel.navState.map { it.comingSoon }.distinctUntilChanged().collect { showComingSoon ->
                        if (showComingSoon && !DEBUG_BYPASS_COMING_SOON) {
                            showComingSoonIfNeeded(showComingSoon)
                        }
                    }
                }
                launch {
                    viewModel.debtEvents.collect { event ->
                        showDebtDialog(event)
                    }
                }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Home visibility is collected while STARTED, a wider window than the RESUMED
                // collectors above.
                launch { collectHomeVisibility() }
            }
        }
    }

    internal fun showDebtDialog(event: VnMainViewModel.DebtEvent) {
        // A second event while the dialog is showing is dropped rather than stacked.
        if (debtDialog?.isShowing == true) return
        val message = VnDebtChecker.buildMessage(this, event.debtType, event.user)
        debtDialog = DialogHelper2026.newDialog(this)
            .setMessage(message)
            .setCancelable(true)
            .setPositiveButtonRes(com.lorvara.assets.R.string.debtVNPay) {
                appNavigator.navigate(this, Destination.VNPurchase2026PlanList("pending"))
            }
            .setNegativeButtonRes(com.lorvara.assets.R.string.alertRemindCancel, null)
            .setOnDismiss {
                debtDialog = null
                val mapFragment = supportFragmentManager.findFragmentById(R.id.fragment_container)
                    as? VnSharedBikeMapTabFragment
                mapFragment?.onBlockingOverlayDismissed()
            }
            .show()
    }

    /**
     * True while the coming-soon sheet is in the fragment manager under its tag, or while the debt
     * dialog is showing.
     */
    fun isBlockingShellOverlayShowing(): Boolean {
        return supportFragmentManager.findFragmentByTag("VnComingSoonBottomSheet") != null ||
            debtDialog?.isShowing == true
    }

    internal fun showComingSoonIfNeeded(showComingSoon: Boolean) {
        if (!showComingSoon) return
        // A sheet already in the fragment manager, for example one restored after recreation, also
        // sets the flag, so the sheet is never added twice.
        if (comingSoonShown || supportFragmentManager.findFragmentByTag("VnComingSoonBottomSheet") != null) {
            comingSoonShown = true
            return
        }
        comingSoonShown = true
        VnComingSoonBottomSheet.newInstance()
            .show(supportFragmentManager, "VnComingSoonBottomSheet")
    }

    /**
     * Not saved in instance state. After recreation the tag lookup in showComingSoonIfNeeded finds
     * a restored sheet instead.
     */
    private var comingSoonShown = false

    /**
     * Repaints all four tabs on each call: icon, label colour, bold or normal weight, and
     * background. A resource id of 0 clears the background of unselected tabs.
     */
    internal fun syncBottomNavigation(selected: ShellTab) {
        tabs.forEach { (tab, view) ->
            val isSelected = tab == selected
            view.icon.setImageResource(if (isSelected) view.activeIconRes else view.iconRes)
            view.label.setTextColor(
                android.graphics.Color.parseColor(
                    if (isSelected) "#292929" else "#979797",
                ),
            )
            view.label.setTypeface(
                Typeface.create(
                    view.label.typeface,
                    if (isSelected) Typeface.BOLD else Typeface.NORMAL,
                ),
            )
            view.container.setBackgroundResource(
                if (isSelected) R.drawable.vn_nav_tab_selected_bg else 0,
            )
        }
    }

    /**
     * Holds the views of one tab and both of its icon resources, so syncBottomNavigation can
     * repaint the tab without another lookup.
     */
    private data class TabView(
        val icon: ImageView,
        val label: TextView,
        val container: View,
        val iconRes: Int,
        val activeIconRes: Int,
    )

    /**
     * SCAN tab handler.
     *
     * Do not alter the selected tab; scan result routing owns tab state.
     */
    fun handleScanEntry(source: VNScanRentalSource = VNScanRentalSource.VN_SHELL_TAB) {
        Timber.d("VnMainActivity: Dispatching scan entry (selectedTab unchanged)")
        /**
         * The selected tab is not changed here; the scanLauncher callback decides whether to move
         * to BIKE_MAP.
         */
        val intent = appNavigator.createIntent(this, Destination.VNScanRentalEntry(source, true))
        scanLauncher.launch(intent)
    }

    private fun routeToBikeMap(forceReload: Boolean) {
        val currentTab = viewModel.navState.value.selectedTab
        trace("VnMainActivity.routeToBikeMap forceReload=$forceReload currentTab=$currentTab")
        // When BIKE_MAP is already showing, loadTabFragment is called directly with forceReload.
        // The navState collector never passes that flag, so only this path reloads the map.
        // Otherwise selectTab runs, and the pending entry is used up when the collector mounts the
        // map.
        if (currentTab == ShellTab.BIKE_MAP) {
            loadTabFragment(ShellTab.BIKE_MAP, forceReload)
            return
        }
        viewModel.selectTab(ShellTab.BIKE_MAP)
    }

    /**
     * Request map tab switch with optional pending tabId.
     */
    fun openBikeMapWithPendingTab(tabId: Int? = null) {
        val currentTab = viewModel.navState.value.selectedTab
        trace("VnMainActivity.openBikeMapWithPendingTab tabId=$tabId currentTab=$currentTab")
        // The id is stored first. It is cleared only when a mounted map fragment of either type
        // takes it directly; otherwise it waits for createBikeMapFragment.
        pendingBikeMapTabId = tabId
        if (currentTab == ShellTab.BIKE_MAP) {
            val fragment = supportFragmentManager.findFragmentById(R.id.fragment_container)
            if (fragment is VnBikeMapTabFragment) {
                pendingBikeMapTabId = null
                fragment.setPendingTab(tabId)
                return
            }
            if (fragment is VnSharedBikeMapTabFragment) {
                pendingBikeMapTabId = null
                fragment.setPendingTab(tabId)
                return
            }
        }
        // Also reached when BIKE_MAP is selected but the container holds neither map fragment
        // type; the pending id is kept in that case.
        viewModel.selectTab(ShellTab.BIKE_MAP)
    }

    /**
     * Replace the active tab fragment based on the selected tab.
     */
    internal fun loadTabFragment(tab: ShellTab, forceReload: Boolean = false) {
        Timber.d("VnMainActivity: Loading tab $tab")
        trace("VnMainActivity.loadTabFragment tab=$tab forceReload=$forceReload")
        val currentFragment = supportFragmentManager.findFragmentById(R.id.fragment_container)
        // Fragments are tagged with tab.name in the transaction below, so a matching tag means
        // this tab is already shown. Repeated navState emissions therefore do not recreate it.
        if (currentFragment?.tag == tab.name && !forceReload) {
            return
        }

        // For a forced BIKE_MAP reload, the pending entry is used up here. The legacy fragment
        // handles it in place, and the shared fragment drops it. With no entry, the code falls
        // through and replaces the map with a fresh fragment.
        if (currentFragment?.tag == tab.name && forceReload && tab == ShellTab.BIKE_MAP) {
            val bikeMapEntry = pendingBikeMapEntry
            pendingBikeMapEntry = null
            val fragment = supportFragmentManager.findFragmentById(R.id.fragment_container)
            if (bikeMapEntry != null && fragment is VnBikeMapTabFragment) {
                fragment.handleEntry(bikeMapEntry)
                return
            }
            if (bikeMapEntry != null && fragment is VnSharedBikeMapTabFragment) {
                Timber.w("VnMainActivity: 裁-191 shared flow drops legacy entry")
                return
            }
        }

        val fragment = when (tab) {
            ShellTab.HOME -> HomeTabHostFragment.newInstance()
            ShellTab.BIKE_MAP -> createBikeMapFragment()
            ShellTab.WALLET -> WalletTabHostFragment.newInstance()
            ShellTab.PROFILE -> ProfileTabHostFragment.newInstance()
        }

        // commit() schedules the transaction, so findFragmentById returns the new fragment only
        // after the transaction has run.
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, fragment, tab.name)
            .commit()
    }

    private fun trace(message: String) {
        Log.d(TRACE_TAG, message)
    }

    /**
     * Choose the BIKE_MAP host fragment.
     */
    private fun createBikeMapFragment(): Fragment {
        Timber.d("VnMainActivity: Mounting VN Bike Map tab")
        val bikeMapEntry = pendingBikeMapEntry
        pendingBikeMapEntry = null
        val initialTabId = pendingBikeMapTabId
        pendingBikeMapTabId = null
        if (bikeMapEntry != null) {
            Timber.w(
                "VnMainActivity: shared flow drops legacy entry phase=%s",
                bikeMapEntry.getString("com.lorvara.scan.entry_phase"),
            )
        }
        return VnSharedBikeMapTabFragment.newInstance(initialTabId)
    }

    private fun readBikeMapEntry(intent: Intent?): Bundle? {
        // A missing intent or a missing entry phase gives null. The other five keys are copied
        // only when present.
        val phase = intent?.getStringExtra("com.lorvara.scan.entry_phase") ?: return null
        return Bundle().apply {
            putString("com.lorvara.scan.entry_phase", phase)
            intent.getStringExtra("com.lorvara.scan.entry_type")?.let {
                putString("com.lorvara.scan.entry_type", it)
            }
            intent.getStringExtra("com.lorvara.scan.entry_source")?.let {
                putString("com.lorvara.scan.entry_source", it)
            }
            intent.getStringExtra("com.lorvara.scan.entry_bike_code")?.let {
                putString("com.lorvara.scan.entry_bike_code", it)
            }
            intent.getStringExtra("com.lorvara.scan.entry_order_no")?.let {
                putString("com.lorvara.scan.entry_order_no", it)
            }
            intent.getStringExtra("com.lorvara.scan.entry_list_id")?.let {
                putString("com.lorvara.scan.entry_list_id", it)
            }
        }
    }

    /**
     * Removes the same six keys that readBikeMapEntry reads, so handleInitialTab finds no entry on
     * the next call with this intent.
     */
    private fun clearBikeMapEntry(intent: Intent?) {
        intent ?: return
        intent.removeExtra("com.lorvara.scan.entry_phase")
        intent.removeExtra("com.lorvara.scan.entry_type")
        intent.removeExtra("com.lorvara.scan.entry_source")
        intent.removeExtra("com.lorvara.scan.entry_bike_code")
        intent.removeExtra("com.lorvara.scan.entry_order_no")
        intent.removeExtra("com.lorvara.scan.entry_list_id")
    }
}
