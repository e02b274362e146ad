/*
 * Hosts the HK main screen: a ViewPager2 of tabs driven by a bottom navigation bar, whose tab list
 * comes from HkMainViewModel state and is re-rendered whenever that state changes. Entry intents
 * (app links, navigation names, relayed scan results, pushes) become entry steps that select tabs
 * or request a scan. Work aimed at the map (a pending map sub-tab and queued scan results) waits
 * in pendingMapTab and pendingScanResults until a BikeMapTabFragment with a started view exists.
 * drainPendingMapWork is re-run from lifecycle callbacks, page changes and each new request. Scan
 * requests go through HkMainEntryCoordinator, which calls back into the HkMainEntryHost members
 * here for permissions, handoff dialogs and the scanner launch; with the feature flag off, the
 * intent is forwarded to Destination.Main and the activity finishes.
 */
package com.lorvara.bike.feature.hk.shell.screen.main.ui

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.view.Menu
import android.view.View
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.navigation.NavigationBarView
import com.lorvara.assets.R
import com.lorvara.bike.core.model.ridesession.Region
import com.lorvara.bike.core.network.device.SharedDeviceInfoReconciler
import com.lorvara.bike.core.utils.DialogHelper2026
import com.lorvara.bike.core.utils.FormatSpecifierUtils
import com.lorvara.bike.core.utils.UpdateAvailableChecker
import com.lorvara.bike.core.utils.UpdateDialogHelper
import com.lorvara.bike.core.utils.constants.HkFeatureFlags
import com.lorvara.bike.core.utils.session.UnauthorizedSessionHandler
import com.lorvara.bike.feature.hk.bikemap.BikeMapTabFragment
import com.lorvara.bike.feature.hk.bikemap.HkRentalScanEntry
import com.lorvara.bike.feature.hk.shell.databinding.ActivityHkMainBinding
import com.lorvara.bike.feature.shared.ridesession.port.SharedScanResultRoute
import com.lorvara.core.navigation.AppNavigator
import com.lorvara.core.navigation.Destination
import com.lorvara.core.navigation.HkMainAppServices
import com.lorvara.core.navigation.HkMainEntryCoordinator
import com.lorvara.core.navigation.HkMainEntryHost
import com.lorvara.core.navigation.HkMainEntryStep
import com.lorvara.core.navigation.HkScanHandoff
import com.lorvara.core.navigation.ScanRentalResultContract
import dagger.Lazy
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * HK Main主頁Activity
 *
 * 容器 Activity，管理 BottomNavigationView，切換 Tab
 */
@AndroidEntryPoint(AppCompatActivity::class)
class HkMainActivity : Hilt_HkMainActivity(), HkMainEntryHost, HkRentalScanEntry {

    /**
     * Set only in onCreate on the non-redirected path, which is why drainPendingMapWork checks
     * ::binding.isInitialized before touching views.
     */
    private lateinit var binding: ActivityHkMainBinding
    /**
     * Created once in initBottomNavigation and later given new tab lists through submitTabs; its
     * tabs list is the only mapping between pager positions and HkMainTab values.
     */
    private lateinit var adapter: HkMainPagerAdapter
    private val viewModel: HkMainViewModel by viewModels()

    @Inject
    lateinit var appNavigator: AppNavigator

    @Inject
    lateinit var unauthorizedSessionHandler: UnauthorizedSessionHandler

    @Inject
    lateinit var appServices: HkMainAppServices

    /**
     * Wrapped in dagger Lazy, so the coordinator is created on the first get() and the same
     * instance is returned afterwards; the redirect path never calls get().
     */
    @Inject
    lateinit var entryCoordinator: Lazy<HkMainEntryCoordinator>

    @Inject
    lateinit var deviceInfoReconciler: SharedDeviceInfoReconciler

    @Inject
    lateinit var scanResultRoute: SharedScanResultRoute

    /**
     * These stay null when the activity redirects; the permission host methods return false in
     * that case instead of launching.
     */
    private var scannerLauncher: ActivityResultLauncher<Intent>? = null
    private var locationPermissionLauncher: ActivityResultLauncher<Array<String>>? = null
    private var bluetoothPermissionLauncher: ActivityResultLauncher<Array<String>>? = null

    /** 上次按返回鍵的時間（uptimeMillis），用於 double-back 退出。 */
    private var lastBackPressedAt: Long = 0

