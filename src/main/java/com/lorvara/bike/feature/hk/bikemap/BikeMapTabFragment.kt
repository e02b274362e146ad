/*
 * Hosts the HK map tab. It places the map fragment right away and, once a runtime exists for
 * Region.HK, also the rental panel fragment. While the view is at least STARTED it feeds the
 * runtime's panel state into render and its ride snapshot into onRideRows. render turns each panel
 * state into map side effects, location-precondition handling and ride-tracking start or stop, and
 * keeps the last applied values so repeated states cause no repeat calls. One-off UI actions from
 * the runtime arrive through perform and go to navigation, dialogs, toasts or map banners. The
 * multi-rental list overlay is a child fragment shown with a back callback and a changed window
 * look, and removed with deduplicated transactions.
 */
package com.lorvara.bike.feature.hk.bikemap

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.location.LocationManager
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.withStarted
import com.lorvara.bike.core.model.ridesession.GateBlockReason
import com.lorvara.bike.core.model.ridesession.PresentationToken
import com.lorvara.bike.core.model.ridesession.Region
import com.lorvara.bike.core.model.ridesession.RideId
import com.lorvara.bike.core.utils.UserUtils
import com.lorvara.bike.core.utils.helper.LocoWebUrlHelper
import com.lorvara.bike.core.utils.session.UnauthorizedSessionHandler
import com.lorvara.bike.feature.hk.bikemap.databinding.FragmentHkBikeMapTabBinding
import com.lorvara.bike.feature.hk.bikemap.screen.adminscan.ui.HkAdminScanCoordinator
import com.lorvara.bike.feature.hk.bikemap.screen.adminscan.ui.HkAdminScanState
import com.lorvara.bike.feature.hk.bikemap.screen.map.ui.MapFragment
import com.lorvara.bike.feature.shared.rentalpanel.SharedMultiRentalListFragment
import com.lorvara.bike.feature.shared.rentalpanel.SharedPaymentShortfallRemedy
import com.lorvara.bike.feature.shared.rentalpanel.SharedRentalPanelFragment
import com.lorvara.bike.feature.shared.rentalpanel.SharedRentalPanelHost
import com.lorvara.bike.feature.shared.ridesession.domain.event.DevicePrecondition
import com.lorvara.bike.feature.shared.ridesession.domain.event.SharedRideEvent
import com.lorvara.bike.feature.shared.ridesession.domain.policy.HostTab
import com.lorvara.bike.feature.shared.ridesession.domain.presentation.BannerKind
import com.lorvara.bike.feature.shared.ridesession.domain.presentation.MilestoneKind
import com.lorvara.bike.feature.shared.ridesession.domain.presentation.NavigateTarget
import com.lorvara.bike.feature.shared.ridesession.domain.presentation.PanelMode
import com.lorvara.bike.feature.shared.ridesession.domain.presentation.RentalItemKind
import com.lorvara.bike.feature.shared.ridesession.domain.presentation.SharedDialogKind
import com.lorvara.bike.feature.shared.ridesession.domain.presentation.SharedPowerBankConfirmNavigation
import com.lorvara.bike.feature.shared.ridesession.domain.presentation.SharedRentalPanelState
import com.lorvara.bike.feature.shared.ridesession.domain.presentation.SharedRentalStatusNotifier
import com.lorvara.bike.feature.shared.ridesession.domain.presentation.SharedUiAction
import com.lorvara.bike.feature.shared.ridesession.domain.presentation.ToastKind
import com.lorvara.bike.feature.shared.ridesession.domain.presentation.UiActionKind
import com.lorvara.bike.feature.shared.ridesession.domain.state.SharedRideSnapshot
import com.lorvara.bike.feature.shared.ridesession.port.SharedRideNavigator
import com.lorvara.bike.feature.shared.ridesession.port.SharedRideRuntimeOwner
import com.lorvara.bike.feature.shared.ridesession.port.SharedRideUiActionSink
import com.lorvara.bike.feature.shared.ridesession.runtime.SharedRideRuntime
import com.lorvara.core.navigation.AppNavigator
import com.lorvara.core.navigation.Destination
import com.lorvara.core.service.location.LocationService
import com.lorvara.core.service.location.LocationUpdateManager
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * HK 地图 tab 的租车宿主：装载地图容器（[MapFragment]）与底部浮层
 * （[SharedRentalPanelFragment]），取出 HK 的 runtime，并执行它投递的 UI 动作。
 */
