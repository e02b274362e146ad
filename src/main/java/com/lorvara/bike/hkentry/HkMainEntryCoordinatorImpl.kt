/*
 * Coordinates the home entry UI on the attached host, so that at most one entry surface shows at a
 * time: the scan permission and scan handoff steps, the dashboard permission disclosures, the debt
 * dialog and the promotion popup queue. Lifecycle and callback entry points update plain state
 * fields, and the private drain loop picks what to show next in priority order: pending scan,
 * waiting dashboard prompt, ready debt, then queued popups. Every callback first checks the live
 * session generation through refreshSession. A change runs clearEntryWork, and per-UI tokens and
 * debt request ids then reject late callbacks. attachHost must run first; most entry points return
 * early before it and after onHostDestroyed.
 */
package com.lorvara.bike.hkentry

import android.Manifest
import android.app.Activity
import android.os.Bundle
import androidx.activity.ComponentActivity
import com.lorvara.bike.core.utils.session.UnauthorizedSessionHandler
import com.lorvara.core.navigation.AppNavigator
import com.lorvara.core.navigation.Destination
import com.lorvara.core.navigation.HkDashboardEntryGate
import com.lorvara.core.navigation.HkMainEntryCoordinator
import com.lorvara.core.navigation.HkMainEntryHost
import com.lorvara.core.navigation.HkPromotionPopupKey
import com.lorvara.core.navigation.HkPromotionPopupPresenter
import com.lorvara.core.navigation.HkScanHandoff
import com.lorvara.core.navigation.SharedRegionMismatchPrompter
import dagger.hilt.android.scopes.ActivityScoped
import javax.inject.Inject
import timber.log.Timber

/**
 * HK 应用首页入口的状态机。自身不持有 [android.app.Activity] / Fragment，所有可见动作都通过
 * [HkMainEntryHost] 在调用当下重新读取。
 *
 * [attachHost] 注册 session 失效监听：回调只经 [refreshSession] 判定 generation 变化，
 * 变化时清除全部过期的 entry 工作。
 */
