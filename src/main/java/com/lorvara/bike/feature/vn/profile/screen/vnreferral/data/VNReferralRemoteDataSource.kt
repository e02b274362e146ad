/*
 * Calls the user API for the invite code and turns the HTTP response into a NetworkState.
 */
package com.lorvara.bike.feature.vn.profile.screen.vnreferral.data

import com.lorvara.bike.core.model.InviteCodeModel
import com.lorvara.bike.core.network.LocoApi
import com.lorvara.bike.core.network.data.NetworkState
import com.lorvara.bike.core.network.model.ApiResponse
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class VNReferralRemoteDataSource @Inject constructor(
    private val locoApi: LocoApi,
) {
    companion object {
        const val TAG = "VNReferralRemoteDataSource"
    }

    suspend fun getInviteCode(): NetworkState<ApiResponse<InviteCodeModel>> {
        val response = locoApi.user.getInviteCode()
        return if (response.isSuccessful) {
            // Success needs both a status in 200..299 and a non-null body; a successful reply with
            // no body still becomes an Error wrapping the raw response.
            response.body()?.let { NetworkState.Success(response.code(), it) }
                ?: NetworkState.Error(response)
        } else {
            NetworkState.Error(response)
        }
    }
}
