/*
 * Sends user profile requests through LocoApi and passes each raw response through parseResponse,
 * returning a NetworkState that wraps the ApiResponse. The class keeps no state beyond the
 * injected api, so calls can be made in any order. The user is read through the bikingSession
 * group, while the avatar, nickname and logout calls go through the user group.
 */
package com.lorvara.bike.feature.vn.profile.screen.userinfo.data

import com.lorvara.bike.core.model.shared.UserInfoModel
import com.lorvara.bike.core.model.user.User
import com.lorvara.bike.core.network.LocoApi
import com.lorvara.bike.core.network.data.NetworkState
import com.lorvara.bike.core.network.data.parseResponse
import com.lorvara.bike.core.network.model.ApiResponse
import javax.inject.Inject
import javax.inject.Singleton
import okhttp3.MultipartBody

@Singleton
class VNUserInfoRemoteDataSource @Inject constructor(
    private val locoApi: LocoApi
) {
    suspend fun getUserInfo(): NetworkState<ApiResponse<User>> {
        return locoApi.bikingSession.getUserInfo().parseResponse()
    }

    /**
     * The avatar must already be packed as a multipart part; this method only forwards it.
     */
    suspend fun updateAvatar(part: MultipartBody.Part): NetworkState<ApiResponse<UserInfoModel>> {
        return locoApi.user.updateAvatar(part).parseResponse()
    }

    suspend fun updateNickname(nickname: String): NetworkState<ApiResponse<UserInfoModel>> {
        return locoApi.user.updateNickname(nickname).parseResponse()
    }

    suspend fun logout(): NetworkState<ApiResponse<Any>> {
        return locoApi.user.logout().parseResponse()
    }
}
