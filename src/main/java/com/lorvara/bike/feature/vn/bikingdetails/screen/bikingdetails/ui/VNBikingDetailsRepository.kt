/*
 * Turns the remote data source's NetworkState responses into the feature's Result type for the
 * ride details screen. A Success whose body has status 1 becomes Result.Success, another status
 * becomes Result.Failure with a fallback payload, a NetworkState.Error becomes Result.Error with
 * the HTTP code and message, and any other state becomes Result.Error(500). Both methods are
 * suspend functions that share no state, so they can be called in any order.
 */
package com.lorvara.bike.feature.vn.bikingdetails.screen.bikingdetails.ui

import com.lorvara.bike.core.model.CouponStatusModel
import com.lorvara.bike.core.model.UserPathModel
import com.lorvara.bike.core.network.data.NetworkState
import com.lorvara.bike.feature.vn.bikingdetails.screen.bikingdetails.data.Result
import com.lorvara.bike.feature.vn.bikingdetails.screen.bikingdetails.data.VNBikingDetailsRemoteDataSource
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class VNBikingDetailsRepository @Inject constructor(
    private val dataSource: VNBikingDetailsRemoteDataSource
) {
    /**
     * Coupon status needs both status 1 and a non-null body payload to count as success. A body
     * with a different status still yields Failure rather than Error.
     */
    suspend fun checkIsGetCoupon(): Result<CouponStatusModel> {
        return when (val result = dataSource.checkIsGetCoupon()) {
            is NetworkState.Success -> {
                val apiResponse = result.data
                // The forced unwrap on the next line relies on this null check.
                if (apiResponse.status == 1 && apiResponse.data != null) {
                    Result.Success(apiResponse.data!!)
                } else {
                    // The server's payload is passed on even when status is not 1. Only a missing
                    // payload is replaced by CouponStatusModel(null).
                    Result.Failure(apiResponse.data ?: CouponStatusModel(null))
                }
            }

            is NetworkState.Error -> Result.Error(
                result.response.code(),
                result.response.message()
            )

            else -> Result.Error(500, "Unknown error")
        }
    }

    /**
     * Unlike the coupon call, success here depends on status alone, and the body is turned into a
     * UserPathModel through toUserPathModel.
     */
    suspend fun getUserPath(rideId: String): Result<UserPathModel> {
        return when (val result = dataSource.getUserPath(rideId)) {
            is NetworkState.Success -> {
                val apiResponse = result.data
                // Any status other than 1 gives a Failure with a zeroed, empty-string placeholder
                // path, never an Error.
                if (apiResponse.status == 1) {
                    Result.Success(apiResponse.toUserPathModel())
                } else {
                    // Empty placeholder path returned when the server reports a failure status
                    Result.Failure(
                        UserPathModel(
                            0L,
                            emptyList(),
                            0.0,
                            UserPathModel.RideInfo(
                                0L,
                                "",
                                "",
                                "0.0",
                                "0.0",
                                "",
                                "",
                                "",
                                "",
                                0,
                                0,
                                "",
                                0,
                                0,
                                "0",
                                "0.0",
                                "0.0",
                                "",
                                0,
                                "0",
                                0,
                                0,
                                "",
                                0,
                                0
                            )
                        )
                    )

                }
            }

            is NetworkState.Error -> Result.Error(
                result.response.code(),
                result.response.message()
            )

            else -> Result.Error(500, "Unknown error")
        }
    }
}
