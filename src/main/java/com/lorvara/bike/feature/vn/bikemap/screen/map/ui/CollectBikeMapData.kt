/*
 * Requests bike positions inside a map bounding box and reports the outcome to the collector as a
 * Result. A success response with state "1" is converted to BikeMapDataModel. Any other state, an
 * error response or a thrown exception becomes a failure.
 */
package com.lorvara.bike.feature.vn.bikemap.screen.map.ui

import com.lorvara.bike.core.model.bikemap.BikeMapDataModel
import com.lorvara.bike.core.model.bikemap.BikeModelConverter
import com.lorvara.bike.core.model.map.MapBoundsModel
import com.lorvara.bike.core.network.data.NetworkState

import kotlin.Result

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

import timber.log.Timber

internal suspend fun BikeMapRepository.collectBikeMapData(
    bounds: MapBoundsModel,
    collector: FlowCollector<Result<BikeMapDataModel>>
) {
    try {
        Timber.d("getBikeMapData: bounds=$bounds")

        // Only the network call is moved to IO, and the emits below run in the caller's context.
        // Each coordinate is sent as its Double toString form, so 114.17 is sent as "114.17".
        val networkState = withContext(Dispatchers.IO) {
            remoteDataSource.getBikePositions(
                topLeftLon = bounds.topLeftLongitude.toString(),
                topLeftLat = bounds.topLeftLatitude.toString(),
                bottomRightLon = bounds.bottomRightLongitude.toString(),
                bottomRightLat = bounds.bottomRightLatitude.toString()
            )
        }

        when (networkState) {
            is NetworkState.Success -> {
                val dto = networkState.data

                // The API reports success with state "1"
                if (dto.state == "1") {
                    val modelData = BikeModelConverter.convertToMapData(dto)
                    collector.emit(Result.success(modelData))

                    Timber.d("Typed bike map data - Bikes: ${modelData.bikeList.size}, Parking: ${modelData.parkList.size}")

                } else {
                    // A success response with any other state, such as "0", becomes a failure
                    // whose message names that state.
                    val error = Exception("API returned state: ${dto.state}")
                    collector.emit(Result.failure(error))
                }
            }

            is NetworkState.Error -> {
                // The failure's message is taken from the error response's message() value.
                val error = Exception(networkState.response.message())
                collector.emit(Result.failure(error))
            }
        }
    } catch (e: Exception) {
        Timber.e(e, "Error in getBikeMapData")
        // Exceptions from the network call, the conversion or the collector all land here, where
        // they are logged and emitted as a failed Result.
        collector.emit(Result.failure(e))
    }
}
