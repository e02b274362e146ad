package com.lorvara.bike.feature.hk.bikemap.screen.map.ui

import com.lorvara.bike.core.model.bikemap.BikeMapDataModel
import com.lorvara.bike.core.model.bikemap.BikeModelConverter
import com.lorvara.bike.core.model.bikemap.InfoPointModel
import com.lorvara.bike.core.model.bikemap.KioskDetailModel
import com.lorvara.bike.core.model.bikemap.NoParkAreaConverter
import com.lorvara.bike.core.model.bikemap.NoParkAreaModel
import com.lorvara.bike.core.model.bikemap.ParkingSpaceModel
import com.lorvara.bike.core.model.map.MapBoundsModel
import com.lorvara.bike.core.model.powerbank.PowerBankCabinetModel
import com.lorvara.bike.core.network.data.NetworkState
import com.lorvara.bike.core.utils.LocaleHelper
import com.lorvara.bike.feature.hk.bikemap.screen.map.data.BikeMapLoadResult
import com.lorvara.bike.feature.hk.bikemap.screen.map.data.BikeMapRemoteDataSource
import com.lorvara.bike.feature.hk.bikemap.screen.map.data.BikeMapRequestFlags
import com.lorvara.bike.feature.hk.bikemap.screen.map.data.ParkingSource
import com.lorvara.bike.feature.hk.bikemap.screen.map.data.PowerBankRemoteDataSource
import java.util.concurrent.CancellationException
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import timber.log.Timber

