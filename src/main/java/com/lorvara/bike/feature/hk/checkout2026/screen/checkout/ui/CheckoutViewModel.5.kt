package com.lorvara.bike.feature.hk.checkout2026.screen.checkout.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorvara.bike.core.model.purchase.RechargePackageModel
import com.lorvara.bike.feature.hk.checkout2026.data.CheckoutLocationClient
import com.lorvara.bike.feature.hk.checkout2026.data.CheckoutRepository
import com.lorvara.bike.feature.hk.checkout2026.screen.checkout.ui.model.CheckoutNavEvent
import com.lorvara.bike.feature.hk.checkout2026.screen.checkout.ui.model.CheckoutUiState
import com.lorvara.bike.feature.hk.checkout2026.screen.oceanpaywap.ui.OceanPayWapArgs
import com.lorvara.bike.feature.hk.checkout2026.screen.sparkpaywap.ui.SparkPayWapArgs
import java.util.concurrent.CancellationException
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import timber.log.Timber

@Suppress("TooManyFunctions")
class CheckoutViewModel(
    private val repository: CheckoutRepository,
    private val locationClient: CheckoutLocationClient,
) : ViewModel() {

    private val _uiState = MutableStateFlow(CheckoutUiState())

    private val _navEvents = Channel<CheckoutNavEvent>(Channel.Factory.BUFFERED)

    private var checkoutPackage: RechargePackageModel? = null

    private var couponId: Int? = null

    private var isCouponCode: Boolean = false

    private var isScanCoupon: Boolean = false

    private fun confirmOceanPay(pkg: RechargePackageModel) {
        _uiState.value = _uiState.value.copy(isLoading = true, loadingPayType = null)

        viewModelScope.launch {
            try {
                // Oceanpay получает координаты в request; без локации уходим на нулевых координатах.
                // Try/catch оборачивает всё тело (не только location): любое исключение
                // должно попасть в тот же failure-toast path, что и network/HTTP error —
                // иначе isLoading навсегда остаётся true и экран замирает.
                val location = locationClient.getOneTimeLocation()
                val latitude = location?.latitude?.toFloat() ?: 0.0f
                val longitude = location?.longitude?.toFloat() ?: 0.0f

                val result = repository.createOceanPayWap(
                    checkoutPackage = pkg,
                    latitude = latitude,
                    longitude = longitude,
                    isScanCoupon = isScanCoupon,
                    isCouponCode = isCouponCode,
                    couponId = couponId,
                )

                val wapInfo = result.getOrNull()
                if (result.isSuccess && wapInfo != null) {
                    _navEvents.trySend(
                        CheckoutNavEvent.LaunchOceanPayWap(
                            args = OceanPayWapArgs(
                                url = wapInfo.paymentUrl.orEmpty(),
                                billId = wapInfo.billId,
                            ),
                        ),
                    )
                } else {
                    val errorMsg = result.exceptionOrNull()?.message ?: "OceanPay create failed"
                    Timber.w("HK checkout2026 oceanpay create failed: %s", errorMsg)
                    emitOceanPayCreateFailure()
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Timber.w(e, "HK checkout2026 oceanpay create crashed")
                emitOceanPayCreateFailure()
            }
        }
    }

    /**
     * Shared failure-cleanup path for both branches of [confirmOceanPay]:
     * reset `isLoading/loadingPayType` AND emit the toast event in lockstep so
     * the spinner never gets stuck on `true` after a network error.
     */
    private fun emitOceanPayCreateFailure() {
        _uiState.value = _uiState.value.copy(isLoading = false, loadingPayType = null)
        _navEvents.trySend(CheckoutNavEvent.ShowOceanPayCreateFailureToast)
    }

    /**
     * Result of SparkPay's WAP cashier. paid=false clears the loading flag. paid=true marks the
     * payment as completed and navigates to the payment result, priced in IRIS.
     */
    fun onSparkPayWapResult(paid: Boolean) {
        if (!paid) {
            _uiState.value = _uiState.value.copy(isLoading = false, loadingPayType = null)
            return
        }
        if (_uiState.value.paymentCompleted) return
        val pkg = checkoutPackage
        val displayName = pkg?.displayName?.takeIf { it.isNotBlank() } ?: pkg?.packageName.orEmpty()
        val imp = pkg?.paidAmount ?: 0.0
        _uiState.value = _uiState.value.copy(isLoading = false, paymentCompleted = true)
        _navEvents.trySend(
            CheckoutNavEvent.NavigateToPaymentResult(
                displayName = displayName,
                paymentMethod = "spark_pay",
                imp = imp,
                priceFormat = CheckoutNavEvent.PriceFormat.IRIS,
            ),
        )
    }

    /**
     * sparkPay: creates the WAP cashier session and asks the UI to launch it.
     */
    private fun confirmSparkPay(pkg: RechargePackageModel) {
        _uiState.value = _uiState.value.copy(isLoading = true, loadingPayType = null)

        viewModelScope.launch {
            try {
                // Unlike OceanPay, no location lookup is made here.
                val result = repository.createSparkPayWap(
                    checkoutPackage = pkg,
                    isScanCoupon = isScanCoupon,
                    isCouponCode = isCouponCode,
                    couponId = couponId,
                )

                val wapInfo = result.getOrNull()
                if (result.isSuccess && wapInfo != null) {
                    _navEvents.trySend(
                        CheckoutNavEvent.LaunchSparkPayWap(
                            args = SparkPayWapArgs(
                                url = wapInfo.cashierUrl.orEmpty(),
                                billId = wapInfo.billId,
                            ),
                        ),
                    )
                } else {
                    val errorMsg = result.exceptionOrNull()?.message ?: "SparkPay create failed"
                    Timber.w("HK checkout2026 sparkpay create failed: %s", errorMsg)
                    emitSparkPayCreateFailure()
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Timber.w(e, "HK checkout2026 sparkpay create crashed")
                emitSparkPayCreateFailure()
            }
        }
    }

    private fun emitSparkPayCreateFailure() {
        _uiState.value = _uiState.value.copy(isLoading = false, loadingPayType = null)
        _navEvents.trySend(CheckoutNavEvent.ShowSparkPayCreateFailureToast)
    }
}
