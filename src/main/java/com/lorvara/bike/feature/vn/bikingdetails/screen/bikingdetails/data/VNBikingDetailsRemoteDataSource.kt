/*
 * Calls the bike service exposed by LocoApi and turns each HTTP response into a NetworkState. Both
 * methods suspend, read the service afresh on every call, and share one rule: a successful status
 * with a non-null body becomes Success carrying the status code, while anything else becomes Error
 * wrapping the raw response.
 */
package com.lorvara.bike.feature.vn.bikingdetails.screen.bikingdetails.data

import com.lorvara.bike.core.model.CouponStatusModel
import com.lorvara.bike.core.network.LocoApi
import com.lorvara.bike.core.network.data.NetworkState
import com.lorvara.bike.core.network.model.ApiResponse
import com.lorvara.bike.core.network.model.UserPathResponse
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class VNBikingDetailsRemoteDataSource @Inject constructor(
    private val locoApi: LocoApi
) {

    suspend fun checkIsGetCoupon(): NetworkState<ApiResponse<CouponStatusModel?>> {
        val apiService = locoApi.bike
        val response = apiService.checkIsGetCoupon()

        return if (response.isSuccessful) {
            val responseResult = response.body()
            // A successful status can still come with a null body, so that case is reported as
            // Error rather than passed on as Success.
            if (responseResult != null){
                NetworkState.Success(response.code(), responseResult)
            }else{
                NetworkState.Error(response)
            }
        } else {
            NetworkState.Error(response)
        }
    }

    suspend fun getUserPath(rideId: String): NetworkState<UserPathResponse> {
        val apiService = locoApi.bike
        val response = apiService.getUserPath(rideId)

        return if (response.isSuccessful) {
            val responseResult = response.body()
            if (responseResult != null) {
                NetworkState.Success(response.code(), responseResult)
            }else {
                NetworkState.Error(response)
            }
        } else {
            NetworkState.Error(response)
        }
    }

}
