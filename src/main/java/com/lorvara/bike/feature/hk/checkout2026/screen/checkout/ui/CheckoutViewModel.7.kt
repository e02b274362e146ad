package com.lorvara.bike.feature.hk.checkout2026.screen.checkout.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorvara.bike.core.model.purchase.RechargePackageModel
import com.lorvara.bike.feature.hk.checkout2026.data.CheckoutLocationClient
import com.lorvara.bike.feature.hk.checkout2026.data.CheckoutRepository
import com.lorvara.bike.feature.hk.checkout2026.screen.alipaycnwap.ui.AlipayCnWapArgs
import com.lorvara.bike.feature.hk.checkout2026.screen.alipayhkwap.ui.AlipayHkWapArgs
import com.lorvara.bike.feature.hk.checkout2026.screen.checkout.ui.model.CheckoutNavEvent
import com.lorvara.bike.feature.hk.checkout2026.screen.checkout.ui.model.CheckoutUiState
import java.util.concurrent.CancellationException
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import timber.log.Timber

class CheckoutViewModel(
    private val repository: CheckoutRepository,
    private val locationClient: CheckoutLocationClient,
) : ViewModel() {

    private val _uiState: MutableStateFlow<CheckoutUiState>

    private val _navEvents: Channel<CheckoutNavEvent>

    private var checkoutPackage: RechargePackageModel? = null
    private var alipayCnOrderBody: String = ""
    private var alipayHkOrderDescription: String? = null

    private var couponId: Int? = null
    private var isScanCoupon: Boolean = false
    private var isCouponCode: Boolean = false

    private var googlePayPhase: GooglePayFlowPhase = GooglePayFlowPhase.IDLE

    // ── Google Pay ────────────────────────────────────────────────────────────

    private fun emitGooglePayFailure() {
        // A failure reported after completion neither resets the phase to IDLE nor shows the
        // failure toast.
        if (googlePayPhase == GooglePayFlowPhase.COMPLETED) return
        googlePayPhase = GooglePayFlowPhase.IDLE
        _uiState.value = _uiState.value.copy(
            isLoading = false,
            errorMessage = null,
        )
        _navEvents.trySend(CheckoutNavEvent.ShowGooglePayFailureToast)
    }

    /**
     * Handles the result reported by the Alipay CN wap page. When paid, marks the payment
     * completed and navigates to the payment result.
     */
    fun onAlipayCnWapResult(paid: Boolean) {
        val prev = _uiState.value
        if (!paid) {
            // An unpaid result only clears loading and leaves paymentCompleted as it was, so a
            // later paid result still completes the payment.
            _uiState.value = prev.copy(isLoading = false, errorMessage = null)
            return
        }
        // A repeated paid result after completion is ignored, so the result screen is opened at
        // most once.
        if (prev.paymentCompleted) return

        val pkg = checkoutPackage
        val displayName = pkg?.displayName?.takeIf { it.isNotBlank() }
            ?: pkg?.packageName
            ?: ""
        // With no package, the result screen shows 0.0.
        val amount = pkg?.paidAmount ?: 0.0

        // Mark completed before handing off to the payment result.
        _uiState.value = prev.copy(
            isLoading = false,
            paymentCompleted = true,
        )
        _navEvents.trySend(
            CheckoutNavEvent.NavigateToPaymentResult(
                packageName = displayName,
                paymentMethod = "alipaycn",
                paidAmount = amount,
                priceFormat = CheckoutNavEvent.PriceFormat.MONEY_UNIT,
            )
        )
    }

    /**
     * Creates an Alipay CN wap order with the device location; on success asks the screen
     * to open the wap page.
     */
    private fun confirmAlipayCn(pkg: RechargePackageModel) {
        viewModelScope.launch {
            try {
                val deviceLocation = locationClient.getOneTimeLocation()
                // A missing fix is sent as 0f, 0f rather than aborting the order.
                val deviceLat = deviceLocation?.latitude?.toFloat() ?: 0f
                val deviceLng = deviceLocation?.longitude?.toFloat() ?: 0f

                // Fallback order: the stored body, then a non-blank display name, then the package
                // name, then "". A blank body, a display name of "  " and a package name of
                // "Monthly" give "Monthly".
                val orderBody = alipayCnOrderBody.ifBlank {
                    pkg.displayName?.takeIf { it.isNotBlank() } ?: pkg.packageName ?: ""
                }

                val outcome = repository.createAlipayCnWap(
                    pkg = pkg,
                    orderBody = orderBody,
                    deviceLat = deviceLat,
                    deviceLng = deviceLng,
                    isScanQrCodeIntoParkingMetre = isScanCoupon,
                    isInputParkingMetreNo = isCouponCode,
                    parkingMeterCouponId = couponId,
                )

                val response = outcome.getOrNull()
                // A success carrying a null response is treated the same as a failure.
                if (outcome.isSuccess && response != null) {
                    // A null link becomes an empty href; the wap page still opens.
                    val href = response.qrCodeLink.orEmpty()
                    _navEvents.trySend(
                        CheckoutNavEvent.LaunchAlipayCnWap(
                            AlipayCnWapArgs(
                                href = href,
                                billId = response.billId,
                            ),
                        ),
                    )
                } else {
                    // The fallback text is only logged; the user sees a toast, not this message.
                    val detail = outcome.exceptionOrNull()?.message ?: "AlipayCN create failed"
                    Timber.w("HK checkout2026 alipaycn create failed: %s", detail)
                    emitAlipayCnCreateFailure()
                }
            } catch (e: CancellationException) {
                // Rethrown ahead of the generic catch so that cancelling the scope, for example
                // when the ViewModel is cleared, is not reported as a failed order.
                throw e
            } catch (e: Exception) {
                Timber.w(e, "HK checkout2026 alipaycn create crashed")
                emitAlipayCnCreateFailure()
            }
        }
    }

    private fun emitAlipayCnCreateFailure() {
        // errorMessage is cleared because the failure is shown as a toast instead.
        _uiState.value = _uiState.value.copy(
            isLoading = false,
            errorMessage = null,
        )
        _navEvents.trySend(CheckoutNavEvent.ShowAlipayCnCreateFailureToast)
    }

    private fun confirmAlipayHk(pkg: RechargePackageModel) {
        // Loading is set before the coroutine starts so the screen shows it immediately.
        _uiState.value = _uiState.value.copy(isLoading = true, errorMessage = null)

        viewModelScope.launch {
            try {
                val deviceLocation = locationClient.getOneTimeLocation()
                val deviceLat = deviceLocation?.latitude?.toFloat() ?: 0f
                val deviceLng = deviceLocation?.longitude?.toFloat() ?: 0f

                val outcome =
                    repository.createAlipayHkWap(
                        pkg = pkg,
                        orderDescription = alipayHkOrderDescription,
                        deviceLat = deviceLat,
                        deviceLng = deviceLng,
                        isScanQrCodeIntoParkingMetre = isScanCoupon,
                        isInputParkingMetreNo = isCouponCode,
                        parkingMeterCouponId = couponId,
                    )

                val response = outcome.getOrNull()
                if (outcome.isSuccess && response != null) {
                    val href = response.qrCodeLink.orEmpty()
                    _uiState.value = _uiState.value.copy(isLoading = false)
                    _navEvents.trySend(
                        CheckoutNavEvent.LaunchAlipayHkWap(
                            AlipayHkWapArgs(
                                href = href,
                                billId = response.billId,
                            ),
                        ),
                    )
                } else {
                    val msg = outcome.exceptionOrNull()?.message ?: "AlipayHK create failed"
                    Timber.w("HK checkout2026 alipayhk create failed: %s", msg)
                    // Unlike the Alipay CN path, the failure message is shown through errorMessage
                    // rather than a toast.
                    _uiState.value =
                        _uiState.value.copy(isLoading = false, errorMessage = msg)
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Timber.w(e, "HK checkout2026 alipayhk create crashed")
                _uiState.value =
                    _uiState.value.copy(
                        isLoading = false,
                        errorMessage = e.message ?: "AlipayHK create failed",
                    )
            }
        }
    }

}
