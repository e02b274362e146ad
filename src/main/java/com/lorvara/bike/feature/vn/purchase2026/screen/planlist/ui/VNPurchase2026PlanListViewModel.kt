/*
 * Loads a plan list for a given flow and request type together with the user's balance, three
 * kinds of ride-credit criteria and the subscription detail, and publishes them as one immutable
 * UI state. Callers use loadIfNeeded to avoid repeat fetches or load to force one. load starts all
 * six repository calls concurrently, awaits them all, then writes a single state update. select
 * and clearError only adjust that state afterwards. loadedRequest and _uiState are the only state
 * the methods share.
 */
package com.lorvara.bike.feature.vn.purchase2026.screen.planlist.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorvara.bike.feature.vn.purchase2026.screen.planlist.ui.model.VNPurchase2026PlanListUiState
import com.lorvara.bike.feature.vn.purchase2026.screen.planlist.ui.model.VNPurchase2026PlanUiModel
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
class VNPurchase2026PlanListViewModel @Inject constructor(
    private val repository: VNPurchase2026PlanListRepository
) : ViewModel() {

    companion object {
        const val TAG = "VNPurchase2026ViewModel"
        const val TYPE_RIDE_TOKEN = "credit"
        const val TYPE_PASS = "pass"
        const val TYPE_BALANCE = "money"
    }

    /**
     * Set at the start of load, before its coroutine runs, so a repeat loadIfNeeded for the same
     * pair returns early even while the first load is still in flight.
     */
    private var loadedRequest: Pair<String, Int>? = null

    private val _uiState = MutableStateFlow(VNPurchase2026PlanListUiState())
    val uiState: StateFlow<VNPurchase2026PlanListUiState> = _uiState.asStateFlow()

    fun loadIfNeeded(
        flowType: String,
        requestType: Int = 0
    ) {
        // A repeat of the last pair, such as ("purchase", 0), is skipped unless the last load left
        // an error. After clearError the same pair is skipped too. A new pair, such as
        // ("purchase", 1), always reloads.
        if (loadedRequest == flowType to requestType && uiState.value.errorMessage == null) {
            return
        }
        load(
            flowType = flowType,
            requestType = requestType
        )
    }

    fun load(
        flowType: String,
        requestType: Int = 0
    ) {
        loadedRequest = flowType to requestType

        // Each call launches a new coroutine without cancelling earlier ones, so overlapping loads
        // write their results in the order they finish.
        viewModelScope.launch {
            _uiState.update {
                it.copy(
                    isLoading = true,
                    errorMessage = null
                )
            }

            // All six calls are started before any await, so they run concurrently and the total
            // wait is the slowest call, not their sum.
            val plansDeferred = async {
                repository.getPlans(
                    flowType = flowType,
                    requestType = requestType
                )
            }
            val userInfoDeferred = async { repository.getUserInfo() }
            val rideTokenDeferred = async { repository.getUserRideCreditCriteria(TYPE_RIDE_TOKEN) }
            val passDeferred = async { repository.getUserRideCreditCriteria(TYPE_PASS) }
            val balanceDeferred = async { repository.getUserRideCreditCriteria(TYPE_BALANCE) }

            val subscriptionDeferred = async { repository.getSubscriptionDetail() }

            val result = plansDeferred.await()
            val userInfo = userInfoDeferred.await()
            val rideTokenCriteria = rideTokenDeferred.await()
            val passCriteria = passDeferred.await()
            val balanceCriteria = balanceDeferred.await()

            // A failed subscription lookup becomes null, which leaves every plan unflagged rather
            // than failing the load.
            val subscriptionDetail = subscriptionDeferred.await().getOrNull()

            // A blank balance string is treated as no balance.
            val userBalance = userInfo.getOrNull()?.money?.takeIf { it.isNotBlank() }

            result.fold(
                onSuccess = { loadResult ->
                    val rawSubscribedPackageName = if (flowType == "purchase") {
                        // A plan is flagged only in the "purchase" flow with an "active"
                        // subscription. If the subscription's packageName is "A", only plans with
                        // packageName "A" are flagged; a blank name flags none.
                        subscriptionDetail?.takeIf { it.status == "active" }?.metadata?.packageName
                    } else {
                        null
                    }

                    val plans = loadResult.plans.map { plan ->
                        plan.copy(
                            isSubscribedActivePlan = !rawSubscribedPackageName.isNullOrBlank() &&
                                plan.packageName == rawSubscribedPackageName
                        )
                    }

                    _uiState.update {
                        // The selection is cleared because the plan list has been replaced and the
                        // old package name may no longer be present.
                        it.copy(
                            isLoading = false,
                            plans = plans,
                            selectedPackageName = null,
                            currentBalance = userBalance,
                            errorMessage = null,
                            isScanCoupon = loadResult.isScanCoupon,
                            isCouponCode = loadResult.isCouponCode,
                            couponId = loadResult.couponId,
                            rideTokenCriteria = rideTokenCriteria.getOrElse {
                                // A failed criteria call degrades to an empty list with a warning;
                                // only a failure of getPlans fails the load.
                                Timber.w("$TAG getUserRideCreditCriteria TYPE_RIDE_TOKEN failed (silent)")
                                emptyList()
                            },
                            passCriteria = passCriteria.getOrElse {
                                Timber.w("$TAG getUserRideCreditCriteria TYPE_PASS failed (silent)")
                                emptyList()
                            },
                            balanceCriteria = balanceCriteria.getOrElse {
                                Timber.w("$TAG getUserRideCreditCriteria TYPE_BALANCE failed (silent)")
                                emptyList()
                            }
                        )
                    }
                },
                onFailure = { throwable ->
                    Timber.e(throwable, "$TAG load plans failed")
                    _uiState.update {
                        // Even when plans fail, the balance and any criteria that succeeded are
                        // still shown; the error text falls back to "unknown_error" when the
                        // throwable has no message.
                        it.copy(
                            isLoading = false,
                            plans = emptyList(),
                            selectedPackageName = null,
                            currentBalance = userBalance,
                            errorMessage = throwable.message ?: "unknown_error",
                            isScanCoupon = false,
                            isCouponCode = false,
                            couponId = null,
                            rideTokenCriteria = rideTokenCriteria.getOrElse { emptyList() },
                            passCriteria = passCriteria.getOrElse { emptyList() },
                            balanceCriteria = balanceCriteria.getOrElse { emptyList() }
                        )
                    }
                }
            )
        }
    }

    fun select(plan: VNPurchase2026PlanUiModel) {
        // Disabled plans and the already-subscribed plan cannot be selected; the state is left
        // unchanged.
        if (plan.isDisabled || plan.isSubscribedActivePlan) return
        _uiState.update { it.copy(selectedPackageName = plan.packageName) }
    }

    fun clearError() {
        // Clearing the error also makes loadIfNeeded treat the last request as loaded, so it will
        // not retry that request.
        _uiState.update { it.copy(errorMessage = null) }
    }
}
