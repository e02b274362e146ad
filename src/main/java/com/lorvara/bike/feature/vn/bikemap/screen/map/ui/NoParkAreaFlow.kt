/*
 * Runs the no-park list request for a map click on the IO dispatcher, converts a successful body
 * into area models and emits the first area whose shape contains the click point. A missing or
 * empty list, or a click outside every area, emits a success holding null. An error state or a
 * thrown exception emits a failure instead.
 */
package com.lorvara.bike.feature.vn.bikemap.screen.map.ui

import com.lorvara.bike.core.model.bikemap.NoParkAreaConverter
import com.lorvara.bike.core.model.bikemap.NoParkAreaModel
import com.lorvara.bike.core.network.data.NetworkState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Looks up the no-park area containing a map click point and emits it,
 * or null when no area matches.
 */
internal suspend fun FlowCollector<Result<NoParkAreaModel?>>.collectNoParkArea(
    repository: BikeMapRepository,
    clickLat: Double,
    clickLng: Double
) {
    try {
        Timber.d("lookupNoParkArea: click=($clickLat,$clickLng)")

        // Only the request runs inside withContext; emitting from inside it would break the Flow
        // rule that emits stay in the collector's context.
        when (val response = withContext(Dispatchers.IO) {
            // Longitude is passed before latitude here to match noParkListResponse's parameter
            // order.
            noParkListResponse(repository, clickLng, clickLat)
        }) {
            is NetworkState.Success -> {
                val noParksData = response.data.data
                // A null data body and a null list both collapse to empty, so both reach the
                // null-emitting else branch.
                val noParkList = noParksData?.noParkList ?: emptyList()
                if (noParkList.isNotEmpty()) {
                    val noParkAreas = NoParkAreaConverter.convertToNoParkAreas(response.data.data)
                    val hitArea = noParkAreas.find {
                        // Coordinates are narrowed to Float with longitude as the first argument;
                        // find returns the first match in converter order, or null.
                        it.containsPoint(clickLng.toFloat(), clickLat.toFloat())
                    }
                    if (hitArea != null) {
                        Timber.d("lookupNoParkArea: hit area id=${hitArea.id}, title=${hitArea.title}")
                    } else {
                        Timber.d("lookupNoParkArea: no matching area found")
                    }
                    emit(Result.success(hitArea))
                } else {
                    Timber.w("lookupNoParkArea: no data in response (status=${response.data.status})")
                    emit(Result.success(null))
                }
            }

            is NetworkState.Error -> {
                // The error's response message becomes the failure's exception message.
                Timber.e("lookupNoParkArea API error: ${response.response.message()}")
                emit(Result.failure(Exception(response.response.message())))
            }
        }
    } catch (e: Exception) {
        Timber.e(e, "Error in lookupNoParkArea")
        emit(Result.failure(e))
    }
}
