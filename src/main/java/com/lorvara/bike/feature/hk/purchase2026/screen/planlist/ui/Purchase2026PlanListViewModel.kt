/*
 * Loads and holds the state of a purchase plan list screen. load starts six independent repository
 * requests at once (plans, user info, three ride-credit criteria types and the subscription
 * detail), waits for all of them, then writes one combined state into a StateFlow for the UI. Only
 * the plans result decides success or failure; the other results fall back to null or empty lists.
 * select and clearError make small edits to the same state.
 */
package com.lorvara.bike.feature.hk.purchase2026.screen.planlist.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorvara.bike.feature.hk.purchase2026.screen.planlist.ui.model.Purchase2026PlanListUiState
import com.lorvara.bike.feature.hk.purchase2026.screen.planlist.ui.model.Purchase2026PlanUiModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

@HiltViewModel
class Purchase2026PlanListViewModel @Inject constructor(
    private val repository: Purchase2026PlanListRepository,
) : ViewModel() {

    private val _uiState = MutableStateFlow(Purchase2026PlanListUiState())
    val uiState: StateFlow<Purchase2026PlanListUiState> = _uiState.asStateFlow()

    /**
     * Set to true only after the plans request succeeds, so a failed load leaves it false and a
     * later loadIfNeeded call tries again.
     */
    private var hasLoaded = false

    fun loadIfNeeded(flowType: String, requestType: Int = 0) {
        // Skips when plans are already loaded or a load has set isLoading; load itself has no such
        // guard and always refetches.
        if (hasLoaded || _uiState.value.isLoading) return
        load(flowType, requestType)
    }

    fun load(flowType: String, requestType: Int = 0) {
        viewModelScope.launch {
            // Clearing errorMessage here hides any earlier error while the new requests run.
            _uiState.update { it.copy(isLoading = true, errorMessage = null) }

            // 以下请求彼此独立，用 async 并行发起，再依次 await。
            val plansDeferred = async { repository.getPlans(flowType, requestType) }
            val userInfoDeferred = async { repository.getUserInfo() } // 可选，失败不阻断页面
            val rideTokenCriteriaDeferred = async { repository.getUserRideCreditCriteria(TYPE_RIDE_TOKEN) }
            val passCriteriaDeferred = async { repository.getUserRideCreditCriteria(TYPE_PASS) }
            val balanceCriteriaDeferred = async { repository.getUserRideCreditCriteria(TYPE_BALANCE) }
            val subscriptionDeferred = async { repository.getSubscriptionDetail() }

            // Awaiting one after another does not serialize the work, since every request is
            // already running; the total wait is about that of the slowest one.
            val plansResult = plansDeferred.await()
            val userInfoResult = userInfoDeferred.await()
            val rideTokenCriteriaResult = rideTokenCriteriaDeferred.await()
            val passCriteriaResult = passCriteriaDeferred.await()
            val balanceCriteriaResult = balanceCriteriaDeferred.await()
            val subscriptionResult = subscriptionDeferred.await()
            // A failed user info request and a blank money string both leave the balance null.
            val money = userInfoResult.getOrNull()?.money?.takeIf { it.isNotBlank() }

            plansResult
                .onSuccess { plansData ->
                    hasLoaded = true
                    // Null unless the subscription request succeeded with a status of exactly
                    // active.
                    val activePackageName = subscriptionResult.getOrNull()
                        ?.takeIf { it.status == "active" }
                        ?.metadata?.packageName

                    _uiState.update {
                        it.copy(
                            isLoading = false,
                            plans = plansData.plans.map { plan ->
                                val isNativeSubscription =
                                    flowType == "purchase" && activePackageName.isNullOrBlank() == false
                                val isSubscribed =
                                    isNativeSubscription && plan.packageName == activePackageName
                                plan.copy(isSubscribedActivePlan = isSubscribed)
                            }.toMutableList(),
                            selectedPackageName = null,
                            errorMessage = null,
                            isScanCoupon = plansData.isScanCoupon,
                            isCouponCode = plansData.isCouponCode,
                            couponId = plansData.couponId,
                            rideTokenCriteria = rideTokenCriteriaResult.getOrElse {
                                // Criteria failures are only logged and become empty lists, so the
                                // plan list still shows.
                                Timber.w("$TAG getUserRideCreditCriteria TYPE_RIDE_TOKEN failed (silent)")
                                emptyList()
                            },
                            passCriteria = passCriteriaResult.getOrElse {
                                Timber.w("$TAG getUserRideCreditCriteria TYPE_PASS failed (silent)")
                                emptyList()
                            },
                            balanceCriteria = balanceCriteriaResult.getOrElse {
                                Timber.w("$TAG getUserRideCreditCriteria TYPE_BALANCE failed (silent)")
                                emptyList()
                            },
                            currentBalance = money,
                        )
                    }
                }
                .onFailure { e ->
                    Timber.e(e, "$TAG load plans failed")
                    // On plan failure the plans and coupon fields are reset, but the criteria
                    // lists and balance still take whatever their own requests returned; a null
                    // exception message becomes unknown_error.
                    _uiState.update {
                        it.copy(
                            isLoading = false,
                            plans = emptyList(),
                            selectedPackageName = null,
                            errorMessage = e.message ?: "unknown_error",
                            isScanCoupon = false,
                            isCouponCode = false,
                            couponId = null,
                            rideTokenCriteria = rideTokenCriteriaResult.getOrElse { emptyList() },
                            passCriteria = passCriteriaResult.getOrElse { emptyList() },
                            balanceCriteria = balanceCriteriaResult.getOrElse { emptyList() },
                            currentBalance = money,
                        )
                    }
                }
        }
    }

    fun select(plan: Purchase2026PlanUiModel) {
        // Disabled, already subscribed and promo plans cannot be selected and leave the current
        // selection unchanged.
        if (plan.isDisabled || plan.isSubscribedActivePlan || plan.isPromoItem) return
        _uiState.update { it.copy(selectedPackageName = plan.packageName) }
    }

    fun clearError() {
        _uiState.update { it.copy(errorMessage = null) }
    }

    companion object {
        const val TAG = "Purchase2026ViewModel"

        /** getUserRideCreditCriteria 使用的类型参数 */
        const val TYPE_RIDE_TOKEN = "credit"

        /**
         * Its criteria go to passCriteria, just as the TYPE_RIDE_TOKEN results go to
         * rideTokenCriteria.
         */
        const val TYPE_PASS = "pass"

        /**
         * Its criteria go to balanceCriteria.
         */
        const val TYPE_BALANCE = "money"
    }
}
