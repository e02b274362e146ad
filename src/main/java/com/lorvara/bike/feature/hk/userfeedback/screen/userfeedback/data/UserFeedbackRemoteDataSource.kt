/*
 * Performs the feedback upload through the shared API client and maps the HTTP response to
 * NetworkState. Only transport outcome and body presence are judged here; the server's own status
 * field is left to callers.
 */
package com.lorvara.bike.feature.hk.userfeedback.screen.userfeedback.data

import com.lorvara.bike.core.model.userfeedback.VNUserFeedbackResultModel
import com.lorvara.bike.core.network.LocoApi
import com.lorvara.bike.core.network.data.NetworkState
import com.lorvara.bike.core.network.model.ApiResponse
import javax.inject.Inject
import javax.inject.Singleton
import okhttp3.RequestBody

@Singleton
class UserFeedbackRemoteDataSource @Inject constructor(
    private val locoApi: LocoApi
) {
    companion object { const val TAG = "UserFeedbackRemoteDataSource" }

    suspend fun sendUserFeedback(
        wrongId: String,
        bikeCode: String,
        imagePart: RequestBody,
        lon: String,
        lat: String
    ): NetworkState<ApiResponse<VNUserFeedbackResultModel>> {
        val response = locoApi.feedback.sendUserFeedback(wrongId, bikeCode, imagePart, lon, lat)
        // isSuccessful holds for 2xx codes only; a 2xx with no body is still reported as Error, so
        // Success always carries non-null data.
        return if (response.isSuccessful) {
            val data = response.body()
            if (data != null) {
                NetworkState.Success(response.code(), data)
            } else {
                NetworkState.Error(response)
            }
        } else {
            // Non-2xx responses pass the raw response through so callers can read its code or
            // message.
            NetworkState.Error(response)
        }
    }
}
