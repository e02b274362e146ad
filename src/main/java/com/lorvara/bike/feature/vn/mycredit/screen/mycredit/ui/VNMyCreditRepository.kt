/*
 * Turns one page of remote consumption records into a Result. A successful call with status 1
 * yields the list, or an empty list when data is null. Any other status, a network error or a
 * thrown exception becomes a failure, and thrown exceptions are also logged.
 */
package com.lorvara.bike.feature.vn.mycredit.screen.mycredit.ui

import com.lorvara.bike.core.model.mycredit.ConsumeDetailItemModel
import com.lorvara.bike.core.network.data.NetworkState
import com.lorvara.bike.feature.vn.mycredit.screen.mycredit.data.VNMyCreditRemoteDataSource

import javax.inject.Inject
import javax.inject.Singleton

import timber.log.Timber

@Singleton
class VNMyCreditRepository @Inject constructor(
    private val remoteDataSource: VNMyCreditRemoteDataSource
) {
    companion object {
        const val TAG = "VNMyCreditRepository"
    }

    suspend fun getConsumeDetailList(
        currentPage: Int,
        pageSize: Int,
        openStatus: String? = null
    ): Result<List<ConsumeDetailItemModel>> {
        return try {
            // Page number and size are sent as strings, and openStatus is passed through even when
            // null.
            when (val result = remoteDataSource.getConsumeDetailList(openStatus, currentPage.toString(), pageSize.toString())) {
                is NetworkState.Success -> {
                    val response = result.data
                    if (response.status == 1) {
                        Result.success(response.data ?: emptyList())
                    } else {
                        // Falls back to a fixed message when the response carries no msg.
                        val msg = response.msg ?: "status != 1"
                        Result.failure(Exception(msg))
                    }
                }
                is NetworkState.Error -> {
                    // Network errors take their message from the HTTP response held in the error
                    // state.
                    Result.failure(Exception(result.response.message()))
                }
            }
        } catch (e: Exception) {
            Timber.e(e, "Exception in getConsumeDetailList")
            Result.failure(e)
        }
    }
}