@ActivityScoped
class HkMainEntryCoordinatorImpl @Inject constructor(
    private val debtSource: HkEntryDebtSource,
    private val sessionSource: HkEntrySessionSource,
    private val appNavigator: AppNavigator,
    private val unauthorizedHandler: UnauthorizedSessionHandler,
    /**
     * dashboard 可见时调用 [SharedRegionMismatchPrompter.onHomeVisible]；展示条件为协调器活跃且
     * dashboard 仍可见。
     */
    private val regionMismatchPrompter: SharedRegionMismatchPrompter,
) : HkMainEntryCoordinator {

    /** 当前绑定的 host；null 表示未 attach 或已 [onHostDestroyed]。 */
    private var host: HkMainEntryHost? = null

    /** host 已 [onHostDestroyed] 的标记。 */
    private var hostDestroyed: Boolean = false

    /** 当前 host 实例的 generation；每次 [attachHost] 单调递增。 */
    private var hostGeneration: Int = 0

    /** host 是否在前台（onHostStarted .. onHostStopped）。权限/债务回调落在后台时不得显示 UI。 */
    private var hostStarted: Boolean = false

    /** host 的启动阻塞快照；onHostStarted / onHostResumed 时按 [HkMainEntryHost.isStartupBlocked] 刷新。 */
    private var startupBlocked: Boolean = false

    /** 当前 runtime session generation。 */
    private var sessionGeneration: Long = 0L

    /** 最近一次被 [arbitrateUnauthorized] 消费的 session generation。 */
    private var unauthorizedConsumedSession: Long? = null

    /** 待续的扫码意图（最多一个）；会话失效 / host 销毁时清除。 */
    private var pendingScan: PendingScan? = null

    /**
     * At most one permission step at a time. Any state other than Idle makes isEntryBusy true, so
     * drain shows nothing else until the request result or the dialog close returns it to Idle.
     */
    private var permissionFlow: PermissionFlow = PermissionFlow.Idle

    /**
     * [PermissionFlow.Requesting] 的来源。
     *
     * - [SCAN]：由扫码流程发起的系统权限请求。
     * - [DASHBOARD]：dashboard 预弹 dialog 确认后发起的系统权限请求。
     */
    private enum class RequestOrigin { DASHBOARD, SCAN }

    /**
     * The states are Idle, a system permission request awaiting its result, or one of this class's
     * own dialogs on screen.
     */
    private sealed interface PermissionFlow {
        data object Idle : PermissionFlow

        /**
         * @property origin 发出请求的来源（见 [RequestOrigin]）。
         * @property stale 过期 request（见 [refreshSession]）：pending scan/dialog 已清理，
         *   结果回传后只排空，不再续接。
         */
        data class Requesting(val group: PermissionGroup, val origin: RequestOrigin, val stale: Boolean = false) :
            PermissionFlow

        /**
         * token is the value captured by the confirm and close Runnables built in showDialog. A
         * callback carrying any other token finds a mismatch and is ignored.
         */
        data class DialogShowing(val token: Int, val dialog: EntryDialog, val handle: HkEntryDialogs.Handle) :
            PermissionFlow
    }

    /**
     * Shared by permission dialogs and the debt dialog. It is pre-incremented, so the first token
     * is 1 and tokens never repeat within this instance.
     */
    private var nextUiToken: Int = 0

    /** 从保存状态恢复了权限请求，正等待其结果回传。 */
    private var awaitingRestoredResult: Boolean = false

    /**
     * Moves from Idle to InFlight in requestDebtCheck, to Ready when a Debt result arrives, to
     * Showing in showDebt, and back to Idle on close, stop or session change.
     */
    private var debtFlow: DebtFlow = DebtFlow.Idle

    /**
     * Insertion order decides which popup drain shows first. Re-requesting a key that is already
     * pending replaces its presenter but keeps its place in the queue.
     */
    private val pendingPopups: LinkedHashMap<HkPromotionPopupKey, HkPromotionPopupPresenter> = LinkedHashMap()

    /**
     * Keys that drain has already taken, whether or not show succeeded. requestPromotionPopup
     * rejects them until clearEntryWork empties the set on a session change.
     */
    private val consumedPopups: HashSet<HkPromotionPopupKey> = HashSet()

    /**
     * A non-null value counts as busy in isEntryBusy, which blocks every other entry UI until the
     * popup is closed or cancelled.
     */
    private var showingPopup: HkPromotionPopupKey? = null

    /** 当前展示中的 popup presenter；与 [showingPopup] 成对出现，供 session drop 时主动 [HkPromotionPopupPresenter.retract] 悬浮卡片。 */
    private var showingPopupPresenter: HkPromotionPopupPresenter? = null

    /**
     * Unlike the other busy sources, this one also makes canShowUi false, so even the drain loop's
     * session check is skipped while the host owns the screen.
     */
    private var hostOccupancy: HostOccupancy = HostOccupancy.IDLE

    // ---- Dashboard self-gate state ----

    /** dashboard 当前可见（[onDashboardVisible]..[onDashboardHidden]）。 */
    private var dashboardVisible: Boolean = false

    /** dashboard 权限缺口的预弹 dialog 当下无法展示而挂起，由 [drain] 补弹。 */
    private var dashboardPromptWaiting: Boolean = false

    /** 已弹出过 dashboard 定位预弹 dialog；避免反复打扰。 */
    private var dashboardLocationPromptOffered: Boolean = false

    /** 已弹出过 dashboard 蓝牙预弹 dialog。 */
    private var dashboardBluetoothPromptOffered: Boolean = false

    /** entry 占用的宿主侧步骤；非 [IDLE] 时不得再起新 entry UI。 */
    private enum class HostOccupancy {
        IDLE,

        /** 扫码交接时宿主正在展示自己的 dialog。 */
        SCAN_HANDOFF_DIALOG,

        /** 已发起离开宿主的导航（扫码 / 系统设置 / 购买页）；仅在 [onHostStopped] 清除。 */
        LEAVING_UNTIL_STOP,
    }

    /**
     * Only one debt check exists at a time. Triggers that arrive while it is not Idle are merged
     * into pendingDebtTrigger.
     */
    private sealed interface DebtFlow {
        data object Idle : DebtFlow

        /**
         * sessionGeneration is captured when the request starts, so onDebtResult can tell that a
         * result belongs to an older session even after refreshSession has moved on.
         */
        data class InFlight(val requestId: Int, val sessionGeneration: Long) : DebtFlow

        data class Ready(val debt: HkEntryDebtResult.Debt) : DebtFlow

        data class Showing(val token: Int, val handle: HkEntryDialogs.Handle) : DebtFlow
    }

    /**
     * Both generations are recorded at request time. proceedPendingScan drops the scan if either
     * differs, for example when attach gave a new host generation 2 but the scan was made under 1.
     */
    private data class PendingScan(val hostGeneration: Int, val sessionGeneration: Long)

    /** 债务检查触发来源。 */
    private enum class DebtTriggerOrigin { DASHBOARD_RESUME, TAB_SELECTED }

    /**
     * The SCAN_ values come from the scan flow, and the DASHBOARD_ values come from the dashboard
     * gate and the dashboard permission result. onEntryDialogConfirmed maps each value to its
     * follow-up action.
     */
    private enum class EntryDialog {
        SCAN_BLOCKED,
        SCAN_LOCATION_DISCLOSURE,
        SCAN_SETTINGS,
        DASHBOARD_LOCATION_DISCLOSURE,
        DASHBOARD_BLUETOOTH_DISCLOSURE,
        DASHBOARD_LOCATION_SETTINGS,
    }

    /** session 失效监听；session 变化立即收口，不缓存 Activity。 */
    private val sessionInvalidatedListener = Runnable { onSessionInvalidated() }

    /**
     * Both conditions are needed because onHostDestroyed sets the flag and also clears host.
     */
    private val active: Boolean
        get() = host != null && !hostDestroyed

    /**
     * The generation comes from the companion counter, so a new host instance never matches
     * PendingScan or tokens from an earlier one. sessionGeneration is set before restoreState,
     * which compares against the same session, and the listener is added last.
     */
    override fun attachHost(host: HkMainEntryHost, savedState: Bundle?) {
        this.host = host
        hostGeneration = ++lastHostGeneration
        hostDestroyed = false
        val session = sessionSource.currentSession()
        sessionGeneration = session.generation
        restoreState(savedState, session)
        sessionSource.addInvalidationListener(sessionInvalidatedListener)
    }

    /**
     * isStartupBlocked is re-read before drain because canShowUi uses this snapshot to decide
     * whether anything can show.
     */
    override fun onHostStarted() {
        if (!active) return
        startupBlocked = host?.isStartupBlocked ?: false
        hostStarted = true
        drain()
    }

    /**
     * Other than dropping an unanswered restored request, resume only refreshes the blocked
     * snapshot and does not drain.
     */
    override fun onHostResumed() {
        if (!active) return
        startupBlocked = host?.isStartupBlocked ?: false
        // 恢复的权限请求到 resume 时仍未收到结果：放弃该请求并重新排空。
        if (awaitingRestoredResult) {
            awaitingRestoredResult = false
            if (permissionFlow is PermissionFlow.Requesting) {
                permissionFlow = PermissionFlow.Idle
                pendingScan = null
                drain()
            }
        }
    }

    /**
     * This runs even when inactive. Clearing LEAVING_UNTIL_STOP here is the only way a navigation
     * away from the host releases the entry slot.
     */
    override fun onHostStopped() {
        hostStarted = false
        when (val flow = debtFlow) {
            // 未展示的债务结果丢弃。
            is DebtFlow.Ready -> debtFlow = DebtFlow.Idle
            // 展示中的债务弹窗继续持有其 token。
            is DebtFlow.Showing -> Unit
            // 飞行中请求的结果不回放到 UI，落地时只重查债务。
            is DebtFlow.InFlight -> staleDebtRequestId = flow.requestId
            DebtFlow.Idle -> Unit
        }
        // 离开宿主的导航已完成，重新受理 entry。
        if (hostOccupancy == HostOccupancy.LEAVING_UNTIL_STOP) {
            hostOccupancy = HostOccupancy.IDLE
        }
    }

    /**
     * host is nulled before clearEntryWork, so that cleanup cannot call back into the host and
     * retractScanHandoffDialog is skipped.
     */
    override fun onHostDestroyed() {
        hostDestroyed = true
        hostStarted = false
        host = null
        sessionSource.removeInvalidationListener(sessionInvalidatedListener)
        clearEntryWork()
    }

    /**
     * Only a live system permission request is saved. Dialogs, debt state and popups are rebuilt
     * by later lifecycle and dashboard events after recreation.
     */
    override fun saveState(outState: Bundle) {
        if (!active) return
        val requesting = permissionFlow as? PermissionFlow.Requesting
        if (requesting == null || requesting.stale) return
        val session = sessionSource.currentSession()
        // 只保存 id、generation 和意图标记；绝不保存弹窗、权限结果或设备状态快照。
        outState.putBundle(
            STATE_KEY,
            Bundle().apply {
                putString(STATE_GROUP, requesting.group.name)
                putString(STATE_ORIGIN, requesting.origin.name)
                putBoolean(STATE_PENDING_SCAN, pendingScan != null)
                // Both the fingerprint hash and the generation are stored, and restoreState
                // requires both to equal the session at attach time.
                putInt(STATE_SESSION, session.fingerprintHash)
                putLong(STATE_SESSION_GENERATION, session.generation)
            },
        )
    }

    /**
     * Any mismatch or unknown name returns with nothing restored. A restored request sets
     * awaitingRestoredResult, which is cleared by its result or abandoned in onHostResumed.
     */
    private fun restoreState(savedState: Bundle?, session: HkEntrySession) {
        val state = savedState?.getBundle(STATE_KEY) ?: return
        // 只恢复属于同一 session 的请求。
        if (state.getInt(STATE_SESSION) != session.fingerprintHash) return
        if (state.getLong(STATE_SESSION_GENERATION) != session.generation) return
        // The names are matched with firstOrNull, so an unknown string gives null and a silent
        // return rather than an exception from valueOf.
        val group = PermissionGroup.entries.firstOrNull { it.name == state.getString(STATE_GROUP) } ?: return
        val origin = RequestOrigin.entries.firstOrNull { it.name == state.getString(STATE_ORIGIN) } ?: return
        permissionFlow = PermissionFlow.Requesting(group = group, origin = origin)
        awaitingRestoredResult = true
        if (state.getBoolean(STATE_PENDING_SCAN)) {
            // The scan is rebuilt with the new host generation, so proceedPendingScan accepts it
            // after recreation.
            pendingScan = PendingScan(hostGeneration = hostGeneration, sessionGeneration = session.generation)
        }
    }

    /**
     * refreshSession runs first so the new pending scan carries the current generation and is not
     * wiped by a later check. A second request simply replaces the single slot.
     */
    override fun onScanRequested() {
        if (!active) return
        refreshSession()
        pendingScan = PendingScan(hostGeneration = hostGeneration, sessionGeneration = sessionGeneration)
        drain()
    }

    override fun onDebtTriggerTabSelected() {
        if (!active) return
        refreshSession()
        requestDebtCheck(DebtTriggerOrigin.TAB_SELECTED)
    }

    // ---- Scan handoff host-dialog token ----

    /** 当前活跃 scan handoff 的非零 token；据此识别过期事件。 */
    private var activeHandoffToken: Int = 0

    /**
     * Only the token is recorded here. hostOccupancy was already set to SCAN_HANDOFF_DIALOG when
     * continueToScan returned HOST_DIALOG.
     */
    override fun beginScanHandoffDialog(token: Int) {
        if (!active) return
        activeHandoffToken = token
    }

    /**
     * Returns true only when the host is started, the token is the current non-zero one, the
     * session is unchanged and the host dialog still occupies the slot. The slot then stays taken
     * until onHostStopped.
     */
    override fun onHostHandoffNavigating(token: Int): Boolean {
        if (!active || !hostStarted || token == 0 || token != activeHandoffToken) return false
        if (refreshSession()) return false
        if (hostOccupancy != HostOccupancy.SCAN_HANDOFF_DIALOG) return false
        hostOccupancy = HostOccupancy.LEAVING_UNTIL_STOP
        return true
    }

    override fun onScanHandoffDialogClosed(token: Int) {
        if (!active) return
        if (token == 0 || token != activeHandoffToken) return
        // 过期 session 的 token 在 clearEntryWork 时已清零，此处自然丢弃。
        if (hostOccupancy != HostOccupancy.SCAN_HANDOFF_DIALOG) return
        hostOccupancy = HostOccupancy.IDLE
        drain()
    }

    override fun onLocationPermissionResult(result: Map<String, Boolean>) =
        onPermissionResult(PermissionGroup.LOCATION, result)

    override fun onBluetoothPermissionResult(result: Map<String, Boolean>) =
        onPermissionResult(PermissionGroup.BLUETOOTH, result)

    // ---- Dashboard self-gate ----
    //
    // 有权限缺口时返回 PERMISSION_GATED；否则返回 REFRESH 并发起债务检查。

    override fun onDashboardVisible(): HkDashboardEntryGate {
        // Inactive callers get a gate that never starts a debt check.
        if (!active) return HkDashboardEntryGate.PERMISSION_GATED
        // 始终记录可见状态，与 gate 结果解耦。
        dashboardVisible = true
        refreshSession()
        // dashboardVisible has already been set here, so a dashboard prompt that is left waiting
        // can still be shown later by drain.
        val activity = host?.entryActivity ?: return HkDashboardEntryGate.PERMISSION_GATED
        val gate = evaluateDashboardPermissions(activity)
        if (gate == HkDashboardEntryGate.REFRESH) {
            requestDebtCheck(DebtTriggerOrigin.DASHBOARD_RESUME)
        }
        // Home 可见时询问区域不匹配，不受 gate 结果影响。
        (activity as? ComponentActivity)?.let { resumedActivity ->
            regionMismatchPrompter.onHomeVisible(resumedActivity) { active && dashboardVisible }
        }
        // The region prompter receives a predicate, so it can re-check activity and visibility at
        // show time instead of using the values from this moment.
        return gate
    }

    /**
     * The offered flags are not reset here or in clearEntryWork, so each dashboard disclosure is
     * offered at most once for this coordinator.
     */
    override fun onDashboardHidden() {
        dashboardVisible = false
        dashboardPromptWaiting = false
    }

    // ---- Promotion popup queue ----

    override fun requestPromotionPopup(key: HkPromotionPopupKey, presenter: HkPromotionPopupPresenter) {
        if (!active) return
        refreshSession() // 先清除过期工作，再入队
        // 已消费或正在展示的同一 key 不再入队。
        if (key in consumedPopups || key == showingPopup) return
        pendingPopups[key] = presenter
        drain()
    }

    /**
     * The showing fields are cleared even when inactive. drain only runs when the session is
     * unchanged, because a changed session has already cleared the queue.
     */
    override fun onPromotionPopupClosed(key: HkPromotionPopupKey) {
        if (showingPopup != key) return
        showingPopup = null
        showingPopupPresenter = null
        // 回调当下再校验一次 session：本协调器的 listener 可能尚未收到通知。
        if (!active || refreshSession()) return
        drain()
    }

    /**
     * Handles both cases: a pending key is just dropped, while a showing key is retracted through
     * its presenter and then the next entry is drained.
     */
    override fun cancelPromotionPopup(key: HkPromotionPopupKey) {
        pendingPopups.remove(key)
        if (showingPopup != key) return
        val presenter = showingPopupPresenter
        showingPopup = null
        showingPopupPresenter = null
        presenter?.retract(key) // 收回已展示的 popup
        if (!active || refreshSession()) return
        drain()
    }

    /**
     * Example: a dashboard request started under generation 3 reports after the session moved to
     * 4, so the generations differ and nothing is done.
     */
    override fun onDashboardUnauthorized(requestSessionGeneration: Long) {
        if (!active) return
        refreshSession()
        // 过期 caller 的回调不得触发当前 session 的 unauthorized 处理。
        if (requestSessionGeneration != sessionGeneration) return
        arbitrateUnauthorized()
    }

    /**
     * draining guards against re-entry when a show or close callback calls drain synchronously.
     * Each branch that starts a scan or dialog step returns. The popup branch loops again, and the
     * loop ends on the next pass because the shown popup makes the entry busy.
     */
    private fun drain() {
        if (draining) return
        draining = true
        try {
            while (canShowUi() && !isEntryBusy()) {
                // A session change inside the loop has already cleared every queue, so there is
                // nothing left to drain.
                if (refreshSession()) return
                val activity = host?.entryActivity ?: return
                val scan = pendingScan
                if (scan != null) {
                    startScanFlow(activity)
                    return
                }
                // If evaluation opened a disclosure, the entry is now busy. Otherwise the gate
                // still blocks or passes, and lower-priority work may continue.
                if (dashboardPromptWaiting && dashboardVisible) {
                    dashboardPromptWaiting = false
                    evaluateDashboardPermissions(activity)
                    if (isEntryBusy()) return
                }
                val readyDebt = debtFlow as? DebtFlow.Ready
                if (readyDebt != null) {
                    showDebt(activity, readyDebt.debt)
                    return
                }
                val next = pendingPopups.entries.firstOrNull() ?: return
                pendingPopups.remove(next.key)
                consumedPopups += next.key
                showingPopup = next.key
                showingPopupPresenter = next.value
                // A presenter that declines to show leaves its key consumed but not showing, so
                // the loop moves on to the next queued popup.
                if (!next.value.show(next.key)) {
                    showingPopup = null
                    showingPopupPresenter = null
                }
            }
        } finally {
            draining = false
        }
    }

    private var draining: Boolean = false

    /**
     * Every field listed here represents UI or a request that is still open. drain and
     * offerDashboardPrompt wait until all of them are clear.
     */
    private fun isEntryBusy(): Boolean = permissionFlow != PermissionFlow.Idle ||
        debtFlow is DebtFlow.Showing ||
        showingPopup != null ||
        hostOccupancy != HostOccupancy.IDLE

    /** 是否可在当前 host 上展示任何入口 UI（前台、未销毁、启动未阻塞、无其他宿主占用）。 */
    private fun canShowUi(): Boolean {
        // All of these conditions must hold. Background, destroyed, blocked, host-occupied or
        // finishing states each keep entry UI from appearing.
        val current = host ?: return false
        return hostStarted && !hostDestroyed && !startupBlocked &&
            hostOccupancy == HostOccupancy.IDLE && !current.entryActivity!!.isFinishing
    }

    /** 刷新 live generation；变化返回 true，并收口全部旧 gate、request 与待办/展示中 work。 */
    private fun refreshSession(): Boolean {
        // Example: the stored value is 5 and the live value is 6, so 6 is stored, the work is
        // cleared and true is returned. Callers treat true as a signal to abandon what they were
        // doing.
        val current = sessionSource.currentSession()
        if (current.generation == sessionGeneration) return false
        sessionGeneration = current.generation
        clearEntryWork()
        return true
    }

    /** session 失效监听回调：host 未销毁时经 [refreshSession] 清除过期工作。 */
    private fun onSessionInvalidated() {
        // The listener is removed on destroy, but this flag also ignores a notification that is
        // already on its way.
        if (hostDestroyed) return
        refreshSession()
    }

    /** session 变化：丢弃 request/结果、待办 scan/dialog/popup，并卸展示中的 dialog/popup。 */
    private fun clearEntryWork() {
        // State is reset before dismiss and retract are called, so close callbacks fired by those
        // calls find Idle or a null key and return without draining.
        val showingDialog = permissionFlow as? PermissionFlow.DialogShowing
        // 展示中的预弹 dialog 卸载；进行中的系统权限请求保留但标记为过期。
        val stalledRequest = (permissionFlow as? PermissionFlow.Requesting)?.copy(stale = true)
        permissionFlow = stalledRequest ?: PermissionFlow.Idle
        awaitingRestoredResult = false
        pendingScan = null
        dashboardPromptWaiting = false
        pendingDebtTrigger = null
        val showingDebt = debtFlow as? DebtFlow.Showing
        debtFlow = DebtFlow.Idle
        // 悬空 request 尽力 cancel，但 request id 才是 callback 的权威闸门。
        inFlightDebtRequest?.cancel()
        inFlightDebtRequest = null
        showingDialog?.handle?.dismiss()
        showingDebt?.handle?.dismiss()
        // 收回展示中的 popup 并清空队列。
        val showingPresenter = showingPopupPresenter
        val showingKey = showingPopup
        showingPopupPresenter = null
        showingPopup = null
        pendingPopups.clear()
        consumedPopups.clear()
        if (showingKey != null) showingPresenter?.retract(showingKey)
        // 收回宿主的 scan handoff dialog。
        if (hostOccupancy == HostOccupancy.SCAN_HANDOFF_DIALOG) {
            hostOccupancy = HostOccupancy.IDLE
            host?.retractScanHandoffDialog()
        }
        // Zeroing the token makes later handoff callbacks fail the non-zero check in both handoff
        // methods.
        activeHandoffToken = 0
    }

    /**
     * With both permissions present, the scan proceeds right away. Otherwise the blocked dialog
     * appears first, and its confirm action leads to handleMissingScanPermissions.
     */
    private fun startScanFlow(activity: Activity) {
        if (HkEntryPermissions.hasLocation(activity) && HkEntryPermissions.hasBluetooth(activity)) {
            proceedPendingScan()
            return
        }
        showDialog(activity, EntryDialog.SCAN_BLOCKED)
    }

    /** 双权限就绪后推进：导航进入扫码或登记宿主 dialog；已交给宿主时返回 true。 */
    private fun proceedPendingScan(): Boolean {
        // The scan is taken out of the slot before the generation checks, so a mismatched scan is
        // dropped rather than tried again.
        val scan = pendingScan ?: return false
        pendingScan = null
        if (scan.hostGeneration != hostGeneration || scan.sessionGeneration != sessionGeneration) return false
        val activity = host ?: return false
        // NAVIGATED and HOST_DIALOG occupy the host. DONE leaves the slot IDLE.
        when (activity.continueToScan()) {
            HkScanHandoff.NAVIGATED -> hostOccupancy = HostOccupancy.LEAVING_UNTIL_STOP
            HkScanHandoff.HOST_DIALOG -> hostOccupancy = HostOccupancy.SCAN_HANDOFF_DIALOG
            HkScanHandoff.DONE -> Unit
        }
        return true
    }

    /**
     * Location is handled before Bluetooth. A permanent denial of either leads to the settings
     * dialog instead of a request.
     */
    private fun handleMissingScanPermissions(activity: Activity) {
        when {
            !HkEntryPermissions.hasLocation(activity) -> {
                if (HkEntryPermissions.isLocationPermanentlyDeniedForScan(activity)) {
                    showDialog(activity, EntryDialog.SCAN_SETTINGS)
                } else {
                    showDialog(activity, EntryDialog.SCAN_LOCATION_DISCLOSURE)
                }
            }
            !HkEntryPermissions.hasBluetooth(activity) -> {
                when {
                    HkEntryPermissions.isBluetoothPermanentlyDeniedForScan(activity) ->
                        showDialog(activity, EntryDialog.SCAN_SETTINGS)
                    HkEntryPermissions.bluetoothRuntimeRequired() -> launchRequest(PermissionGroup.BLUETOOTH, RequestOrigin.SCAN)
                }
            }
        }
    }

    /** 唯一的系统权限请求出口（SCAN/DASHBOARD 同源）；未能发起时放弃请求与待续扫码。 */
    private fun launchRequest(group: PermissionGroup, origin: RequestOrigin) {
        // Requesting is set before launching so the result callback finds it. The dashboard
        // offered flag is set whenever the dashboard is visible, whatever the request's origin. A
        // failed launch also drops the pending scan.
        val current = host ?: return
        permissionFlow = PermissionFlow.Requesting(group, origin)
        if (dashboardVisible) markDashboardPromptOffered(group)
        val launched = when (group) {
            PermissionGroup.LOCATION -> current.launchLocationPermissionRequest()
            PermissionGroup.BLUETOOTH -> current.launchBluetoothPermissionRequest()
        }
        if (!launched) {
            Timber.w("HkMainEntryCoordinator: %s request not launched", group)
            permissionFlow = PermissionFlow.Idle
            pendingScan = null
        }
    }

    /**
     * recordAsked runs before any filtering, so even a result that does not match the current
     * request is recorded. The flow is reset to Idle before the session check, so a request never
     * stays stuck.
     */
    private fun onPermissionResult(group: PermissionGroup, result: Map<String, Boolean>) {
        val current = host ?: return
        val activity = current.entryActivity ?: return
        HkEntryPermissions.recordAsked(activity, result)
        val flow = permissionFlow as? PermissionFlow.Requesting
        if (flow == null || flow.group != group) return
        // 过期 request 已清了 pendingScan/dialog，但仍须结束。
        val stale = flow.stale
        permissionFlow = PermissionFlow.Idle
        awaitingRestoredResult = false
        if (!active || refreshSession()) return
        if (stale) {
            drain()
            return
        }
        if (pendingScan != null) {
            // True means the scan was handed to the host, so no further drain is needed.
            if (continueScanAfterResult(activity, group)) return
        } else if (flow.origin == RequestOrigin.DASHBOARD) {
            continueDashboardAfterResult(activity, group, result)
        }
        drain()
    }

    /**
     * Returning false leaves the caller to drain. If UI cannot show now, the pending scan is kept
     * and drain later restarts it through startScanFlow.
     */
    private fun continueScanAfterResult(activity: Activity, group: PermissionGroup): Boolean {
        if (!canShowUi()) return false
        val location = HkEntryPermissions.hasLocation(activity)
        val bluetooth = HkEntryPermissions.hasBluetooth(activity)
        return when (group) {
            PermissionGroup.LOCATION -> {
                // Example: location was just granted but Bluetooth is still missing and needs a
                // runtime request, so a Bluetooth request is launched and drain then stops on it.
                if (!bluetooth && HkEntryPermissions.bluetoothRuntimeRequired()) {
                    launchRequest(PermissionGroup.BLUETOOTH, RequestOrigin.SCAN)
                    false
                } else if (location && bluetooth) {
                    proceedPendingScan()
                } else {
                    // 权限仍缺失：取消扫码并提示。
                    pendingScan = null
                    host?.showScanPermissionToast()
                    false
                }
            }
            PermissionGroup.BLUETOOTH -> {
                when {
                    location && bluetooth -> proceedPendingScan()
                    // After a denial, shouldShowRationale returning false is taken to mean
                    // Bluetooth will not be asked again, so only the settings dialog can help.
                    !bluetooth && !HkEntryPermissions.shouldShowRationale(
                        activity,
                        Manifest.permission.BLUETOOTH_SCAN,
                    ) -> {
                        // 蓝牙已被拒且不再提示：引导去系统设置。
                        showDialog(activity, EntryDialog.SCAN_SETTINGS)
                        false
                    }
                    else -> {
                        pendingScan = null
                        host?.showScanPermissionToast()
                        false
                    }
                }
            }
        }
    }

    /**
     * Only a denied location request that no longer shows a rationale gets a follow-up. Every
     * other dashboard result just falls through to drain.
     */
    private fun continueDashboardAfterResult(activity: Activity, group: PermissionGroup, result: Map<String, Boolean>) {
        if (group == PermissionGroup.LOCATION &&
            !HkEntryPermissions.isLocationGrantedIn(result) &&
            !HkEntryPermissions.shouldShowRationale(
                activity,
                Manifest.permission.ACCESS_FINE_LOCATION,
            ) &&
            canShowUi()
        ) {
            showDialog(activity, EntryDialog.DASHBOARD_LOCATION_SETTINGS)
        }
    }

    /** dashboard 可见时的权限评估：定位→蓝牙，逐缺口以预弹 dialog 引导；可放行返回 REFRESH。 */
    private fun evaluateDashboardPermissions(activity: Activity): HkDashboardEntryGate {
        // 尚未看过引导时直接放行。
        if (!HkEntryPermissions.hasWatchedIntro(activity)) {
            return HkDashboardEntryGate.REFRESH
        }
        // Location is checked before Bluetooth, and only the first gap gets a prompt on each call.
        // The gate stays closed until both gaps are filled.
        if (!HkEntryPermissions.hasLocation(activity)) {
            if (!HkEntryPermissions.isLocationPermanentlyDeniedForDashboard(activity) &&
                !dashboardLocationPromptOffered
            ) {
                offerDashboardPrompt(activity, EntryDialog.DASHBOARD_LOCATION_DISCLOSURE)
            }
            // 永久拒绝或已弹过：不循环弹；gate 保持阻断债务。
            return HkDashboardEntryGate.PERMISSION_GATED
        }
        // When no runtime Bluetooth permission is needed, Bluetooth does not block the gate.
        if (HkEntryPermissions.bluetoothRuntimeRequired() &&
            !HkEntryPermissions.hasBluetooth(activity)
        ) {
            if (!HkEntryPermissions.isBluetoothPermanentlyDeniedForDashboard(activity) &&
                !dashboardBluetoothPromptOffered
            ) {
                offerDashboardPrompt(activity, EntryDialog.DASHBOARD_BLUETOOTH_DISCLOSURE)
            }
            return HkDashboardEntryGate.PERMISSION_GATED
        }
        return HkDashboardEntryGate.REFRESH
    }

    /** 可立即展示则直接上弹窗，否则挂起由 [drain] 补弹。 */
    private fun offerDashboardPrompt(activity: Activity, dialog: EntryDialog) {
        // The prompt also waits while a scan is pending, so the scan flow is handled first and
        // drain shows the prompt afterwards.
        if (!canShowUi() || isEntryBusy() || pendingScan != null) {
            dashboardPromptWaiting = true
            return
        }
        dashboardPromptWaiting = false
        showDialog(activity, dialog)
    }

    private fun markDashboardPromptOffered(group: PermissionGroup) {
        when (group) {
            PermissionGroup.LOCATION -> dashboardLocationPromptOffered = true
            PermissionGroup.BLUETOOTH -> dashboardBluetoothPromptOffered = true
        }
    }

    /**
     * When UI cannot show, nothing is displayed and permissionFlow is left unchanged. The token is
     * captured by both Runnables so that late callbacks can be matched.
     */
    private fun showDialog(activity: Activity, dialog: EntryDialog) {
        if (!canShowUi()) return
        val token = ++nextUiToken
        val confirm = Runnable { onEntryDialogConfirmed(token) }
        val close = Runnable { onEntryDialogClosed(token) }
        val handle = when (dialog) {
            EntryDialog.SCAN_BLOCKED ->
                HkEntryDialogs.showScanPermissionBlocked(activity, confirm, close)
            EntryDialog.SCAN_LOCATION_DISCLOSURE -> {
                // dashboard 可见时同样计为已弹过定位 prompt。
                if (dashboardVisible) markDashboardPromptOffered(PermissionGroup.LOCATION)
                HkEntryDialogs.showScanLocationDisclosure(activity, confirm, close)
            }
            EntryDialog.SCAN_SETTINGS ->
                HkEntryDialogs.showScanGoToSettings(activity, confirm, close)
            EntryDialog.DASHBOARD_LOCATION_DISCLOSURE -> {
                dashboardLocationPromptOffered = true
                HkEntryDialogs.showDashboardLocationDisclosure(activity, confirm, close)
            }
            EntryDialog.DASHBOARD_BLUETOOTH_DISCLOSURE -> {
                dashboardBluetoothPromptOffered = true
                HkEntryDialogs.showDashboardBluetoothDisclosure(activity, confirm, close)
            }
            EntryDialog.DASHBOARD_LOCATION_SETTINGS ->
                HkEntryDialogs.showDashboardLocationSettings(activity, confirm, close)
        }
        permissionFlow = PermissionFlow.DialogShowing(token, dialog, handle)
    }

    /**
     * The flow stays DialogShowing until launchRequest or showDialog replaces it or the close
     * callback resets it. A dialog opened from SCAN_BLOCKED gets a new token, so the old dialog's
     * close callback is ignored.
     */
    private fun onEntryDialogConfirmed(token: Int) {
        val flow = permissionFlow as? PermissionFlow.DialogShowing ?: return
        if (flow.token != token || !active || refreshSession()) return
        val activity = host?.entryActivity ?: return
        when (flow.dialog) {
            EntryDialog.SCAN_BLOCKED -> handleMissingScanPermissions(activity)
            EntryDialog.SCAN_LOCATION_DISCLOSURE -> launchRequest(PermissionGroup.LOCATION, RequestOrigin.SCAN)
            EntryDialog.DASHBOARD_LOCATION_DISCLOSURE -> {
                HkEntryPermissions.markLocationDisclosureShown(activity)
                launchRequest(PermissionGroup.LOCATION, RequestOrigin.DASHBOARD)
            }
            EntryDialog.DASHBOARD_BLUETOOTH_DISCLOSURE -> {
                HkEntryPermissions.markBluetoothDisclosureShown(activity)
                launchRequest(PermissionGroup.BLUETOOTH, RequestOrigin.DASHBOARD)
            }
            EntryDialog.SCAN_SETTINGS, EntryDialog.DASHBOARD_LOCATION_SETTINGS -> {
                HkEntryPermissions.openAppSettings(activity) // 离开宿主前往系统设置
                hostOccupancy = HostOccupancy.LEAVING_UNTIL_STOP
            }
        }
    }

    /**
     * Closing ends the permission step. Drain then resumes dashboard prompts, debt or popups.
     */
    private fun onEntryDialogClosed(token: Int) {
        val flow = permissionFlow as? PermissionFlow.DialogShowing ?: return
        if (flow.token != token) return
        permissionFlow = PermissionFlow.Idle
        // 关闭即放弃待续扫码。
        pendingScan = null
        drain()
    }

    /** 债务检查请求：非 Idle 时合并到单槽 [pendingDebtTrigger]。入口必须在主线程调用。 */
    private fun requestDebtCheck(origin: DebtTriggerOrigin) {
        // A trigger that arrives while a check is not Idle is stored in a single slot, and the
        // last one wins. Example: TAB_SELECTED arrives during InFlight and is stored, then
        // DASHBOARD_RESUME overwrites it.
        val current = host ?: return
        if (debtFlow !is DebtFlow.Idle) {
            pendingDebtTrigger = origin
            return
        }
        pendingDebtTrigger = null
        val requestId = ++nextDebtRequestId
        debtFlow = DebtFlow.InFlight(requestId, sessionGeneration)
        val request = debtSource.check(current.entryActivity) { result -> onDebtResult(requestId, result) }
        // The handle is kept only while the flow is still in flight. A result that arrived
        // synchronously inside check has already left InFlight.
        if (debtFlow is DebtFlow.InFlight) inFlightDebtRequest = request
    }

    /** 补发一次合并在单槽中的债务触发。 */
    private fun consumePendingDebtTrigger() {
        // A DASHBOARD_RESUME trigger re-checks visibility and the permission gate first, so a
        // gated dashboard does not start a debt check.
        val trigger = pendingDebtTrigger ?: return
        pendingDebtTrigger = null
        if (!active || !hostStarted) return
        val activity = host?.entryActivity ?: return
        when (trigger) {
            DebtTriggerOrigin.DASHBOARD_RESUME -> {
                if (dashboardVisible &&
                    evaluateDashboardPermissions(activity) == HkDashboardEntryGate.REFRESH
                ) {
                    requestDebtCheck(DebtTriggerOrigin.DASHBOARD_RESUME)
                }
            }
            DebtTriggerOrigin.TAB_SELECTED -> requestDebtCheck(DebtTriggerOrigin.TAB_SELECTED)
        }
    }

    private var inFlightDebtRequest: HkEntryDebtRequest? = null

    private var nextDebtRequestId: Int = 0

    /** host 停止时仍在飞行的债务请求；其结果只重查债务，不得回放到当前可见 UI。 */
    private var staleDebtRequestId: Int = 0

    /** 债务检查进行中时收到的最近一次触发。 */
    private var pendingDebtTrigger: DebtTriggerOrigin? = null

    /**
     * The request id must match before any state changes. An Unauthorized result is judged by the
     * generation it carries, before refreshSession runs, so a late result from an old session
     * cannot log the user out.
     */
    private fun onDebtResult(requestId: Int, result: HkEntryDebtResult) {
        val flight = debtFlow as? DebtFlow.InFlight ?: return
        if (flight.requestId != requestId) return
        debtFlow = DebtFlow.Idle
        inFlightDebtRequest = null
        if (!active) return
        val currentSession = sessionSource.currentSession()
        if (result is HkEntryDebtResult.Unauthorized) {
            // 过期 session 的未授权结果绝不触发 unauthorized 处理。
            if (result.session.generation != currentSession.generation) {
                drain()
                return
            }
            arbitrateUnauthorized()
            return
        }
        if (refreshSession()) return
        // The request was started under an earlier session than the stored one, so its result is
        // dropped.
        if (flight.sessionGeneration != sessionGeneration) {
            drain()
            return
        }
        // host 停止时在飞行的请求只触发重查。
        if (requestId == staleDebtRequestId) {
            staleDebtRequestId = 0
            consumePendingDebtTrigger()
            return
        }
        // Results that are not Debt leave the flow Idle, and drain moves on to popups.
        if (result is HkEntryDebtResult.Debt) {
            debtFlow = DebtFlow.Ready(result)
        }
        drain()
    }

    /** 同一 session 最多处理一次 unauthorized；新 session 才允许再次处理。 */
    private fun arbitrateUnauthorized() {
        // Example: after generation 7 has been handled, a second call under 7 returns immediately.
        // clearEntryWork does not reset this marker, so only a new generation allows another call.
        if (unauthorizedConsumedSession == sessionGeneration) return
        unauthorizedConsumedSession = sessionGeneration
        // 清空全部 entry 工作后交给 unauthorized handler。
        clearEntryWork()
        host?.entryActivity?.let(unauthorizedHandler::handle)
    }

    /**
     * No canShowUi check is done here. The only caller, drain, has already passed that check in
     * its loop condition.
     */
    private fun showDebt(activity: Activity, debt: HkEntryDebtResult.Debt) {
        val token = ++nextUiToken
        val handle = HkEntryDialogs.showDebt(
            activity,
            debt,
            onPay = { onDebtPayClicked(token) },
            onClosed = { onDebtDialogClosed(token) },
        )
        debtFlow = DebtFlow.Showing(token, handle)
    }

    /**
     * Navigation takes the host slot until onHostStopped. debtFlow stays Showing until the
     * dialog's close callback runs.
     */
    private fun onDebtPayClicked(token: Int) {
        val flow = debtFlow as? DebtFlow.Showing ?: return
        if (flow.token != token || !active || refreshSession()) return
        val activity = host?.entryActivity ?: return
        if (activity.isFinishing) return
        appNavigator.navigate(activity, Destination.Purchase2026PlanList(flowType = "pending"))
        // 导航离开宿主；待 [onHostStopped] 后恢复受理 entry。
        hostOccupancy = HostOccupancy.LEAVING_UNTIL_STOP
    }

    /**
     * The token check ignores closes from a debt dialog that has already been replaced or cleared.
     */
    private fun onDebtDialogClosed(token: Int) {
        val flow = debtFlow as? DebtFlow.Showing ?: return
        if (flow.token != token) return
        debtFlow = DebtFlow.Idle
        drain()
    }

    /**
     * Keeping the counter in the companion lets host generations keep increasing across
     * coordinator instances, not just across attaches to this one.
     */
    private companion object {

        /** 跨多次 attach 单调递增的 host generation 源。 */
        var lastHostGeneration: Int = 0

        /**
         * The fields are nested under this single key so they do not collide with other entries in
         * the host's saved Bundle.
         */
        const val STATE_KEY = "hk_main_entry_state"

        const val STATE_GROUP = "group"

        const val STATE_ORIGIN = "origin"

        const val STATE_PENDING_SCAN = "pending_scan"

        const val STATE_SESSION = "session"

        const val STATE_SESSION_GENERATION = "session_generation"
    }
}