@Singleton
open class BikeMapRepository @Inject constructor(
    private val remoteDataSource: BikeMapRemoteDataSource,
    private val powerBankDataSource: PowerBankRemoteDataSource,
) {
    /**
     * Best-effort report. HTTP errors and exceptions are only logged and never reach the caller.
     * Only cancellation propagates.
     */
    open suspend fun reportMapOpen(lat: Double, lon: Double) {
        try {
            when (val state = remoteDataSource.reportMapOpen(lat, lon)) {
                is NetworkState.Success -> Unit
                is NetworkState.Error -> Timber.w("$TAG reportMapOpen http=%s", state.response.code())
            }
        } catch (exception: CancellationException) {
            // Rethrown so cancelling the caller still stops this coroutine. Without it, the
            // general catch below would log and swallow the cancellation.
            throw exception
        } catch (exception: Exception) {
            Timber.w(exception, "$TAG reportMapOpen failed")
        }
    }

    /**
     * A success here means status == 1 and a non-null payload. The status is checked first, so a
     * bad status is reported even when data is present.
     */
    open suspend fun getKioskDetail(kioskId: String): Result<KioskDetailModel> {
        return try {
            when (val state = remoteDataSource.getKioskDetail(kioskId)) {
                is NetworkState.Success -> {
                    val response = state.data
                    val payload = response.data
                    when {
                        response.status != 1 ->
                            Result.failure(IllegalStateException("kioskdetail status=${response.status} msg=${response.msg}"))
                        payload == null ->
                            Result.failure(IllegalStateException("kioskdetail returned no data"))
                        else ->
                            Result.success(payload)
                    }
                }
                is NetworkState.Error ->
                    Result.failure(IllegalStateException("kioskdetail ${state.response.message()}"))
            }
        } catch (exception: CancellationException) {
            throw exception
        } catch (exception: Exception) {
            Timber.e(exception, "$TAG getKioskDetail exception")
            Result.failure(exception)
        }
    }

    /**
     * The default language is read each time the function is called, not once. Any exception from
     * the layer loads, including one thrown inside an optional layer's request, ends up here as
     * Result.failure.
     */
    open suspend fun getAllMapData(
        bounds: MapBoundsModel,
        flags: BikeMapRequestFlags,
        language: String = LocaleHelper.toContentApiLanguage(),
    ): Result<BikeMapLoadResult> {
        return try {
            loadLayers(bounds = bounds, flags = flags, language = language)
        } catch (exception: CancellationException) {
            throw exception
        } catch (exception: Exception) {
            Timber.e(exception, "$TAG getAllMapData exception")
            Result.failure(exception)
        }
    }

    /**
     * The bike map is required. The other layers are optional and each starts only when its flag
     * is set. All requests run at the same time inside one scope.
     */
    private suspend fun loadLayers(
        bounds: MapBoundsModel,
        flags: BikeMapRequestFlags,
        language: String,
    ): Result<BikeMapLoadResult> = coroutineScope {
        // This starts before the optional layers, but nothing is awaited until every enabled
        // request has been launched.
        val bikeMapResult = async { getBikeMapData(bounds, flags, language) }
        // This flag is an Int compared with 1, while loadPoiInfo and loadPowerBank are Booleans.
        val noParkResult = optionalAsync(flags.loadcenterpark == 1) {
            getNoParkAreas(
                centerLng = bounds.centerLongitude,
                centerLat = bounds.centerLatitude,
                flags = flags,
                language = language,
            )
        }
        val hkSharedPathResult = optionalAsync(flags.loadHkSharedPath == 1) {
            getHkSharedPathAreas(
                centerLng = bounds.centerLongitude,
                centerLat = bounds.centerLatitude,
                language = language,
            )
        }
        val poiInfoResult = optionalAsync(flags.loadPoiInfo) {
            getInfoPoints(bounds)
        }
        val powerBankResult = optionalAsync(flags.loadPowerBank) {
            getPowerBankCabinets(bounds = bounds, language = language)
        }

        // This early return still suspends until the optional requests already started have
        // finished, because coroutineScope waits for its children. Their results are then
        // discarded.
        val bikeMapData = bikeMapResult.await().getOrElse { error ->
            return@coroutineScope Result.failure(error)
        }
        val failedLayers = mutableListOf<String>()

        val noParkResult2 = noParkResult?.await()
        val hkSharedPathResult2 = hkSharedPathResult?.await()
        val poiInfoResult2 = poiInfoResult?.await()
        val powerBankResult2 = powerBankResult?.await()

        // Arguments are evaluated left to right, so failedLayers is filled before the constructor
        // runs. Its order is always nopark, centerpath, poiinfo, chargemap.
        Result.success(
            BikeMapLoadResult(
                bikeMapData = bikeMapData,
                noParkAreas = noParkResult2.orEmptyTracking("nopark", failedLayers),
                hkSharedPathAreas = hkSharedPathResult2.orEmptyTracking("centerpath", failedLayers),
                infoPoints = poiInfoResult2.orEmptyTracking("poiinfo", failedLayers),
                powerBankCabinets = powerBankResult2.orEmptyTracking("chargemap", failedLayers),
                geoParkingList = bikeMapData.geoParkingListFor(ParkingSource.GEO_PARK_LIST),
                geoFurParkingList = bikeMapData.geoParkingListFor(ParkingSource.GEO_FUR_PARKING_LIST),
                failedLayers = failedLayers,
            ),
        )
    }

    private suspend fun getBikeMapData(
        bounds: MapBoundsModel,
        flags: BikeMapRequestFlags,
        language: String,
    ): Result<BikeMapDataModel> {
        return when (
            val state = remoteDataSource.getBikePositions(
                maxLng = bounds.topLeftLongitude.toString(),
                maxLat = bounds.topLeftLatitude.toString(),
                minLng = bounds.bottomRightLongitude.toString(),
                minLat = bounds.bottomRightLatitude.toString(),
                hasHK = flags.loadHkSharedPath,
                loadkiosk = flags.loadBikeKiosk,
                loadPet = flags.loadPet,
                language = language,
            )
        ) {
            is NetworkState.Success -> {
                val response = state.data
                val bikeModel = response.data
                when {
                    // A non-1 status fails the whole map load, because loadLayers returns this
                    // failure directly.
                    response.status != 1 ->
                        Result.failure(IllegalStateException("bikemap status=${response.status} msg=${response.msg}"))
                    bikeModel == null ->
                        Result.failure(IllegalStateException("bikemap returned no data"))
                    else ->
                        Result.success(BikeModelConverter.convertToMapData(bikeModel))
                }
            }
            is NetworkState.Error ->
                Result.failure(IllegalStateException("bikemap ${state.response.message()}"))
        }
    }

    private suspend fun getPowerBankCabinets(
        bounds: MapBoundsModel,
        language: String,
    ): Result<List<PowerBankCabinetModel>> {
        return when (
            val state = powerBankDataSource.getPowerBankCabinets(
                maxLng = bounds.topLeftLongitude.toString(),
                maxLat = bounds.topLeftLatitude.toString(),
                minLng = bounds.bottomRightLongitude.toString(),
                minLat = bounds.bottomRightLatitude.toString(),
                language = language,
            )
        ) {
            is NetworkState.Success -> {
                val response = state.data
                // When status is 1 but data or its list is null, the result is an empty success,
                // not a failure.
                if (response.status != 1) {
                    Result.failure(IllegalStateException("chargemap status=${response.status} msg=${response.msg}"))
                } else {
                    // Null deviceName and title become empty strings. The numeric fields are
                    // copied as they are.
                    val cabinets = response.data?.powerBankCabinetList.orEmpty().map { dto ->
                        PowerBankCabinetModel(
                            latitude = dto.latitude,
                            longitude = dto.longitude,
                            availableSlots = dto.availableSlots,
                            availablePowerBanks = dto.availablePowerBanks,
                            deviceName = dto.deviceName ?: "",
                            title = dto.title ?: "",
                        )
                    }
                    Result.success(cabinets)
                }
            }
            is NetworkState.Error -> Result.failure(
                IllegalStateException("chargemap ${state.response.message()}"),
            )
        }
    }

    private suspend fun getNoParkAreas(
        centerLng: Double,
        centerLat: Double,
        flags: BikeMapRequestFlags,
        language: String,
    ): Result<List<NoParkAreaModel>> {
        return when (
            val state = remoteDataSource.getNoParkList(
                lng = centerLng.toString(),
                lat = centerLat.toString(),
                language = language,
                loadcenterpark = flags.loadcenterpark,
                loadPet = flags.loadPet,
            )
        ) {
            is NetworkState.Success -> {
                val response = state.data
                if (response.status != 1) {
                    Result.failure(IllegalStateException("nopark status=${response.status} msg=${response.msg}"))
                } else {
                    val areas = NoParkAreaConverter.convertToNoParkAreas(response.data)
                    Result.success(areas)
                }
            }
            is NetworkState.Error -> Result.failure(
                IllegalStateException("nopark ${state.response.message()}"),
            )
        }
    }

    private suspend fun getHkSharedPathAreas(
        centerLng: Double,
        centerLat: Double,
        language: String,
    ): Result<List<NoParkAreaModel>> {
        return when (
            val state = remoteDataSource.getHkSharedPathAreasList(
                lng = centerLng.toString(),
                lat = centerLat.toString(),
                language = language,
            )
        ) {
            is NetworkState.Success -> {
                val response = state.data
                if (response.status != 1) {
                    Result.failure(IllegalStateException("centerpath status=${response.status} msg=${response.msg}"))
                } else {
                    val areas = NoParkAreaConverter.convertToNoParkAreas(response.data)
                    Result.success(areas)
                }
            }
            is NetworkState.Error -> Result.failure(
                IllegalStateException("centerpath ${state.response.message()}"),
            )
        }
    }

    private suspend fun getInfoPoints(
        bounds: MapBoundsModel,
    ): Result<List<InfoPointModel>> {
        return when (
            val state = remoteDataSource.getInfoPoints(
                maxLng = bounds.topLeftLongitude.toString(),
                maxLat = bounds.topLeftLatitude.toString(),
                minLng = bounds.bottomRightLongitude.toString(),
                minLat = bounds.bottomRightLatitude.toString(),
            )
        ) {
            is NetworkState.Success -> {
                val response = state.data
                if (response.status != 1) {
                    Result.failure(IllegalStateException("poiinfo status=${response.status} msg=${response.msg}"))
                } else {
                    // Entries without a valid location are dropped. Null data gives an empty list.
                    val points = response.data.orEmpty().filter { it.hasValidLocation() }
                    Result.success(points)
                }
            }
            is NetworkState.Error -> Result.failure(
                IllegalStateException("poiinfo ${state.response.message()}"),
            )
        }
    }

    private fun BikeMapDataModel.geoParkingListFor(source: ParkingSource): List<ParkingSpaceModel> =
        when (source) {
            // PARK_LIST never carries entries from the bike map payload.
            ParkingSource.PARK_LIST -> emptyList()
            ParkingSource.GEO_PARK_LIST -> geoParkList
            ParkingSource.GEO_FUR_PARKING_LIST -> geoFurParkingList
        }

    // Starts the layer request only when it is enabled; a disabled layer yields null.
    private fun <T> CoroutineScope.optionalAsync(
        enabled: Boolean,
        block: suspend () -> Result<T>,
    ): Deferred<Result<T>>? =
        if (enabled) async { block() } else null

    // A failed layer is recorded by name and contributes an empty list.
    private fun <T> Result<List<T>>?.orEmptyTracking(
        layer: String,
        failedLayers: MutableList<String>,
    ): List<T> {
        // A null result means the layer was disabled. It yields an empty list and is not counted
        // as failed, unlike a Result.failure.
        if (this == null) return emptyList()
        return getOrElse {
            failedLayers.add(layer)
            emptyList()
        }
    }

    companion object {
        const val TAG = "BikeMapRepository"
    }
}
