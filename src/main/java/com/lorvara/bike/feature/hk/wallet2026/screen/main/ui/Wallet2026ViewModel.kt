/*
 * Loads and publishes the wallet screen's data through one StateFlow, reloading on resume when a
 * refresh was forced, when nothing has loaded yet, or when the last load is over 30 seconds old. A
 * load first reads the feature flags and coupon URL one after the other. It then starts the user,
 * ticket, subscription and two criteria requests together. The user result is published at once
 * with isLoading still true, and a user failure ends the load with an error state. Otherwise an
 * optional pass request is added, and the remaining results are merged in by a second update that
 * clears isLoading and records the load time.
 */
package com.lorvara.bike.feature.hk.wallet2026.screen.main.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.lorvara.bike.core.model.user.User
import com.lorvara.bike.core.model.user.UserRideCreditCriteriaItem
import com.lorvara.bike.core.utils.DateUtils

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

import timber.log.Timber

@HiltViewModel
class Wallet2026ViewModel @Inject constructor(
    private val repository: Wallet2026Repository
) : ViewModel() {

    companion object {
        const val TAG = "Wallet2026ViewModel"
        /**
         * isDataStale uses a strict comparison, so a load counts as stale only after more than
         * 30,000 ms have passed.
         */
        const val STALE_THRESHOLD_MS = 30_000L // 30 seconds
        /**
         * This and the next two type strings are passed to getUserRideCreditCriteria, one request
         * per type.
         */
        const val TYPE_RIDE_TOKEN = "credit"
        const val TYPE_BALANCE = "money"
        const val TYPE_PASS = "pass"
    }

    /**
     * The state starts with isLoading true, so the first render shows loading before any request
     * is made.
     */
    private val _uiState = MutableStateFlow(Wallet2026UiState(isLoading = true))
    val uiState: StateFlow<Wallet2026UiState> = _uiState.asStateFlow()

    /**
     * Zero means the data has never loaded. The value is set only when a load finishes, either on
     * the user-error path or after the final update, so a cancelled load leaves the old value.
     */
    private var _lastLoadTimestamp = 0L
    /**
     * The current load is kept here so a new load can cancel it and onResume can skip while it
     * runs.
     */
    private var _loadJob: Job? = null
    private var _needsRefreshOnResume = false

    fun onResume() {
        // A forced refresh skips the active-job check because loadWalletInfo cancels any running
        // job. The flag is cleared first so the next resume does not reload again.
        if (_needsRefreshOnResume) {
            _needsRefreshOnResume = false
            loadWalletInfo()
            return
        }
        if (_loadJob?.isActive == true) return
        if (hasNeverLoaded() || isDataStale()) {
            loadWalletInfo()
        }
    }

    /**
     * 标记需要在下次 [onResume] 时强制刷新。
     */
    fun markNeedsRefresh() {
        _needsRefreshOnResume = true
    }

    /**
     * For example, if the last load was at 100,000 ms, the data is stale at 130,001 ms but not at
     * 130,000 ms.
     */
    private fun isDataStale(): Boolean {
        return System.currentTimeMillis() - _lastLoadTimestamp > STALE_THRESHOLD_MS
    }

    private fun hasNeverLoaded(): Boolean = _lastLoadTimestamp == 0L

    private fun loadWalletInfo() {
        // Cancelling first means only one job writes the state at a time.
        _loadJob?.cancel()
        _loadJob = viewModelScope.launch {
            // The copy keeps the previous data on screen during loading and clears any old error.
            _uiState.value = _uiState.value.copy(isLoading = true, errorMessage = null)

            // --- 第一阶段：关键数据 ---
            val allowedFeatures = repository.getAllowedFeatures()
            val couponH5Url = repository.getCouponListUrl()

            // 并发发起 关键请求（返回时立即更新 UI）
            val userDeferred = async { repository.getUserInfo() }
            val ridePackageDeferred = async { repository.getRideTicketList() }
            val subscriptionDeferred = async { repository.getSubscriptionDetail() }
            val criteriaRideTokenDeferred = async { repository.getUserRideCreditCriteria(TYPE_RIDE_TOKEN) }
            val criteriaBalanceDeferred = async { repository.getUserRideCreditCriteria(TYPE_BALANCE) }

            val userResult = userDeferred.await()
            val userInfo = userResult.getOrNull()
            val userError = userResult.exceptionOrNull()

            // Zero or missing free-ride days means no active plan, and no pass request is made.
            val hasFreeRide = (userInfo?.freeRideExpiryDays ?: 0) > 0

            // --- 立即更新 UI（关键数据） ---
            _uiState.value = if (userError != null) {
                Timber.e(userError, "$TAG loadWalletInfo getUserInfo failed")
                _uiState.value.copy(
                    isLoading = false,
                    errorMessage = userError.message,
                )
            } else {
                Timber.d(
                    "$TAG getUserInfo SUCCESS: user=${userInfo != null}, " +
                        "money=${userInfo?.money}, rideCredit=${userInfo?.rideCredit}, " +
                        "fwdRideCredit=${userInfo?.fwdRideCredit}, " +
                        "freeRideExpiryDays=${userInfo?.freeRideExpiryDays}, " +
                        "freeRideType=${userInfo?.freeRideType}, " +
                        "depositState=${userInfo?.depositState}",
                )
                // 缓存用户数据
                userInfo?.let { repository.saveUserInfo(it) }
                // 解析余额返回格式
                val money = userInfo?.money?.takeIf { it.isNotBlank() } ?: "--"
                // 负数余额时显示待付
                val moneyValue = userInfo?.money?.toDoubleOrNull()
                val awaitingPayment: Boolean
                val awaitingPaymentText: String
                // For example, money "-12.34" becomes "$12.3" before formatAwaitingPayment is
                // called. Money that is not numeric never counts as a pending charge.
                if (moneyValue != null && moneyValue < 0.0) {
                    val formatted = String.format("$%.1f", kotlin.math.abs(moneyValue))
                    awaitingPaymentText = repository.formatAwaitingPayment(formatted)
                    awaitingPayment = true
                } else {
                    awaitingPaymentText = ""
                    awaitingPayment = false
                }
                val showDeposit = (userInfo?.isDepositExchangedEnabled == true) ||
                    (userInfo?.depositState == "1")
                // Both flags use the same expression, and both are true when allowedFeatures is
                // null.
                val rechargePackages = allowedFeatures?.let { it.rechargePackages2022 || it.recharge2025 }
                    ?: true
                val rechargeCode = allowedFeatures?.let { it.rechargePackages2022 || it.recharge2025 }
                    ?: true
                // If allowedFeatures is null, saved card and transactions are shown and the Aeon
                // promo is hidden.
                Wallet2026UiState(
                    isLoading = true,
                    rideTokenBalance = formatRideToken(userInfo),
                    rideTokenExpiry = formatRideTokenExpiry(userInfo),
                    balance = money,
                    isPassVisible = false,
                    passTitle = "",
                    passExpiry = null,
                    showRideTokenPurchase = rechargePackages,
                    showBalanceTopUp = rechargeCode,
                    showSavedCard = allowedFeatures?.isSupportAddCreditCard ?: true,
                    showTransaction = allowedFeatures?.orderHistory ?: true,
                    showAeonPromo = allowedFeatures?.aeon ?: false,
                    isDeposited = showDeposit,
                    couponListUrl = couponH5Url,
                    isPendingChargeVisible = awaitingPayment,
                    pendingChargeAmountText = awaitingPaymentText,
                    hasActivePlan = hasFreeRide,
                )
            }

            if (userError != null) {
                // The time is recorded even on failure, so resumes within 30 seconds do not retry.
                // The job still stays active until its unawaited async children finish, and their
                // results are discarded.
                _lastLoadTimestamp = System.currentTimeMillis()
                return@launch
            }

            // 如果用户有免费骑行，追加 TYPE_PASS 请求
            val criteriaPassDeferred = if (hasFreeRide) {
                // The pass request starts only after the user request succeeds, so it overlaps
                // with the awaits that follow.
                async { repository.getUserRideCreditCriteria(TYPE_PASS) }
            } else {
                null
            }

            // --- 第二阶段：可选数据 ---
            val ridePackageResult = ridePackageDeferred.await()
            val ridePackages = ridePackageResult.getOrNull()

            val subscriptionResult = subscriptionDeferred.await()
            val subscriptionDetail = subscriptionResult.getOrNull()
            // The subscription detail is only logged and is never put into the UI state.
            if (subscriptionDetail != null) {
                val plan = subscriptionDetail.plan
                val status = subscriptionDetail.status
                Timber.d("$TAG subscriptionDetail: plan=$plan, status=$status")
            }

            // --- 处理套餐列表 Deferred ---
            val ridesList: List<UserRideCreditCriteriaItem> =
                criteriaRideTokenDeferred.await().getOrElse {
                    Timber.w("$TAG loadRideCreditCriteria TYPE_RIDE_TOKEN failed (silent)")
                    emptyList()
                }

            val balanceList: List<UserRideCreditCriteriaItem> =
                criteriaBalanceDeferred.await().getOrElse {
                    Timber.w("$TAG loadRideCreditCriteria TYPE_BALANCE failed (silent)")
                    emptyList()
                }

            val passList: List<UserRideCreditCriteriaItem> =
                criteriaPassDeferred?.let {
                    it.await().getOrElse {
                        Timber.w("$TAG loadRideCreditCriteria TYPE_PASS failed (silent)")
                        emptyList()
                    }
                } ?: emptyList()

            // --- 提取 Pass 默认套餐 ---
            val defaultPass = passList.firstOrNull()
            // The first pass item is treated as the default. A blank formatted expiry gives a null
            // passExpiry.
            val displayText = defaultPass?.displayText ?: ""
            val expiryText = defaultPass?.expiryAt?.let { expiryStr ->
                val formatted = DateUtils.formatUtcToLocal(expiryStr, "yyyy-MM-dd HH:mm:ss")
                if (formatted.isNotEmpty()) "Exp. $formatted" else null
            }

            // --- 第三阶段：更新可选数据 ---
            _uiState.value = _uiState.value.copy(
                isLoading = false,
                isPassVisible = passList.isNotEmpty(),
                passTitle = displayText,
                passExpiry = expiryText,
                rideTicketData = ridePackages,
                rideTokenCriteria = ridesList,
                balanceCriteria = balanceList,
                passCriteria = passList,
            )
            // This is reached only when the load was not cancelled before this point.
            _lastLoadTimestamp = System.currentTimeMillis()
        }
    }

    /** 格式化行程积分显示 */
    private fun formatRideToken(user: User?): String {
        val total = user?.getTotalRideCredit()
        // A null user or a null total shows as "0".
        return "${total ?: 0}"
    }

    /** 格式化行程积分到期日 */
    private fun formatRideTokenExpiry(user: User?): String? {
        // The earlier of the two credit expiry dates is used, and null is returned when both are
        // missing.
        val dates = listOfNotNull(
            user?.getRideCreditExpiryDate(),
            user?.getFwdRideCreditExpiryDate(),
        ).minOrNull() ?: return null
        return "Exp. ${DateUtils.formatDataTime(dates.time)}"
    }
}
