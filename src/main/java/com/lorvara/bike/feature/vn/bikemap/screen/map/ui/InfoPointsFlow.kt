package com.lorvara.bike.feature.vn.bikemap.screen.map.ui

import com.lorvara.bike.core.model.bikemap.InfoPointModel
import com.lorvara.bike.core.model.map.MapBoundsModel
import com.lorvara.bike.core.network.data.NetworkState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Collects the info points within the given bounds, wrapped in [Result].
 * Exceptions are logged and forwarded as a `failure`.
 */
internal suspend fun BikeMapRepository.collectInfoPoints(
    collector: FlowCollector<Result<List<InfoPointModel>>>,
    bounds: MapBoundsModel,
) {
    try {
        Timber.d("getInfoPoints: bounds=$bounds")
        // Only the call moves to IO. The emit below stays in the collector's context, as a flow
        // requires.
        when (val networkState = withContext(Dispatchers.IO) {
            // Each coordinate is sent as its default Double string, with longitude before latitude
            // for both corners.
            remoteDataSource.getInfoPoints(
                topLeftLon = bounds.topLeftLongitude.toString(),
                topLeftLat = bounds.topLeftLatitude.toString(),
                bottomRightLon = bounds.bottomRightLongitude.toString(),
                bottomRightLat = bounds.bottomRightLatitude.toString(),
            )
        }) {
            is NetworkState.Success -> {
                // The response is not converted; a successful call yields no info points.
                collector.emit(Result.success(emptyList()))
            }
            is NetworkState.Error -> {
                collector.emit(Result.failure(Exception(networkState.response.message())))
            }
        }
    } catch (e: Exception) {
        Timber.e(e, "Error in getInfoPoints")
        collector.emit(Result.failure(e))
    }
}
