package com.lorvara.bike.feature.hk.checkout2026.screen.checkout.ui

import android.location.Location
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorvara.bike.core.model.checkout.HeroPlusWapResponseModel
import com.lorvara.bike.core.model.checkout.PaymeWapCreateResponseModel
import com.lorvara.bike.core.model.purchase.RechargePackageModel
import com.lorvara.bike.feature.hk.checkout2026.data.CheckoutLocationClient
import com.lorvara.bike.feature.hk.checkout2026.data.CheckoutRepository
import com.lorvara.bike.feature.hk.checkout2026.screen.checkout.ui.model.CheckoutNavEvent
import com.lorvara.bike.feature.hk.checkout2026.screen.checkout.ui.model.CheckoutUiState
import com.lorvara.bike.feature.hk.checkout2026.screen.heropluswap.ui.HeroPlusWapArgs
import com.lorvara.bike.feature.hk.checkout2026.screen.paymewap.ui.PaymeWapArgs
import java.util.concurrent.CancellationException
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Runs the checkout: starts PayMe or HeroPlus WAP payments and turns WAP results into UI state and
 * one-off navigation events.
 */
class CheckoutViewModel(
    private val repository: CheckoutRepository,
    private val locationClient: CheckoutLocationClient,
) : ViewModel() {

    private var checkoutPackage: RechargePackageModel? = null

    private var couponId: Int? = null

    private var isCouponCode: Boolean = false

    private var isScanCoupon: Boolean = false

    private val _uiState = MutableStateFlow(CheckoutUiState())

    private val _navEvents = Channel<CheckoutNavEvent>(Channel.BUFFERED)

    private var paymeOrderDescription: String? = null

    /**
     * Creates a PayMe WAP order with the current coupon flags and location, then either sends the
     * launch event or shows the error message.
     */
    private fun confirmPayme(pkg: RechargePackageModel) {
        // The submitting state is set at once, before the location lookup starts.
        _uiState.value = _uiState.value.copy(
            isSubmitting = true,
            postCheckoutError = null,
        )
        viewModelScope.launch {
            try {
                // Missing location falls back to 0 for both coordinates.
                val location: Location? = locationClient.getOneTimeLocation()
                // Converting to Float keeps about seven significant digits, so 22.3193039 is sent
                // as about 22.319304.
                val latitude = location?.latitude?.toFloat() ?: 0f
                val longitude = location?.longitude?.toFloat() ?: 0f
                val result = repository.createPaymeWap(
                    pkg,
                    paymeOrderDescription,
                    latitude,
                    longitude,
                    isScanCoupon,
                    isCouponCode,
                    couponId,
                )
                val resp: PaymeWapCreateResponseModel? = result.getOrNull()
                // A success with a null body is treated as a failure and falls back to the generic
                // message.
                if (result.isSuccess && resp != null) {
                    // trySend does not suspend; the buffered channel holds events until the screen
                    // collects them.
                    _navEvents.trySend(
                        CheckoutNavEvent.LaunchPaymeWap(
                            PaymeWapArgs(resp.qrCodeLink ?: "", resp.chargeId),
                        ),
                    )
                } else {
                    val msg = result.exceptionOrNull()?.message ?: "PayMe create failed"
                    Timber.w("HK checkout2026 payme create failed: %s", msg)
                    _uiState.value = _uiState.value.copy(
                        isSubmitting = false,
                        postCheckoutError = msg,
                    )
                }
            } catch (e: CancellationException) {
                // Rethrown so coroutine cancellation, such as when viewModelScope is cleared, is
                // not reported as a PayMe failure by the catch below.
                throw e
            } catch (e: Exception) {
                Timber.w(e, "HK checkout2026 payme create crashed")
                _uiState.value = _uiState.value.copy(
                    isSubmitting = false,
                    postCheckoutError = e.message ?: "PayMe create failed",
                )
            }
        }
    }

    /**
     * Handles the result of the HeroPlus WAP checkout.
     * @param paid True when the payment went through.
     */
    fun onHeroPlusWapResult(paid: Boolean) {
        // Returning unpaid only unlocks the screen and leaves postCheckoutError cleared.
        if (!paid) {
            _uiState.value = _uiState.value.copy(
                isSubmitting = false,
                postCheckoutError = null,
            )
            return
        }
        // A repeated paid result is ignored, so only one NavigateToPaymentResult is sent per
        // checkout.
        if (_uiState.value.paymentCompleted) return
        val pkg = checkoutPackage
        // A blank displayName falls back to packageName; with no package, the name is "" and the
        // amount is 0.0.
        val pkgName = pkg?.displayName?.takeIf { it.isNotBlank() } ?: pkg?.packageName.orEmpty()
        val paidAmount = pkg?.paidAmount ?: 0.0
        _uiState.value = _uiState.value.copy(
            isSubmitting = false,
            paymentCompleted = true,
        )
        _navEvents.trySend(
            CheckoutNavEvent.NavigateToPaymentResult(
                pkgName,
                "hero_plus",
                paidAmount,
                CheckoutNavEvent.PriceFormat.MONEY_UNIT,
            ),
        )
    }

    private fun confirmHeroPlus(pkg: RechargePackageModel) {
        // The subscription flag is read when confirm is called, not after the location lookup
        // finishes.
        val subscribed = _uiState.value.isSubscribed
        _uiState.value = _uiState.value.copy(
            isSubmitting = true,
            postCheckoutError = null,
        )
        viewModelScope.launch {
            try {
                // Missing location falls back to 0 for both coordinates.
                val location: Location? = locationClient.getOneTimeLocation()
                val latitude = location?.latitude?.toFloat() ?: 0f
                val longitude = location?.longitude?.toFloat() ?: 0f
                val result = repository.createHeroPlusWap(
                    pkg,
                    subscribed,
                    latitude,
                    longitude,
                    isScanCoupon,
                    isCouponCode,
                    couponId,
                )
                val resp: HeroPlusWapResponseModel? = result.getOrNull()
                if (result.isSuccess && resp != null) {
                    _navEvents.trySend(
                        CheckoutNavEvent.LaunchHeroPlusWap(
                            HeroPlusWapArgs(resp.redirectUrl ?: "", resp.billId),
                        ),
                    )
                } else {
                    val msg = result.exceptionOrNull()?.message ?: "HeroPlus create failed"
                    Timber.w("HK checkout2026 heroplus create failed: %s", msg)
                    emitHeroPlusCreateFailure()
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Timber.w(e, "HK checkout2026 heroplus create crashed")
                emitHeroPlusCreateFailure()
            }
        }
    }

    private fun emitHeroPlusCreateFailure() {
        // HeroPlus failures show no inline error; the toast event is the only signal, unlike
        // PayMe, which sets postCheckoutError.
        _uiState.value = _uiState.value.copy(
            isSubmitting = false,
            postCheckoutError = null,
        )
        _navEvents.trySend(CheckoutNavEvent.ShowHeroPlusCreateFailureToast)
    }

    /**
     * Handles the result of the OceanPay WAP checkout.
     * @param paid True when the payment went through.
     */
    fun onOceanPayWapResult(paid: Boolean) {
        if (!paid) {
            _uiState.value = _uiState.value.copy(
                isSubmitting = false,
                postCheckoutError = null,
            )
            return
        }
        if (_uiState.value.paymentCompleted) return
        val pkg = checkoutPackage
        val pkgName = pkg?.displayName?.takeIf { it.isNotBlank() } ?: pkg?.packageName.orEmpty()
        val paidAmount = pkg?.paidAmount ?: 0.0
        _uiState.value = _uiState.value.copy(
            isSubmitting = false,
            paymentCompleted = true,
        )
        _navEvents.trySend(
            CheckoutNavEvent.NavigateToPaymentResult(
                pkgName,
                "ocean_pay",
                paidAmount,
                CheckoutNavEvent.PriceFormat.MONEY_UNIT,
            ),
        )
    }

}
