/*
 * Hosts a map child and a rental-panel child inside one tab and connects them to the VN ride
 * runtime taken from the runtime owner. Each panel frame goes through render while the view is
 * STARTED. render answers location-off preconditions, starts or stops ride tracking when the
 * riding state changes, updates status notifications and pushes the map permission sequence
 * forward. That sequence asks for notifications once per view, then fine location, one dialog at a
 * time, and only while no list overlay, panel dialog or host blocking overlay is showing.
 * Lifecycle callbacks dispatch HostForeground and HostResumed to the runtime, spaced out by a
 * timestamp shared across instances, and perform turns runtime UI actions into navigation, toasts,
 * dialogs or log lines.
 */
package com.lorvara.bike.feature.vn.shell

import android.Manifest
import android.content.Intent
import android.location.LocationManager
import android.os.Bundle
import android.os.SystemClock
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.location.LocationManagerCompat
import androidx.core.view.isVisible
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
import com.lorvara.bike.core.utils.permission.VnRuntimePermissions
import com.lorvara.bike.feature.shared.rentalpanel.SharedMultiRentalListFragment
import com.lorvara.bike.feature.shared.rentalpanel.SharedPaymentShortfallRemedy
import com.lorvara.bike.feature.shared.rentalpanel.SharedRentalPanelFragment
import com.lorvara.bike.feature.shared.rentalpanel.SharedRentalPanelHost
import com.lorvara.bike.feature.shared.ridesession.domain.event.DevicePrecondition
import com.lorvara.bike.feature.shared.ridesession.domain.event.SharedRideEvent
import com.lorvara.bike.feature.shared.ridesession.domain.presentation.BannerKind
import com.lorvara.bike.feature.shared.ridesession.domain.presentation.MilestoneKind
import com.lorvara.bike.feature.shared.ridesession.domain.presentation.NavigateTarget
import com.lorvara.bike.feature.shared.ridesession.domain.presentation.RentalItemKind
import com.lorvara.bike.feature.shared.ridesession.domain.presentation.SharedDialogKind
import com.lorvara.bike.feature.shared.ridesession.domain.presentation.SharedPowerBankConfirmNavigation
import com.lorvara.bike.feature.shared.ridesession.domain.presentation.SharedRentalPanelState
import com.lorvara.bike.feature.shared.ridesession.domain.presentation.SharedRentalStatusNotifier
import com.lorvara.bike.feature.shared.ridesession.domain.presentation.SharedUiAction
import com.lorvara.bike.feature.shared.ridesession.domain.presentation.ToastKind
import com.lorvara.bike.feature.shared.ridesession.domain.presentation.UiActionKind
import com.lorvara.bike.feature.shared.ridesession.port.SharedRideNavigator
import com.lorvara.bike.feature.shared.ridesession.port.SharedRideRuntimeOwner
import com.lorvara.bike.feature.shared.ridesession.port.SharedRideUiActionSink
import com.lorvara.bike.feature.shared.ridesession.runtime.SharedRideRuntime
import com.lorvara.bike.feature.vn.bikemap.screen.map.ui.MapFragment
import com.lorvara.bike.feature.vn.shell.databinding.FragmentVnBikeMapTabBinding
import com.lorvara.core.navigation.AppNavigator
import com.lorvara.core.navigation.Destination
import com.lorvara.core.navigation.VNScanRentalSource
import com.lorvara.core.service.location.LocationService
import com.lorvara.core.service.location.LocationUpdateManager
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * VN 租车入口 tab 宿主:内嵌共享 [MapFragment] 与 [SharedRentalPanelFragment],
 * 从 [SharedRideRuntimeOwner] 取 VN runtime 并渲染其面板状态,
 * 同时负责地图页的通知/定位权限请求与骑行定位跟踪的起停。
 */
@AndroidEntryPoint(Fragment::class)
class VnSharedBikeMapTabFragment : Hilt_VnSharedBikeMapTabFragment(), SharedRentalPanelHost, SharedRideUiActionSink, SharedMultiRentalListFragment.Callback, MapFragment.OnMapFragmentCallback {

