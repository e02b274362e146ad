package com.lorvara.bike.core.network.service

import com.lorvara.bike.core.model.InviteCodeModel
import com.lorvara.bike.core.network.model.ApiResponse
import retrofit2.Response
import retrofit2.http.GET

interface UserServiceInterface {

    /**
     * Takes no parameters; the invite code arrives wrapped in ApiResponse.
     */
    @GET("share/api_and/invitecode")
    suspend fun getInviteCode(): Response<ApiResponse<InviteCodeModel>>
}
