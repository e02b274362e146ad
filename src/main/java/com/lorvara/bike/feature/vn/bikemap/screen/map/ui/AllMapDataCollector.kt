/*
 * Turns each bike-map result into one combined result. On success it can load info points and then
 * no-park areas from the repository, one after the other. It then passes the map data and both
 * lists downstream. A failure is passed on unchanged, and no overlay is requested.
 */
package com.lorvara.bike.feature.vn.bikemap.screen.map.ui

import com.lorvara.bike.core.model.bikemap.BikeMapDataModel
import com.lorvara.bike.core.model.bikemap.InfoPointModel
import com.lorvara.bike.core.model.bikemap.NoParkAreaModel
import com.lorvara.bike.core.model.map.MapBoundsModel
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

/**
 * Combines bike-map data with optional info points and no-park areas.
 * Failures of the optional overlays are logged and leave their lists empty.
 */
internal class AllMapDataCollector(
    private val bounds: MapBoundsModel,
    private val loadInfoPoints: Boolean,
    private val repository: BikeMapRepository,
    private val loadNoParkAreas: Boolean,
    private val collector: FlowCollector<Result<Pair<BikeMapDataModel, Pair<List<InfoPointModel>, List<NoParkAreaModel>>>>>,
) : FlowCollector<Result<BikeMapDataModel>> {
    /**
     * Each incoming value leads to one emission downstream, sent only after any enabled overlay
     * flows have finished collecting.
     */
    override suspend fun emit(value: Result<BikeMapDataModel>) {
        value.fold(
            onSuccess = { bikeMapData ->
                val centerLng = (bounds.topLeftLongitude + bounds.bottomRightLongitude) / 2
                val centerLat = (bounds.topLeftLatitude + bounds.bottomRightLatitude) / 2
                val infoPoints = Ref.ObjectRef<List<InfoPointModel>>().apply { element = emptyList() }
                val noParkAreas = Ref.ObjectRef<List<NoParkAreaModel>>().apply { element = emptyList() }

                if (loadInfoPoints) {
                    // Info points are queried with the full visible bounds. The holder keeps its
                    // empty default unless InfoPointsCollector stores a success.
                    repository.getInfoPoints(bounds)
                        .collect(InfoPointsCollector(infoPoints))
                }
                if (loadNoParkAreas) {
                    // No-park areas are queried by the midpoint of the bounds only; for example,
                    // longitudes 106.0 and 106.4 give 106.2. This request starts only after the
                    // info-point flow has completed.
                    repository.getNoParkAreas(centerLng, centerLat)
                        .collect(NoParkAreasCollector(noParkAreas))
                }

                collector.emit(
                    Result.success(
                        bikeMapData to (infoPoints.element to noParkAreas.element),
                    ),
                )
            },
            onFailure = { collector.emit(Result.failure(it)) },
        )
    }
}