    /**
     * Set to null in onDestroyView, so the binding getter throws outside the view lifecycle; paths
     * that may run without a view read _binding instead.
     */
    private var _binding: FragmentVnBikeMapTabBinding? = null
    private val binding get() = _binding!!

    /**
     * Handles navigation that the runtime asks for through perform; host-initiated pages such as
     * fee details go through appNavigator.
     */
    @Inject
    lateinit var navigator: SharedRideNavigator

    /**
     * Supplies the runtime; current() is compared by identity with runtime to tell whether the
     * runtime has been switched.
     */
    @Inject
    lateinit var owner: SharedRideRuntimeOwner

    /** 费用明细与补足入口的页面导航。 */
    @Inject
    lateinit var appNavigator: AppNavigator

    /**
     * Assigned in the onViewCreated coroutine and null until then, or when currentFor returns
     * null, so every runtime dispatch is skipped while it is null.
     */
    private var runtime: SharedRideRuntime? = null

    /** 地图子片尚未就绪时暂存的预选 tab。 */
    private var pendingTabId: Int? = null

    /** 租车列表浮层打开期间的返回键拦截。 */
    private var rentalListBack: OnBackPressedCallback? = null

    private val dialogs = VnRideDialogs(this)

    /** 本 view 生命周期内是否已开始过权限请求序列。 */
    private var mapPermissionKickoffStarted = false

