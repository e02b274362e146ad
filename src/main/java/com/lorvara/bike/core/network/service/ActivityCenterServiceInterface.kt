package com.lorvara.bike.core.network.service

import com.lorvara.bike.core.model.activitycenter.ActivityCenterListResponse
import com.lorvara.bike.core.network.model.ApiResponse
import retrofit2.Response
import retrofit2.http.GET

/**
 * Activity Center API Service Interface
 */
interface ActivityCenterServiceInterface {
    
    /**
     * Get the activity center list
     * GET /share/api_and/activelist
     */
    @GET("share/api_and/activelist")
    suspend fun getActivityCenterList(): Response<ApiResponse<ActivityCenterListResponse>>
}
