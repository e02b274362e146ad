/*
 * Wraps three bike API calls on the injected `LocoApi` and turns each HTTP response into a
 * `NetworkState`. Each suspend method gets the bike service from `getBike()`, makes one request
 * and returns `Success` with the status code and body only when the status is successful and a
 * body is present. Every other outcome becomes `Error` holding the raw response. The class keeps
 * no state beyond the client, so its methods can be called in any order.
 */
package com.lorvara.bike.feature.biking.screen.bikingDetails.data

import com.google.gson.JsonElement
import com.lorvara.bike.core.model.CouponStatusModel
import com.lorvara.bike.core.network.LocoApi
import com.lorvara.bike.core.network.data.NetworkState
import com.lorvara.bike.core.network.model.ApiResponse
import com.lorvara.bike.core.network.model.UserPathResponse
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class BikingDetailsRemoteDataSource @Inject constructor(
    private val locoApi: LocoApi
) {

    suspend fun checkIsGetCoupon(): NetworkState<ApiResponse<CouponStatusModel>> {
        val response = locoApi.getBike().checkIsGetCoupon()

        return if (response.isSuccessful) {
            val body = response.body()

            // A successful status with no body, such as 204, is reported the same way as an HTTP
            // failure, so a `Success` never carries a null payload.
            if (body != null) {
                NetworkState.Success(response.code(), body)
            } else {
                NetworkState.Error(response)
            }
        } else {
            NetworkState.Error(response)
        }
    }

    /**
     * Unlike the other two calls, this returns the path response directly rather than inside an
     * `ApiResponse`.
     */
    suspend fun getUserPath(rideId: String): NetworkState<UserPathResponse> {
        val response = locoApi.getBike().getUserPath(rideId)

        return if (response.isSuccessful) {
            val body = response.body()

            if (body != null) {
                NetworkState.Success(response.code(), body)
            } else {
                NetworkState.Error(response)
            }
        } else {
            NetworkState.Error(response)
        }
    }

    suspend fun postConfirmQuestionnaire(questionnaireUrl: String): NetworkState<ApiResponse<JsonElement>> {
        val response = locoApi.getBike().postConfirmQuestionnaire(questionnaireUrl)

        return if (response.isSuccessful) {
            val body = response.body()

            if (body != null) {
                NetworkState.Success(response.code(), body)
            } else {
                NetworkState.Error(response)
            }
        } else {
            NetworkState.Error(response)
        }
    }
}
