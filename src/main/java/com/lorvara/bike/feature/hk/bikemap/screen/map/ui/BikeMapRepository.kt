/*
 * Loads the bike map layers for one visible map area from two remote sources and turns each server
 * reply into a Kotlin Result. getAllMapData is the entry point. It calls loadLayers, which starts
 * the main bike request and every optional layer enabled in BikeMapRequestFlags at the same time
 * inside one coroutineScope, then joins them. If the main request fails, the whole load fails; if
 * an optional layer fails, it becomes an empty list and its name goes into the failed list of
 * BikeMapLoadResult. Each internal get* method treats status 1 as success and turns any other
 * status or an HTTP error into an IllegalStateException that names the layer.
 */
package com.lorvara.bike.feature.hk.bikemap.screen.map.ui

import com.lorvara.bike.core.model.map.MapBoundsModel
import com.lorvara.bike.feature.hk.bikemap.screen.map.data.BikeMapLayerData
import com.lorvara.bike.feature.hk.bikemap.screen.map.data.BikeMapLoadResult
import com.lorvara.bike.feature.hk.bikemap.screen.map.data.BikeMapRequestFlags
import com.lorvara.bike.feature.hk.bikemap.screen.map.data.ParkingSource
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import timber.log.Timber
import com.lorvara.bike.core.model.bikemap.BikeMapDataModel
import com.lorvara.bike.core.model.bikemap.BikeModelConverter
import com.lorvara.bike.core.model.bikemap.InfoPointModel
import com.lorvara.bike.core.model.bikemap.KioskDetailModel
import com.lorvara.bike.core.model.bikemap.NoParkAreaConverter
import com.lorvara.bike.core.model.bikemap.NoParkAreaModel
import com.lorvara.bike.core.model.bikemap.ParkingSpaceModel
import com.lorvara.bike.core.model.powerbank.PowerBankCabinetModel
import com.lorvara.bike.core.network.data.NetworkState
import com.lorvara.bike.core.utils.LocaleHelper
import com.lorvara.bike.feature.hk.bikemap.screen.map.data.BikeMapRemoteDataSource
import com.lorvara.bike.feature.hk.bikemap.screen.map.data.PowerBankRemoteDataSource
import java.util.concurrent.CancellationException
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred

/**
 * Holds no mutable state of its own: every call builds its own lists, so concurrent loads do not
 * share results.
 */
