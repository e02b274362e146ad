package com.lorvara.bike.feature.feedback.screen.feedbackdetails.ui

import com.lorvara.bike.core.model.FeedbackDetailsModel
import com.lorvara.bike.core.network.data.NetworkState
import com.lorvara.bike.core.network.model.ApiResponse
import com.lorvara.bike.feature.feedback.screen.feedbackdetails.data.FeedbackDetailsRemoteDataSource
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

/**
 * Repository for fetching feedback details
 */
@Singleton
class FeedbackDetailsRepository @Inject constructor(
    private val remoteDataSource: FeedbackDetailsRemoteDataSource
) {
    /**
     * Fetches the details of a feedback report
     * @param reportId The ID of the report to fetch
     * @return Result containing either the feedback details or an error
     */
    suspend fun getFeedbackDetails(reportId: Int): Result<List<FeedbackDetailsModel>> {
        // Exceptions thrown while fetching are caught and returned as a failure, so callers only
        // ever receive a Result.
        return try {
            val response = remoteDataSource.getFeedbackDetails(reportId)

            when (response) {
                is NetworkState.Success -> {
                    // A null data payload becomes a failure, while an empty list is still returned
                    // as success.
                    val details = response.data.data
                    details?.let { Result.success(it) }
                        ?: Result.failure(Exception("Details not found"))
                }
                is NetworkState.Error -> {
                    // The error response's message is both logged and used as the failure message.
                    Timber.e("Error fetching feedback details: ${response.response.message()}")
                    Result.failure(Exception(response.response.message()))
                }
                else -> Result.failure(Exception("Unknown error"))
            }
        } catch (e: Exception) {
            Timber.e(e, "Exception in getFeedbackDetails")
            Result.failure(e)
        }
    }
}