@AndroidEntryPoint(Fragment::class)
class BikeMapTabFragment : Hilt_BikeMapTabFragment(), SharedRentalPanelHost,
SharedMultiRentalListFragment.Callback, SharedRideUiActionSink {

    /**
     * Backing field for the view binding; non-null only between onCreateView and onDestroyView.
     */
    private var _binding: FragmentHkBikeMapTabBinding? = null
    /**
     * Throws when read outside the view lifecycle; paths that may run later read _binding instead
     * and return on null.
     */
    private val binding get() = _binding!!

    /**
     * Supplies the runtime through currentFor(Region.HK) and current(), and is told through
     * hostDestroyed when the activity finishes.
     */
    @Inject
    lateinit var owner: SharedRideRuntimeOwner

    @Inject
    lateinit var unauthorizedSessionHandler: UnauthorizedSessionHandler

    @Inject
    lateinit var navigator: SharedRideNavigator

    @Inject
    lateinit var appNavigator: AppNavigator

    /**
     * Its state flow is collected in onViewCreated; it is reset in onDestroy unless the activity
     * is changing configuration.
     */
    @Inject
    lateinit var adminScan: HkAdminScanCoordinator

    /**
     * Returns null until the coroutine in onViewCreated has resolved the runtime, and stays null
     * when no HK runtime exists.
     */
    override fun rideRuntime(): SharedRideRuntime? = runtime

    /**
     * Assigned per view in onViewCreated and not cleared in onDestroyView, so onStart and onResume
     * can still dispatch to it.
     */
    private var runtime: SharedRideRuntime? = null

    /** 同一条 admin token 只弹一次弹窗。 */
    private var shownAdminToken: Long? = null

    /** 最近一次套到地图上的骑行横幅；变了才更新地图。 */
    private var lastRideBanner: MapFragment.RideBanner? = null

    /** 最近一次套到地图上的底栏锁定状态。 */
    private var lastTabBarLocked: Boolean? = null

    /** 上一次套到地图上的 HostTab；变了才切 tab。 */
    private var lastAppliedTab: HostTab? = null

    /** 上一次 render 时是否处于骑行中；用于只在进出骑行时启停追踪。 */
    private var lastBikingTracked: Boolean? = null

    /**
     * Created on first use; cleared in onDestroyView together with the per-view caches.
     */
    private val dialogs by lazy { HkRideDialogs(this) }

    /** 最近一次前台轮询的时刻，[onStart] 与 [onResume] 用它去重。 */
    private var lastForegroundAtMs = 0L

    /** 从系统定位设置返回后复核定位开关。 */
    private val locationSettingsLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { onLocationSettingsResult() }

    /** 已处理过的定位前置条件 token，同一 token 不重复打开设置页。 */
    private var pendingLocationToken: PresentationToken? = null

    /** 视图未就绪时缓存的待切换 tab。 */
    private var pendingTabId: Int? = null
    /**
     * Non-null exactly while the list overlay is shown; onResume reads null as "overlay closed".
     */
    private var rentalListBack: OnBackPressedCallback? = null
    /**
     * Non-null means the list styling is applied and the captured window look still has to be
     * restored once.
     */
    private var savedListAppearance: ListAppearance? = null
    /**
     * List instance whose remove transaction is committed but has not run yet; stops
     * removeClosedRentalList from queuing a second remove for it.
     */
    private var queuedListRemoval: Fragment? = null

    /** 打开租车列表前的 window 外观，关闭时恢复。 */
    private class ListAppearance(
        val windowBackground: Drawable?,
        val statusBarColor: Int,
        val lightStatusBarIcons: Boolean,
    )

    /**
     * Only inflates the binding; child fragments and collectors are set up in onViewCreated.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        /**
         * attachToParent is false because the fragment manager attaches the returned root itself.
         */
        _binding = FragmentHkBikeMapTabBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Order matters here: map fragment, cached tab, restored list overlay, then the runtime and
     * panel, which may be delayed, and the admin collector.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Added only on a fresh creation; after recreation the restored child under TAG_MAP is
        // reused.
        if (savedInstanceState == null) {
            // commitNow so mapFragment() finds the map immediately below when a cached tab is
            // applied.
            childFragmentManager.beginTransaction()
                .replace(R.id.hk_bike_map_container, MapFragment.newInstance(), TAG_MAP)
                .commitNow()
        }
        // 视图就绪后补上之前缓存的 tab
        pendingTabId?.let { tabId ->
            mapFragment()?.let { map ->
                map.applyPendingTab(tabId)
                // Cleared only when the map was found; otherwise the tab stays cached.
                pendingTabId = null
            }
        }
        // 重建后租车列表仍在时恢复浮层
        if (childFragmentManager.findFragmentByTag(TAG_MULTI_RENTAL_LIST) != null) {
            // The container visibility, window look and back callback belong to the view and were
            // dropped with the old one, so they are set again here.
            showRentalListOverlay()
        }

        // Runs in the view lifecycle scope, so it is cancelled with the view even while the
        // runtime lookup is suspended.
        viewLifecycleOwner.lifecycleScope.launch {
            // Null means no HK runtime: no panel and no collectors are set up, and every
            // runtime-based path in this class becomes a no-op.
            val rt = owner.currentFor(Region.HK)
            runtime = rt
            if (rt == null) {
                Timber.w("BikeMapTabFragment: no runtime (signed out)")
                return@launch
            }
            // commitNow 需要视图至少 STARTED
            viewLifecycleOwner.withStarted {
                // Added only after runtime is assigned, so a panel asking this host for
                // rideRuntime() gets the non-null value.
                childFragmentManager.beginTransaction()
                    .replace(R.id.hk_rental_panel_container, SharedRentalPanelFragment(), TAG_PANEL)
                    .commitNow()
            }
            // Stamps setup as the last foreground poll, so an onStart within 60 s and an onResume
            // within 2 s of it dispatch nothing.
            lastForegroundAtMs = SystemClock.elapsedRealtime()
            // Collection stops below STARTED and restarts on return; both flows run in parallel
            // child coroutines.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { rt.panelState.collect { render(it) } }
                launch { rt.state.collect { onRideRows(it) } }
            }
        }
        // Independent of the runtime, so admin scan results render even when no HK runtime exists.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                adminScan.state.collect { renderAdminScan(it) }
            }
        }
        // 让地图留出浮层的高度
        binding.hkRentalPanelContainer.addOnLayoutChangeListener { v, _, _, _, _, _, _, _, _ ->
            mapFragment()?.setBottomOverlayInset(v.height)
        }
    }

    /**
     * Dispatches HostForeground at most once per FOREGROUND_DEDUP_MS: with the stamp at 0, an
     * onStart at 30000 ms sends nothing, while one at 61000 ms sends it and moves the stamp to
     * 61000.
     */
    override fun onStart() {
        super.onStart()
        runtime?.let { rt ->
            val nowMs = SystemClock.elapsedRealtime()
            // elapsedRealtime is monotonic, so wall-clock changes cannot make the difference
            // negative.
            if (nowMs - lastForegroundAtMs >= FOREGROUND_DEDUP_MS) {
                lastForegroundAtMs = nowMs
                rt.dispatch(SharedRideEvent.System.HostForeground)
            }
        }
    }

    /**
     * HostResumed is skipped within RESUME_POLL_DEDUP_MS of the last foreground stamp, which
     * covers an onResume right after an onStart that just dispatched; this path never moves the
     * stamp.
     */
    override fun onResume() {
        super.onResume()
        runtime?.takeIf {
            SystemClock.elapsedRealtime() - lastForegroundAtMs >= RESUME_POLL_DEDUP_MS
        }?.dispatch(SharedRideEvent.System.HostResumed)
        // 浮层已关闭但列表页还留着时，把它移除
        if (rentalListBack == null) removeClosedRentalList()
        // lastBikingTracked is null before the first render and false when not riding; in both
        // cases location updates are not resumed here.
        if (lastBikingTracked == true) LocationUpdateManager.onFragmentResumed(requireContext().applicationContext)
    }

    /**
     * A failure in the location manager is logged and swallowed so super.onPause still runs.
     */
    override fun onPause() {
        runCatching { LocationUpdateManager.onFragmentPaused(requireContext().applicationContext) }
            .onFailure { Timber.w(it, "BikeMapTabFragment: onFragmentPaused failed, continuing") }
        super.onPause()
    }

    /**
     * Resets every last-applied cache to its initial null, so the first render on a new view
     * applies tab-bar lock, tab, banner and tracking to the new map instead of treating them as
     * unchanged.
     */
    override fun onDestroyView() {
        dialogs.clear()
        shownAdminToken = null
        lastRideBanner = null
        lastTabBarLocked = null
        lastAppliedTab = null
        lastBikingTracked = null
        // Drops the back callback and restores the window look before the binding is released; the
        // list fragment itself is not removed here.
        hideRentalListOverlay()
        _binding = null
        super.onDestroyView()
    }

    /**
     * adminScan is reset whenever the activity is not changing configuration, including when
     * activity is null.
     */
    override fun onDestroy() {
        // 配置变更时保留，宿主真正离开才清理
        if (activity?.isChangingConfigurations != true) adminScan.reset()
        // The owner is told only when the activity is finishing, not when this fragment alone goes
        // away.
        if (activity?.isFinishing == true) owner.hostDestroyed()
        super.onDestroy()
    }

    /**
     * Constant id this host reports to the panel.
     */
    override fun panelHostId(): String = HOST_ID

    /**
     * The host itself receives the runtime's UI actions through perform.
     */
    override fun uiActionSink(): SharedRideUiActionSink = this

    /**
     * Does nothing when the fragment is detached.
     */
    override fun openQuestionnaire(url: String) {
        val activity = activity ?: return
        appNavigator.navigate(activity, Destination.Web(url, null, false))
    }

    /**
     * Delegates to the activity when it implements HkRentalScanEntry; otherwise it only logs.
     */
    override fun openScanEntry() {
        (activity as? HkRentalScanEntry)?.launchScannerFromRentMore()
            ?: Timber.w("BikeMapTabFragment: no HkRentalScanEntry host")
    }

    /**
     * Does nothing without a binding, when the layout has no list container, or after state is
     * saved, when committing would throw.
     */
    override fun openRentalList() {
        val binding = _binding ?: return
        val container = binding.hkMultiRentalListContainer ?: return
        if (childFragmentManager.isStateSaved) {
            Timber.w("BikeMapTabFragment: state already saved, not opening the rental list")
            return
        }
        // 先落地可能还排着的移除事务
        childFragmentManager.executePendingTransactions()
        // After pending transactions have run, a list whose removal was queued is gone, so a fresh
        // instance is added instead of reusing one that is about to disappear.
        if (childFragmentManager.findFragmentByTag(TAG_MULTI_RENTAL_LIST) == null) {
            childFragmentManager.beginTransaction()
                .add(container.id, SharedMultiRentalListFragment.newInstance(), TAG_MULTI_RENTAL_LIST)
                .commitNow()
        }
        // Runs even when the list already existed, so a second open only shows the overlay again.
        showRentalListOverlay()
    }

    /**
     * Called by the list fragment when it asks to be closed.
     */
    override fun onSharedMultiRentalListDismiss() {
        closeRentalList()
    }

    /**
     * Hides first so the back callback and window look are undone even when the removal below is
     * skipped.
     */
    private fun closeRentalList() {
        hideRentalListOverlay()
        removeClosedRentalList()
    }

    /**
     * No-op when there is no list, when its removal is already queued, or when state is saved.
     */
    private fun removeClosedRentalList() {
        val list = childFragmentManager.findFragmentByTag(TAG_MULTI_RENTAL_LIST) ?: return
        // 已排队移除的不重复提交
        if (list === queuedListRemoval || childFragmentManager.isStateSaved) return
        // Recorded before commit, so a second call before the asynchronous commit runs returns
        // early.
        queuedListRemoval = list
        // The marker is cleared only if it still refers to this instance, so a newer queued
        // removal stays recorded.
        childFragmentManager.beginTransaction().remove(list).runOnCommit {
            if (queuedListRemoval === list) queuedListRemoval = null
        }.commit()
    }

    /** 租车列表可见时由返回键关闭它；返回是否已处理。 */
    fun closeRentalListOnBack(): Boolean {
        // Returns false without a view or list container, leaving back handling to the caller.
        val container = _binding?.hkMultiRentalListContainer ?: return false
        // Visibility serves as the open flag, because only the show and hide methods toggle it.
        if (container.visibility != android.view.View.VISIBLE) return false
        closeRentalList()
        return true
    }

    /**
     * Can be called repeatedly: the window look is captured once through savedListAppearance and
     * the back callback registered once through rentalListBack.
     */
    private fun showRentalListOverlay() {
        val binding = _binding ?: return
        val container = binding.hkMultiRentalListContainer ?: return
        container.visibility = android.view.View.VISIBLE
        applyListAppearance()
        if (rentalListBack == null) {
            val back = object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() = closeRentalList()
            }
            // Bound to viewLifecycleOwner, so the dispatcher drops it with the view;
            // hideRentalListOverlay also removes it explicitly.
            requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, back)
            rentalListBack = back
        }
    }

    /**
     * Also works when the overlay is already hidden: the callback is null and
     * restoreListAppearance returns early with nothing saved.
     */
    private fun hideRentalListOverlay() {
        rentalListBack?.remove()
        rentalListBack = null
        _binding?.hkMultiRentalListContainer?.visibility = android.view.View.GONE
        restoreListAppearance()
    }

    /**
     * A bike number leads to the per-bike fee URL built with the user id, and null leads to
     * buildIsacFeeUrl.
     */
    override fun openRentalFeeDetails(bikeNumber: String?) {
        val activity = activity ?: return
        // 只在列表所属的 runtime 仍是当前 runtime 时打开
        (this.runtime?.takeIf { it === owner.current() }) ?: run {
            Timber.w("HK host: the list's runtime is no longer current, not opening fee details")
            return
        }
        val context = activity
        val feeUrl = if (bikeNumber != null) {
            val uid = UserUtils.getInstance(context).getUserId()
            // A blank bike number or blank user id stops navigation instead of building a URL with
            // an empty part.
            if (bikeNumber.isBlank() || uid.isBlank()) {
                Timber.w("HK host: no bike number or user id for fee details, not navigating")
                return
            }
            LocoWebUrlHelper.buildFeeUrl(context, uid, bikeNumber)
        } else {
            LocoWebUrlHelper.buildIsacFeeUrl(context)
        }
        appNavigator.navigate(activity, Destination.SharedContentWeb(
            feeUrl,
            getString(com.lorvara.assets.R.string.feeDetails),
            false,
            false,
        ))
    }

    /**
     * This host always offers BindPayment as the remedy.
     */
    override fun paymentShortfallRemedy(): SharedPaymentShortfallRemedy =
        SharedPaymentShortfallRemedy.BindPayment

    /**
     * A when expression must be exhaustive, so each remedy value has exactly one destination here.
     */
    override fun openPaymentShortfallRemedy(remedy: SharedPaymentShortfallRemedy) {
        val activity = activity ?: return
        val destination = when (remedy) {
            SharedPaymentShortfallRemedy.Purchase ->
                Destination.Purchase2026PlanList("purchase", 1)
            SharedPaymentShortfallRemedy.TopUp -> Destination.Purchase2026PlanList("top_up")
            SharedPaymentShortfallRemedy.BindPayment -> Destination.BindPayment2026
        }
        appNavigator.navigate(activity, destination)
    }

    /**
     * Keeps the first snapshot, so showing the list again never overwrites the original look with
     * the list styling.
     */
    private fun applyListAppearance() {
        if (savedListAppearance != null) return
        val window = activity?.window ?: return
        // The light-status-bar flag is read before it is changed below.
        val controller = WindowInsetsControllerCompat(window, window.decorView)
        savedListAppearance = ListAppearance(
            windowBackground = window.decorView.background,
            statusBarColor = window.statusBarColor,
            lightStatusBarIcons = controller.isAppearanceLightStatusBars,
        )
        // Sets the list header drawable as the window background, a transparent status bar and the
        // icon appearance meant for dark backgrounds.
        window.setBackgroundDrawable(
            ContextCompat.getDrawable(
                window.context,
                com.lorvara.bike.feature.shared.rentalpanel.R.drawable.shared_rental_bg_multi_rent_header,
            ),
        )
        window.statusBarColor = Color.TRANSPARENT
        controller.isAppearanceLightStatusBars = false
    }

    /**
     * The snapshot is consumed before the window check, so it is dropped when no window is
     * available.
     */
    private fun restoreListAppearance() {
        val appearance = savedListAppearance ?: return
        savedListAppearance = null
        val window = activity?.window ?: return
        window.setBackgroundDrawable(appearance.windowBackground)
        window.statusBarColor = appearance.statusBarColor
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars =
            appearance.lightStatusBarIcons
    }

    /**
     * Routes on action.kind; what payload holds depends on the kind, and kinds this host does not
     * act on are only logged.
     */
    override fun perform(action: SharedUiAction) {
        when (action.kind) {
            UiActionKind.Navigate -> performNavigate(action)
            // The payload is cast with as?, so a missing or wrong payload falls to the null branch
            // and is logged.
            UiActionKind.RideMilestone -> when (action.payload as? MilestoneKind) {
                MilestoneKind.UnlockSubmitted, MilestoneKind.UnlockReported -> {
                    // The vibration happens at once, while the alert waits in the dialog queue.
                    dialogs.vibrate(VIBRATE_MS)
                    dialogs.enqueue { dialogs.startRideAlert() }
                }
                MilestoneKind.HoldingRestored -> dialogs.vibrate(VIBRATE_MS)
                MilestoneKind.RideStarted -> Timber.i("C-182: %s", action)
                null -> Timber.w("RideMilestone without MilestoneKind: %s", action)
            }
            UiActionKind.Banner -> when (action.payload as? BannerKind) {
                // The banner text is chosen from the current regionUi text keys.
                BannerKind.Improper -> mapFragment()?.showImproperParkingBanner(improperRes())
                null -> Timber.w("Banner without BannerKind: %s", action)
            }
            UiActionKind.SettlementRetry -> dialogs.enqueue { dialogs.settlementFailed() }
            UiActionKind.BindPaymentRemind -> dialogs.enqueue { dialogs.bindPaymentRemind() }
            // payload 携带活动代码
            UiActionKind.EventPopup -> (action.payload as? String)?.let { code ->
                dialogs.enqueue { dialogs.eventPopup(code) }
            } ?: Timber.w("EventPopup without event code: %s", action)
            // Logged only; no UI is shown for these kinds.
            UiActionKind.PetTicketRemind, UiActionKind.RentMoreRemind -> {
                Timber.i("HK: pre-scan, no producer: %s", action)
            }
            UiActionKind.HelmetStartReminder ->
                Timber.i("HK: no producer: %s", action)
            UiActionKind.Vibrate -> Timber.i("HK: no producer: %s", action)
            UiActionKind.Toast -> performToast(action)
        }
    }

    /** 离开结束页：只处理带 [RIDE_TARGET_PREFIX] 前缀的 target。 */
    private fun leaveEnded(target: String) {
        // A target such as "ride:abc" dispatches LeaveEndedScreen with RideId("abc"); other
        // targets, or a missing runtime, are ignored.
        if (!target.startsWith(RIDE_TARGET_PREFIX)) return
        (this.runtime ?: return).dispatch(
            SharedRideEvent.User.LeaveEndedScreen(
                RideId(
                    target.removePrefix(RIDE_TARGET_PREFIX),
                ),
            ),
        )
    }

    /**
     * The payload type picks the route: a Destination is passed through, a NavigateTarget is
     * mapped, and a power-bank confirmation becomes LocoChargePayInfo built from its request and
     * ids.
     */
    private fun performNavigate(action: SharedUiAction) {
        when (val payload = action.payload) {
            is Destination -> navigator.navigate(payload)
            is NavigateTarget -> when (payload) {
                NavigateTarget.PowerBankChargeDetails -> {
                    navigator.navigate(
                        Destination.PowerBankChargeDetails(action.target),
                    )
                }
                // Here action.target carries the prefixed ride id that leaveEnded expects.
                NavigateTarget.BikingDetails -> leaveEnded(action.target)
                NavigateTarget.MapTab, NavigateTarget.FeeDetails ->
                    Timber.i("HK: no producer: %s", action)
            }
            is SharedPowerBankConfirmNavigation -> navigator.navigate(
                Destination.LocoChargePayInfo(
                    payload.request.orderNo,
                    payload.listId,
                    payload.qrCodeId,
                    payload.request,
                ),
            )
            else -> Timber.w("Navigate with unknown payload: %s", action)
        }
    }

    /**
     * ToastKind values either show a string or are logged; GateBlockReason and any other payload
     * are only logged.
     */
    private fun performToast(action: SharedUiAction) {
        when (val payload = action.payload) {
            is ToastKind -> when (payload) {
                ToastKind.UnlockInProgress -> dialogs.toast(com.lorvara.assets.R.string.ReqestToUnlock)
                ToastKind.PowerBankPending -> dialogs.toast(com.lorvara.assets.R.string.chargerRentingHint)
                ToastKind.Busy -> Timber.i("HK: operation still in flight: %s", action)
                ToastKind.Released, ToastKind.UnsupportedState,
                ToastKind.NotApplicable, ToastKind.HelmetUnlocked ->
                    Timber.i("HK: legacy has no toast: %s", action)
            }
            is GateBlockReason -> Timber.i("HK: no producer: %s", action)
            else -> Timber.w("Toast with unknown payload: %s", action)
        }
    }

    /** 违停横幅文案：按当前 regionUi 的 `textKeys["Improper"]` 选择。 */
    private fun improperRes(): Int =
        when (runtime?.panelState?.value?.regionUi?.textKeys?.get("Improper")) {
            "harbourGoParkingNoInsideRemind" -> com.lorvara.assets.R.string.harbourGoParkingNoInsideRemind
            else -> com.lorvara.assets.R.string.improperParkingRemind
        }

    /** 从定位设置返回：定位已开则重试前置条件，否则拒绝。 */
    private fun onLocationSettingsResult() {
        // Acts only if the panel still shows a LocationOff precondition; recording its token stops
        // render from opening the settings again for the same token.
        val rt = runtime ?: return
        (rt.panelState.value.dialog as? SharedDialogKind.Precondition)
            ?.takeIf { it.kind == DevicePrecondition.LocationOff }
            ?.let { precondition ->
                pendingLocationToken = precondition.token
                // Reads the setting at return time: enabled retries the precondition, and anything
                // else declines it.
                rt.dispatch(
                    if (isLocationEnabled()) SharedRideEvent.User.PreconditionRetry(precondition.token)
                    else SharedRideEvent.User.PreconditionDecline(precondition.token),
                )
            }
    }

    /**
     * False when detached or when no LocationManager is available.
     */
    private fun isLocationEnabled(): Boolean =
        context?.getSystemService(LocationManager::class.java)?.let(LocationManagerCompat::isLocationEnabled)
            ?: false

    /**
     * A failed foreground-service start is logged and the journey still starts.
     */
    private fun startRideTracking() {
        val appCtx = requireContext().applicationContext
        // 前台服务启动失败不影响后续的定位更新
        try {
            if (LocationService.canStartForegroundService(appCtx)) {
                LocationService.startForegroundOnly(appCtx)
            }
        } catch (e: Exception) {
            Timber.w(e, "BikeMapTabFragment: LocationService start failed, continuing")
        }
        // The journey is started before location updates are requested.
        LocationUpdateManager.startBikingJourney()
        LocationUpdateManager.startBikingLocationUpdates(appCtx)
    }

    /**
     * Stops the journey and the location service; called only on a transition out of riding.
     */
    private fun stopRideTracking() {
        val appCtx = requireContext().applicationContext
        LocationUpdateManager.stopBikingJourney(appCtx)
        LocationService.stopLocationService(appCtx)
    }

    /**
     * Each block compares with its cached last value and touches the map only on change; tracking
     * and the notifier are handled last.
     */
    fun render(state: SharedRentalPanelState) {
        // 有浮层内容时锁住底栏
        val tabBarLocked = state.panelMode != PanelMode.NONE
        // The null initial cache makes the first render always apply the lock.
        if (tabBarLocked != lastTabBarLocked) {
            mapFragment()?.setTabBarLocked(tabBarLocked)
            lastTabBarLocked = tabBarLocked
        }
        // Clearing the cache when no panel is shown lets the region tab be applied again when a
        // panel opens, even if it is the same tab.
        if (state.panelMode == PanelMode.NONE) lastAppliedTab = null
        // For PB, tabIdOf gives null, so the tab is recorded without switching the map.
        state.regionUi.tab?.takeIf { it != lastAppliedTab }?.let { applied ->
            tabIdOf(applied)?.let { mapFragment()?.applyPendingTab(it) }
            lastAppliedTab = applied
        }
        // Needs both the banner key and the matching applied tab: key "petBikesParkingRemind" with
        // lastAppliedTab HARBOURGO gives null.
        val ridingBanner: MapFragment.RideBanner? = when {
            state.regionUi.bannerKey == "harbourGoParkingRemind" &&
                lastAppliedTab == HostTab.HARBOURGO -> MapFragment.RideBanner.HARBOURGO
            state.regionUi.bannerKey == "petBikesParkingRemind" &&
                lastAppliedTab == HostTab.PET -> MapFragment.RideBanner.PET
            else -> null
        }
        if (ridingBanner != lastRideBanner) {
            mapFragment()?.setRideBanner(ridingBanner)
            lastRideBanner = ridingBanner
        }
        // 定位关闭的前置条件：已开则直接重试，否则打开系统定位设置
        (state.dialog as? SharedDialogKind.Precondition)
            ?.takeIf {
                // Each precondition token is handled once; a new token from the runtime is handled
                // again.
                it.kind == DevicePrecondition.LocationOff && it.token != pendingLocationToken
            }?.let { precondition ->
                pendingLocationToken = precondition.token
                // When location is already on, no settings page is opened and the runtime is told
                // to retry.
                if (isLocationEnabled()) {
                    runtime?.dispatch(SharedRideEvent.User.PreconditionRetry(precondition.token))
                } else {
                    locationSettingsLauncher.launch(
                        Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS),
                    )
                }
            }
        // 只在进出骑行时启停追踪
        state.rentals.any { it.kind == RentalItemKind.Bike && it.statusKey in RIDING_STATUS_KEYS }
            .let { biking ->
                if (biking && lastBikingTracked != true) {
                    // Runs only on a transition into riding (null or false to true); staying in
                    // riding starts nothing more.
                    startRideTracking()
                    // Only on the first render of this view while resumed, since onResume skipped
                    // onFragmentResumed while lastBikingTracked was null.
                    if (lastBikingTracked == null && isResumed) {
                        LocationUpdateManager.onFragmentResumed(requireContext().applicationContext)
                    }
                }
                else if (!biking && lastBikingTracked == true) stopRideTracking()
                // Updated on every render, so the next render sees this one as the previous state.
                lastBikingTracked = biking
                // The status notifier runs on every render, not only on transitions.
                SharedRentalStatusNotifier.render(requireContext(), state)
            }
    }

    /** admin 扫码结果：车辆信息弹窗、查询失败提示与未授权处理。 */
    fun renderAdminScan(state: HkAdminScanState) {
        // Idle clears shownAdminToken so the next BikeInfo is shown even if it reuses a token.
        when (state) {
            is HkAdminScanState.Idle -> shownAdminToken = null
            is HkAdminScanState.BikeInfo -> {
                val token = state.token
                // A BikeInfo whose token has already been queued is ignored.
                if (shownAdminToken == null || token != shownAdminToken) {
                    shownAdminToken = token
                    dialogs.enqueue {
                        // Checked when the queue reaches this dialog, not when it is enqueued; a
                        // token that is no longer live yields null and no dialog.
                        if (!adminScan.isLive(token)) return@enqueue null
                        dialogs.adminBikeInfo(
                            state.detail,
                            state.keyId,
                            { adminScan.dismiss(token) },
                            {
                                adminScan.openAdminPanel(token)?.let(::openAdminPanel)
                            },
                            { adminScan.confirm(token) },
                        )
                    }
                }
            }
            is HkAdminScanState.Rejected -> {
                // The toast shows only when takeError for this token returns a Rejected.
                val rejected = adminScan.takeError(state.token) as? HkAdminScanState.Rejected
                    ?: return
                dialogs.toast(com.lorvara.assets.R.string.text_loading_failed)
                rejected.message?.let { message ->
                    dialogs.enqueue {
                        // The error dialog appears only if this lookup is still current when the
                        // queue reaches it.
                        if (!adminScan.isCurrentLookup(rejected.token, rejected.key)) return@enqueue null
                        dialogs.adminLookupError(message)
                    }
                }
            }
            is HkAdminScanState.Unauthorized -> {
                // The session handler runs only when takeError for this token returns
                // Unauthorized, and only while attached.
                if (adminScan.takeError(state.token) is HkAdminScanState.Unauthorized) {
                    activity?.let { unauthorizedSessionHandler.handle(it) }
                }
            }
        }
    }

    /** 在外部打开车辆管理页。 */
    private fun openAdminPanel(keyId: String) {
        // The key id is added as the key_id query parameter, which Uri.Builder encodes.
        val url = Uri.parse("https://api.bikeshare.example/share/admin/bikelist")
            .buildUpon()
            .appendQueryParameter("key_id", keyId)
            .build()
        // If no activity handles the VIEW intent, the failure is logged.
        runCatching { startActivity(Intent(Intent.ACTION_VIEW, url)) }
            .onFailure { Timber.w(it, "BikeMapTabFragment: no activity for %s", url) }
    }

    /** HostTab 对应的地图 tab 下标；PB 没有对应 tab。 */
    private fun tabIdOf(tab: HostTab): Int? = when (tab) {
        // These indices are the values applyPendingTab receives.
        HostTab.LOCO -> 0
        HostTab.HARBOURGO -> 1
        HostTab.PET -> 2
        HostTab.PB -> null
    }

    /** 切换地图 tab；地图未就绪时先缓存，待 [onViewCreated] 补上。 */
    fun setPendingTab(tabId: Int) {
        // When not added, the map lookup is skipped and the tab is cached for onViewCreated.
        val map = if (isAdded) mapFragment() else null
        if (map != null) map.applyPendingTab(tabId) else pendingTabId = tabId
    }

    /**
     * Public entry that closes the list overlay and removes the list fragment.
     */
    fun hideMultiRentListFragment() {
        closeRentalList()
    }

    /**
     * Only logs; nothing is refreshed here.
     */
    fun userInfoRefreshed() {
        Timber.d("HK host: refresh is engine-driven (\u88c1-142)")
    }

    /**
     * False when the map is absent.
     */
    fun isPetBikeTabSelected(): Boolean = mapFragment()?.isPetBikeTabSelected() == true

    /** 处于骑行中或临时停车的行程数。 */
    fun activeRideCount(): Int = runtime?.state?.value?.rides?.values?.count { roll ->
        roll.ride?.rideStatus in ACTIVE_ROW_STATUSES
    } ?: 0

    /**
     * Flags from the previous snapshot, so onRideRows reacts only to rising edges.
     */
    private var wasBiking = false
    private var wasHolding = false

    /** 新出现骑行中或临时停车的行程时通知宿主 Activity。 */
    fun onRideRows(snapshot: SharedRideSnapshot) {
        // Rides without a ride entry are dropped before the status check.
        val rows = snapshot.rides.values.mapNotNull { it.ride?.rideStatus }
        val biking = ROW_RIDING in rows
        val holding = ROW_HOLDING in rows
        // Going from rows ["1"] to ["1","4"] raises holding and notifies the activity; going from
        // ["4"] to [] notifies nothing.
        if ((biking && !wasBiking) || (holding && !wasHolding)) {
            (activity as? HkRentalScanEntry)?.onRidingStarted()
        }
        wasBiking = biking
        wasHolding = holding
    }

    /**
     * Null before the map is committed and after the view's child is gone.
     */
    private fun mapFragment(): MapFragment? =
        childFragmentManager.findFragmentByTag(TAG_MAP) as? MapFragment

    /**
     * Tags identify child fragments across recreation; the poll windows are measured against
     * lastForegroundAtMs.
     */
    companion object {
        private const val TAG_PANEL = "hk_rental_panel"
        const val HOST_ID = "hk_bikemap_tab"
        private const val TAG_MULTI_RENTAL_LIST = "hk_multi_rental_list"
        private const val TAG_MAP = "hk_bike_map"

        /** onStart 前台轮询的去重窗。 */
        private const val FOREGROUND_DEDUP_MS = 60_000L

        /** onResume 轮询的去重窗。 */
        private const val RESUME_POLL_DEDUP_MS = 2_000L

        /**
         * Prefix that leaveEnded strips to get the ride id.
         */
        private const val RIDE_TARGET_PREFIX = "ride:"

        /**
         * Vibration length in milliseconds for unlock and hold milestones.
         */
        private const val VIBRATE_MS = 500L

        /** 行程状态中的骑行中与临时停车。 */
        private val ACTIVE_ROW_STATUSES = setOf("1", "4")

        /**
         * Ride status values that onRideRows matches; the same values appear in
         * ACTIVE_ROW_STATUSES.
         */
        private const val ROW_RIDING = "1"
        private const val ROW_HOLDING = "4"

        /** 视为骑行中的租车状态键。 */
        private val RIDING_STATUS_KEYS = setOf(
            "Biking", "Holding", "Locking", "Reopening", "Releasing", "Reconciling",
        )

        /**
         * Takes no arguments; all state comes from injection and the runtime.
         */
        fun newInstance() = BikeMapTabFragment()
    }
}
