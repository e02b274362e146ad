/*
 * Drives the splash screen's startup sequence and reports its results through two flows: a state
 * flow for outcomes that keep the user on splash, and a replaying event flow for navigation. start
 * checks connectivity, then app updates, and then runs a login-and-region decision. That decision
 * may fetch the init config and route to the main entry or to region selection. A detected update
 * pauses the sequence until continueAfterUpdatePrompt resumes it, and a rejected config is retried
 * once before ConfigRejected is shown. The payload and forced-region flag saved by start are
 * reused by the later callbacks and by the network retry.
 */
package com.lorvara.bike.feature.shared.splash

import android.content.Context
import android.os.Build
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorvara.bike.core.utils.SharedPrefsUtils
import com.lorvara.bike.feature.shared.config.data.InitConfigRepository
import com.lorvara.bike.feature.shared.splash.data.DeeplinkPayload
import com.lorvara.bike.feature.shared.splash.data.NormalStart
import com.lorvara.bike.feature.shared.splash.data.PushPayload
import com.lorvara.bike.feature.shared.splash.data.StartupPayload
import com.lorvara.bike.feature.shared.splash.network.SplashNetworkStatusProvider
import com.lorvara.bike.feature.shared.splash.region.SplashRegionProvider
import com.lorvara.bike.feature.shared.splash.update.SplashUpdateChecker
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * SplashViewModel - 启动决策中心
 *
 * 负责编排 Splash 阶段的全部业务:
 * 1. 网络检查
 * 2. 版本检查 (force/optional/none)
 * 3. 区域检测
 * 4. Token/Region 初次判断
 * 5. init?config 拉取
 * 6. 广告展示 (仅普通冷启动)
 * 7. 路由决策
 */
