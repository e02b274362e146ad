/*
 * Calls the invite-code endpoint and turns its response into a NetworkState: Success holds the
 * HTTP code and the body, and Error wraps the raw response.
 */
package com.lorvara.bike.feature.referral.data

import com.lorvara.bike.core.model.InviteCodeModel
import com.lorvara.bike.core.network.LocoApi
import com.lorvara.bike.core.network.data.NetworkState
import com.lorvara.bike.core.network.model.ApiResponse
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ReferralRemoteDataSource @Inject constructor(
    private val locoApi: LocoApi
) {
    suspend fun getInviteCode(): NetworkState<ApiResponse<InviteCodeModel>> =
        locoApi.user.getInviteCode().let {
            // A successful status with a null body, such as an empty 204 reply, still ends as
            // Error.
            if (it.isSuccessful) {
                val body = it.body()
                if (body != null)
                    NetworkState.Success(it.code(), body)
                else
                    NetworkState.Error(it)
            }
            else NetworkState.Error(it)
        }

    companion object {
        const val TAG = "ReferralRemoteDataSource"
    }
}
