/*
 * Loads the map markers for a visible region by querying a bike endpoint and a power-bank endpoint
 * from LocoApi in parallel, then joins the two results into one list of HomeMapMarker. Each query
 * turns bounds into string coordinates, keeps only entries with usable locations, and picks a
 * marker id and title through fallbacks. Both helpers catch every Exception and log non-success
 * replies, returning an empty list so that one source can still show markers when the other fails.
 */
package com.lorvara.bike.feature.vn.home.data

import com.google.android.gms.maps.model.LatLng
import com.lorvara.bike.core.model.BikeModel
import com.lorvara.bike.core.model.map.MapBoundsModel
import com.lorvara.bike.core.network.LocoApi
import com.lorvara.bike.core.network.model.ApiResponse
import com.lorvara.bike.core.network.service.PowerBankCabinetResponse
import com.lorvara.bike.core.utils.LocaleHelper
import com.lorvara.bike.feature.vn.home.HomeMapMarker
import com.lorvara.bike.feature.vn.home.HomeMapMarkerType
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import retrofit2.Response
import timber.log.Timber

/**
 * Data source that fetches map markers (bikes + power banks) from remote APIs.
 *
 * Handles errors internally and returns an empty list on failure so that one
 * API failure doesn't prevent the other from displaying markers.
 */
@Singleton
class HomeMapRemoteDataSource @Inject constructor(
    private val locoApi: LocoApi,
) {

    /**
     * Fetches markers from both APIs concurrently, filters invalid coordinates,
     * and maps to domain [HomeMapMarker] instances.
     *
     * @param bounds The visible map region to query.
     * @return Combined list of bike and power bank markers.
     */
    suspend fun fetchMarkers(bounds: MapBoundsModel): List<HomeMapMarker> = coroutineScope {
        // Both requests are started before either is awaited, so they run at the same time on the
        // IO dispatcher instead of one after the other.
        val bikeDeferred = async(Dispatchers.IO) { fetchBikeMarkers(bounds) }
        val powerBankDeferred = async(Dispatchers.IO) { fetchPowerBankMarkers(bounds) }

        // Bike markers always come before power-bank markers in the combined list, whichever
        // request finishes first.
        bikeDeferred.await() + powerBankDeferred.await()
    }

    // --- Private helpers ---

    private suspend fun fetchBikeMarkers(bounds: MapBoundsModel): List<HomeMapMarker> {
        return try {
            val bikeService = locoApi.getBikeMap()
            val response: Response<ApiResponse<BikeModel>> = bikeService.getBikeLocations(
                topLeftLon = bounds.topLeftLongitude.toString(),
                topLeftLat = bounds.topLeftLatitude.toString(),
                bottomRightLon = bounds.bottomRightLongitude.toString(),
                bottomRightLat = bounds.bottomRightLatitude.toString(),
                language = LocaleHelper.toContentApiLanguage()
            )

            // Any non-2xx reply is logged with its code and yields no bike markers.
            if (response.isSuccessful) {
                // A missing body, data or bikeList is treated as an empty list.
                val bikes = response.body()?.data?.bikeList.orEmpty()
                    .filter { it.hasValidLocation() }
                bikes.map { model ->
                    val lat = model.latitudeFloat
                    val lng = model.longitudeFloat
                    // The id falls back in order, so a bike with a blank number and a null id at
                    // 10.5, 106.7 gets "bike_10.5_106.7"; the title only skips nulls, so a blank
                    // bike number is still used as the title.
                    HomeMapMarker(
                        // Prefer bike number, then id, then coordinates as the marker key
                        id = model.bikeNumber?.takeIf { it.isNotBlank() }
                            ?: model.id?.takeIf { it.isNotBlank() }
                            ?: "bike_${lat}_${lng}",
                        position = LatLng(lat.toDouble(), lng.toDouble()),
                        type = HomeMapMarkerType.E_BIKE,
                        title = model.bikeNumber ?: model.id ?: "",
                    )
                }
            } else {
                Timber.w("HomeMapRemoteDS: Bike API failed with code ${response.code()}")
                emptyList()
            }
        } catch (e: Exception) {
            Timber.w(e, "HomeMapRemoteDS: Bike API error")
            emptyList()
        }
    }

    private suspend fun fetchPowerBankMarkers(bounds: MapBoundsModel): List<HomeMapMarker> {
        return try {
            val powerBankService = locoApi.getPowerBank()
            val response: Response<ApiResponse<PowerBankCabinetResponse>> =
                powerBankService.getPowerBankCabinets(
                    topLeftLon = bounds.topLeftLongitude.toString(),
                    topLeftLat = bounds.topLeftLatitude.toString(),
                    bottomRightLon = bounds.bottomRightLongitude.toString(),
                    bottomRightLat = bounds.bottomRightLatitude.toString(),
                    lang = POWER_BANK_API_LANG,
                )

            // A 2xx reply whose body status is anything other than 1, or whose body is missing,
            // takes the failure branch.
            if (response.isSuccessful && response.body()?.status == 1) {
                val cabinets = response.body()?.data?.powerBankCabinetList.orEmpty()
                cabinets.mapNotNull { dto ->
                    val lat = dto.latitude
                    val lng = dto.longitude
                    // Cabinets with unusable coordinates are dropped by mapNotNull rather than
                    // aborting the whole list.
                    if (!isValidLatLng(lat, lng)) return@mapNotNull null
                    val deviceName = dto.deviceName.orEmpty()
                    val title = dto.title.orEmpty()
                    HomeMapMarker(
                        // Use deviceName or coordinates as the marker key
                        id = deviceName.takeIf { it.isNotBlank() }
                            ?: "powerbank_${lat}_${lng}",
                        position = LatLng(lat, lng),
                        type = HomeMapMarkerType.POWER_BANK,
                        title = title.takeIf { it.isNotBlank() } ?: deviceName,
                    )
                }
            } else {
                Timber.w("HomeMapRemoteDS: PowerBank API failed with code ${response.code()}, status=${response.body()?.status}")
                emptyList()
            }
        } catch (e: Exception) {
            Timber.w(e, "HomeMapRemoteDS: PowerBank API error")
            emptyList()
        }
    }

    /**
     * A point is rejected if either axis is exactly 0.0, is NaN, or lies out of range, so (0.0,
     * 106.7) and (91.0, 10.0) both fail; infinities fail the range checks.
     */
    private fun isValidLatLng(lat: Double, lng: Double): Boolean {
        return lat != 0.0 && lng != 0.0
            && !lat.isNaN() && !lng.isNaN()
            && lat in -90.0..90.0
            && lng in -180.0..180.0
    }

    companion object {
        private const val TAG = "HomeMapRemoteDS"
        /**
         * A fixed language is sent for power banks, while the bike request takes its language from
         * LocaleHelper.
         */
        private const val POWER_BANK_API_LANG = "vn"
    }
}
