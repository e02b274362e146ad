/*
 * Builds and updates the state of the subscription detail screen, which the screen reads from a
 * single StateFlow. `load` either fills in fixed sample values or fetches the subscription detail
 * and the recharge package list in parallel. It then merges the two into display strings, using
 * "--" wherever a value is missing. `cancelSubscription` uses the subscription id that `load`
 * stored, and on success it replaces the state with an empty one. The cancel messages are
 * one-shot, so the screen calls `consumeCancelSuccess` or `consumeCancelError` after showing one
 * to clear it.
 */
package com.lorvara.bike.feature.hk.wallet2026.screen.subscription.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import dagger.hilt.android.lifecycle.HiltViewModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import javax.inject.Inject

import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

import timber.log.Timber

@HiltViewModel
class SubscriptionDetail2026ViewModel @Inject constructor(
    private val repository: SubscriptionDetail2026Repository
) : ViewModel() {

    companion object {
        const val TAG = "SubscriptionDetail2026ViewModel"
    }

    /**
     * Starts as loading so the screen shows progress before the first `load` call finishes.
     */
    private val _uiState = MutableStateFlow(SubscriptionDetail2026UiState(isLoading = true))
    val uiState: StateFlow<SubscriptionDetail2026UiState> = _uiState.asStateFlow()

    /**
     * Only `load` and a successful cancel change this id. When it is blank, `cancelSubscription`
     * sets `cancel_error` instead of calling the repository.
     */
    private var currentSubscriptionId: String = ""

    fun load(useMockData: Boolean) {
        if (useMockData) {
            // The sample state still sets `canCancel`, but with a blank id a cancel attempt only
            // produces `cancel_error`.
            currentSubscriptionId = ""
            _uiState.value = SubscriptionDetail2026UiState(
                isLoading = false,
                isEmpty = false,
                planName = "月費計劃",
                planAmount = "$99",
                planDescription = "於增值日起計30日內無限次使用",
                activatedAt = "2026/02/27",
                totalAmount = "$99",
                lastPaymentDate = "2026/02/27",
                nextPaymentDate = "2026/03/29",
                cardLast4Masked = "**** **** **** 1234",
                detailLink = "https://www.rental.example/",
                canCancel = true,
            )
            return
        }
        viewModelScope.launch {
            // `copy` keeps the previous plan fields visible while the new request runs.
            _uiState.value = _uiState.value.copy(isLoading = true, errorMessage = null)
            // Both requests start before either is awaited, so they run at the same time. The
            // package list is awaited only after the detail has succeeded.
            val subscriptionDeferred = async { repository.getSubscriptionDetail() }
            val packagesDeferred = async { repository.getRechargeSchemaPackages() }

            val subscriptionResult = subscriptionDeferred.await()
            subscriptionResult.onFailure { error ->
                Timber.e(error, "$TAG subscription failed")
                currentSubscriptionId = ""
                _uiState.value = SubscriptionDetail2026UiState(
                    isLoading = false,
                    isEmpty = true,
                    errorMessage = error.message,
                )
                return@launch
            }

            // A successful result holding null is treated as empty, like a failure but without an
            // error message.
            val detail = subscriptionResult.getOrNull()
            if (detail == null) {
                currentSubscriptionId = ""
                _uiState.value = SubscriptionDetail2026UiState(isLoading = false, isEmpty = true)
                return@launch
            }

            currentSubscriptionId = detail.items?.subscription.orEmpty()
            val packageName = detail.metadata?.packageName.orEmpty()
            // If the package request fails, the list is empty, so the names fall back to
            // `detail.packageDetails`.
            val packages = packagesDeferred.await().getOrElse { emptyList() }
            val matchedPackage = packages.firstOrNull { it.packageName == packageName }

            val amountValue = detail.plan?.amount ?: 0.0
            // The amount is divided by 100 and shown with no decimals, so 9900.0 gives "$99" and
            // 9950.0 gives 99.5, shown as "$100". Zero or a negative amount shows "--".
            val formattedAmount = if (amountValue > 0) formatPrice(amountValue / 100.0) else "--"

            val last4 = detail.paymentMethodDetails?.last4
            val cardNumber = if (last4.isNullOrBlank()) "--" else "**** **** **** $last4"

            // The name comes from the matched package first, then the detail's own package
            // details, then the raw package name, and "--" if that is blank.
            val planName = matchedPackage?.displayName
                ?: detail.packageDetails?.displayName
                ?: packageName.ifBlank { "--" }
            val planDescription = matchedPackage?.description
                ?: detail.packageDetails?.description
                ?: "--"

            val created = formatDate(detail.created)
            val currentPeriodStart = formatDate(detail.currentPeriodStart)
            // The period start is shown as the last payment date and the period end as the next
            // payment date.
            val expiration = formatDate(detail.currentPeriodEnd)

            val detailLink = matchedPackage?.detailLink ?: detail.packageDetails?.detailLink
            // Cancelling is offered only when the detail carried a non-blank subscription id.
            val hasSubscriptionId = currentSubscriptionId.isNotBlank()

            _uiState.value = SubscriptionDetail2026UiState(
                isLoading = false,
                isEmpty = false,
                planName = planName,
                planAmount = formattedAmount,
                planDescription = planDescription,
                activatedAt = created,
                totalAmount = formattedAmount,
                lastPaymentDate = currentPeriodStart,
                nextPaymentDate = expiration,
                cardLast4Masked = cardNumber,
                detailLink = detailLink,
                canCancel = hasSubscriptionId,
            )
        }
    }

    fun cancelSubscription() {
        // Ignores further calls while a cancel is still in flight.
        if (_uiState.value.isCancelling) return
        if (currentSubscriptionId.isBlank()) {
            _uiState.value = _uiState.value.copy(
                cancelErrorMessage = "cancel_error",
            )
            return
        }

        viewModelScope.launch {
            // Only the success message is cleared here, so an error message that was never
            // consumed stays in the state.
            _uiState.value = _uiState.value.copy(isCancelling = true, cancelSuccessMessage = null)
            val cancelResult = repository.cancelSubscription(currentSubscriptionId)
            if (cancelResult.isSuccess) {
                // With the id cleared, any later cancel reports an error until `load` runs again.
                currentSubscriptionId = ""
                // A fresh state clears the plan fields and resets isCancelling. isEmpty is
                // true so the screen no longer shows the cancelled plan.
                _uiState.value = SubscriptionDetail2026UiState(
                    isLoading = false,
                    isEmpty = true,
                    cancelSuccessMessage = "cancel_success",
                )
                return@launch
            }

            // On failure the plan fields stay as they were, and only `isCancelling` and the error
            // message change.
            cancelResult.onFailure { error ->
                Timber.e(error, "$TAG cancelSubscription failed")
                _uiState.value = _uiState.value.copy(
                    isCancelling = false,
                    cancelErrorMessage = "cancel_error",
                )
            }
        }
    }

    fun consumeCancelSuccess() {
        _uiState.value = _uiState.value.copy(cancelSuccessMessage = null)
    }

    fun consumeCancelError() {
        _uiState.value = _uiState.value.copy(cancelErrorMessage = null)
    }

    /**
     * Creates a new formatter on each call, uses the default locale, and returns "--" for a null
     * date.
     */
    private fun formatDate(date: Date?): String {
        if (date == null) return "--"
        val formatter = SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())
        return formatter.format(date)
    }

    private fun formatPrice(amount: Double): String {
        // The dollar sign is literal text, and `%.0f` rounds to a whole number.
        return String.format(Locale.getDefault(), "$%.0f", amount)
    }
}
