/*
 * Turns the data source's NetworkState into a Result of feedback records for callers. A Success
 * state counts only when the API status field is 1, and a null payload then becomes an empty list.
 * An HTTP error fails with the response's message, and any other state fails with a generic
 * message. Exceptions thrown during the fetch are logged and returned as a failure instead of
 * being propagated.
 */
package com.lorvara.bike.feature.feedback.screen.feedbackrecords.ui

import com.lorvara.bike.core.model.FeedbackRecord
import com.lorvara.bike.core.network.data.NetworkState
import com.lorvara.bike.feature.feedback.screen.feedbackrecords.data.FeedbackRecordsRemoteDataSource
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.collections.emptyList
import timber.log.Timber

/**
 * Repository for Feedback Records data operations.
 * Handles API calls for feedback records.
 */
@Singleton
class FeedbackRecordsRepository @Inject constructor(
    private val remoteDataSource: FeedbackRecordsRemoteDataSource
) {
    /**
     * Get all feedback records
     * @return Result<List<FeedbackRecord>> on success, or failure with error
     */
    suspend fun getFeedbackRecords(): Result<List<FeedbackRecord>> {
        return try {
            when (val networkState = remoteDataSource.getFeedbackRecords()) {
                is NetworkState.Success -> {
                    val apiResponse = networkState.data
                    // Only status 1 yields the payload. Any other status gives a failure.
                    if (apiResponse.status == 1) {
                        val data = apiResponse.data
                        if (data == null) {
                            // With status 1 and no data, callers get an empty list and cannot tell
                            // this case apart from a real empty result.
                            Result.success(emptyList())
                        } else {
                            try {
                                Result.success(data)
                            } catch (e: Exception) {
                                Timber.e(e, "Error parsing records from data")
                                Result.success(emptyList())
                            }
                        }
                    } else {
                        Result.failure(Exception("Request failed with status ${apiResponse.status}"))
                    }
                }
                is NetworkState.Error -> {
                    // The failure's message is the text returned by the error response's
                    // message().
                    Result.failure(Exception(networkState.response.message()))
                }
                else -> {
                    // This branch is reached for any NetworkState other than Success and Error.
                    Result.failure(Exception("Unknown error"))
                }
            }
        } catch (e: Exception) {
            Timber.e(e, "Exception in getFeedbackRecords")
            Result.failure(e)
        }
    }
}
