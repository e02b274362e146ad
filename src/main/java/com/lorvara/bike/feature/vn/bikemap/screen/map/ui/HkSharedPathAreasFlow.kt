package com.lorvara.bike.feature.vn.bikemap.screen.map.ui

import com.lorvara.bike.core.model.bikemap.NoParkAreaConverter
import com.lorvara.bike.core.model.bikemap.NoParkAreaModel
import com.lorvara.bike.core.network.data.NetworkState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Collects the HK shared-path areas around the given center, wrapped in
 * [Result]. Any exception is funnelled through the `failure` branch so the
 * collector always sees a [Result] instead of an uncaught throwable.
 *
 * An empty area list is reported as a `failure` carrying the API status.
 */
internal suspend fun BikeMapRepository.collectHkSharedPathAreas(
    collector: FlowCollector<Result<List<NoParkAreaModel>>>,
    centerLat: Double,
    centerLng: Double,
) {
    try {
        Timber.d("getHkSharedPathAreas: center=($centerLat,$centerLng)")
        // Only the request runs on the IO dispatcher. The emit calls stay outside withContext
        // because a flow must emit from its collector's context.
        when (val networkState = withContext(Dispatchers.IO) {
            // Longitude is passed first here, the reverse of this function's parameter order.
            fetchHkSharedPathAreas(centerLng, centerLat)
        }) {
            is NetworkState.Success -> {
                val apiResponse = networkState.data
                // A null data block and an empty list both end up in the failure branch below.
                if (!apiResponse.data?.noParkList.isNullOrEmpty()) {
                    val areaModels = NoParkAreaConverter.convertToNoParkAreas(apiResponse.data)
                    collector.emit(Result.success(areaModels))
                } else {
                    collector.emit(Result.failure(Exception("API returned status: ${apiResponse.status}")))
                }
            }
            is NetworkState.Error -> {
                collector.emit(Result.failure(Exception(networkState.response.message())))
            }
        }
    } catch (e: Exception) {
        Timber.e(e, "Error in getHkSharedPathAreas")
        collector.emit(Result.failure(e))
    }
}
