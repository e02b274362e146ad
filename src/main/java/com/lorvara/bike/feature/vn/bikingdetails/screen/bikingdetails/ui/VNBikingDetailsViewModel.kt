/*
 * Holds the ride details screen state as LiveData and fills it from VNBikingDetailsRepository.
 * getUserPath sets the path, ride info, total distance and full response together from one result.
 * updateConsumptionInfo works out a ConsumptionInfo synchronously from the values passed in.
 * checkIsGetCoupon maps the repository result onto CouponResult. Both network methods share the
 * one loading flag, so when calls overlap, the first to finish clears it while the other is still
 * running.
 */
package com.lorvara.bike.feature.vn.bikingdetails.screen.bikingdetails.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorvara.bike.core.model.CouponStatusModel
import com.lorvara.bike.core.model.UserPathModel
import com.lorvara.bike.feature.vn.bikingdetails.screen.bikingdetails.data.ConsumptionInfo
import com.lorvara.bike.feature.vn.bikingdetails.screen.bikingdetails.data.ConsumptionType
import com.lorvara.bike.feature.vn.bikingdetails.screen.bikingdetails.data.Result
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import timber.log.Timber

@HiltViewModel
class VNBikingDetailsViewModel @Inject constructor(
    private val repository: VNBikingDetailsRepository
): ViewModel() {

    companion object {
        const val TAG = "VNBikingDetailsViewModel"
    }

    /**
     * Success wraps the server model, NoCoupon stands for a repository Failure, and Error covers
     * both a repository Error and a thrown exception.
     */
    sealed class CouponResult {
        data class Success(val couponStatus: CouponStatusModel) : CouponResult()
        object NoCoupon : CouponResult()
        object Error : CouponResult()
    }

    /**
     * Starts false; each network call sets it to true and sets it back to false in its finally
     * block, whatever the outcome.
     */
    private val _loading = MutableLiveData(false)
    val loading: LiveData<Boolean>
        get() = _loading

    private val _couponStatus = MutableLiveData<CouponResult>()
    val couponStatus: LiveData<CouponResult>
        get() = _couponStatus

    /**
     * It is written only on a successful path load, together with the path, response and distance,
     * so after a failed call observers keep their earlier values.
     */
    private val _bikingDetails = MutableLiveData<UserPathModel.RideInfo>()
    val bikingDetails: LiveData<UserPathModel.RideInfo>
        get() = _bikingDetails

    // 消費資訊LiveData
    private val _consumptionInfo = MutableLiveData<ConsumptionInfo>()
    val consumptionInfo: LiveData<ConsumptionInfo> = _consumptionInfo

    private val _userPath = MutableLiveData<List<UserPathModel.PathPoint>>()
    val userPath: LiveData<List<UserPathModel.PathPoint>>
        get() = _userPath

    private val _userPathResponse = MutableLiveData<UserPathModel>()
    val userPathResponse: LiveData<UserPathModel>
        get() = _userPathResponse

    private val _totalDistance = MutableLiveData<Double>()
    val totalDistance: LiveData<Double>
        get() = _totalDistance

    /**
     * A repository Failure lands in the else branch and is only logged, so the placeholder path
     * built by the repository is never published.
     */
    fun getUserPath(rideId: String) {
        viewModelScope.launch {
            // viewModelScope runs on the main dispatcher, which makes the direct value assignments
            // here valid.
            _loading.value = true

            try {
                when (val result = repository.getUserPath(rideId)) {
                    is Result.Success -> {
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

    /**
     * The first matching rule wins, in this order: positive cost, positive ride credit, test ride,
     * free ride, then default. For example, cost "30" with couponOfferMoney "10" gives COST with
     * amount "30", standLionShip true and "10". A cost of "abc" parses to 0 and falls through to
     * the later rules.
     */
    fun updateConsumptionInfo(
        cost: String?,
        rideCredit: Int,
        isFreeRide: Boolean,
        isTestRide: Boolean,
        couponOfferMoney: String?
    ) {
        val costValue = cost?.toFloatOrNull() ?: 0f
        val couponOfferMoneyValue = couponOfferMoney?.toFloatOrNull() ?: 0f
        // This is true only when both values are positive, which means only the COST branch can
        // get true. Example: cost null, rideCredit 5 and coupon "10" give RIDE_CREDIT "5" with
        // standLionShip false.
        val standLionShip = costValue > 0f && couponOfferMoneyValue > 0f
        val consumption = when {
            costValue > 0f -> ConsumptionInfo(
                ConsumptionType.COST,
                cost ?: "0",
                standLionShip,
                couponOfferMoney ?: "0"
            )
            rideCredit > 0 -> ConsumptionInfo(
                ConsumptionType.RIDE_CREDIT,
                rideCredit.toString(),
                standLionShip,
                couponOfferMoney ?: "0"
            )
            // The test ride check comes before the free ride check, so when both flags are true
            // the result is TEST_RIDE.
            isTestRide -> ConsumptionInfo(
                ConsumptionType.TEST_RIDE,
                "",
                false
            )
            isFreeRide -> ConsumptionInfo(
                ConsumptionType.FREE_RIDE,
                "",
                false
            )
            else -> ConsumptionInfo(
                ConsumptionType.DEFAULT,
                "0",
                false
            )
        }

        _consumptionInfo.value = consumption
    }

    /**
     * _loading is set on the calling thread before the coroutine starts, so this must be called
     * from the main thread. The coupon result is sent with postValue but loading is cleared with
     * value, so observers can see loading false before the coupon result arrives.
     */
    fun checkIsGetCoupon() {
        _loading.value = true
        viewModelScope.launch {
            try {
                when (val result = repository.checkIsGetCoupon()) {
                    is Result.Success -> {
                        _couponStatus.postValue(CouponResult.Success(result.data))
                    }

                    is Result.Failure -> {
                        _couponStatus.postValue(CouponResult.NoCoupon)
                    }

                    is Result.Error -> {
                        Timber.tag(TAG).e("Error checking coupon: ${result.message}")
                        _couponStatus.postValue(CouponResult.Error)
                    }
                }
            } catch (e: Exception) {
                // Any exception thrown by the repository call reaches observers as
                // CouponResult.Error, the same as a repository Error.
                Timber.e(e, "Check Coupon Failed")
                _couponStatus.postValue(CouponResult.Error)
            } finally {
                _loading.value = false
            }
        }
    }
}