    /** 定位设置返回后按定位开关重试或拒绝 precondition。 */
    private val locationSettingsLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // Registered as a field initializer because result launchers must be registered before
            // the fragment reaches CREATED.
            onLocationSettingsResult()
        }

    /** 权限请求串行化:上一个权限弹窗未返回前不弹下一个。 */
    private var mapPermissionInFlight = false

    /** 已处理过的定位 precondition token,同一 token 只处理一次。 */
    private var pendingLocationToken: PresentationToken? = null

    /** 上次渲染时是否处于骑行态;null 表示未知。 */
    private var lastBikingTracked: Boolean? = null

    /** 是否已收到过面板状态。 */
    private var panelFrameReceived = false

    /**
     * Holds the list fragment whose remove transaction is committed but not yet executed, so a
     * second remove is not queued for the same instance; runOnCommit clears it only if it still
     * points to that instance.
     */
    private var queuedListRemoval: Fragment? = null

    /** 进入 tab 后的首次 onStart 不派发 HostForeground。 */
    private var tabEntryStart = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentVnBikeMapTabBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // On restoration the FragmentManager brings the map child back by itself, so the
        // initial-tab argument is read and the map is added only on a fresh creation.
        if (savedInstanceState == null) {
            // 首建:取一次性的预选 tab 参数并挂上地图。
            pendingTabId = arguments
                ?.takeIf { it.containsKey(ARG_INITIAL_TAB_ID) }
                ?.getInt(ARG_INITIAL_TAB_ID)
            // commitNow makes the map findable by tag right away, so the pending tab can be
            // applied just below.
            childFragmentManager.beginTransaction()
                .replace(R.id.vn_bike_map_container, MapFragment(), TAG_MAP)
                .commitNow()
        }
        // If the map cannot be found, the tab stays pending until setPendingTab or a later view
        // creation applies it.
        pendingTabId?.let { tabId ->
            mapFragment()?.let {
                it.applyPendingTab(tabId)
                pendingTabId = null
            }
        }
        // The restored list fragment does not restore the container's visibility or the back-press
        // callback, so both are set up again here.
        if (childFragmentManager.findFragmentByTag(TAG_MULTI_RENTAL_LIST) != null) showRentalListOverlay()
        // The first onStart after view creation consumes this flag and skips HostForeground,
        // because runtime is not yet assigned at that point.
        tabEntryStart = true
        viewLifecycleOwner.lifecycleScope.launch {
            // current() is read before currentFor(Region.VN) so the two can be compared by
            // identity below.
            val current = owner.current()
            val rt = owner.currentFor(Region.VN).also { runtime = it } ?: run {
                Timber.w("VnSharedBikeMapTabFragment: no runtime (signed out)")
                return@launch
            }
            // The panel is added only after runtime is assigned, so rideRuntime() already returns
            // it when the panel exists; withStarted keeps commitNow from running once state is
            // saved.
            viewLifecycleOwner.lifecycle.withStarted {
                childFragmentManager.beginTransaction()
                    .replace(R.id.vn_rental_panel_container, SharedRentalPanelFragment(), TAG_PANEL)
                    .commitNow()
            }
            // runtime 已切换时记下前台时刻,用于后续 onStart/onResume 去重。
            if (rt !== current) {
                // Writes the shared timestamp that both dedup windows measure from; for example,
                // an onResume that follows within 2 000 ms skips HostResumed.
                lastForegroundAtMs = SystemClock.elapsedRealtime()
            }
            // Collection stops below STARTED and restarts when the view is started again, so
            // render never runs on a stopped view.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                rt.panelState.collect { render(it) }
            }
        }
        // 把地图的底部预留设为当前面板高度。
        binding.vnRentalPanelContainer.addOnLayoutChangeListener { v, _, _, _, _, _, _, _, _ ->
            mapFragment()?.setBottomOverlayInset(v.height)
        }
    }

    override fun onStart() {
        super.onStart()
        // The flag is reset here, so only the first start after onViewCreated is skipped.
        if (tabEntryStart) {
            tabEntryStart = false
            return
        }
        // 前台事件按 FOREGROUND_DEDUP_MS 去重。
        runtime?.let { current ->
            val now = SystemClock.elapsedRealtime()
            // Example: if the last stamp is at 100 000 ms, a start at 130 000 ms dispatches
            // nothing, while a start at 161 000 ms dispatches and moves the stamp to 161 000.
            if (now - lastForegroundAtMs >= FOREGROUND_DEDUP_MS) {
                lastForegroundAtMs = now
                current.dispatch(SharedRideEvent.System.HostForeground)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // 距上次前台事件过近时不再派发 HostResumed。
        val current = runtime
        // When onStart has just dispatched HostForeground, the stamp is only milliseconds old, so
        // HostResumed is skipped on that same return to the foreground.
        if (current != null && SystemClock.elapsedRealtime() - lastForegroundAtMs >= RESUME_POLL_DEDUP_MS) {
            current.dispatch(SharedRideEvent.System.HostResumed)
        }
        // Removes a list left over from a removal that was skipped while state was saved, but only
        // when no overlay is showing it.
        if (rentalListBack == null) removeClosedRentalList()
        // Resumes tracking if the last render saw a ride and fine location is granted, for example
        // after returning from system settings.
        if (lastBikingTracked == true && VnRuntimePermissions.hasFineLocation(requireContext())) startRideTracking()
        maybeKickoffMapPermissions()
    }

    override fun onDestroyView() {
        // Removes the back callback and hides the container; the per-view flags below are reset so
        // that the next view runs the permission kickoff again.
        hideRentalListOverlay()
        // 下次 view 重建骑行状态须从 unknown 起算。
        lastBikingTracked = null
        mapPermissionKickoffStarted = false
        mapPermissionInFlight = false
        panelFrameReceived = false
        _binding = null
        super.onDestroyView()
    }

    // ── SharedRentalPanelHost ─────────────────────────────────

    override fun rideRuntime(): SharedRideRuntime? = runtime

    /**
     * Fixed identifier that the shared panel uses for this host.
     */
    override fun panelHostId(): String = HOST_ID

    override fun uiActionSink(): SharedRideUiActionSink = this

    /**
     * VN has no questionnaire page, so the URL is only logged.
     */
    override fun openQuestionnaire(url: String) {
        Timber.w("VN host: no questionnaire (裁-192): %s", url)
    }

    override fun openScanEntry() {
        // Scan entry only works under VnMainActivity; any other host logs a warning and does
        // nothing.
        val host = activity as? VnMainActivity
        if (host == null) {
            Timber.w("VnSharedBikeMapTabFragment: no VnMainActivity host")
            return
        }
        host.handleScanEntry(VNScanRentalSource.VN_RENTAL_PANEL)
    }

    override fun openRentalList() {
        val listContainer = _binding?.vnMultiRentalListContainer ?: return
        // commitNow after state is saved would throw IllegalStateException, so the request is
        // dropped instead.
        if (childFragmentManager.isStateSaved) {
            Timber.w("VnSharedBikeMapTabFragment: state already saved, not opening the rental list")
            return
        }
        // Runs a queued removal first; without this, the tag lookup could find a list that is
        // about to be removed and skip adding a new one.
        childFragmentManager.executePendingTransactions()
        if (childFragmentManager.findFragmentByTag(TAG_MULTI_RENTAL_LIST) == null) {
            childFragmentManager.beginTransaction()
                .add(listContainer.id, SharedMultiRentalListFragment.newInstance(), TAG_MULTI_RENTAL_LIST)
                .commitNow()
        }
        showRentalListOverlay()
    }

    override fun onSharedMultiRentalListDismiss() {
        closeRentalList()
    }

    /**
     * Hides before removing, so the back callback goes away even if the removal itself has to be
     * skipped.
     */
    private fun closeRentalList() {
        hideRentalListOverlay()
        removeClosedRentalList()
    }

    private fun removeClosedRentalList() {
        val list = childFragmentManager.findFragmentByTag(TAG_MULTI_RENTAL_LIST) ?: return
        // Skips the list if it is already queued for removal, or if state is saved; onResume
        // retries the removal later.
        if (list === queuedListRemoval || childFragmentManager.isStateSaved) return
        queuedListRemoval = list
        childFragmentManager.beginTransaction()
            .remove(list)
            .runOnCommit { if (queuedListRemoval === list) queuedListRemoval = null }
            .commit()
    }

    private fun showRentalListOverlay() {
        val container = _binding?.vnMultiRentalListContainer ?: return
        container.isVisible = true
        // Keeps exactly one back callback while the overlay stays open, however many times it is
        // shown.
        if (rentalListBack != null) return
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                closeRentalList()
            }
        }
        // Binding the callback to viewLifecycleOwner also drops it when the view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, callback)
        rentalListBack = callback
    }

    private fun hideRentalListOverlay() {
        rentalListBack?.remove()
        rentalListBack = null
        _binding?.vnMultiRentalListContainer?.isVisible = false
    }

    /** 费用明细:有 bikeNumber 时打开 ebike 费用页,否则打开 ISAC 费用页;
     *  仅当列表所属的 runtime 仍是当前 runtime 时才导航。 */
    override fun openRentalFeeDetails(bikeNumber: String?) {
        val context = activity ?: return
        val sink = runtime
        // Identity check: fee details open only if the runtime this host holds is still the
        // owner's current runtime.
        if (sink == null || owner.current() !== sink) {
            Timber.w("VN host: the list's runtime is no longer current, not opening fee details")
            return
        }
        val url = if (bikeNumber != null) {
            val userId = UserUtils.getInstance(context).getUserId()
            // A blank bike number or user id would produce an unusable URL, so navigation stops
            // here.
            if (bikeNumber.isBlank() || userId.isBlank()) {
                Timber.w("VN host: no bike number or user id for fee details, not navigating")
                return
            }
            LocoWebUrlHelper.buildVnEbikeFeeUrl(context, userId, bikeNumber)
        } else {
            LocoWebUrlHelper.buildVnIsacFeeUrl(context)
        }
        // The two trailing false arguments are passed to SharedContentWeb as they stand.
        appNavigator.navigate(
            context,
            Destination.SharedContentWeb(
                url,
                getString(com.lorvara.assets.R.string.feeDetails),
                false,
                false
            )
        )
    }

    /**
     * VN always offers top-up as the remedy for a payment shortfall.
     */
    override fun paymentShortfallRemedy(): SharedPaymentShortfallRemedy = SharedPaymentShortfallRemedy.TopUp

    override fun openPaymentShortfallRemedy(remedy: SharedPaymentShortfallRemedy) {
        val context = activity ?: return
        val destination = when (remedy) {
            // Purchase passes "purchase" and 1; TopUp passes only "top_up" and relies on the
            // destination's default for the second argument.
            SharedPaymentShortfallRemedy.Purchase -> Destination.VNPurchase2026PlanList("purchase", 1)
            SharedPaymentShortfallRemedy.TopUp -> Destination.VNPurchase2026PlanList("top_up")
            // VN 没有绑定支付渠道。
            SharedPaymentShortfallRemedy.BindPayment -> {
                Timber.w("VN host: no bind-payment channel")
                return
            }
        }
        appNavigator.navigate(context, destination)
    }

    // ── SharedRideUiActionSink ─────────────────────────────

    override fun perform(action: SharedUiAction) {
        // The when covers every UiActionKind; most kinds are only logged, and only Navigate,
        // Toast, SettlementRetry and HelmetStartReminder have a visible effect.
        when (action.kind) {
            UiActionKind.Navigate -> performNavigate(action)
            UiActionKind.Toast -> performToast(action)

            UiActionKind.Vibrate -> Timber.i("VN: legacy has no vibrator")
            // A payload that is not a MilestoneKind casts to null and ends up in the warning
            // branch.
            UiActionKind.RideMilestone -> when (action.payload as? MilestoneKind) {
                MilestoneKind.UnlockSubmitted -> Timber.i("VN: no start-ride alert: %s", action)
                MilestoneKind.UnlockReported -> Timber.i("VN: no start-ride alert: %s", action)
                MilestoneKind.RideStarted -> Timber.i("C-182: %s", action)
                MilestoneKind.HoldingRestored -> Timber.i("VN: legacy has no UI: %s", action)
                null -> Timber.w("RideMilestone without MilestoneKind: %s", action)
            }

            UiActionKind.Banner -> when (action.payload as? BannerKind) {
                BannerKind.Improper -> Timber.i("VN: no banner (裁-192), ParkingConfirm dialog is the panel's: %s", action)
                null -> Timber.w("Banner without BannerKind: %s", action)
            }

            // A settlement retry is shown through VnRideDialogs.settlementFailed.
            UiActionKind.SettlementRetry -> dialogs.settlementFailed()

            UiActionKind.HelmetStartReminder -> dialogs.helmetStartReminder()

            UiActionKind.BindPaymentRemind ->
                Timber.i("VN: no producer: %s", action)

            UiActionKind.RentMoreRemind ->
                Timber.i("VN: no producer: %s", action)

            UiActionKind.EventPopup -> Timber.i("VN: no producer: %s", action)

            UiActionKind.PetTicketRemind ->
                Timber.i("VN: no producer: %s", action)
        }
    }

    private fun performNavigate(action: SharedUiAction) {
        // The runtime type of the payload picks the route; an unrecognised payload is logged and
        // ignored.
        when (action.payload) {
            is Destination -> navigator.navigate(action.payload)
            is SharedPowerBankConfirmNavigation -> action.payload.let { p ->
                navigator.navigate(
                    Destination.VNPowerBankRentalConfirm(p.request.orderNo, p.listId, p.qrCodeId, p.request)
                )
            }
            is NavigateTarget -> when (action.payload) {
                // 仅对真实 rideId(`ride:` 前缀)打开骑行详情,`pending:` 目标跳过。
                NavigateTarget.BikingDetails -> {
                    // Example: target "ride:123" opens details for "123" and then tells the
                    // runtime the ended screen was left; "pending:7" is skipped; a target with
                    // neither prefix passes through removePrefix unchanged.
                    if (!action.target.startsWith("pending:")) {
                        val rideId = action.target.removePrefix("ride:")
                        navigator.navigate(Destination.VNBikingDetails(rideId))
                        runtime?.dispatch(
                            SharedRideEvent.User.LeaveEndedScreen(RideId(rideId))
                        )
                    } else {
                        Timber.w("VnSharedBikeMapTabFragment: skip pending target: %s", action.target)
                    }
                }
                // The action target is passed directly as the power-bank detail id.
                NavigateTarget.PowerBankChargeDetails -> navigator.navigate(Destination.VNPowerBankDetails(action.target))
                NavigateTarget.MapTab -> Timber.i("VN: no producer: %s", action)

                NavigateTarget.FeeDetails -> Timber.i("VN: no producer: %s", action)
            }
            else -> Timber.w("Navigate with unknown payload: %s", action)
        }
    }

    private fun performToast(action: SharedUiAction) {
        // The payload is matched by type; a ToastKind is handled case by case, and anything else
        // is only logged.
        when (val t = action.payload) {
            is ToastKind -> when (t) {
                // Only HelmetUnlocked and PowerBankPending show a toast; the other kinds are
                // logged.
                ToastKind.HelmetUnlocked -> dialogs.toast(com.lorvara.assets.R.string.LocoUnlockSuccess)
                ToastKind.Busy -> Timber.i("VN: legacy has no busy toast: %s", action)
                ToastKind.UnlockInProgress -> Timber.i("VN: legacy has no toast: %s", action)
                ToastKind.Released -> Timber.i("VN: legacy has no toast: %s", action)
                ToastKind.NotApplicable -> Timber.i("VN: legacy has no toast: %s", action)
                ToastKind.PowerBankPending -> dialogs.toast(com.lorvara.assets.R.string.chargerRentingHint)
                ToastKind.UnsupportedState -> Timber.i("VN: legacy has no toast: %s", action)
            }
            is GateBlockReason -> Timber.i("VN: no producer: %s", action)
            else -> Timber.w("Toast with unknown payload: %s", action)
        }
    }

    // ── MapFragment.OnMapFragmentCallback ───────

    /** 地图手工输入不再使用,改为打开扫码。 */
    override fun onBikeUnlockRequest(bikeCode: String) {
        Timber.w("VnSharedBikeMapTabFragment: map manual-input dialog is a dead path (裁-242), opening the scanner instead")
        onScanRequested()
    }

    override fun onScanRequested() {
        val host = activity as? VnMainActivity ?: return
        host.handleScanEntry(VNScanRentalSource.VN_BIKE_MAP)
    }

    /**
     * Called when the system location settings screen returns; it acts only if the current dialog
     * is still a LocationOff precondition.
     */
    private fun onLocationSettingsResult() {
        val current = runtime ?: return
        val precondition = current.panelState.value.dialog as? SharedDialogKind.Precondition
            ?: return
        if (precondition.kind != DevicePrecondition.LocationOff) return
        // Stores the token so that render does not handle the same precondition a second time.
        pendingLocationToken = precondition.token
        current.dispatch(
            if (isLocationEnabled()) SharedRideEvent.User.PreconditionRetry(precondition.token)
            else SharedRideEvent.User.PreconditionDecline(precondition.token)
        )
    }

    /**
     * Returns false when the fragment has no context, so a detached fragment declines instead of
     * retrying.
     */
    private fun isLocationEnabled(): Boolean {
        val lm = context?.getSystemService(LocationManager::class.java) ?: return false
        return LocationManagerCompat.isLocationEnabled(lm)
    }

    /** 启动前台定位服务与骑行轨迹跟踪;不能启动前台服务时不做任何事。 */
    private fun startRideTracking() {
        val appContext = requireContext().applicationContext
        // Without permission to start a foreground service, nothing starts, not even the biking
        // updates.
        if (!LocationService.canStartForegroundService(appContext)) return
        LocationService.startForegroundOnly(appContext)
        LocationUpdateManager.startBikingJourney()
        LocationUpdateManager.startBikingLocationUpdates(appContext)
    }

    /** 停止骑行轨迹跟踪与定位服务。 */
    private fun stopRideTracking() {
        // Uses the application context, so the service stops even if the activity is on its way
        // out.
        val appContext = requireContext().applicationContext
        LocationUpdateManager.stopBikingJourney(appContext)
        LocationService.stopLocationService(appContext)
    }

    /**
     * Called for each collected frame; it marks the first frame so that the permission sequence is
     * allowed to begin.
     */
    fun render(state: SharedRentalPanelState) {
        panelFrameReceived = true
        // 新的定位关闭 precondition:定位已开则直接重试,否则打开系统定位设置。
        val precondition = state.dialog as? SharedDialogKind.Precondition
        // The token comparison handles each precondition once; since the token is stored before
        // settings launch, repeated frames with the same dialog do not launch settings again.
        if (precondition != null &&
            precondition.kind == DevicePrecondition.LocationOff &&
            precondition.token != pendingLocationToken
        ) {
            pendingLocationToken = precondition.token
            if (isLocationEnabled()) {
                runtime?.dispatch(SharedRideEvent.User.PreconditionRetry(precondition.token))
            } else {
                locationSettingsLauncher.launch(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
            }
        }
        // 骑行态边沿变化时起/停骑行跟踪;同态重渲不动。
        val biking = state.rentals.any { it.kind == RentalItemKind.Bike && it.statusKey in RIDING_STATUS_KEYS }
        when {
            // Acts only on edges: null→true and false→true start tracking, true→false stops it,
            // and null→false or same-state frames do nothing.
            biking && lastBikingTracked != true -> startRideTracking()
            !biking && lastBikingTracked == true -> stopRideTracking()
        }
        lastBikingTracked = biking
        // Every frame is also passed to the shared status notifier.
        SharedRentalStatusNotifier.render(requireContext(), state)
        // A frame can close a dialog that was blocking the permission sequence, so each frame
        // tries to move it forward.
        maybeKickoffMapPermissions()
    }

    /**
     * Public hook that lets the host resume permission requests once its blocking overlay has
     * closed.
     */
    fun onBlockingOverlayDismissed() {
        maybeKickoffMapPermissions()
    }

    private fun maybeKickoffMapPermissions() {
        // Requires a live view, at least one panel frame, no dialog in flight and a stable UI; if
        // any of these fails, a later render, resume or overlay dismissal tries again.
        if (!isAdded || _binding == null || !panelFrameReceived || mapPermissionInFlight || !isMapPermissionUiStable()) return
        // The first successful call for each view starts with notifications; every later call goes
        // straight to the fine-location step.
        if (!mapPermissionKickoffStarted) {
            mapPermissionKickoffStarted = true
            maybeAskMapNotifications()
        } else {
            maybeAskMapFineLocation()
        }
    }

    /** 列表浮层、面板弹窗或宿主阻塞浮层显示时不请求权限。 */
    private fun isMapPermissionUiStable(): Boolean {
        // Stable means the list overlay is hidden, the panel shows no dialog (the location-off
        // check is also covered by dialog == null) and the host reports no blocking overlay.
        val panelState = runtime?.panelState?.value
        return !binding.vnMultiRentalListContainer.isVisible &&
            (panelState?.dialog as? SharedDialogKind.Precondition)?.kind != DevicePrecondition.LocationOff &&
            panelState?.dialog == null &&
            (activity as? VnMainActivity)?.isBlockingShellOverlayShowing() != true
    }

    private fun maybeAskMapNotifications() {
        val context = context ?: return
        // When notifications need not be asked, the sequence moves straight to fine location.
        if (!VnRuntimePermissions.shouldAskNotifications(context, VnRuntimePermissions.Site.Map)) {
            maybeAskMapFineLocation()
            return
        }
        // Cleared in the result callback, which also continues to fine location.
        mapPermissionInFlight = true
        VnRuntimePermissions.markNotificationsAsked(context, VnRuntimePermissions.Site.Map)
        notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
    }

    private fun maybeAskMapFineLocation() {
        // Checks the guards again because the notification result calls this directly, without
        // going through kickoff.
        if (!isAdded || mapPermissionInFlight || !isMapPermissionUiStable()) return
        val context = context ?: return
        if (!VnRuntimePermissions.shouldAskFineLocation(context, VnRuntimePermissions.Site.Map)) {
            // When no request is needed, tracking still starts if a ride is in progress and
            // permission is already held.
            if (lastBikingTracked == true && VnRuntimePermissions.hasFineLocation(context)) startRideTracking()
            return
        }
        // Cleared in fineLocationPermissionLauncher's callback.
        mapPermissionInFlight = true
        VnRuntimePermissions.markFineAsked(context, VnRuntimePermissions.Site.Map)
        fineLocationPermissionLauncher.launch(VnRuntimePermissions.LOCATION_PERMISSIONS)
    }

    /** 通知权限返回后继续请求定位权限。 */
    private val notificationPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { mapPermissionInFlight = false; maybeAskMapFineLocation() }

    /**
     * The granted map is ignored; the permission is read again through hasFineLocation.
     */
    private val fineLocationPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) {
        mapPermissionInFlight = false
        val context = context ?: return@registerForActivityResult
        // 骑行中获得定位权限后立即开始跟踪。
        if (VnRuntimePermissions.hasFineLocation(context) && lastBikingTracked == true) {
            startRideTracking()
        }
        // With the sequence already started, this call goes to the fine-location step again.
        maybeKickoffMapPermissions()
    }

    companion object {
        /**
         * Minimum gap between HostForeground dispatches, 60 000 ms.
         */
        private const val FOREGROUND_DEDUP_MS = 60_000L
        /**
         * HostResumed is skipped within 2 000 ms of the last foreground stamp.
         */
        private const val RESUME_POLL_DEDUP_MS = 2_000L
        /**
         * Lives in the companion, so every instance shares it and it outlasts view and fragment
         * recreation within the process.
         */
        private var lastForegroundAtMs = 0L

        private const val TAG_PANEL = "vn_shared_rental_panel"
        private const val TAG_MULTI_RENTAL_LIST = "vn_shared_multi_rental_list"

        private const val ARG_INITIAL_TAB_ID = "arg_initial_tab_id"

        private const val TAG_MAP = "vn_shared_map"
        const val HOST_ID = "vn_bikemap_tab"

        /** 视为骑行中、需要定位跟踪的状态。 */
        private val RIDING_STATUS_KEYS = setOf("Biking", "Holding", "Locking", "Reopening", "Releasing", "Reconciling")

        /**
         * The argument is stored only when it is non-null, which lets onViewCreated tell an absent
         * key apart from a value through containsKey.
         */
        fun newInstance(initialTabId: Int? = null): VnSharedBikeMapTabFragment =
            VnSharedBikeMapTabFragment().apply {
                arguments = Bundle().also { b -> initialTabId?.let { b.putInt(ARG_INITIAL_TAB_ID, it) } }
            }
    }

    /** 地图已就绪则直接应用预选 tab,否则暂存;null 清除暂存。 */
    fun setPendingTab(tabId: Int?) {
        // childFragmentManager throws before the fragment is attached, so the map is looked up
        // only once the fragment is added.
        val map = if (isAdded) mapFragment() else null
        // Passing null clears any pending tab without touching the map.
        if (tabId == null) {
            pendingTabId = null
            return
        }
        if (map != null) {
            map.applyPendingTab(tabId)
            return
        }
        // Applied in onViewCreated once the map child exists.
        pendingTabId = tabId
    }

    /**
     * Returns null if nothing with the map tag exists, or if the tagged fragment is not a
     * MapFragment.
     */
    private fun mapFragment(): MapFragment? =
        childFragmentManager.findFragmentByTag(TAG_MAP) as? MapFragment
}
