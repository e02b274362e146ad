package com.lorvara.bike.feature.hk.bikemap.screen.map.ui

import com.lorvara.bike.core.model.map.MapBoundsModel
import com.lorvara.bike.feature.hk.bikemap.screen.map.data.BikeMapLayerData
import com.lorvara.bike.feature.hk.bikemap.screen.map.data.BikeMapLoadResult
import com.lorvara.bike.feature.hk.bikemap.screen.map.data.BikeMapRequestFlags
import com.lorvara.bike.feature.hk.bikemap.screen.map.data.ParkingSource

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

import timber.log.Timber

internal class BikeMapRepository {
    private suspend fun loadLayers(
        bounds: MapBoundsModel,
        flags: BikeMapRequestFlags,
        language: String,
    ): Result<BikeMapLoadResult> = coroutineScope {
        // The midpoint of the bounds is the centre passed to the no-park and shared-path loads;
        // the other layers take the full bounds. For example, longitudes 114.0 and 114.2 give
        // 114.1.
        val cx = (bounds.topLeftLongitude + bounds.bottomRightLongitude) / 2.0
        val cy = (bounds.topLeftLatitude + bounds.bottomRightLatitude) / 2.0
        // All loads start at once within this scope, so their total time is the slowest load
        // rather than the sum.
        val deferredMain = async { loadBikeMapData(bounds, flags, language) }
        // Each optional layer is gated by its flag, and its Deferred may be null, hence the
        // safe-call awaits.
        val deferredNoPark = optionalAsync(flags.loadNoParkAreas) { loadNoParkAreas(cx, cy, flags, language) }
        val deferredCenterPath = optionalAsync(flags.loadHkSharedPathAreas) { loadSharedPathAreas(cx, cy, language) }
        val deferredInfo = optionalAsync(flags.loadInfoPoints) { loadInfoPoints(bounds) }
        val deferredPower = optionalAsync(flags.loadPowerBankCabinets) { loadPowerBankCabinets(bounds, language) }

        val mainResult = deferredMain.await()
        // On main data failure, still wait for the optional layers before failing.
        val mainData = mainResult.getOrElse { error ->
            deferredNoPark?.await()
            deferredCenterPath?.await()
            deferredInfo?.await()
            deferredPower?.await()
            // Results from the optional layers are discarded, and only the main load's error is
            // returned.
            return@coroutineScope Result.failure(error)
        }

        val failed = mutableListOf<String>()
        val noParkAreasList = deferredNoPark?.await().orEmptyTracking("nopark", failed)
        val hkSharedPathAreasList = deferredCenterPath?.await().orEmptyTracking("centerpath", failed)
        val infoPointsList = deferredInfo?.await().orEmptyTracking("poiinfo", failed)
        val powerBankCabinets = deferredPower?.await().orEmptyTracking("chargemap", failed)

        // The park list is kept only when the parking source is PARK_LIST; otherwise it is empty.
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
        // The load still succeeds when some optional layers fail. Their labels go back to the
        // caller in failed.
        Result.success(BikeMapLoadResult(data, failed))
    }

}
