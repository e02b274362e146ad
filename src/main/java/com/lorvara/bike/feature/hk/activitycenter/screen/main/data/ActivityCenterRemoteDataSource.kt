/*
 * Exposes the activity center list endpoint of the injected API client as one suspend call, with a
 * single instance shared through injection.
 */
package com.lorvara.bike.feature.hk.activitycenter.screen.main.data

import com.lorvara.bike.core.model.activitycenter.ActivityCenterListResponse
import com.lorvara.bike.core.network.LocoApi
import com.lorvara.bike.core.network.data.NetworkState
import com.lorvara.bike.core.network.data.parseResponse
import com.lorvara.bike.core.network.model.ApiResponse

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Activity Center API 呼び出し。
 */
@Singleton
class ActivityCenterRemoteDataSource @Inject constructor(
    private val locoApi: LocoApi
) {
    suspend fun getActivityCenterList(): NetworkState<ApiResponse<ActivityCenterListResponse>> {
        // parseResponse wraps the call's outcome in a NetworkState, so callers inspect that
        // instead of the raw response.
        return locoApi.activityCenter.getActivityCenterList().parseResponse()
    }
}