    /**
     * Refreshed from launchStartupScreens on every onStart and exposed to the coordinator as
     * isStartupBlocked.
     */
    private var startupScreensShowing = false
    /**
     * handoffDialog is the dialog currently owned for a scan handoff, and handoffDialogToken
     * increments for each new one, so the first token is 1 and 0 never matches. For example, a
     * Recharge dialog gets token 1 and a later NoCredit dialog gets 2; a button on the first
     * dialog then fails token == handoffDialogToken and does not navigate.
     */
    private var handoffDialog: AlertDialog? = null
    private var handoffDialogToken = 0
    /**
     * Set on the first onResume and cleared in onStop, so reconcileAsync runs once per foreground
     * visit rather than on every resume after a dialog or permission prompt.
     */
    private var deviceInfoReconciledThisForeground = false

    /** 目標 Map Tab position，Fragment 可能尚未 attach */
    private var pendingMapTab: Int? = null
    /**
     * FIFO queue of successful scan results waiting for a ready map fragment; it survives
     * recreation through onSaveInstanceState and restorePendingMapWork.
     */
    private val pendingScanResults = ArrayDeque<ScanRentalResultContract.Result>()

    /**
     * Decided once in onCreate from the feature flag; each later lifecycle method returns early
     * when it is true, because binding and the launchers were never set up.
     */
    private var redirectedToLegacy = false

    /**
     * Registered with recursive set to false, so only fragments of the activity's own
     * FragmentManager are reported; the map tab is picked out by type.
     */
    private val fragmentCallbacks = object : FragmentManager.FragmentLifecycleCallbacks() {
        override fun onFragmentViewCreated(
            fm: FragmentManager,
            f: Fragment,
            v: View,
            savedInstanceState: Bundle?,
        ) {
            if (f !is BikeMapTabFragment) return
            // The Fragment merely attaching to our FragmentManager does NOT mean
            // onStart has been delivered yet. Commands sent during that early
            // window would be acknowledged by FragmentManager but the Fragment
            // may still ignore them because its View/sub-fragments are not ready.
            f.viewLifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_START || event == Lifecycle.Event.ON_RESUME) {
                    // The observer sees every start and resume of this view, not only the first,
                    // so work queued while the map page was off screen is sent when it starts
                    // again.
                    drainPendingMapWork()
                }
            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The flag is read before super.onCreate so the redirect can pass a null bundle, which
        // keeps saved fragments and registry state from being restored into a host that finishes
        // immediately.
        redirectedToLegacy = !HkFeatureFlags.useNewHkMain(this)
        if (redirectedToLegacy) super.onCreate(null) else super.onCreate(savedInstanceState)
        // Keep the flag disabled path lightweight. Do not register permission
        // launchers or coroutines for a host that is about to select the
        // legacy MainActivity.
        if (redirectedToLegacy) {
            // The copy keeps the original action, data, extras and flags; only the component is
            // replaced with the one from the navigator's Main intent.
            val target = appNavigator.createIntent(this, Destination.Main)
            val forwarded = Intent(intent).apply { component = target.component }
            startActivity(forwarded)
            finish()
            return
        }
        // The coordinator is attached first and receives the saved bundle, so its restored state
        // exists before any entry step below can call onScanRequested.
        entryCoordinator.get().attachHost(this, savedInstanceState)
        appServices.registerHost(this)
        binding = ActivityHkMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A white status bar needs light-appearance mode so the status icons are drawn dark and
        // stay visible.
        window.statusBarColor = android.graphics.Color.WHITE
        WindowCompat.getInsetsController(window, window.decorView)
            .isAppearanceLightStatusBars = true

        // Runs on each creation; when an update is needed, the listener shows the update dialog
        // with the URL and force flag it was given.
        UpdateAvailableChecker.with(this)
            .onUpdateNeeded(object : UpdateAvailableChecker.OnUpdateNeededListener {
                override fun onUpdateNeeded(updateUrl: String?, isForceUpdate: Boolean) {
                    UpdateDialogHelper.show(this@HkMainActivity, updateUrl, isForceUpdate)
                }
            })
            .check()

        appServices.initializeAds(this)
        // Restoring the queue before initBottomNavigation and handleRelayedScannerResult matters:
        // the relayed-result duplicate check compares against these restored entries.
        restorePendingMapWork(savedInstanceState)
        supportFragmentManager.registerFragmentLifecycleCallbacks(fragmentCallbacks, false)

        // registerForActivityResult must be called before the activity reaches STARTED, so the
        // launchers are registered here rather than when a scan or permission is first needed.
        registerLaunchers()
        initBottomNavigation(viewModel.state.value, restored = savedInstanceState != null)
        observeState()
        registerBackNavigation()

        // Entry steps run in this order: app link, navigation name, relayed scan, push. The index
        // tab is already selected by initBottomNavigation, and a later step can replace the tab a
        // previous one selected.
        applyEntryStep(appServices.handleAppLink(this, intent))
        applyEntryStep(appServices.navNameStep(intent))
        // On recreation, restored = true lets a relayed result that is already in the restored
        // queue be skipped instead of being routed twice.
        handleRelayedScannerResult(intent, restored = savedInstanceState != null)
        applyEntryStep(appServices.consumePush(this, intent))
    }

