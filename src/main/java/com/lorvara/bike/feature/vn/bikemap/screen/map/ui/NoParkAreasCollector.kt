/*
 * Fetches no-park areas around a center point and reports the outcome to a FlowCollector as a
 * Result. It also provides a collector that keeps the latest successful list in a shared Ref. The
 * fetch function turns a network success, empty data, an API error or a thrown exception into an
 * emitted Result. NoParkAreasCollector can be passed as its collector, so successes overwrite the
 * shared list while failures are only logged.
 */
package com.lorvara.bike.feature.vn.bikemap.screen.map.ui

import com.lorvara.bike.core.model.bikemap.NoParkAreaConverter
import com.lorvara.bike.core.model.bikemap.NoParkAreaModel
import com.lorvara.bike.core.network.data.NetworkState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber
import kotlin.jvm.internal.Ref

internal suspend fun noParkAreasCollector(
    collector: FlowCollector<Result<List<NoParkAreaModel>>>,
    centerLat: Double,
    centerLon: Double,
    repository: BikeMapRepository
) {
    try {
        Timber.d("getNoParkAreas: center=($centerLat,$centerLon)")

        // The repository call runs on Dispatchers.IO, and emitting happens back in the caller's
        // context once withContext returns.
        when (val result = withContext(Dispatchers.IO) {
            repository.fetchNoParkAreas(centerLat, centerLon)
        }) {
            is NetworkState.Success -> {
                val response = result.data

                val noParkList = response.data?.noParkList ?: emptyList()
                // A null data or a null list counts as empty, so a non-empty list here also means
                // response.data is non-null when it is handed to the converter.
                if (noParkList.isNotEmpty()) {
                    // ✅ Use NoParkAreaConverter for response conversion
                    val convertedAreas = NoParkAreaConverter.convertToNoParkAreas(response.data)
                    Timber.d("getNoParkAreas success: converted ${convertedAreas.size} areas (status=${response.status})")
                    collector.emit(Result.success(convertedAreas))
                } else {
                    Timber.w("getNoParkAreas: no data in response (status=${response.status})")
                    // An empty response is still a success, so NoParkAreasCollector clears its
                    // list to empty rather than keeping old areas.
                    collector.emit(Result.success(emptyList()))
                }
            }
            is NetworkState.Error -> {
                Timber.e("getNoParkAreas API error: ${result.response.message()}")
                // Only the API error message text is carried, wrapped in a plain Exception.
                collector.emit(Result.failure(Exception(result.response.message())))
            }
        }
    } catch (e: Exception) {
        // Any exception from the fetch or the conversion becomes a failure Result instead of
        // propagating to the caller.
        Timber.e(e, "Error in getNoParkAreas")
        collector.emit(Result.failure(e))
    }
}

internal class NoParkAreasCollector(
    private val noParkAreas: Ref.ObjectRef<List<NoParkAreaModel>>,
) : FlowCollector<Result<List<NoParkAreaModel>>> {
    /**
     * On success the Ref's list is replaced; on failure the previous list stays in place and only
     * the message is logged.
     */
    override suspend fun emit(value: Result<List<NoParkAreaModel>>) {
        value.fold(
            onSuccess = { noParkAreas.element = it },
            onFailure = { Timber.w("Failed to load no-park areas: ${it.message}") },
        )
    }
}
