package com.lorvara.bike.feature.shared.config.data

import com.lorvara.bike.core.model.config.AppConfig
import com.lorvara.bike.core.model.config.InitConfig
import com.lorvara.bike.core.network.LocoApi
import com.lorvara.bike.core.network.model.ApiResponse
import javax.inject.Inject
import javax.inject.Singleton
import retrofit2.Response
import timber.log.Timber

/**
 * Raw Retrofit calls for config-related endpoints.
 * No caching decisions here.
 */
@Singleton
class ConfigRemoteDataSource @Inject constructor(
    private val locoApi: LocoApi
) {
    /** Fetches InitConfig — raw response only. */
    suspend fun fetchInitConfig(): Response<ApiResponse<InitConfig>> {
        Timber.d("ConfigRemoteDataSource: Fetching InitConfig from API")
        // Returns the Response as received. HTTP error codes reach the caller inside it, and
        // exceptions from the call propagate.
        return locoApi.login.getInitConfig()
    }

    /** Fetches AppConfig — raw response only. */
    suspend fun fetchAppConfig(): Response<ApiResponse<AppConfig>> {
        Timber.d("ConfigRemoteDataSource: Fetching AppConfig from API")
        // Same contract as fetchInitConfig: no status checks or caching here.
        return locoApi.login.getAppConfig()
    }
}
