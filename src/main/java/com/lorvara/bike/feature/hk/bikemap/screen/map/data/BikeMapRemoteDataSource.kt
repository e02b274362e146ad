/*
 * Wraps the bike-map endpoints of LocoApi for the map screen as one injected singleton. Each query
 * method passes its arguments unchanged to locoApi.bikeMap. It then turns the returned Retrofit
 * result into a NetworkState wrapping an ApiResponse through parseResponse, so callers see one
 * result type per endpoint. reportMapOpen instead builds its NetworkState by hand and returns Unit
 * on success. The class holds no state besides the api, so its calls need no particular order.
 */
package com.lorvara.bike.feature.hk.bikemap.screen.map.data

import com.lorvara.bike.core.model.BikeModel
import com.lorvara.bike.core.model.bikemap.InfoPointModel
import com.lorvara.bike.core.model.bikemap.KioskDetailModel
import com.lorvara.bike.core.model.bikemap.NoParksData
import com.lorvara.bike.core.network.LocoApi
import com.lorvara.bike.core.network.data.NetworkState
import com.lorvara.bike.core.network.data.parseResponse
import com.lorvara.bike.core.network.model.ApiResponse
import javax.inject.Inject
import javax.inject.Singleton
import okhttp3.ResponseBody
import okhttp3.ResponseBody.Companion.toResponseBody
import retrofit2.Response

@Singleton
class BikeMapRemoteDataSource @Inject constructor(
    private val locoApi: LocoApi,
) {

    /**
     * Get bike positions in map view
     */
    suspend fun getBikePositions(
        topLeftLon: String,
        topLeftLat: String,
        bottomRightLon: String,
        bottomRightLat: String,
        loadHkSharedPath: Int,
        loadBikeKiosk: Int,
        loadPet: Int,
        language: String
    ): NetworkState<ApiResponse<BikeModel>> {
        // Corner coordinates arrive as strings and are sent as given. The Int load flags, such as
        // those carried by BikeMapRequestFlags, also pass through unchanged.
        return locoApi.bikeMap.getBikeLocations(
            topLeftLon = topLeftLon,
            topLeftLat = topLeftLat,
            bottomRightLon = bottomRightLon,
            bottomRightLat = bottomRightLat,
            loadHkSharedPath = loadHkSharedPath,
            loadBikeKiosk = loadBikeKiosk,
            loadPet = loadPet,
            language = language
        ).parseResponse()
    }

    /**
     * Get no parking areas
     */
    suspend fun getNoParkList(
        centerLng: String,
        centerLat: String,
        language: String,
        loadcenterpark: Int,
        loadPet: Int
    ): NetworkState<ApiResponse<NoParksData>> {
        // Only a centre point selects the area here, unlike the bounding box used for bike
        // positions.
        return locoApi.bikeMap.getNoParkAreas(
            centerLng = centerLng,
            centerLat = centerLat,
            language = language,
            loadcenterpark = loadcenterpark,
            loadPet = loadPet
        ).parseResponse()
    }

    /**
     * Get HK shared path areas.
     */
    suspend fun getHkSharedPathAreasList(
        centerLng: String,
        centerLat: String,
        language: String
    ): NetworkState<ApiResponse<NoParksData>> {
        return locoApi.bikeMap.getHkSharedPathAreas(
            centerLng = centerLng,
            centerLat = centerLat,
            language = language
        ).parseResponse()
    }

    /**
     * Get kiosk detail
     */
    suspend fun getKioskDetail(kioskId: String): NetworkState<ApiResponse<KioskDetailModel>> {
        return locoApi.bikeMap.getKioskDetail(kioskId).parseResponse()
    }

    /**
     * Get info points by bounds
     */
    suspend fun getInfoPoints(
        topLeftLon: String,
        topLeftLat: String,
        bottomRightLon: String,
        bottomRightLat: String
    ): NetworkState<ApiResponse<List<InfoPointModel>>> {
        return locoApi.bikeMap.getInfoPoints(
            topLeftLon = topLeftLon,
            topLeftLat = topLeftLat,
            bottomRightLon = bottomRightLon,
            bottomRightLat = bottomRightLat
        ).parseResponse()
    }

    /**
     * Report map open location. The response body is discarded.
     */
    suspend fun reportMapOpen(lat: Double, lon: Double): NetworkState<Unit> {
        // This call yields a raw Response, so success and error are decided here instead of by
        // parseResponse.
        val response = locoApi.bikeMap.reportMapOpen(lat, lon)
        // The body is never read, so closing it releases the underlying stream. On an error
        // response body() is null, so nothing is closed.
        response.body()?.close()
        return if (response.isSuccessful) {
            // Success keeps the HTTP status code, for example 204, with Unit as data.
            NetworkState.Success(code = response.code(), data = Unit)
        } else {
            // Response.error needs a non-null body, so a missing error body is replaced with an
            // empty one that has no media type.
            NetworkState.Error(
                Response.error<ResponseBody>(
                    response.code(),
                    response.errorBody() ?: "".toResponseBody(null)
                )
            )
        }
    }

    companion object {
        const val TAG = "BikeMapRemoteDataSource"
    }
}
