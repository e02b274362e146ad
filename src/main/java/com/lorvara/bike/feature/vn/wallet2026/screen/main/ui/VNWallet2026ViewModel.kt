package com.lorvara.bike.feature.vn.wallet2026.screen.main.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorvara.bike.core.model.user.User
import com.lorvara.bike.core.utils.DateUtils
import com.lorvara.bike.core.utils.VNMoneyFormatter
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
class VNWallet2026ViewModel @Inject constructor(
  private val repository: VNWallet2026Repository
) : ViewModel() {

  private val _uiState = MutableStateFlow(
    Wallet2026UiState(isLoading = true, showSavedCard = VN_SHOW_SAVED_CARD)
  )
  val uiState: StateFlow<Wallet2026UiState> = _uiState.asStateFlow()

  private var _loadJob: Job? = null
  /**
   * 0 means never loaded or the last load failed; it is set only when a load completes.
   */
  private var _lastLoadTimestamp = 0L
  private var _needsRefreshOnResume = false

  /**
   * Call this from the screen's onResume().
   *
   * Conditions to trigger a reload:
   * 1) Never loaded before (first entry into Wallet2026)
   * 2) Loaded before but data is stale (user left the page and time passed)
   *
   * Additional rule:
   * - If markNeedsRefresh() was called, reload is forced on next onResume regardless of stale time.
   */
  fun onResume() {
    // Event-driven forced refresh
    if (_needsRefreshOnResume) {
      // Cleared before loading so one mark forces one reload. This path skips the active-job check
      // because loadWalletInfo cancels the running job itself.
      _needsRefreshOnResume = false
      loadWalletInfo()
      return
    }

    // Avoid duplicate launches while loading
    if (_loadJob?.isActive == true) return

    // Only reload for never-loaded page or stale data
    val shouldLoad = hasNeverLoaded() || isDataStale()
    if (shouldLoad) {
      loadWalletInfo()
    }
  }

  /**
   * Call when another flow needs a wallet refresh.
   * On next onResume, data is refreshed.
   */
  fun markNeedsRefresh() {
    _needsRefreshOnResume = true
  }

  // Whether current data exceeds the freshness window (30s)
  private fun isDataStale(): Boolean {
    val now = System.currentTimeMillis()
    // Strictly greater than: a resume exactly 30_000 ms after a load does not reload, while one at
    // 30_001 ms does.
    return (now - _lastLoadTimestamp) > STALE_THRESHOLD_MS
  }

  // Whether data has never been loaded
  private fun hasNeverLoaded(): Boolean = _lastLoadTimestamp == 0L

  private fun loadWalletInfo() {
    // A newer load replaces any running one, so an older job cannot overwrite fresher state after
    // it.
    _loadJob?.cancel()
    _loadJob = viewModelScope.launch {
      // Reset to loading state
      _uiState.value = _uiState.value.copy(isLoading = true, errorMessage = null)
      // Read before the concurrent requests start, and used only in the success branch.
      val configFeatures = repository.getAllowedFeatures()
      val configCouponListUrl = repository.getCouponListUrl()

      // Fire independent calls concurrently first.
      val userInfoDeferred = async { repository.getUserInfo() }
      val rideTicketDeferred = async { repository.getRideTicketList() }
      val subscriptionDetailDeferred = async { repository.getSubscriptionDetail() }
      val rideCreditCriteriaDeferred = async {
        repository.getUserRideCreditCriteria(TYPE_RIDE_TOKEN)
      }
      val rideCreditBalanceCriteriaDeferred = async {
        repository.getUserRideCreditCriteria(TYPE_BALANCE)
      }

      val userInfoResult = userInfoDeferred.await()

      var isFreeRideActivated = false
      // On success this builds a new state with isLoading still true and empty pass fields,
      // because the second update below fills them in. Fields from the previous load that are not
      // set here are reset until that update runs. On failure the previous data stays on screen
      // with the error message.
      val newState = userInfoResult.fold(
        onSuccess = { user ->
          Timber.d(
            "VNWallet2026ViewModel getUserInfo SUCCESS: user=${user != null}, money=${user?.money}, rideCredit=${user?.rideCredit}"
          )
          user?.let { repository.saveUserInfo(it) }
          val rideTokenText = formatRideToken(user)
          val rideTokenExpiry = formatRideTokenExpiry(user)
          val balanceText = user?.money?.takeIf { it.isNotBlank() } ?: "--"
          val balanceAmount = user?.money?.toDoubleOrNull()
          val isAwaitingPayment = balanceAmount?.let { it < 0 } ?: false
          val awaitingPaymentText = if (balanceAmount != null && balanceAmount < 0) {
            // A negative balance is shown as an amount owed, e.g. money "-15000" is formatted from
            // 15000.0.
            repository.formatAwaitingPayment(VNMoneyFormatter.format(kotlin.math.abs(balanceAmount)))
          } else {
            ""
          }
          val freeRideExpiryDays = user?.freeRideExpiryDays ?: 0
          isFreeRideActivated = freeRideExpiryDays > 0

          // Recharge is allowed when either rechargePackages2022 or recharge2025 is true,
          // or when no feature config is available.
          val showRecharge2026 = configFeatures?.let {
            it.rechargePackages2022 || it.recharge2025
          } ?: true
          val isDeposited = user?.isDepositExchanged_2 == true ||
            user?.depositState == "1"

          val showExpiredProtectionBadge = configFeatures?.orderHistory ?: true

          Wallet2026UiState(
            isLoading = true,
            rideTokenBalance = rideTokenText,
            rideTokenExpiry = rideTokenExpiry,
            balance = balanceText,
            isPassVisible = false,
            passTitle = "",
            passExpiry = null,
            isPendingChargeVisible = isAwaitingPayment,
            pendingChargeAmountText = awaitingPaymentText,
            showTransaction = showRecharge2026,
            showBalanceTopUp = showRecharge2026,
            showSavedCard = VN_SHOW_SAVED_CARD,
            showCoupon = true,
            isDeposited = isDeposited,
            couponListUrl = configCouponListUrl,
            hasActivePlan = isFreeRideActivated
          )
        },
        onFailure = { throwable ->
          Timber.e(throwable, "VNWallet2026ViewModel loadWalletInfo getUserInfo failed")
          _uiState.value.copy(
            isLoading = false,
            errorMessage = throwable.message
          )
        }
      )
      _uiState.value = newState

      // Abort the remaining requests when user info fails.
      if (userInfoResult.isFailure) {
        // Resetting to 0 makes hasNeverLoaded() true, so the next onResume retries at once instead
        // of waiting out the freshness window.
        _lastLoadTimestamp = 0L
        // The launched job does not finish until its async children do, so these are cancelled
        // rather than left running after the early return.
        rideTicketDeferred.cancel()
        subscriptionDetailDeferred.cancel()
        rideCreditCriteriaDeferred.cancel()
        rideCreditBalanceCriteriaDeferred.cancel()
        return@launch
      }

      // Pass criteria are only requested while a free ride is active.
      val ridePassCriteriaDeferredIfNeeded = if (isFreeRideActivated) {
        // Started only after user info, because the need for it depends on freeRideExpiryDays from
        // that response.
        async { repository.getUserRideCreditCriteria(TYPE_PASS) }
      } else {
        null
      }

      val rideTicketResult = rideTicketDeferred.await()
      // Null when the ride ticket request failed; the state then gets a null ridePassCount.
      val ridePassCount = rideTicketResult.getOrNull()

      val subscriptionDetailResult = subscriptionDetailDeferred.await()
      subscriptionDetailResult.getOrNull()?.let { detail ->
        Timber.d(
          "VNWallet2026ViewModel subscriptionDetail: plan=${detail.plan}, status=${detail.status}"
        )
      }

      // Ride credit criteria; failures fall back to empty lists.
      val rideCreditCriteriaResult = rideCreditCriteriaDeferred.await()
      val rideCreditCriteria = rideCreditCriteriaResult.getOrElse {
        Timber.w("VNWallet2026ViewModel loadRideCreditCriteria TYPE_RIDE_TOKEN failed (silent)")
        emptyList()
      }

      val balanceCriteriaResult = rideCreditBalanceCriteriaDeferred.await()
      val rideCreditBalanceCriteria = balanceCriteriaResult.getOrElse {
        Timber.w("VNWallet2026ViewModel loadRideCreditCriteria TYPE_BALANCE failed (silent)")
        emptyList()
      }

      // No free ride means no request, which yields an empty list and isPassVisible = false.
      val passCriteriaResult = ridePassCriteriaDeferredIfNeeded?.await()
      val passCriteria = passCriteriaResult?.getOrElse {
        Timber.w("VNWallet2026ViewModel loadRideCreditCriteria TYPE_PASS failed (silent)")
        emptyList()
      } ?: emptyList()

      // Only the first pass criterion is displayed, though the full list is kept in
      // ridePassCriteria.
      val passFirstCriteria = passCriteria.firstOrNull()

      _uiState.value = _uiState.value.copy(
        isLoading = false,
        isPassVisible = passCriteria.isNotEmpty(),
        passTitle = passFirstCriteria?.displayText ?: "",
        passExpiry = passFirstCriteria?.expiryAt?.let { expiryAt ->
          val formatted = com.lorvara.bike.core.utils.DateUtils.formatUtcToLocal(
            expiryAt,
            "yyyy-MM-dd HH:mm:ss"
          )
          // An empty formatted date gives no expiry text (null) rather than a label around an
          // empty string.
          formatted.takeIf { it.isNotEmpty() }?.let { repository.formatExpiry(it) }
        },
        rideTicketData = ridePassCount,
        rideTokenCriteria = rideCreditCriteria,
        passCriteria = passCriteria,
        balanceCriteria = rideCreditBalanceCriteria
      )

      // Mark as loaded successfully only after full success.
      _lastLoadTimestamp = System.currentTimeMillis()
    }
  }

  /**
   * Format ride credit count.
   *
   * Prefer API user.rideCredit. If unavailable, default to 0.
   */
  private fun formatRideToken(user: User?): String {
    // Null user or null rideCredit both show "0".
    return user?.rideCredit?.toString() ?: "0"
  }

  /**
   * Format ride-credit expiry text.
   *
   * Parse API user.rideCreditExpiryAt and format it as expiry text.
   */
  private fun formatRideTokenExpiry(user: User?): String? {
    val rawExpiry = user?.rideCreditExpiryAt
    // A missing or unparseable expiry gives null, so no expiry text is shown.
    val date = DateUtils.parseUtcDate(rawExpiry) ?: return null
    return repository.formatExpiry(DateUtils.formatDataTime(date.time))
  }

  companion object {
    const val TAG = "VNWallet2026ViewModel"
    const val TYPE_RIDE_TOKEN = "credit"
    const val TYPE_PASS = "pass"
    const val TYPE_BALANCE = "money"

    // Whether the saved card entry is shown.
    const val VN_SHOW_SAVED_CARD = false

    // Stale threshold: reload only when exceeded (30 seconds).
    const val STALE_THRESHOLD_MS = 30_000L
  }
}
