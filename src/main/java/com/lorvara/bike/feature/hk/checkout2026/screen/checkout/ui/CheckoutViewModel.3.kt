package com.lorvara.bike.feature.hk.checkout2026.screen.checkout.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorvara.bike.core.model.purchase.RechargePackageModel
import com.lorvara.bike.feature.hk.checkout2026.data.CheckoutLocationClient
import com.lorvara.bike.feature.hk.checkout2026.data.CheckoutRepository
import com.lorvara.bike.feature.hk.checkout2026.screen.checkout.ui.model.CheckoutNavEvent
import com.lorvara.bike.feature.hk.checkout2026.screen.checkout.ui.model.CheckoutUiState
import com.lorvara.bike.feature.hk.checkout2026.screen.fpswap.ui.FpsWapArgs
import java.util.concurrent.CancellationException
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import timber.log.Timber

class CheckoutViewModel(
    private val repository: CheckoutRepository,
    private val locationClient: CheckoutLocationClient,
) : ViewModel() {
    private val _uiState = MutableStateFlow(CheckoutUiState())
    /**
     * Buffered so events sent with trySend from plain callbacks wait until a collector reads them;
     * trySend only fails when the buffer is full.
     */
    private val _navEvents = Channel<CheckoutNavEvent>(Channel.BUFFERED)
    private var checkoutPackage: RechargePackageModel? = null

    private var couponId: Int? = null
    private var isScanCoupon: Boolean = false
    private var isCouponCode: Boolean = false

    /**
     * 支付宝HK wap 返回处理:取消时重置加载与错误状态,已完成时跳过。
     */
    fun onAlipayHkWapResult(paid: Boolean) {
        // A cancelled payment clears loading and error but leaves paymentCompleted unset, so the
        // user can pay again.
        if (!paid) {
            _uiState.value = _uiState.value.copy(isLoading = false, errorMessage = null)
            return
        }
        // Ignores a repeated paid callback, so only the first one navigates to the result screen.
        if (_uiState.value.paymentCompleted) return
        val pkg = checkoutPackage
        // The name is displayName unless it is blank, then packageName, then "" if no package is
        // set.
        val name = pkg?.displayName?.takeIf { !it.isNullOrBlank() } ?: pkg?.packageName ?: ""
        // Without a package, the result screen shows 0.0.
        val amount = pkg?.paidAmount ?: 0.0
        _uiState.value = _uiState.value.copy(isLoading = false, paymentCompleted = true)
        _navEvents.trySend(
            CheckoutNavEvent.NavigateToPaymentResult(
                packageName = name,
                paymentMethod = "alipayhk",
                displayPriceAmount = amount,
                priceFormat = CheckoutNavEvent.PriceFormat.MONEY_UNIT,
            ),
        )
    }

    fun onFpsWapResult(paid: Boolean) {
        if (!paid) {
            _uiState.value = _uiState.value.copy(isLoading = false, errorMessage = null)
            return
        }
        if (_uiState.value.paymentCompleted) return
        val pkg = checkoutPackage
        val name = pkg?.displayName?.takeIf { !it.isNullOrBlank() } ?: pkg?.packageName ?: ""
        val amount = pkg?.paidAmount ?: 0.0
        _uiState.value = _uiState.value.copy(isLoading = false, paymentCompleted = true)
        _navEvents.trySend(
            CheckoutNavEvent.NavigateToPaymentResult(
                packageName = name,
                paymentMethod = "wechatpay",
                displayPriceAmount = amount,
                priceFormat = CheckoutNavEvent.PriceFormat.MONEY_UNIT,
            ),
        )
    }

    fun onPaymeWapResult(paid: Boolean) {
        if (!paid) {
            _uiState.value = _uiState.value.copy(isLoading = false, errorMessage = null)
            return
        }
        if (_uiState.value.paymentCompleted) return
        val pkg = checkoutPackage
        val name = pkg?.displayName?.takeIf { !it.isNullOrBlank() } ?: pkg?.packageName ?: ""
        val amount = pkg?.paidAmount ?: 0.0
        _uiState.value = _uiState.value.copy(isLoading = false, paymentCompleted = true)
        _navEvents.trySend(
            CheckoutNavEvent.NavigateToPaymentResult(
                packageName = name,
                paymentMethod = "payme",
                displayPriceAmount = amount,
                priceFormat = CheckoutNavEvent.PriceFormat.MONEY_UNIT,
            ),
        )
    }

    private fun confirmFps(pkg: RechargePackageModel) {
        // Set before launch so the screen shows loading at once. Every failure branch below sets
        // it back to false.
        _uiState.value = _uiState.value.copy(isLoading = true, errorMessage = null)
        viewModelScope.launch {
            try {
                val loc = locationClient.getOneTimeLocation()
                // With no location fix, both coordinates are sent as 0f.
                val lat = loc?.latitude?.toFloat() ?: 0f
                val lng = loc?.longitude?.toFloat() ?: 0f
                val result = repository.createFpsWap(
                    pkg = pkg,
                    lat = lat,
                    lng = lng,
                    isScanCoupon = isScanCoupon,
                    isCouponCode = isCouponCode,
                    couponId = couponId,
                )
                val data = result.getOrNull()
                // A successful result without a body is handled like a failure.
                if (result.isSuccess && data != null) {
                    // A missing link or id becomes "" rather than blocking navigation.
                    val qrCode = data.qrCodeLink.orEmpty()
                    val orderId = data.id.orEmpty()
                    // On success, isLoading stays true until onFpsWapResult clears it.
                    _navEvents.trySend(
                        CheckoutNavEvent.LaunchFpsWap(
                            FpsWapArgs(qrCode = qrCode, orderId = orderId),
                        ),
                    )
                } else {
                    val msg = result.exceptionOrNull()?.message ?: "FPS create failed"
                    Timber.w("HK checkout2026 fps create failed: %s", msg)
                    _uiState.value = _uiState.value.copy(
                        isLoading = false,
                        errorMessage = msg,
                    )
                }
            } catch (ce: CancellationException) {
                // Rethrown so that cancelling viewModelScope stops the coroutine instead of
                // showing an error. On the JVM, the coroutine CancellationException is this same
                // class.
                throw ce
            } catch (t: Exception) {
                Timber.w(t, "HK checkout2026 fps create crashed")
                _uiState.value = _uiState.value.copy(
                    isLoading = false,
                    errorMessage = t.message ?: "FPS create failed",
                )
            }
        }
    }
}
