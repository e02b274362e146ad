/*
 * Fetches the activity center list from the remote data source and turns each outcome into a
 * Kotlin Result. A status of 1 yields the item list. Any other status, a network error or a thrown
 * exception yields a failure carrying an Exception, so callers handle one type and never catch.
 */
package com.lorvara.bike.feature.hk.activitycenter.screen.main.ui

import com.lorvara.bike.core.model.activitycenter.ActivityCenterItemModel
import com.lorvara.bike.core.network.data.NetworkState
import com.lorvara.bike.feature.hk.activitycenter.screen.main.data.ActivityCenterRemoteDataSource
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

@Singleton
class ActivityCenterRepository @Inject constructor(
    private val remoteDataSource: ActivityCenterRemoteDataSource,
) {
    suspend fun getActivityCenterList(): Result<List<ActivityCenterItemModel>> {
        return try {
            when (val state = remoteDataSource.getActivityCenterList()) {
                is NetworkState.Success -> {
                    val response = state.data
                    if (response.status == 1) {
                        // A successful response whose data or activelist is null gives an empty
                        // list rather than a failure.
                        Result.success(response.data?.activelist ?: emptyList())
                    } else {
                        // Any status other than 1 fails with the response's msg, which may be null.
                        Result.failure(
                            Exception(response.msg),
                        )
                    }
                }

                is NetworkState.Error -> {
                    Result.failure(Exception(state.response.message()))
                }
            }
        } catch (e: Exception) {
            Timber.e(e, "getActivityCenterList failed")
            Result.failure(e)
        }
    }
}
