/*
 * Fetches one report's feedback details via the feedback API and wraps the HTTP response in
 * NetworkState: Success with code and body, otherwise Error with the raw response.
 */
package com.lorvara.bike.feature.feedback.screen.feedbackdetails.data

import com.lorvara.bike.core.model.FeedbackDetailsModel
import com.lorvara.bike.core.network.LocoApi
import com.lorvara.bike.core.network.data.NetworkState
import com.lorvara.bike.core.network.model.ApiResponse
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class FeedbackDetailsRemoteDataSource @Inject constructor(
    private val locoApi: LocoApi
) {

    suspend fun getFeedbackDetails(reportId: Int): NetworkState<ApiResponse<List<FeedbackDetailsModel>>> {
        val response = locoApi.getFeedback().getFeedbackDetails(reportId)

        return if (response.isSuccessful) {
            val responseBody = response.body()
            if (responseBody != null) {
                NetworkState.Success(response.code(), responseBody)
            } else {
                // A successful status with a null body still becomes Error, so callers never get a
                // Success without data.
                NetworkState.Error(response)
            }
        } else {
            NetworkState.Error(response)
        }
    }
}