@HiltViewModel
class SplashViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val initConfigRepository: InitConfigRepository,
    private val regionProvider: SplashRegionProvider,
    private val updateChecker: SplashUpdateChecker,
    private val networkStatusProvider: SplashNetworkStatusProvider
) : ViewModel() {

    // ==================== UI State ====================

    sealed class UiState {
        /**
         * Initial state, kept while the sequence runs and whenever it ends in navigation rather
         * than in one of the failure states below.
         */
        data object Loading : UiState()
        data object NetworkError : UiState()
        /**
         * Set only after the init config is rejected on both the first decision run and its single
         * retry.
         */
        data object ConfigRejected : UiState()
        /**
         * Carries the thrown exception's message, or "Unknown error" when that message is null.
         */
        data class Error(val message: String) : UiState()
    }

    private val _uiState = MutableStateFlow<UiState>(UiState.Loading)
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    // ==================== Navigation Events ====================

    private val _navEvent = MutableSharedFlow<SplashNav>(replay = 1)
    /**
     * With a replay of one, a collector that subscribes after an emit still receives the latest
     * navigation event, and one that subscribes again receives it a second time.
     */
    val navEvent: SharedFlow<SplashNav> = _navEvent.asSharedFlow()

    // ==================== Internal State ====================

    private var pendingPayload: StartupPayload? = null
    private var forceRegionSelection: Boolean = false
    /**
     * routeToMain emits the main-entry event only while this is true; onAdComplete sets it and
     * calls routeToMain again.
     */
    private var adShown: Boolean = true
    private var shouldShowAd: Boolean = false
    /**
     * Guards continueAfterUpdatePrompt so the sequence resumes at most once per view model, even
     * if the prompt is dismissed repeatedly.
     */
    private var updatePromptResolved: Boolean = false

    /**
     * 版本检查返回的更新 URL
     */
    var updateUrl: String? = null
        /**
         * Set only when the update check reports an update, so the update screen can read it after
         * ToUpdate is emitted.
         */
        private set

    // ==================== Public API ====================

    /**
     * 启动 Splash 流程
     *
     * @param payload 启动负载 (普通/Push/Deeplink)
     * @param forceRegionSelection Push 丢弃后需要区域选择
     */
    fun start(
        payload: StartupPayload = NormalStart,
        forceRegionSelection: Boolean = false
    ) {
        Timber.d("SplashViewModel: start with payload=$payload, forceRegionSelection=$forceRegionSelection")

        // These values are saved before the coroutine starts so continueAfterUpdatePrompt,
        // onAdComplete and retryAfterNetworkError can reuse them later.
        this.pendingPayload = payload
        this.forceRegionSelection = forceRegionSelection
        this.shouldShowAd = shouldShowAdForPayload(payload)

        viewModelScope.launch {
            try {
                // 网络检查
                if (!networkStatusProvider.isConnected()) {
                    Timber.w("SplashViewModel: No network connection")
                    _uiState.value = UiState.NetworkError
                    // Ends with no navigation, and the screen stays on the error state until
                    // retryAfterNetworkError runs start again.
                    return@launch
                }

                // 版本检查
                val updateResult = updateChecker.check()
                if (updateResult.hasUpdate) {
                    Timber.d("SplashViewModel: Update detected, force=${updateResult.isForceUpdate}")
                    updateUrl = updateResult.updateUrl
                    // The flag tells the update screen whether the update is forced, and the rest
                    // of the sequence waits for continueAfterUpdatePrompt.
                    _navEvent.emit(SplashNav.ToUpdate(updateResult.isForceUpdate))
                    return@launch  // 更新弹窗阻断后续
                }

                // 继续后续流程
                executeStartupFlow(payload)

            } catch (e: CancellationException) {
                // Rethrown so that cancelling viewModelScope ends the coroutine instead of being
                // caught below and shown as an error state.
                throw e
            } catch (e: Exception) {
                Timber.e(e, "SplashViewModel: Startup flow error")
                _uiState.value = UiState.Error(e.message ?: "Unknown error")
            }
        }
    }

    /**
     * 判断普通冷启动是否需要展示广告
     * - 普通冷启动且 admin_id 为 0 且 Android 10+ 时展示
     * - Push/Deeplink 启动跳过
     */
    private fun shouldShowAdForPayload(payload: StartupPayload): Boolean {
        return when (payload) {
            is NormalStart -> {
                // For example, a normal cold start with admin_id 0 on API 29 gives true, while
                // admin_id 3, or API 28, gives false.
                val adminId = SharedPrefsUtils.getInt(context, "admin_id", 0)
                val isAndroid10Plus = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                adminId == 0 && isAndroid10Plus
            }
            is PushPayload, is DeeplinkPayload -> false
        }
    }

    /**
     * 检查是否显示更新弹窗
     */
    fun shouldShowUpdatePrompt(): Boolean {
        // 如果还未处理过更新弹窗, 则展示
        return !updatePromptResolved
    }

    /**
     * 更新弹窗关闭后继续启动流程 (只执行一次)
     */
    fun continueAfterUpdatePrompt() {
        if (updatePromptResolved) return
        updatePromptResolved = true

        Timber.d("SplashViewModel: Continuing after update prompt dismissed")
        viewModelScope.launch {
            // Falls back to a normal start if start was never called.
            val payload = pendingPayload ?: NormalStart
            executeStartupFlow(payload)
        }
    }

    /**
     * 执行启动流程 (内部方法)
     */
    private suspend fun executeStartupFlow(payload: StartupPayload) {
        // 首次执行
        val shouldContinue = runStartupDecision(payload)
        // A false result means this run already routed or stopped, so only a Rejected config
        // result reaches the retry below.
        if (!shouldContinue) return

        // init config 被拒绝: 重走一次"用户是否已登录 × 是否已识别过区域"判断
        Timber.w("SplashViewModel: Init config rejected, re-running startup decision once")
        val shouldContinueRetry = runStartupDecision(payload)
        if (!shouldContinueRetry) return

        // 再次被拒绝 → 展示错误态
        Timber.w("SplashViewModel: Init config rejected again, showing error")
        // Reached only when both runs return true, for example after two Rejected results in a
        // row; no navigation event is emitted.
        _uiState.value = UiState.ConfigRejected
    }

    /**
     * 运行启动决策逻辑
     * @return true = init config 被拒绝, 需要重试; false = 已处理完毕
     */
    private suspend fun runStartupDecision(payload: StartupPayload): Boolean {
        // 初次判断
        val hasToken = isUserLoggedIn()
        // Read again on every call, so the retry sees any token or region change made since the
        // first run.
        val hasRegion = regionProvider.getSavedRegion() != null

        Timber.d("SplashViewModel: hasToken=$hasToken, hasRegion=$hasRegion, forceRegionSelection=$forceRegionSelection")

        // The forced-region branch is checked first, so a saved token does not lead to a config
        // fetch when the flag is set and no region is saved. For example, with a token, no region
        // and the flag set, the result is region select; without the flag, the config is fetched.
        when {
            // Push 丢弃后需要区域选择
            forceRegionSelection && !hasRegion -> {
                Timber.d("SplashViewModel: Push dropped with no region, forcing region selection")
                _navEvent.emit(SplashNav.ToRegionSelect)
                return false
            }
            // 已有 Token 或 Region, 拉取 init config
            hasToken || hasRegion -> {
                return fetchInitConfigAndRoute(payload)
            }
            // 没有 Token 也没有 Region, 直接走区域识别
            else -> {
                Timber.d("SplashViewModel: No token and no region, start region detection")
                _navEvent.emit(SplashNav.ToRegionSelect)
                return false
            }
        }
    }

    /**
     * 拉取 init config 并根据结果路由
     * @return true = 被拒绝, 需要重试
     */
    private suspend fun fetchInitConfigAndRoute(payload: StartupPayload): Boolean {
        Timber.d("SplashViewModel: Fetching init config")

        // Only the Rejected result returns true, and Success and UsedCache both route to the main
        // entry with the same payload.
        when (initConfigRepository.fetchInitConfig()) {
            is InitConfigRepository.FetchResult.Success -> {
                Timber.d("SplashViewModel: Init config fetch success")
                routeToMain(payload)
                return false
            }

            is InitConfigRepository.FetchResult.RequireLogin -> {
                // require_login=true → 走区域选择流程
                Timber.w("SplashViewModel: require_login=true, routing to region select")
                _navEvent.emit(SplashNav.ToRegionSelect)
                return false
            }

            is InitConfigRepository.FetchResult.UsedCache -> {
                // 拉取失败但有缓存 → 使用缓存继续走主入口
                Timber.w("SplashViewModel: Init config fetch failed, using cache")
                routeToMain(payload)
                return false
            }

            is InitConfigRepository.FetchResult.NoCache -> {
                // 拉取失败且无缓存 → 仅记录错误, 不路由
                Timber.e("SplashViewModel: Init config fetch failed, no cache available")
                // No navigation event or state change is made for this result.
                return false
            }

            is InitConfigRepository.FetchResult.Rejected -> {
                // 被拒绝 - 调用方负责重试
                Timber.w("SplashViewModel: Init config rejected, identity changed, not routing")
                return true  // 返回 true 表示需要重试
            }
        }
    }

    /**
     * 路由到主入口
     */
    private suspend fun routeToMain(payload: StartupPayload) {
        Timber.d("SplashViewModel: Routing to main entry with payload=$payload")

        // 等待广告放行 (如果需要)
        if (!adShown) {
            Timber.d("SplashViewModel: Waiting for ad to complete before routing")
            // Returns without emitting; onAdComplete calls this again after setting adShown.
            return
        }

        // Passes the original normal, push or deeplink payload on to the main entry.
        _navEvent.emit(SplashNav.ToMainEntry(payload))
    }

    /**
     * 广告展示完成回调
     */
    fun onAdComplete() {
        Timber.d("SplashViewModel: Ad complete")
        adShown = true

        // 广告完成后继续路由
        viewModelScope.launch {
            // Does nothing when start has not saved a payload.
            pendingPayload?.let { routeToMain(it) }
        }
    }

    /**
     * 区域识别完成回调
     */
    fun onRegionDetected() {
        Timber.d("SplashViewModel: Region detected, routing to Welcome")
        viewModelScope.launch {
            // Emitted regardless of the startup payload or the saved flags.
            _navEvent.emit(SplashNav.ToWelcome)
        }
    }

    /**
     * 网络异常后手动重试
     */
    fun retryAfterNetworkError() {
        // Runs the whole sequence again, including the network and update checks, and recomputes
        // whether an ad should show.
        Timber.d("SplashViewModel: Retrying after network error")
        // The retry keeps the earlier payload and forceRegionSelection.
        start(pendingPayload ?: NormalStart, forceRegionSelection)
    }

    // ==================== Helpers ====================

    private fun isUserLoggedIn(): Boolean {
        // Only a stored value of exactly 1 counts as logged in, and a missing key reads as 0.
        return SharedPrefsUtils.getInt(context, "com.lorvara.sharePrefs.userIsLogin", 0) == 1
    }
}
