/*
 * Sends one user feedback request through the feedback service reached from LocoApi and wraps the
 * HTTP response in a NetworkState. A success state carries the status code and the non-null body.
 * A non-2xx status and an empty body both become an Error that holds the raw response.
 */
package com.lorvara.bike.feature.vn.userfeedback.screen.userfeedback.data

import com.lorvara.bike.core.model.userfeedback.VNUserFeedbackResultModel
import com.lorvara.bike.core.network.LocoApi
import com.lorvara.bike.core.network.data.NetworkState
import com.lorvara.bike.core.network.model.ApiResponse
import javax.inject.Inject
import javax.inject.Singleton
import okhttp3.RequestBody

@Singleton
class VNUserFeedbackRemoteDataSource @Inject constructor(
    private val locoApi: LocoApi
) {

    suspend fun sendUserFeedback(
        wrongId: String?,
        bikeCode: String?,
        imagePart: RequestBody?,
        lon: String?,
        lat: String?
    ): NetworkState<ApiResponse<VNUserFeedbackResultModel>> {
        val feedback = locoApi.feedback
        val response = feedback.sendUserFeedback(wrongId, bikeCode, imagePart, lon, lat)
        return if (response.isSuccessful) {
            val body = response.body()
            // A 2xx reply without a body is treated as an error, so callers never see null data in
            // a Success state.
            if (body != null) {
                NetworkState.Success(response.code(), body)
            } else {
                NetworkState.Error(response)
            }
        } else {
            NetworkState.Error(response)
        }
    }

    companion object {
        const val TAG = "VNUserFeedbackRemoteDataSource"
    }
}
