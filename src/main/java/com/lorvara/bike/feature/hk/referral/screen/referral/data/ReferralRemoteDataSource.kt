/*
 * Fetches the user's invite code through the user API and turns the raw response into a
 * NetworkState using parseResponse, giving one shared instance within its injection scope to
 * callers running inside a coroutine.
 */
package com.lorvara.bike.feature.hk.referral.screen.referral.data

import com.lorvara.bike.core.model.InviteCodeModel
import com.lorvara.bike.core.network.LocoApi
import com.lorvara.bike.core.network.data.NetworkState
import com.lorvara.bike.core.network.data.parseResponse
import com.lorvara.bike.core.network.model.ApiResponse
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ReferralRemoteDataSource @Inject constructor(
    private val locoApi : LocoApi
)
{
    companion object
    {
        const val TAG = "ReferralRemoteDataSource"
    }

    suspend fun getInviteCode(): NetworkState<ApiResponse<InviteCodeModel>>
    {
        // Suspends until the API call returns, so the caller decides which coroutine and
        // dispatcher it runs on.
        val response = locoApi.user.getInviteCode()
        return parseResponse(response)
    }
}
