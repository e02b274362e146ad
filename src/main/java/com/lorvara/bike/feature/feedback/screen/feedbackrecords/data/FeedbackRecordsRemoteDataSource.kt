/*
 * Calls the feedback records endpoint and wraps the HTTP response in a NetworkState, where Success
 * carries the status code and parsed body and Error carries the raw response.
 */
package com.lorvara.bike.feature.feedback.screen.feedbackrecords.data

import com.lorvara.bike.core.model.FeedbackRecord
import com.lorvara.bike.core.network.LocoApi
import com.lorvara.bike.core.network.data.NetworkState
import com.lorvara.bike.core.network.model.ApiResponse
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class FeedbackRecordsRemoteDataSource @Inject constructor(
    private val locoApi: LocoApi
) {

    /**
     * Get feedback report records
     * @return NetworkState<ApiResponse<List<FeedbackRecord>>> with API response from server
     */
    suspend fun getFeedbackRecords(): NetworkState<ApiResponse<List<FeedbackRecord>>> {
        val response = locoApi.feedback.getFeedbackRecords()
        return if (response.isSuccessful) {
            when (val responseBody = response.body()) {
                // A successful response without a body is reported as an error, so Success never
                // holds a null body.
                null -> NetworkState.Error(response)
                else -> NetworkState.Success(response.code(), responseBody)
            }
        } else {
            NetworkState.Error(response)
        }
    }
}
