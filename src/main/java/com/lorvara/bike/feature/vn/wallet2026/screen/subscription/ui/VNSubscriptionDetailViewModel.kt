/*
 * Loads one subscription's details into a single StateFlow that the screen observes, and lets the
 * screen cancel that subscription. load either fills fixed sample values or fetches the
 * subscription detail and the recharge schema packages at the same time, then merges them into
 * display strings. The subscription id kept from the last successful load is the only input
 * cancelSubscription uses, so a load must finish before a cancel can reach the repository. Cancel
 * success and error markers are one-shot values that the UI clears through the two consume
 * methods.
 */
package com.lorvara.bike.feature.vn.wallet2026.screen.subscription.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.lorvara.bike.core.utils.VNMoneyFormatter

import dagger.hilt.android.lifecycle.HiltViewModel

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import javax.inject.Inject

import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

import timber.log.Timber

@HiltViewModel
class VNSubscriptionDetailViewModel @Inject constructor(
    private val repository: VNSubscriptionDetailRepository
) : ViewModel() {
    /**
     * The state starts with isLoading true, so the screen shows loading before load is first
     * called.
     */
    private val _uiState = MutableStateFlow(VNSubscriptionDetailUiState(isLoading = true))
    val uiState: StateFlow<VNSubscriptionDetailUiState> = _uiState.asStateFlow()

    /**
     * A blank value means there is nothing to cancel. Every load path that ends without a usable
     * id resets it, and canCancel is derived from it.
     */
    private var subscriptionId: String = ""

    fun load(useMockData: Boolean) {
        if (useMockData) {
            // The sample data has no id, so a cancel from this state takes the blank-id path and
            // sets cancel_error.
            subscriptionId = ""
            _uiState.value = VNSubscriptionDetailUiState(
                isLoading = false,
                isEmpty = false,
                planName = "Gói tháng",
                planAmount = VNMoneyFormatter.formatInt(99000),
                planDescription = "Sử dụng không giới hạn trong 30 ngày kể từ ngày nạp",
                activatedAt = "2026/02/27",
                totalAmount = VNMoneyFormatter.formatInt(99000),
                lastPaymentDate = "2026/02/27",
                nextPaymentDate = "2026/03/29",
                cardLast4Masked = "**** **** **** 1234",
                detailLink = "https://www.cycle-share.example/",
                canCancel = true
            )
            return
        }
        viewModelScope.launch {
            // copy keeps the fields already shown while reloading and clears any earlier load
            // error.
            _uiState.value = _uiState.value.copy(isLoading = true, errorMessage = null)
            // Both requests start together. If the detail request fails, the coroutine returns
            // without reading the schema result.
            val subscriptionDeferred = async { repository.getSubscriptionDetail() }
            val schemaDeferred = async { repository.getRechargeSchemaPackages() }
            val detailResult = subscriptionDeferred.await()
            detailResult.onFailure { e ->
                Timber.e(e, "$TAG subscription failed")
                subscriptionId = ""
                _uiState.value = VNSubscriptionDetailUiState(
                    isLoading = false,
                    isEmpty = true,
                    errorMessage = e.message
                )
                return@launch
            }
            val data = detailResult.getOrNull()
            if (data == null) {
                subscriptionId = ""
                _uiState.value = VNSubscriptionDetailUiState(
                    isLoading = false,
                    isEmpty = true
                )
                return@launch
            }
            
            subscriptionId = data.items?.subscription ?: "" // 保存订阅ID用于取消
            val packageName = data.metadata?.packageName.orEmpty()
            // A failed or empty schema request gives an empty list, so no package matches and the
            // fields below fall back to packageDetails.
            val schemaList = schemaDeferred.await().getOrNull().orEmpty()
            val schemaPackage = schemaList.firstOrNull { it.packageName == packageName }

            // For example, a plan amount of 9900000 becomes 99000.0 and is formatted, while a null
            // amount becomes 0.0 and shows "--".
            val amount = (data.plan?.amount ?: 0.0) / 100.0
            val formattedPrice = if (amount > 0) formatPrice(amount) else "--"
            // A blank last4 is treated the same as a missing one.
            val paymentToken = data.paymentMethodDetails?.last4?.takeIf { it.isNotBlank() }
            val paymentMethod = if (paymentToken != null) "**** **** **** $paymentToken" else "--"

            // The matching schema package wins, then packageDetails, then the raw package name if
            // it isn't blank, and finally "--".
            val displayName = schemaPackage?.displayName
                ?: data.packageDetails?.displayName
                ?: packageName.takeIf { it.isNotBlank() }
                ?: "--"
            val description = schemaPackage?.description
                ?: data.packageDetails?.description
                ?: "--"
            val createdDate = formatDate(data.created)
            val effectiveDate = formatDate(data.currentPeriodStart)
            val expiryDate = formatDate(data.currentPeriodEnd)

            // Unlike the other fields, this can stay null instead of "--".
            val detailLink = schemaPackage?.detailLink ?: data.packageDetails?.detailLink
            _uiState.value = VNSubscriptionDetailUiState(
                isLoading = false,
                isEmpty = false,
                planName = displayName,
                planAmount = formattedPrice,
                planDescription = description,
                activatedAt = createdDate,
                totalAmount = formattedPrice,
                lastPaymentDate = effectiveDate,
                nextPaymentDate = expiryDate,
                cardLast4Masked = paymentMethod,
                detailLink = detailLink,
                canCancel = subscriptionId.isNotBlank()
            )
        }
    }

    /**
     * A tap while a cancel is already running is ignored.
     */
    fun cancelSubscription() {
        // 1. 防重复点击
        if (_uiState.value.isCancelling) return
        // 2. 无效 subscriptionId 直接返回
        if (subscriptionId.isBlank()) {
            // This sets only the error marker; no request is made.
            _uiState.value = _uiState.value.copy(cancelErrorMessage = "cancel_error")
            return
        }
        viewModelScope.launch {
            // 3. 设置 isCancelling=true, 清空旧事件
            _uiState.value = _uiState.value.copy(
                isCancelling = true,
                cancelSuccessMessage = null,
                cancelErrorMessage = null
            )
            // The repository receives the id held when the coroutine runs.
            val result = repository.cancelSubscription(subscriptionId)
            result.onSuccess {
                // 4. 成功: 清空 subscriptionId, 设置 isFinished=true, 发出成功事件
                subscriptionId = ""
                // The whole state is replaced, so the detail fields and flags take the UiState
                // defaults.
                _uiState.value = VNSubscriptionDetailUiState(
                    isLoading = false,
                    isEmpty = true,
                    cancelSuccessMessage = "cancel_success"
                )
            }.onFailure { e ->
                // 5. 失败: isCancelling=false, 发出错误事件
                Timber.e(e, "$TAG cancelSubscription failed")
                // copy keeps the displayed details so the user can retry.
                _uiState.value = _uiState.value.copy(
                    isCancelling = false,
                    cancelErrorMessage = "cancel_error"
                )
            }
        }
    }

    /**
     * Call this after showing the message, so a new collector doesn't show it again.
     */
    fun consumeCancelSuccess() {
        _uiState.value = _uiState.value.copy(cancelSuccessMessage = null)
    }

    fun consumeCancelError() {
        _uiState.value = _uiState.value.copy(cancelErrorMessage = null)
    }

    private fun formatDate(date: Date?): String {
        if (date == null) return "--"
        // SimpleDateFormat isn't thread-safe; a new instance on each call means none is shared.
        val formatter = SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())
        return formatter.format(date)
    }

    /**
     * The amount arrives here already divided by 100.
     */
    private fun formatPrice(amount: Double): String {
        return VNMoneyFormatter.format(amount)
    }

    companion object {
        const val TAG = "VNSubscriptionDetailViewModel"
    }
}
