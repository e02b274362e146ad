/*
 * Loads bike map data for a bounding box and feeds each value from getBikeMapData into an
 * AllMapDataCollector, which is built from the info-point and no-park flags, the repository and
 * the downstream collector. Any exception raised along that path is logged and sent downstream as
 * a failed Result instead of being rethrown.
 */
package com.lorvara.bike.feature.vn.bikemap.screen.map.ui

import com.lorvara.bike.core.model.bikemap.BikeMapDataModel
import com.lorvara.bike.core.model.bikemap.InfoPointModel
import com.lorvara.bike.core.model.bikemap.NoParkAreaModel
import com.lorvara.bike.core.model.map.MapBoundsModel

import kotlin.Pair
import kotlin.Result

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

import timber.log.Timber

internal suspend fun BikeMapRepository.collectAllMapData(
    bounds: MapBoundsModel,
    loadHkSharedPath: Boolean,
    loadInfoPoints: Boolean,
    loadNoParkAreas: Boolean,
    collector: FlowCollector<Result<Pair<BikeMapDataModel, Pair<List<InfoPointModel>, List<NoParkAreaModel>>>>>
) {
    try {
        Timber.d("getAllMapData: bounds=$bounds, loadHkSharedPath=$loadHkSharedPath")

        // Collection runs inside this IO context, so the AllMapDataCollector's handling of each
        // value runs on IO as well.
        withContext(Dispatchers.IO) {
            getBikeMapData(bounds).collect(
                AllMapDataCollector(
                    bounds = bounds,
                    loadInfoPoints = loadInfoPoints,
                    repository = this@collectAllMapData,
                    loadNoParkAreas = loadNoParkAreas,
                    collector = collector
                )
            )
        }
    } catch (e: Exception) {
        Timber.e(e, "Error in getAllMapData")
        // This emit runs after the withContext block has exited, so the failure reaches the
        // collector in the caller's context rather than on IO.
        collector.emit(Result.failure(e))
    }
}
