/*
 * Requests raw bike map data for the given bounds on the IO dispatcher and emits the body as a
 * success only when its state field is "1". Any other state, an error network state or a thrown
 * exception becomes a failure.
 */
package com.lorvara.bike.feature.vn.bikemap.screen.map.ui

import com.lorvara.bike.core.model.BikeModel
import com.lorvara.bike.core.model.map.MapBoundsModel
import com.lorvara.bike.core.network.data.NetworkState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Fetches the raw bike map data on IO and emits it as a [Result];
 * a response state other than "1" or any error is emitted as a failure.
 */
internal suspend fun FlowCollector<Result<BikeModel>>.collectRawBikeMapData(
    repository: BikeMapRepository,
    bounds: MapBoundsModel,
    loadHkSharedPath: Boolean
) {
    try {
        Timber.d("getRawBikeMapData: bounds=$bounds, loadHkSharedPath=$loadHkSharedPath")

        // The request alone moves to IO, so emit runs back in the collector's context as Flow
        // requires.
        when (val result = withContext(Dispatchers.IO) {
            rawBikeMapDataRequest(repository, bounds, loadHkSharedPath)
        }) {
            is NetworkState.Success -> {
                val data = result.data
                // The comparison is on the string "1"; for example a state of "0" emits a failure
                // with message "API returned state: 0".
                if (data.state == "1") {
                    emit(Result.success(data))
                } else {
                    emit(
                        Result.failure(
                            Exception("API returned state: ${data.state}")
                        )
                    )
                }
            }

            is NetworkState.Error -> {
                emit(Result.failure(Exception(result.response.message())))
            }
        }
    } catch (e: Exception) {
        // Any exception thrown while requesting or emitting is logged and passed on as a failure.
        Timber.e(e, "Error in getRawBikeMapData")
        emit(Result.failure(e))
    }
}
