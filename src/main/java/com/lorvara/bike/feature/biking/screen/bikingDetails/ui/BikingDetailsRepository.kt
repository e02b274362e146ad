/*
 * Maps the remote data source's responses for coupon status, questionnaire confirmation and ride
 * path into a three-way Result. Each method makes one data-source call and sorts the returned
 * NetworkState with a when. A server status of 1 gives Success, any other status gives Failure
 * with a default payload, and a NetworkState.Error gives Error with the HTTP code and message. No
 * state is kept between calls, so they can run in any order.
 */
package com.lorvara.bike.feature.biking.screen.bikingDetails.ui

import com.lorvara.bike.core.model.CouponStatusModel
import com.lorvara.bike.core.model.UserPathModel
import com.lorvara.bike.core.network.data.NetworkState
import com.lorvara.bike.feature.biking.screen.bikingDetails.data.BikingDetailsRemoteDataSource
import com.lorvara.bike.feature.biking.screen.bikingDetails.data.Result
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class BikingDetailsRepository @Inject constructor(
    private val dataSource: BikingDetailsRemoteDataSource
) {
    /**
     * 查询优惠券状态
     */
    suspend fun checkIsGetCoupon(): Result<CouponStatusModel> {
        // Any state other than Success or Error becomes Error(500, "Unknown error"), and the other
        // two methods do the same.
        return when (val state = dataSource.checkIsGetCoupon()) {
            is NetworkState.Success -> {
                val apiResponse = state.data
                // Success needs both status 1 and non-null data, so status 1 with null data falls
                // to Failure carrying CouponStatusModel(null).
                if (apiResponse.status == 1 && apiResponse.data != null) {
                    Result.Success(apiResponse.data!!)
                } else {
                    // Failure keeps whatever coupon data the server sent when the status is not 1.
                    Result.Failure(apiResponse.data ?: CouponStatusModel(null))
                }
            }
            is NetworkState.Error -> Result.Error(state.response.code(), state.response.message())
            else -> Result.Error(500, "Unknown error")
        }
    }

    suspend fun postConfirmQuestionnaire(questionnaireUrl: String): Result<Boolean> {
        return when (val state = dataSource.postConfirmQuestionnaire(questionnaireUrl)) {
            is NetworkState.Success -> {
                val apiResponse = state.data
                // Only the status field is read here, so the response body's data never reaches
                // the caller; the result is just true or false.
                if (apiResponse.status == 1) {
                    Result.Success(true)
                } else {
                    Result.Failure(false)
                }
            }
            is NetworkState.Error -> Result.Error(state.response.code(), state.response.message())
            else -> Result.Error(500, "Unknown error")
        }
    }

    /**
     * 获取用户骑行轨迹
     */
    suspend fun getUserPath(rideId: String): Result<UserPathModel> {
        return when (val state = dataSource.getUserPath(rideId)) {
            is NetworkState.Success -> {
                val apiResponse = state.data
                if (apiResponse.status == 1) {
                    Result.Success(apiResponse.toUserPathModel())
                } else {
                    // Failure still carries a full UserPathModel, with an id and distance of zero,
                    // an empty point list, and ride info made of zeros, empty strings and "0" or
                    // "0.0" text.
                    Result.Failure(
                        UserPathModel(
                            0L,
                            emptyList(),
                            0.0,
                            UserPathModel.RideInfo(
                                0L, "", "", "0.0", "0.0", "", "", "", "", 0, 0, "",
                                0, 0, "0", "0.0", "0.0", "", 0, "0", 0, 0, "", 0, 0
                            )
                        )
                    )
                }
            }

            is NetworkState.Error -> Result.Error(state.response.code(), state.response.message())
            else -> Result.Error(500, "Unknown error")
        }
    }
}
