/*
 * Fetches the HK dashboard's remote pieces (config, hourly weather, academy classes and banner
 * click logging) and reads its cached copy. Every outcome comes back as a load result stamped with
 * the request identity. Each public loader goes through one private helper. The helper switches to
 * the IO dispatcher and captures the identity before the request runs. It then maps the remote
 * result to success, unauthorized or a logged failure, and academy loading folds unauthorized back
 * into an ordinary 401 failure.
 */
package com.lorvara.bike.feature.hk.dashboard.screen.dashboard.ui

import android.content.Context
import com.lorvara.bike.core.model.academy.HkAcademyClassModel
import com.lorvara.bike.core.model.dashboard.DashboardConfigModel
import com.lorvara.bike.core.model.weather.HkWeatherHourlyModel
import com.lorvara.bike.core.utils.AppUtils
import com.lorvara.bike.core.utils.session.HkSessionGenerationSource
import com.lorvara.bike.feature.hk.dashboard.screen.dashboard.data.HkDashboardCacheResult
import com.lorvara.bike.feature.hk.dashboard.screen.dashboard.data.HkDashboardFailure
import com.lorvara.bike.feature.hk.dashboard.screen.dashboard.data.HkDashboardLoadResult
import com.lorvara.bike.feature.hk.dashboard.screen.dashboard.data.HkDashboardLocalDataSource
import com.lorvara.bike.feature.hk.dashboard.screen.dashboard.data.HkDashboardRemoteDataSource
import com.lorvara.bike.feature.hk.dashboard.screen.dashboard.data.HkDashboardRemoteResult
import com.lorvara.bike.feature.hk.dashboard.screen.dashboard.data.HkDashboardRequestIdentity
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

@Singleton
class HkDashboardRepository @Inject constructor(
    @ApplicationContext private val context: Context,
    private val localDataSource: HkDashboardLocalDataSource,
    private val remoteDataSource: HkDashboardRemoteDataSource,
    private val sessionGenerationSource: HkSessionGenerationSource,
) {
    /**
     * Internal and mutable so another dispatcher can be set; readCachedConfig and load read it at
     * each call, so a change affects later calls only.
     */
    internal var ioDispatcher: CoroutineDispatcher = Dispatchers.IO

    /** Reads the cached dashboard on the IO dispatcher so callers stay off the main thread. */
    suspend fun readCachedConfig(): HkDashboardCacheResult =
        withContext(ioDispatcher) {
            localDataSource.readIndexViewDashboard(currentIdentity())
        }

    suspend fun loadConfig(): HkDashboardLoadResult<DashboardConfigModel> =
        load(name = "config") { remoteDataSource.getDashboardConfig() }

    suspend fun loadWeather(
        lat: Double,
        lon: Double,
    ): HkDashboardLoadResult<HkWeatherHourlyModel> =
        load(name = "weather") { remoteDataSource.getWeatherHourly(lat, lon) }

    /**
     * Unlike the other loaders, a 401 here is never surfaced as Unauthorized: it becomes a logged
     * Failure with Http(401) that keeps the identity from the original result.
     */
    suspend fun loadAcademyClasses(): HkDashboardLoadResult<List<HkAcademyClassModel>> =
        when (val result = load(name = "academy") { remoteDataSource.getAcademyClasses() }) {
            is HkDashboardLoadResult.Unauthorized ->
                failure(
                    "academy",
                    HkDashboardFailure.Http(HTTP_UNAUTHORIZED),
                    result.identity,
                )
            else -> result
        }

    suspend fun logBannerClick(url: String): HkDashboardLoadResult<Unit> =
        load(name = "bannerLog") { remoteDataSource.postBannerLog(url) }

    private suspend fun <T> load(
        name: String,
        request: suspend () -> HkDashboardRemoteResult<T>,
    ): HkDashboardLoadResult<T> =
        withContext(ioDispatcher) {
            // The identity is taken before the request runs, so the result carries the session
            // generation and language in effect when the request started, even if they change
            // while it is in flight.
            val identity = currentIdentity()
            when (val result = request()) {
                is HkDashboardRemoteResult.Success ->
                    HkDashboardLoadResult.Success(result.value, identity)
                is HkDashboardRemoteResult.Http ->
                    if (result.code == HTTP_UNAUTHORIZED) {
                        // Only code 401 yields Unauthorized, and it is not logged; any other code,
                        // for example 500, becomes Failure(Http(500)) with a warning.
                        HkDashboardLoadResult.Unauthorized(identity)
                    } else {
                        failure(name, HkDashboardFailure.Http(result.code), identity)
                    }
                is HkDashboardRemoteResult.Network ->
                    failure(name, HkDashboardFailure.Network, identity)
                is HkDashboardRemoteResult.Malformed ->
                    failure(name, HkDashboardFailure.Malformed(result.reason), identity)
                HkDashboardRemoteResult.NoData ->
                    failure(name, HkDashboardFailure.NoData, identity)
                HkDashboardRemoteResult.EmptyData ->
                    failure(name, HkDashboardFailure.EmptyData, identity)
            }
        }

    /**
     * Built fresh on each call from the session generation and the context's accept-language
     * header, so two calls can differ if either changes in between; the cache read and every load
     * use it to tag their results.
     */
    fun currentIdentity(): HkDashboardRequestIdentity =
        HkDashboardRequestIdentity(
            sessionGenerationSource.currentGeneration(),
            AppUtils.getAcceptLanguageHeader(context),
        )

    /**
     * Logs a warning naming the loader and reason, then wraps both; Success and Unauthorized
     * results never pass through here.
     */
    private fun failure(
        name: String,
        reason: HkDashboardFailure,
        identity: HkDashboardRequestIdentity,
    ): HkDashboardLoadResult.Failure {
        Timber.w("HK dashboard %s failed: %s", name, reason)
        return HkDashboardLoadResult.Failure(reason, identity)
    }

    private companion object {
        /**
         * Compared against remote HTTP codes in load and reused as the code in the academy
         * loader's failure.
         */
        const val HTTP_UNAUTHORIZED = 401
    }
}
