/*
 * Turns the remote invite-code call into a Result for callers such as the view model. A
 * NetworkState.Error becomes Result.Error. A successful network response is sorted by its status
 * field and body into Success, Failure or Error.
 */
package com.lorvara.bike.feature.referral.ui

import com.lorvara.bike.core.model.InviteCodeModel
import com.lorvara.bike.core.network.data.NetworkState
import com.lorvara.bike.feature.referral.data.ReferralRemoteDataSource
import com.lorvara.bike.feature.referral.data.Result
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ReferralRepository @Inject constructor(private val dataSource: ReferralRemoteDataSource) {

    suspend fun getInviteCode(): Result<InviteCodeModel> {
        val networkCall = dataSource.getInviteCode()
        return when (networkCall) {
            is NetworkState.Success -> {
                val response = networkCall.data
                // Only status 1 with a body counts as success. A failure without a body passes on
                // the server's status and msg as the error.
                if (response.status == 1 && response.data != null) {
                    Result.Success(response.data!!)
                } else response.data?.let { Result.Failure(it) }
                    ?: Result.Error(response.status, response.msg.orEmpty())
            }
            is NetworkState.Error -> {
                // HTTP-level failures carry the response's status code and reason message, not the
                // server's status field.
                Result.Error(networkCall.response.code(), networkCall.response.message())
            }
        }
    }

    companion object {
        const val TAG = "ReferralRepository"
    }
}
