/*
 * Exposes each map query as a cold flow whose body runs on Dispatchers.IO. Nothing runs until the
 * flow is collected, and each new collection repeats the requests. Most bodies hand their
 * FlowCollector to a helper. getAllMapData chains getBikeMapData with AllMapDataCollector, which
 * calls back into getInfoPoints and getNoParkAreas on this same repository.
 */
package com.lorvara.bike.feature.vn.bikemap.screen.map.ui

import com.lorvara.bike.core.model.BikeModel
import com.lorvara.bike.core.model.bikemap.BikeMapDataModel
import com.lorvara.bike.core.model.bikemap.InfoPointModel
import com.lorvara.bike.core.model.bikemap.NoParkAreaModel
import com.lorvara.bike.core.model.map.MapBoundsModel
import com.lorvara.bike.core.model.powerbank.PowerBankCabinetModel
import com.lorvara.bike.feature.vn.bikemap.screen.map.data.BikeMapRemoteDataSource
import com.lorvara.bike.feature.vn.bikemap.screen.map.data.PowerBankRemoteDataSource
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/** Fetches bike-map data, map overlays and power bank cabinets. */
@Singleton
class BikeMapRepository @Inject constructor(
    internal val remoteDataSource: BikeMapRemoteDataSource,
    internal val powerBankDataSource: PowerBankRemoteDataSource,
) {

    /**
     * Emits exactly one value: the converted model for a state "1" response, otherwise a failure.
     */
    suspend fun getBikeMapData(
        bounds: MapBoundsModel,
    ): Flow<Result<BikeMapDataModel>> = flow {
        // flowOn moves only this upstream body to IO; the caller keeps collecting in its own
        // context.
        collectBikeMapData(bounds, this)
    }.flowOn(Dispatchers.IO)

    /**
     * Returns the unmapped BikeModel; loadHkSharedPath is forwarded to the bike-map request. The
     * failure rule is the same as in getBikeMapData.
     */
    suspend fun getRawBikeMapData(
        bounds: MapBoundsModel,
        loadHkSharedPath: Boolean = false,
    ): Flow<Result<BikeModel>> = flow {
        collectRawBikeMapData(this@BikeMapRepository, bounds, loadHkSharedPath)
    }.flowOn(Dispatchers.IO)

    /**
     * Emits one Result; a data-source error or exception arrives as a failure.
     */
    suspend fun getInfoPoints(
        bounds: MapBoundsModel,
    ): Flow<Result<List<InfoPointModel>>> = flow {
        collectInfoPoints(this, bounds)
    }.flowOn(Dispatchers.IO)

    /**
     * This query uses a single point rather than bounds.
     */
    suspend fun getNoParkAreas(
        centerLng: Double,
        centerLat: Double,
    ): Flow<Result<List<NoParkAreaModel>>> = flow {
        // The helper takes latitude before longitude, the reverse of this function's parameters,
        // so keep that order when editing either side.
        noParkAreasCollector(this, centerLat, centerLng, this@BikeMapRepository)
    }.flowOn(Dispatchers.IO)

    suspend fun getHkSharedPathAreas(
        centerLng: Double,
        centerLat: Double,
    ): Flow<Result<List<NoParkAreaModel>>> = flow {
        // As with no-park areas, latitude is passed first here.
        collectHkSharedPathAreas(this, centerLat, centerLng)
    }.flowOn(Dispatchers.IO)

    suspend fun getPowerBankCabinets(
        topLeftLon: Double,
        topLeftLat: Double,
        bottomRightLon: Double,
        bottomRightLat: Double,
    ): Flow<Result<List<PowerBankCabinetModel>>> = flow {
        // Each corner is passed as latitude then longitude, while the parameters above list
        // longitude first.
        powerBankCabinetsCollector(this, topLeftLat, topLeftLon, bottomRightLat, bottomRightLon, this@BikeMapRepository)
    }.flowOn(Dispatchers.IO)

    /**
     * Emits the map data paired with info points and no-park areas. A list stays empty when its
     * flag is false or its request fails. A bike-map failure is passed through as is.
     */
    suspend fun getAllMapData(
        bounds: MapBoundsModel,
        loadHkSharedPath: Boolean = false,
        loadInfoPoints: Boolean = true,
        loadNoParkAreas: Boolean = true,
    ): Flow<Result<Pair<BikeMapDataModel, Pair<List<InfoPointModel>, List<NoParkAreaModel>>>>> = flow {
        // The outer collector is handed to AllMapDataCollector, so both overlay requests run, one
        // after the other, inside this collection.
        getBikeMapData(bounds = bounds).collect(
            AllMapDataCollector(bounds, loadInfoPoints, this@BikeMapRepository, loadNoParkAreas, this),
        )
    }.flowOn(Dispatchers.IO)

    /**
     * The Result can carry a successful null model.
     */
    suspend fun lookupNoParkArea(
        clickLng: Double,
        clickLat: Double,
    ): Flow<Result<NoParkAreaModel?>> = flow {
        collectNoParkArea(this@BikeMapRepository, clickLat, clickLng)
    }.flowOn(Dispatchers.IO)

    companion object {
        const val TAG = "BikeMapRepository"
    }
}
