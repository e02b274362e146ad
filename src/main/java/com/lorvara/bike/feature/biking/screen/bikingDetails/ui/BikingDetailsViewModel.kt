/*
 * A Hilt-injected ViewModel loads a ride's recorded path from BikingDetailsRepository and
 * publishes its parts, builds a fare summary from cost, credit and ride flags, checks coupon
 * eligibility and reports questionnaire confirmation. Each repository call runs in viewModelScope,
 * raises the shared loading flag and lowers it in finally, whatever the outcome. Repository Result
 * values are mapped onto LiveData that the UI observes. updateConsumptionInfo is synchronous and
 * leaves loading untouched.
 */
package com.lorvara.bike.feature.biking.screen.bikingDetails.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorvara.bike.core.model.CouponStatusModel
import com.lorvara.bike.core.model.UserPathModel
import com.lorvara.bike.feature.biking.screen.bikingDetails.data.ConsumptionInfo
import com.lorvara.bike.feature.biking.screen.bikingDetails.data.ConsumptionType
import com.lorvara.bike.feature.biking.screen.bikingDetails.data.Result
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import timber.log.Timber

@HiltViewModel
class BikingDetailsViewModel @Inject constructor(
    private val repository: BikingDetailsRepository,
) : ViewModel() {

    companion object {
        const val TAG = "BikingDetailsViewModel"
    }

    /**
     * All three repository calls share this flag, so when two overlap, the first to finish sets it
     * false while the other is still running.
     */
    private val _loading = MutableLiveData(false)
    val loading: LiveData<Boolean> = _loading

    private val _couponStatus = MutableLiveData<CouponResult>()
    val couponStatus: LiveData<CouponResult> = _couponStatus

    private val _questionnaireSubmitted = MutableLiveData<Boolean>()
    val questionnaireSubmitted: LiveData<Boolean> = _questionnaireSubmitted

    private val _bikingDetails = MutableLiveData<UserPathModel.RideInfo>()
    val bikingDetails: LiveData<UserPathModel.RideInfo> = _bikingDetails

    private val _consumptionInfo = MutableLiveData<ConsumptionInfo>()
    val consumptionInfo: LiveData<ConsumptionInfo> = _consumptionInfo

    private val _userPath = MutableLiveData<List<UserPathModel.PathPoint>>()
    val userPath: LiveData<List<UserPathModel.PathPoint>> = _userPath

    private val _userPathResponse = MutableLiveData<UserPathModel>()
    val userPathResponse: LiveData<UserPathModel> = _userPathResponse

    private val _totalDistance = MutableLiveData<Double>()
    val totalDistance: LiveData<Double> = _totalDistance

    fun getUserPath(rideId: String) {
        viewModelScope.launch {
            _loading.value = true
            try {
                // On Error, on an unexpected Result or on an exception, nothing is published and
                // the previous path values stay visible.
                when (val result = repository.getUserPath(rideId)) {
                    is Result.Success -> {
                        // One success publishes the whole model and also its rideInfo, pathPoints
                        // and totalDistance separately, so each observer takes only the part it
                        // needs.
                        _userPathResponse.value = result.data
                        _bikingDetails.value = result.data.rideInfo
                        _userPath.value = result.data.pathPoints
                        _totalDistance.value = result.data.totalDistance
                    }

                    is Result.Error -> {
                        Timber.e("Failed to get user path: ${result.message}")
                    }

                    else -> {
                        Timber.e("Unknown result returned when getting user path")
                    }
                }
            } catch (e: Exception) {
                Timber.e(e, "Exception occurred while getting user path")
            } finally {
                _loading.value = false
            }
        }
    }

    fun updateConsumptionInfo(
        cost: String?,
        rideCredit: Int,
        isFreeRide: Boolean,
        isTestRide: Boolean,
        couponOfferMoney: String?
    ) {
        // A null or unparseable string counts as zero, so "abc" and null both give 0f.
        val costValue = cost?.toFloatOrNull() ?: 0f
        val couponValue = couponOfferMoney?.toFloatOrNull() ?: 0f

        // True only when both amounts are positive: cost "30" with coupon "10" gives true. The
        // RIDE_CREDIT branch is reached only when cost is not positive, so there this is always
        // false.
        val isOriginallyFreeRide = costValue > 0f && couponValue > 0f

        // Branches are tried in order: a positive cost wins over ride credit, and a test ride wins
        // over a free ride. For example, cost "0", rideCredit 2 and isTestRide true give
        // RIDE_CREDIT with value "2".
        val consumptionInfo = when {
            // The value is the original string, not the parsed float, so "30.50" is shown as it
            // was passed.
            costValue > 0f -> ConsumptionInfo(
                type = ConsumptionType.COST,
                value = cost ?: "0",
                showCouponOffer = isOriginallyFreeRide,
                couponOfferValue = couponOfferMoney ?: "0"
            )

            rideCredit > 0 -> ConsumptionInfo(
                type = ConsumptionType.RIDE_CREDIT,
                value = rideCredit.toString(),
                showCouponOffer = isOriginallyFreeRide,
                couponOfferValue = couponOfferMoney ?: "0"
            )

            isTestRide -> ConsumptionInfo(ConsumptionType.TEST_RIDE, "", false)
            isFreeRide -> ConsumptionInfo(ConsumptionType.FREE_RIDE, "", false)
            else -> ConsumptionInfo(ConsumptionType.DEFAULT, "0", false)
        }

        _consumptionInfo.value = consumptionInfo
    }

    fun checkIsGetCoupon() {
        // Set before launching, on the calling thread, so the spinner shows at once.
        _loading.value = true
        viewModelScope.launch {
            try {
                // Success wraps the CouponStatusModel, Failure means no coupon, and Error is
                // logged and reported as Error. Any other Result kind leaves couponStatus
                // unchanged.
                when (val result = repository.checkIsGetCoupon()) {
                    is Result.Success -> {
                        // postValue delivers later on the main thread, but the finally block sets
                        // loading directly, so observers see loading false before the coupon
                        // result arrives.
                        _couponStatus.postValue(CouponResult.Success(result.data))
                    }

                    is Result.Failure -> {
                        _couponStatus.postValue(CouponResult.NoCoupon)
                    }

                    is Result.Error -> {
                        Timber.tag(TAG).e("Error checking coupon: ${result.message}")
                        _couponStatus.postValue(CouponResult.Error)
                    }

                    else -> {}
                }
            } catch (e: Exception) {
                Timber.e(e, "Check Coupon Failed")
                _couponStatus.postValue(CouponResult.Error)
            } finally {
                _loading.value = false
            }
        }
    }

    fun postConfirmQuestionnaire(questionnaireUrl: String) {
        _loading.value = true
        viewModelScope.launch {
            try {
                when (val result = repository.postConfirmQuestionnaire(questionnaireUrl)) {
                    is Result.Success -> {
                        _questionnaireSubmitted.postValue(true)
                    }

                    is Result.Failure, is Result.Error -> {
                        // Failure, Error and exceptions all report true, like success, so the UI
                        // carries on in every case; only the log tells the outcomes apart.
                        _questionnaireSubmitted.postValue(true)
                        Timber.tag(TAG).e("Error posting questionnaire confirmation")
                    }

                    else -> {}
                }
            } catch (e: Exception) {
                Timber.e(e, "postConfirmQuestionnaire Failed")

                _questionnaireSubmitted.postValue(true)
            } finally {
                _loading.value = false
            }
        }
    }

    /**
     * These are the three outcomes observers of couponStatus can receive: a coupon status, no
     * coupon (from Failure), or an error.
     */
    sealed class CouponResult {
        data class Success(val couponStatus: CouponStatusModel) : CouponResult()

        object NoCoupon : CouponResult()

        object Error : CouponResult()
    }
}