    override fun onStart() {
        super.onStart()
        if (redirectedToLegacy) return
        // Re-evaluated on every start, so startup screens shown in an earlier start no longer
        // block scans once this returns false.
        startupScreensShowing = appServices.launchStartupScreens(this)
        entryCoordinator.get().onHostStarted()
        drainPendingMapWork()
    }

    override fun onResume() {
        super.onResume()
        if (redirectedToLegacy) return
        viewModel.refresh()
        if (!deviceInfoReconciledThisForeground) {
            deviceInfoReconciledThisForeground = true
            deviceInfoReconciler.reconcileAsync()
        }
        // Called on each resume as well as in onCreate and onNewIntent, always with the current
        // intent.
        applyEntryStep(appServices.consumePush(this, intent))
        entryCoordinator.get().onHostResumed()
        drainPendingMapWork()
    }

    override fun onStop() {
        super.onStop()
        if (redirectedToLegacy) return
        // Clearing the flag here makes the next onResume after a return to the foreground
        // reconcile device info again.
        deviceInfoReconciledThisForeground = false
        entryCoordinator.get().onHostStopped()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (redirectedToLegacy) return
        entryCoordinator.get().saveState(outState)
        // Written only when a map sub-tab is pending; restorePendingMapWork checks containsKey so
        // that an absent key stays null instead of becoming 0.
        pendingMapTab?.let { outState.putInt(STATE_PENDING_MAP_TAB, it) }
        // Each queued result is stored as a Bundle under the same extra keys a relayed intent
        // uses; ok is not stored because only ok results are ever queued.
        outState.putParcelableArrayList(
            STATE_PENDING_SCAN_RESULTS,
            ArrayList(pendingScanResults.map { result ->
                Bundle().apply {
                    putString("SCAN_RESULT", result.scanResult)
                    putString("com.lorvara.extra.manualInput", result.manualInput)
                    putBoolean("com.lorvara.extra.scanAdminMode", result.asAdmin)
                }
            }),
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        if (redirectedToLegacy) return
        entryCoordinator.get().onHostDestroyed()
        appServices.unregisterHost(this)
        // The page callback references adapter and the coordinator, so it is removed together with
        // the fragment callbacks when the host is destroyed.
        binding.hkMainViewPager.unregisterOnPageChangeCallback(pageCallback)
        supportFragmentManager.unregisterFragmentLifecycleCallbacks(fragmentCallbacks)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replacing the activity intent lets the next onResume pass the new intent to consumePush.
        setIntent(intent)
        if (redirectedToLegacy) {
            val target = appNavigator.createIntent(this, Destination.Main)
            val forwarded = Intent(intent).apply { component = target.component }
            startActivity(forwarded)
            finish()
            return
        }
        // Same step order as onCreate, but restored is always false here, so a relayed scan result
        // in a new intent is always dispatched.
        applyEntryStep(appServices.handleAppLink(this, intent))
        applyEntryStep(appServices.navNameStep(intent))
        handleRelayedScannerResult(intent, restored = false)
        applyEntryStep(appServices.consumePush(this, intent))
    }

    // ── initialization ────────────────────────────────────────────────────

    private fun registerLaunchers() {
        // ScanRentalResultContract.read turns the result code and data into a Result;
        // dispatchScannerResult then drops anything not ok.
        scannerLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
        ) { result ->
            dispatchScannerResult(ScanRentalResultContract.read(result.resultCode, result.data))
        }
        locationPermissionLauncher = registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions(),
        ) { permissions ->
            entryCoordinator.get().onLocationPermissionResult(permissions)
        }
        bluetoothPermissionLauncher = registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions(),
        ) { permissions ->
            entryCoordinator.get().onBluetoothPermissionResult(permissions)
        }
    }

    private fun initBottomNavigation(state: HkMainUiState, restored: Boolean) {
        adapter = HkMainPagerAdapter(this, state.tabs)
        binding.hkMainViewPager.apply {
            // Swiping is disabled, so pages change only through setCurrentItem calls from
            // selectTab, renderTabs and the pager's own restore.
            isUserInputEnabled = false
            // Keeping up to four pages on each side alive lets the map fragment keep its view
            // while other tabs are shown.
            offscreenPageLimit = 4
            registerOnPageChangeCallback(pageCallback)
            adapter = this@HkMainActivity.adapter
        }
        binding.hkMainBottomNavigation.labelVisibilityMode =
            NavigationBarView.LABEL_VISIBILITY_LABELED
        // Returning false stops the bar from checking the tapped item itself; the check mark
        // follows the pager through pageCallback, so the SCAN item never becomes checked.
        binding.hkMainBottomNavigation.setOnItemSelectedListener { item ->
            val tab = HkMainTab.entries.firstOrNull { it.menuId == item.itemId }
            when (tab) {
                HkMainTab.SCAN -> handleBottomNavScan()
                null -> Unit
                else -> selectTab(tab)
            }
            false
        }
        // The floating scan button goes through the same decision as the SCAN menu item.
        binding.hkMainFabScan.setOnClickListener { handleBottomNavScan() }
        renderTabs(state)
        // Fallback order: the state's index tab, then the first tab. navigateToMap is a no-op if
        // MAP is absent. On recreation the pager restores its page and the pending map work is
        // restored, so no tab is selected and no scan is requested again.
        if (!restored &&
            !navigateToIndexView(state.indexTab) &&
            !navigateToIndexView(adapter.tabs.firstOrNull())
        ) {
            navigateToMap()
        }
    }

    private fun renderTabs(state: HkMainUiState) {
        // Skips the rebuild only when both the tab list and the menu size already match. On the
        // first call the adapter was built from the same tabs but the menu is empty, so for tabs
        // [MAP, MORE] the size check fails (0 vs 2) and the menu is filled.
        if (state.tabs == adapter.tabs && binding.hkMainBottomNavigation.menu.size() == state.tabs.size) {
            return
        }
        // The tab on screen is remembered before the rebuild and re-selected by value afterwards.
        // For example, MAP at position 1 in [DASHBOARD, MAP] moves to position 0 when the new list
        // is [MAP, NEWS, DASHBOARD]; a tab that was removed leaves the pager position unchanged.
        val oldTab = selectedTab()
        binding.hkMainBottomNavigation.menu.apply {
            clear()
            state.tabs.forEach { tab ->
                val title = if (tab.titleRes == 0) "" else getString(tab.titleRes)
                val item = add(Menu.NONE, tab.menuId, Menu.NONE, title)
                if (tab.iconRes != 0) item.setIcon(tab.iconRes)
            }
        }
        adapter.submitTabs(state.tabs)
        oldTab?.let { tab ->
            adapter.tabs.indexOf(tab).takeIf { it >= 0 }?.let { position ->
                binding.hkMainViewPager.setCurrentItem(position, false)
            }
        }
        selectedTab()?.let(::updateBottomNavigationSelection)
    }

    private fun observeState() {
        // repeatOnLifecycle starts these four collectors on each STARTED and cancels them on
        // STOPPED, so snapshots, refreshes and effects are only handled while the screen is
        // visible.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { viewModel.observeSnapshots() }
                launch { viewModel.observeRefreshRequests() }
                launch { viewModel.state.collect(::renderTabs) }
                launch {
                    viewModel.effects.collect { effect ->
                        when (effect) {
                            is HkMainEffect.Unauthorized -> if (viewModel.isCurrent(effect.requestIdentity)) {
                                unauthorizedSessionHandler.handle(this@HkMainActivity)
                            }
                            // The retry dialog appears only when no tabs were ever loaded; it
                            // cannot be cancelled and its only button finishes the activity.
                            HkMainEffect.BootstrapUnavailable -> if (viewModel.state.value.tabs.isEmpty()) {
                                DialogHelper2026.newDialog(this@HkMainActivity)
                                    .setMessageRes(R.string.ErrorRetry)
                                    .setPositiveButtonRes(R.string.AlertConfirm) { finish() }
                                    .setCancelable(false)
                                    .show()
                            }
                        }
                    }
                }
            }
        }
    }

    private fun selectedTab(): HkMainTab? =
        if (::adapter.isInitialized) {
            // getOrNull yields null when the current position is outside the tab list, for example
            // while the list is empty.
            adapter.tabs.getOrNull(binding.hkMainViewPager.currentItem)
        } else {
            null
        }

    private fun updateBottomNavigationSelection(tab: HkMainTab) {
        // The bar's items are exclusive: checking one unchecks the others.
        binding.hkMainBottomNavigation.menu.findItem(tab.menuId)?.isChecked = true
    }

    private val pageCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            val tab = adapter.tabs.getOrNull(position) ?: return
            updateBottomNavigationSelection(tab)
            // Leaving the map page hides its multi-rent list, but only when the map fragment is
            // ready to receive the call.
            if (tab != HkMainTab.MAP) {
                readyMapHost()?.hideMultiRentListFragment()
            }
            // Selecting DASHBOARD, MAP or MORE notifies the coordinator; NEWS and SCAN do not.
            if (tab == HkMainTab.DASHBOARD || tab == HkMainTab.MAP || tab == HkMainTab.MORE) {
                entryCoordinator.get().onDebtTriggerTabSelected()
            }
            // Attached does not guarantee the child Fragment View is ready for
            // deep-link commands. Page selection is only a convenient re-check;
            // actual effects are sent from viewLifecycleOwner ON_START/RESUME.
            drainPendingMapWork()
        }
    }

    private fun selectTab(tab: HkMainTab) {
        // A tab missing from the current list is ignored, and a present one is reached with a
        // smooth scroll.
        val position = adapter.tabs.indexOf(tab)
        if (position >= 0) binding.hkMainViewPager.setCurrentItem(position, true)
    }

    /**
     * The result tells initBottomNavigation whether to stop trying fallbacks. MAP, MORE and SCAN
     * report true without checking the tab list, while DASHBOARD and NEWS report true only when
     * present; null reports false.
     */
    private fun navigateToIndexView(tab: HkMainTab?): Boolean = when (tab) {
        HkMainTab.MAP -> {
            navigateToMap()
            true
        }
        HkMainTab.MORE -> {
            selectTab(tab)
            true
        }
        HkMainTab.DASHBOARD,
        HkMainTab.NEWS,
        -> if (adapter.tabs.contains(tab)) {
            selectTab(tab)
            true
        } else {
            false
        }

        HkMainTab.SCAN -> {
            handleBottomNavScan()
            true
        }

        null -> false
    }

    private fun applyEntryStep(step: HkMainEntryStep?) {
        when (step) {
            HkMainEntryStep.DASHBOARD -> selectTab(HkMainTab.DASHBOARD)
            HkMainEntryStep.MAP -> navigateToMap()
            // HARBOUR_GO opens the map with sub-tab 1, while every other map entry uses the
            // default sub-tab 0.
            HkMainEntryStep.HARBOUR_GO -> navigateToMap(1)
            HkMainEntryStep.NEWS -> selectTab(HkMainTab.NEWS)
            HkMainEntryStep.SCAN -> gotoScan()
            null -> Unit
        }
    }

    private fun navigateToMap(tabId: Int = 0) {
        // Without a MAP tab nothing is recorded, so no sub-tab request lingers for a map that
        // cannot appear.
        if (!adapter.tabs.contains(HkMainTab.MAP)) return
        // A new request overwrites any earlier pending sub-tab, so only the last one reaches the
        // fragment.
        pendingMapTab = tabId
        selectTab(HkMainTab.MAP)
        // If the map Tab was already selected, ViewPager does not change page.
        // Try immediately so the caller does not wait for the next lifecycle
        // transition before consuming the one-shot deep-link request.
        drainPendingMapWork()
    }

    /**
     * Only return a MAP fragment whose View and lifecycle can safely receive
     * commands. A Fragment existing in FragmentManager is deliberately not enough.
     */
    private fun readyMapHost(): BikeMapTabFragment? =
        supportFragmentManager
            .findFragmentByTag("$MAP_FRAGMENT_TAG_PREFIX${HkMainTab.MAP.menuId}")
            ?.let { it as? BikeMapTabFragment }
            ?.takeIf { fragment ->
                fragment.view != null &&
                    fragment.viewLifecycleOwner.lifecycle.currentState
                        .isAtLeast(Lifecycle.State.STARTED)
            }

    private fun drainPendingMapWork() {
        // Work can be queued before the Activity is reachable and drained from
        // an asynchronous lifecycle callback. Re-check here to avoid handing a
        // destroyed fragment host into navigation code.
        if (redirectedToLegacy || !::binding.isInitialized || isFinishing || isDestroyed) return
        val fragment = readyMapHost() ?: return
        // The sub-tab is delivered only while MAP is on screen; otherwise it stays pending and the
        // fragment's multi-rent list is hidden instead.
        if (selectedTab() == HkMainTab.MAP) {
            pendingMapTab?.let { tab ->
                pendingMapTab = null
                fragment.setPendingTab(tab)
            }
        } else {
            fragment.hideMultiRentListFragment()
        }
        // Queued scan results are routed in arrival order whenever a ready map fragment exists,
        // whether or not the map tab is selected.
        while (pendingScanResults.isNotEmpty()) {
            scanResultRoute.route(pendingScanResults.removeFirst(), Region.HK)
        }
    }

    private fun dispatchScannerResult(result: ScanRentalResultContract.Result) {
        // Cancelled or failed scanner results are dropped without selecting any tab.
        if (!result.ok) return
        pendingScanResults.addLast(result)
        // navigateToMap returns before draining when there is no MAP tab, so the explicit drain
        // still gives the queued result a chance to be routed.
        navigateToMap()
        drainPendingMapWork()
    }

    private fun handleRelayedScannerResult(intent: Intent, restored: Boolean) {
        // An intent counts as a relayed scan result when it carries either the scan result or the
        // manual-input extra.
        val relayed = intent.hasExtra("SCAN_RESULT") ||
            intent.hasExtra("com.lorvara.extra.manualInput")
        if (!relayed) return
        // A relayed result has no result code of its own, so it is read as RESULT_OK.
        val result = ScanRentalResultContract.read(RESULT_OK, intent)
        // Removing extras only changes the in-memory intent, so after recreation the launch intent
        // may carry the same result again; on restore it is skipped when an equal Result is
        // already queued from saved state.
        if (!restored || !pendingScanResults.contains(result)) {
            dispatchScannerResult(result)
        }
        // Clearing the extras stops a later pass over the same intent object from dispatching the
        // result again.
        intent.removeExtra("SCAN_RESULT")
        intent.removeExtra("com.lorvara.extra.manualInput")
        intent.removeExtra("com.lorvara.extra.scanAdminMode")
    }

    private fun restorePendingMapWork(state: Bundle?) {
        // containsKey separates an absent value from a saved sub-tab of 0.
        if (state?.containsKey(STATE_PENDING_MAP_TAB) == true) {
            pendingMapTab = state.getInt(STATE_PENDING_MAP_TAB)
        }
        // Every restored entry is rebuilt with ok = true, matching the rule that only ok results
        // enter the queue.
        state?.getParcelableArrayList<Bundle>(STATE_PENDING_SCAN_RESULTS)?.forEach { bundle ->
            pendingScanResults.addLast(
                ScanRentalResultContract.Result(
                    ok = true,
                    scanResult = bundle.getString("SCAN_RESULT"),
                    manualInput = bundle.getString("com.lorvara.extra.manualInput"),
                    asAdmin = bundle.getBoolean("com.lorvara.extra.scanAdminMode"),
                ),
            )
        }
    }

    private fun registerBackNavigation() {
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // 1) 多租清單可見時優先收起（只在 Map Tab 生效）
                if (selectedTab() == HkMainTab.MAP &&
                    readyMapHost()?.closeRentalListOnBack() == true
                ) return
                // 2) double-tap 退出應用
                val now = SystemClock.uptimeMillis()
                // A second press within DOUBLE_BACK_INTERVAL_MS exits. For example, a press at
                // 10000 ms shows the toast, a press at 11500 ms (1500 ms later) exits, but one at
                // 12500 ms (2500 ms later) shows the toast again and restarts the window.
                if (lastBackPressedAt > 0 && now - lastBackPressedAt < DOUBLE_BACK_INTERVAL_MS) {
                    // Disabling this callback for the re-dispatch lets the dispatcher fall through
                    // to the default back handling; it is enabled again right after.
                    isEnabled = false
                    onBackPressedDispatcher.onBackPressed()
                    isEnabled = true
                } else {
                    lastBackPressedAt = now
                    showToast(getString(R.string.toast_back_to_exit))
                }
            }
        })
    }

    // ── scan 入口 ──

    private fun handleBottomNavScan() {
        // When the map fragment is not ready, the view model receives false for the pet bike tab
        // and 0 active rides.
        val mapHost = readyMapHost()
        when (
            viewModel.scanButtonAction(
                mapHost?.isPetBikeTabSelected() == true,
                mapHost?.activeRideCount() ?: 0,
            )
        ) {
            HkMainScanButtonAction.PET_REMINDER -> launchScannerFromPetBikeTab()
            HkMainScanButtonAction.RENT_MORE -> launchScannerFromRentMore()
            HkMainScanButtonAction.SCAN -> gotoScan()
        }
    }

    /**
     * Both paths leave the dialog: continuing requests a scan through the coordinator, and the
     * purchase button opens the plan list.
     */
    override fun launchScannerFromRentMore() {
        DialogHelper2026.newDialog(this)
            .setTitleRes(R.string.noMoreCouponRentMoreBikePopupTitle)
            .setMessageRes(R.string.AlertUnlockBikeErrorWarmReminder)
            .setPositiveButtonRes(R.string.noMoreCouponRentMoreBikePopupContinue) {
                gotoScan()
            }
            .setNegativeButtonRes(R.string.noMoreCouponRentMoreBikePopupPurchase) {
                launchTicketOnlyPackagePage()
            }
            .show()
    }

    /**
     * 寵物單車提示：以 `FormatSpecifierUtils` 套用所需單次劵數。
     * 「繼續」時若多租禁止租用 → showToast；否則依進行中的租用數決定
     * 進入租多台提示或掃描流程。
     */
    private fun launchScannerFromPetBikeTab() {
        // A null result from the formatter falls back to the unformatted string.
        val message = FormatSpecifierUtils.format(
            this,
            R.string.petBikeRentTicketReminder,
            PET_BIKE_REQUIRED_TICKETS,
        ) ?: getString(R.string.petBikeRentTicketReminder)
        DialogHelper2026.newDialog(this)
            .setTitleRes(R.string.noMoreCouponRentMoreBikePopupTitle)
            .setMessage(message)
            .setPositiveButtonRes(R.string.noMoreCouponRentMoreBikePopupContinue) {
                // Multi-ride blocking is checked when Continue is pressed, not when the dialog
                // opens, so it reflects the state at that moment.
                if (viewModel.isMultiRideBlocked()) {
                    showToast(getString(R.string.toast_is_riding))
                } else {
                    val activeRideCount = readyMapHost()?.activeRideCount() ?: 0
                    if (viewModel.shouldShowRentMore(activeRideCount)) {
                        launchScannerFromRentMore()
                    } else {
                        gotoScan()
                    }
                }
            }
            .setNegativeButtonRes(R.string.noMoreCouponRentMoreBikePopupPurchase) {
                launchTicketOnlyPackagePage()
            }
            .show()
    }

    /** No-more-coupon 流程「購買單次券」終點：開啟方案列表並直接顯示第 2 個分頁。 */
    private fun launchTicketOnlyPackagePage() {
        appNavigator.navigate(
            this,
            Destination.Purchase2026PlanList("purchase", 1),
        )
    }

    override fun onRidingStarted() {
        // 騎乘開始後刷新 ViewModel
        viewModel.refresh()
    }

    private fun gotoScan() {
        // Every scan request goes through the coordinator, which decides when to call back into
        // continueToScan or the permission methods.
        entryCoordinator.get().onScanRequested()
    }

    override val entryActivity: Activity get() = this

    override fun launchLocationPermissionRequest(): Boolean {
        // Returning false tells the coordinator that no request was launched because the launcher
        // does not exist.
        val launcher = locationPermissionLauncher ?: return false
        launcher.launch(arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
        ))
        return true
    }

    override fun launchBluetoothPermissionRequest(): Boolean {
        val launcher = bluetoothPermissionLauncher ?: return false
        launcher.launch(arrayOf(
            Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_CONNECT,
        ))
        return true
    }

    override fun showScanPermissionToast() {
        showToast(getString(R.string.ble_permission_required))
    }

    override val isStartupBlocked: Boolean get() = startupScreensShowing

    /**
     * The reference is cleared before dismissing, so the dismiss listener's identity check fails
     * and onScanHandoffDialogClosed is not reported for a retracted dialog.
     */
    override fun retractScanHandoffDialog(): Boolean {
        val dialog = handoffDialog ?: return false
        handoffDialog = null
        if (!dialog.isShowing) return false
        dialog.dismiss()
        return true
    }

    /**
     * The returned HkScanHandoff tells the coordinator what happened: DONE when nothing further is
     * pending, NAVIGATED when another screen was launched, and HOST_DIALOG when this activity now
     * owns a dialog. The offline hint toast can appear together with any action.
     */
    override fun continueToScan(): HkScanHandoff {
        val decision = viewModel.scanDecision()
        if (decision.showOfflineHint) {
            showToast(getString(R.string.text_dialog_no_network_tips))
        }

        when (val action = decision.action) {
            HkMainScanAction.RidingBlocked -> {
                showToast(getString(R.string.toast_is_riding))
                return HkScanHandoff.DONE
            }
            HkMainScanAction.Scan -> {
                scannerLauncher?.launch(appNavigator.createIntent(this, Destination.ScanRentalEntry))
                return HkScanHandoff.NAVIGATED
            }
            is HkMainScanAction.Deposit -> {
                showToast(action.message)
                appNavigator.navigate(this, Destination.Verification)
                return HkScanHandoff.NAVIGATED
            }
            is HkMainScanAction.Recharge -> {
                // Each handoff dialog takes a new token before it is built, so its button lambdas
                // capture their own value.
                val token = ++handoffDialogToken
                val builder = MaterialAlertDialogBuilder(this, R.style.AlertDialogTheme)
                    .setTitle(R.string.AlertHint)
                    .setMessage(action.message)
                    .setPositiveButton(R.string.button_go_to_scheme) { dialog, _ ->
                        if (beginHandoffNavigation(token)) {
                            // A button navigates only while its dialog is still the current
                            // handoff and the coordinator accepts; the dialog is dismissed either
                            // way.
                            appNavigator.navigate(this, Destination.Purchase2026PlanList("purchase"))
                        }
                        dialog.dismiss()
                    }
                    .setNegativeButton(R.string.button_go_to_scan) { dialog, _ ->
                        if (beginHandoffNavigation(token)) {
                            scannerLauncher?.launch(
                                appNavigator.createIntent(this, Destination.ScanRentalEntry),
                            )
                        }
                        dialog.dismiss()
                    }
                // The payment-binding button is added only when the Recharge action asks for
                // payment consent.
                if (action.paymentConsent) {
                    builder.setNeutralButton(R.string.moreViewPrepaidTools) { dialog, _ ->
                        if (beginHandoffNavigation(token)) {
                            appNavigator.navigate(this, Destination.BindPayment2026)
                        }
                        dialog.dismiss()
                    }
                }
                showHandoffDialog(builder, token)
                return HkScanHandoff.HOST_DIALOG
            }
            is HkMainScanAction.NoCredit -> {
                val token = ++handoffDialogToken
                val builder = MaterialAlertDialogBuilder(this, R.style.AlertDialogTheme)
                    .setTitle(R.string.AlertHint)
                    .setMessage(action.message)
                    .setPositiveButton(R.string.AlertConfirm) { dialog, _ -> dialog.dismiss() }
                showHandoffDialog(builder, token)
                return HkScanHandoff.HOST_DIALOG
            }
            is HkMainScanAction.ReleaseRide -> {
                showToast(action.message)
                // A ride to release sends the user to the map with the default sub-tab.
                navigateToMap()
                return HkScanHandoff.DONE
            }
            HkMainScanAction.None,
            HkMainScanAction.Unavailable,
            -> return HkScanHandoff.DONE
        }
    }

    /**
     * Checks run in order and short-circuit: a zero token, a token that is no longer the newest,
     * or a dialog already retracted is rejected before the coordinator is asked.
     */
    private fun beginHandoffNavigation(token: Int): Boolean =
        token != 0 &&
            token == handoffDialogToken &&
            handoffDialog != null &&
            entryCoordinator.get().onHostHandoffNavigating(token)

    private fun showHandoffDialog(builder: MaterialAlertDialogBuilder, token: Int) {
        // handoffDialog is assigned before the coordinator is told the dialog began and before
        // show, so a retract from that callback can already find it.
        val dialog = builder.create()
        handoffDialog = dialog
        entryCoordinator.get().beginScanHandoffDialog(token)
        // Only the dialog that is still current clears the field and reports its close; a dialog
        // already replaced or retracted is ignored.
        dialog.setOnDismissListener { dismissed ->
            if (dismissed === handoffDialog) {
                handoffDialog = null
                entryCoordinator.get().onScanHandoffDialogClosed(token)
            }
        }
        dialog.show()
    }

    private fun showToast(message: String?) {
        // The application context keeps the toast independent of this activity finishing.
        Toast.makeText(applicationContext, message, Toast.LENGTH_SHORT).show()
    }

    companion object {
        private const val DOUBLE_BACK_INTERVAL_MS = 2000L
        /**
         * readyMapHost looks up the map fragment by this prefix followed by the MAP tab's menuId.
         */
        private const val MAP_FRAGMENT_TAG_PREFIX = "f"
        private const val STATE_PENDING_MAP_TAB = "hkMain.pendingMapTab"
        private const val STATE_PENDING_SCAN_RESULTS = "hkMain.pendingScanResults"

        // 寵物單車解鎖所需的單次劵數。
        private const val PET_BIKE_REQUIRED_TICKETS = 5
    }
}