@Singleton
open class BikeMapRepository @Inject constructor(
    private val remoteDataSource: BikeMapRemoteDataSource,
    private val powerBankDataSource: PowerBankRemoteDataSource,
) {
    /**
     * Returns failure only when the main bike data fails. Optional layers never fail the result;
     * they only add names to the failed list.
     */
    private suspend fun loadLayers(
        bounds: MapBoundsModel,
        flags: BikeMapRequestFlags,
        language: String,
    ): Result<BikeMapLoadResult> = coroutineScope {
        // The centre is the plain average of the corners, e.g. longitudes 114.10 and 114.20 give
        // cx = 114.15. cx is a longitude and cy a latitude, matching the centerLng/centerLat order
        // used by the area requests.
        val cx = (bounds.topLeftLongitude + bounds.bottomRightLongitude) / 2.0
        val cy = (bounds.topLeftLatitude + bounds.bottomRightLatitude) / 2.0
        // The main request always starts. Each of the four other layers starts only when its flag
        // is true; otherwise its Deferred is null and it is never awaited.
        val deferredMain = async { loadBikeMapDataDeferred(bounds, flags, language) }
        val deferredNoPark = optionalAsync(flags.loadNoParkAreas) { loadNoParkDeferred(cx, cy, flags, language) }
        val deferredCenterPath = optionalAsync(flags.loadHkSharedPathAreas) { loadSharedPathDeferred(cx, cy, language) }
        val deferredInfo = optionalAsync(flags.loadInfoPoints) { loadInfoPointDeferred(bounds) }
        val deferredPower = optionalAsync(flags.loadPowerBankCabinets) { loadPowerBankDeferred(bounds, language) }

        // The main result is awaited first, so a failure is known before any optional layer result
        // is used.
        val mainResult = deferredMain.await()
        // On main data failure, still wait for the optional layers before failing.
        val mainData = mainResult.getOrElse { error ->
            deferredNoPark?.await()
            deferredCenterPath?.await()
            deferredInfo?.await()
            deferredPower?.await()
            // Whatever the optional layers returned is discarded here; the caller sees only the
            // main error.
            return@coroutineScope Result.failure(error)
        }

        // Layer names are added in a fixed order: nopark, centerpath, poiinfo, chargemap. A layer
        // that was not requested never appears, even though its list is empty.
        val failed = mutableListOf<String>()
        // Example: with loadNoParkAreas off the Deferred is null, giving an empty list and no
        // entry. With it on but the request failed, the list is also empty, and "nopark" is
        // recorded.
        val noParkAreasList = deferredNoPark?.await().orEmptyTracking("nopark", failed)
        val hkSharedPathAreasList = deferredCenterPath?.await().orEmptyTracking("centerpath", failed)
        val infoPointsList = deferredInfo?.await().orEmptyTracking("poiinfo", failed)
        val powerBankCabinets = deferredPower?.await().orEmptyTracking("chargemap", failed)

        // The parking source decides which list holds data: parkList is filled only for PARK_LIST,
        // and geoParkingListFor returns empty for PARK_LIST, so at most one of parkList and
        // geoParkList is non-empty.
        val data =
            BikeMapLayerData(
                bikeList = mainData.bikeList,
                parkList = if (flags.parkingSource == ParkingSource.PARK_LIST) mainData.parkList else emptyList(),
                geoParkList = mainData.geoParkingListFor(flags.parkingSource),
                parkingSource = flags.parkingSource,
                kioskList = mainData.kioskList,
                powerBankCabinets = powerBankCabinets,
                infoPointsList = infoPointsList,
                noParkAreasList = noParkAreasList,
                hkSharedPathAreasList = hkSharedPathAreasList,
            )
        Timber.d(
            "getAllMapData: bikes=%d park=%d geoPark=%d(%s) kiosk=%d powerBank=%d info=%d noPark=%d sharedPath=%d failed=%s",
            data.bikeList.size,
            data.parkList.size,
            data.geoParkList.size,
            data.parkingSource,
            data.kioskList.size,
            data.powerBankCabinets.size,
            data.infoPointsList.size,
            data.noParkAreasList.size,
            data.hkSharedPathAreasList.size,
            failed,
        )
        // Success is returned even when every optional layer failed; callers must check the failed
        // list to tell an empty layer from a broken one.
        Result.success(BikeMapLoadResult(data, failed))
    }

    /**
     * Best effort only: it returns nothing, and an HTTP error or exception is logged at warning
     * level and not passed to the caller.
     */
    open suspend fun reportMapOpen(lat: Double, lon: Double) {
        try {
            when (val state = remoteDataSource.reportMapOpen(lat, lon)) {
                is NetworkState.Success -> Unit
                is NetworkState.Error -> Timber.w("$TAG reportMapOpen http=%s", state.response.code())
            }
        } catch (exception: CancellationException) {
            // Rethrowing cancellation lets the calling coroutine stop normally instead of the
            // generic catch below logging it as a failure.
            throw exception
        } catch (exception: Exception) {
            Timber.w(exception, "$TAG reportMapOpen failed")
        }
    }

    /**
     * Three failure cases lead to Result.failure: an HTTP error, a status other than 1, or a
     * status of 1 with no data. Unexpected exceptions are logged and also returned as failure
     * instead of being thrown.
     */
    open suspend fun getKioskDetail(kioskId: String): Result<KioskDetailModel> {
        return try {
            when (val state = remoteDataSource.getKioskDetail(kioskId)) {
                is NetworkState.Success -> {
                    val response = state.data
                    val payload = response.data
                    when {
                        // Status is checked before the payload, so a bad status with data still
                        // fails, and its message includes status and msg.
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
     * The default language is read from LocaleHelper on each call, so a locale change applies to
     * the next load.
     */
    open suspend fun getAllMapData(
        bounds: MapBoundsModel,
        flags: BikeMapRequestFlags,
        language: String = LocaleHelper.toContentApiLanguage(),
    ): Result<BikeMapLoadResult> {
        return try {
            // loadLayers already returns failure for a failed main request; this catch covers
            // exceptions thrown out of it instead, such as one rethrown by an await.
            loadLayers(bounds = bounds, flags = flags, language = language)
        } catch (exception: CancellationException) {
            throw exception
        } catch (exception: Exception) {
            Timber.e(exception, "$TAG getAllMapData exception")
            Result.failure(exception)
        }
    }

    /**
     * Coordinates are sent as Double.toString text, e.g. 114.15 becomes "114.15". A successful
     * reply is passed through BikeModelConverter before it is returned.
     */
    internal suspend fun getBikeMapData(
        bounds: MapBoundsModel,
        flags: BikeMapRequestFlags,
        language: String,
    ): Result<BikeMapDataModel> {
        return when (
            val state = remoteDataSource.getBikePositions(
                topLeftLon = bounds.topLeftLongitude.toString(),
                topLeftLat = bounds.topLeftLatitude.toString(),
                bottomRightLon = bounds.bottomRightLongitude.toString(),
                bottomRightLat = bounds.bottomRightLatitude.toString(),
                loadHkSharedPath = flags.loadHkSharedPath,
                loadBikeKiosk = flags.loadBikeKiosk,
                loadPet = flags.loadPet,
                language = language,
            )
        ) {
            is NetworkState.Success -> {
                val response = state.data
                val bikeModel = response.data
                when {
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

    /**
     * Unlike the main request, a status of 1 with a missing data object or cabinet list succeeds
     * with an empty list rather than failing.
     */
    internal suspend fun getPowerBankCabinets(
        bounds: MapBoundsModel,
        language: String,
    ): Result<List<PowerBankCabinetModel>> {
        return when (
            val state = powerBankDataSource.getPowerBankCabinets(
                topLeftLon = bounds.topLeftLongitude.toString(),
                topLeftLat = bounds.topLeftLatitude.toString(),
                bottomRightLon = bounds.bottomRightLongitude.toString(),
                bottomRightLat = bounds.bottomRightLatitude.toString(),
                language = language,
            )
        ) {
            is NetworkState.Success -> {
                val response = state.data
                if (response.status != 1) {
                    Result.failure(IllegalStateException("chargemap status=${response.status} msg=${response.msg}"))
                } else {
                    // Null deviceName or title becomes an empty string; coordinates and counts are
                    // copied as given.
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

    /**
     * Asks for areas around the map centre instead of the corner bounds, so the reply may cover
     * more or less than the visible area.
     */
    internal suspend fun getNoParkAreas(
        centerLng: Double,
        centerLat: Double,
        flags: BikeMapRequestFlags,
        language: String,
    ): Result<List<NoParkAreaModel>> {
        return when (
            val state = remoteDataSource.getNoParkList(
                centerLng = centerLng.toString(),
                centerLat = centerLat.toString(),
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

    /**
     * Shared path areas use the same converter as no-park areas, so they come back as
     * NoParkAreaModel and can be drawn the same way.
     */
    internal suspend fun getHkSharedPathAreas(
        centerLng: Double,
        centerLat: Double,
        language: String,
    ): Result<List<NoParkAreaModel>> {
        return when (
            val state = remoteDataSource.getHkSharedPathAreasList(
                centerLng = centerLng.toString(),
                centerLat = centerLat.toString(),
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

    /**
     * Sends only the corner bounds, without language or flags.
     */
    internal suspend fun getInfoPoints(
        bounds: MapBoundsModel,
    ): Result<List<InfoPointModel>> {
        return when (
            val state = remoteDataSource.getInfoPoints(
                topLeftLon = bounds.topLeftLongitude.toString(),
                topLeftLat = bounds.topLeftLatitude.toString(),
                bottomRightLon = bounds.bottomRightLongitude.toString(),
                bottomRightLat = bounds.bottomRightLatitude.toString(),
            )
        ) {
            is NetworkState.Success -> {
                val response = state.data
                if (response.status != 1) {
                    Result.failure(IllegalStateException("poiinfo status=${response.status} msg=${response.msg}"))
                } else {
                    // Null data counts as no points, and points that fail hasValidLocation are
                    // dropped, so the list may be shorter than the server sent.
                    val points = response.data.orEmpty().filter { it.hasValidLocation() }
                    Result.success(points)
                }
            }
            is NetworkState.Error -> Result.failure(
                IllegalStateException("poiinfo ${state.response.message()}"),
            )
        }
    }

    /**
     * Picks which of the two geo parking lists to show. PARK_LIST gets none here because its data
     * goes into parkList instead.
     */
    private fun BikeMapDataModel.geoParkingListFor(source: ParkingSource): List<ParkingSpaceModel> =
        when (source) {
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
        // Null here means the layer was switched off, so nothing is recorded.
        if (this == null) return emptyList()
        return getOrElse {
            // Each failed layer is added once per call, as loadLayers reads each Deferred once.
            failedLayers.add(layer)
            emptyList()
        }
    }

    companion object {
        /**
         * Every log message in this class starts with this prefix so its lines can be filtered
         * together.
         */
        const val TAG = "BikeMapRepository"
    }
}
