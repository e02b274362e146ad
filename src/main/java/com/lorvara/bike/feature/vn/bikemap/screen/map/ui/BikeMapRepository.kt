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
    private val remoteDataSource: BikeMapRemoteDataSource,
    private val powerBankDataSource: PowerBankRemoteDataSource,
) {

    /**
     * Emits exactly one value: the mapped model when the response is successful and has data,
     * otherwise a failure. An error status and a missing body give the same failure.
     */
    suspend fun getBikeMapData(
        bounds: MapBoundsModel,
    ): Flow<Result<BikeMapDataModel>> = flow {
        val response = remoteDataSource.getBikeMapData(bounds)
        val raw = response.data
        if (response.isSuccessful && raw != null) {
            emit(Result.success(BikeMapDataMapper.toModel(raw)))
        } else {
            emit(Result.failure(IllegalStateException("No data available")))
        }
    }.flowOn(Dispatchers.IO)

    /**
     * Returns the unmapped BikeModel. When loadHkSharedPath is true, the shared-path endpoint
     * replaces the bike-map endpoint. The failure rule is the same as in getBikeMapData.
     */
    suspend fun getRawBikeMapData(
        bounds: MapBoundsModel,
        loadHkSharedPath: Boolean = false,
    ): Flow<Result<BikeModel>> = flow {
        val response = if (loadHkSharedPath) {
            remoteDataSource.getHkSharedPathMapData(bounds)
        } else {
            remoteDataSource.getBikeMapData(bounds)
        }
        val raw = response.data
        if (response.isSuccessful && raw != null) {
            emit(Result.success(raw))
        } else {
            emit(Result.failure(IllegalStateException("No data available")))
        }
    }.flowOn(Dispatchers.IO)

    /**
     * Always emits success. An exception from the data source is not wrapped in Result and ends
     * the flow.
     */
    suspend fun getInfoPoints(
        bounds: MapBoundsModel,
    ): Flow<Result<List<InfoPointModel>>> = flow {
        emit(Result.success(remoteDataSource.getInfoPoints(bounds).map { it.toModel() }))
    }.flowOn(Dispatchers.IO)

    /**
     * Queried by a center point, not by bounds.
     */
    suspend fun getNoParkAreas(
        centerLng: Double,
        centerLat: Double,
    ): Flow<Result<List<NoParkAreaModel>>> = flow {
        emit(Result.success(remoteDataSource.getNoParkAreas(centerLng, centerLat).map { it.toModel() }))
    }.flowOn(Dispatchers.IO)

    suspend fun getHkSharedPathAreas(
        centerLng: Double,
        centerLat: Double,
    ): Flow<Result<List<NoParkAreaModel>>> = flow {
        emit(Result.success(remoteDataSource.getHkSharedPathAreas(centerLng, centerLat).map { it.toModel() }))
    }.flowOn(Dispatchers.IO)

    suspend fun getPowerBankCabinets(
        topLeftLon: Double,
        topLeftLat: Double,
        bottomRightLon: Double,
        bottomRightLat: Double,
    ): Flow<Result<List<PowerBankCabinetModel>>> = flow {
        emit(
            Result.success(
                powerBankDataSource.getPowerBankCabinets(
                    topLeftLon = topLeftLon,
                    topLeftLat = topLeftLat,
                    bottomRightLon = bottomRightLon,
                    bottomRightLat = bottomRightLat,
                ).map { it.toModel() },
            ),
        )
    }.flowOn(Dispatchers.IO)

    /**
     * Overlays are fetched one after another, and only after the bike-map data succeeds. A
     * bike-map failure is passed on and no overlay is requested.
     */
    suspend fun getAllMapData(
        bounds: MapBoundsModel,
        loadHkSharedPath: Boolean = false,
        loadInfoPoints: Boolean = true,
        loadNoParkAreas: Boolean = true,
    ): Flow<Result<Pair<BikeMapDataModel, Pair<List<InfoPointModel>, List<NoParkAreaModel>>>>> = flow {
        getBikeMapData(bounds = bounds).collect(
            AllMapDataCollector(bounds, loadInfoPoints, this@BikeMapRepository, loadNoParkAreas, this),
        )
    }.flowOn(Dispatchers.IO)

    /**
     * A null result still counts as success and is emitted as Result.success(null).
     */
    suspend fun lookupNoParkArea(
        clickLng: Double,
        clickLat: Double,
    ): Flow<Result<NoParkAreaModel?>> = flow {
        emit(Result.success(remoteDataSource.lookupNoParkArea(clickLng, clickLat)?.toModel()))
    }.flowOn(Dispatchers.IO)

    companion object {
        const val TAG = "BikeMapRepository"
    }
}
