package com.lorvara.bike.feature.vn.bikemap.screen.map.data

import com.lorvara.bike.core.model.BikeModel
import com.lorvara.bike.core.model.bikemap.NoParksData
import com.lorvara.bike.core.network.LocoApi
import com.lorvara.bike.core.network.data.NetworkState
import com.lorvara.bike.core.network.model.ApiResponse
import com.lorvara.bike.core.utils.LocaleHelper
import okhttp3.ResponseBody.Companion.toResponseBody
import retrofit2.Response
import timber.log.Timber
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.coroutines.cancellation.CancellationException

/**
 * There is one instance per injection graph, and it holds no per-request state, so concurrent
 * suspend calls share only locoApi.
 */
@Singleton
class BikeMapRemoteDataSource @Inject constructor(
    private val locoApi: LocoApi
) {

    companion object {
        const val TAG = "BikeMapRemoteDataSource"
    }

    /**
     * Get bike positions and park list within the specified bounding box
     *
     * @param topLeftLon Longitude of top-left corner of bounding box
     * @param topLeftLat Latitude of top-left corner of bounding box
     * @param bottomRightLon Longitude of bottom-right corner of bounding box
     * @param bottomRightLat Latitude of bottom-right corner of bounding box
     * @param loadHkSharedPathOnly Whether to load only HK shared path data (default: false)
     * @param language Language parameter (default: current content API language)
     * @return NetworkState containing BikeModel response or error
     */
    suspend fun getBikePositions(
        topLeftLon: String,
        topLeftLat: String,
        bottomRightLon: String,
        bottomRightLat: String,
        loadHkSharedPathOnly: Boolean = false,
        language: String = LocaleHelper.toContentApiLanguage()
    ): NetworkState<BikeModel> {
        Timber
            .d(
                "getBikePositions: topLeft($topLeftLon,$topLeftLat), bottomRight($bottomRightLon,$bottomRightLat), loadHkSharedPath=$loadHkSharedPathOnly"
            )

        return try {
            // loadCenterPark is always 0 on this call. The Boolean is sent to the API as 1 or 0.
            val response = locoApi.bikeMap.getBikeLocations(
                topLeftLon = topLeftLon,
                topLeftLat = topLeftLat,
                bottomRightLon = bottomRightLon,
                bottomRightLat = bottomRightLat,
                loadHkSharedPath = if (loadHkSharedPathOnly) 1 else 0,
                language = language
            )

            // isSuccessful covers HTTP 200 to 299 only. Every other code goes to the Error branch.
            if (response.isSuccessful) {
                val body = response.body()
                // A missing body and a body without data are both reported as the same made-up 500
                // error, so callers cannot tell them apart from a real server 500.
                if (body?.data != null) {
                    Timber
                        .d("getBikePositions success: state=${body.data?.state}, status=${body.status}")
                    val bikeSize = body.data?.bikeList?.size ?: 0
                    val parkSize = body.data?.parkList?.size ?: 0
                    val geoParkSize = body.data?.geoParkList?.size ?: 0
                    Timber
                        .d("getBikePositions payload sizes: bikeList=$bikeSize, parkList=$parkSize, geoParkList=$geoParkSize")

                    Timber.d("getBikePositions using strongly-typed BikeMarkerModel list (not JsonElement)")

                    // The !! cannot fail because the branch above already checked data. Only the
                    // inner data is returned, unlike the other calls here, which return the whole
                    // ApiResponse, so body.status is not passed to callers.
                    NetworkState.Success(response.code(), body.data!!)
                } else {
                    Timber.e("getBikePositions response body or data is null")
                    NetworkState.Error(
                        Response.error<Any>(
                            500,
                            "Response body is null".toResponseBody(null)
                        )
                    )
                }
            } else {
                Timber.e("getBikePositions failed with code: ${response.code()}")
                // The server's status code is kept, but its error body is replaced with a fixed
                // message. Retrofit's Response.error rejects codes below 400, so a non-2xx code
                // such as 304 throws here and ends up in the catch block as a 500.
                NetworkState.Error(
                    Response.error<Any>(
                        response.code(),
                        "API call failed".toResponseBody(null)
                    )
                )
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Any other exception thrown by the call becomes Error(500), with the exception message (or
            // "Unknown error") as a body that has no media type. For example, a failed connection
            // yields 500 plus the I/O message.
            Timber.e(e, "Exception in getBikePositions")
            NetworkState.Error(
                Response.error<Any>(
                    500,
                    (e.message ?: "Unknown error").toResponseBody(null)
                )
            )
        }
    }

    /**
     * Get information points within the specified bounding box
     *
     * @param topLeftLon Longitude of top-left corner of bounding box
     * @param topLeftLat Latitude of top-left corner of bounding box
     * @param bottomRightLon Longitude of bottom-right corner of bounding box
     * @param bottomRightLat Latitude of bottom-right corner of bounding box
     * @return NetworkState containing BikeModel response or error
     */
    suspend fun getInfoPoints(
        topLeftLon: String,
        topLeftLat: String,
        bottomRightLon: String,
        bottomRightLat: String
    ): NetworkState<BikeModel> {
        Timber.d("getInfoPoints: temporary stub (empty result)")
        // Temporary: return Success with empty lists
        val stubResponse = BikeModel(
            state = "1",
            bikeList = emptyList(),
            parkList = emptyList()
        )
        return NetworkState.Success(200, stubResponse)
    }

    /**
     * Get no park list/areas within the specified center point
     *
     * @param centerLng Longitude of the center point
     * @param centerLat Latitude of the center point
     * @param loadCenterPark Whether to load center park only (1) or not (0)
     * @param language Language parameter (default: current content API language)
     * @return NetworkState containing ApiResponse<NoParksData> or error
     */
    suspend fun getNoParkList(
        centerLng: String,
        centerLat: String,
        loadCenterPark: Int,
        language: String = LocaleHelper.toContentApiLanguage()
    ): NetworkState<ApiResponse<NoParksData>> {
        // The log prints latitude before longitude, which is the reverse of the parameter order.
        Timber
            .d("getNoParkList: center=($centerLat,$centerLng), loadCenterPark=$loadCenterPark")

        return try {
            // The caller's loadCenterPark value is passed on unchanged as firstLoad.
            val response = locoApi.bikeMap.getNoParkAreas(
                centerLng = centerLng,
                centerLat = centerLat,
                language = language,
                loadcenterpark = loadCenterPark
            )

            if (response.isSuccessful) {
                val body = response.body()
                // Success requires only a non-null body. data and noParkList may still be null, so
                // callers must handle that.
                if (body != null) {
                    Timber
                        .d("getNoParkList success: status=${body.status}, areas=${body.data?.noParkList?.size}")
                    NetworkState.Success(response.code(), body)
                } else {
                    Timber.e("getNoParkList response body is null")
                    NetworkState.Error(
                        Response.error<Any>(
                            500,
                            "Response body is null".toResponseBody(null)
                        )
                    )
                }
            } else {
                Timber.e("getNoParkList failed with code: ${response.code()}")
                NetworkState.Error(
                    Response.error<Any>(
                        response.code(),
                        "API call failed".toResponseBody(null)
                    )
                )
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Timber.e(e, "Exception in getNoParkList")
            NetworkState.Error(
                Response.error<Any>(
                    500,
                    (e.message ?: "Unknown error").toResponseBody(null)
                )
            )
        }
    }

    /**
     * Get HK shared path areas list within the specified center point
     *
     * @param centerLng Longitude of the center point
     * @param centerLat Latitude of the center point
     * @param language Language parameter (default: current content API language)
     * @return NetworkState containing ApiResponse<NoParksData> or error
     */
    suspend fun getHkSharedPathAreasList(
        centerLng: String,
        centerLat: String,
        language: String = LocaleHelper.toContentApiLanguage()
    ): NetworkState<ApiResponse<NoParksData>> {
        Timber
            .d("getHkSharedPathAreasList: center=($centerLat,$centerLng)")

        return try {
            val response = locoApi.bikeMap.getHkSharedPathAreas(
                centerLng = centerLng,
                centerLat = centerLat,
                language = language
            )

            if (response.isSuccessful) {
                val body = response.body()
                // As in getNoParkList, success does not depend on body.data or body.status being
                // present.
                if (body != null) {
                    Timber.d("getHkSharedPathAreasList success: status=${body.status}")
                    NetworkState.Success(response.code(), body)
                } else {
                    Timber.e("getHkSharedPathAreasList response body is null")
                    NetworkState.Error(
                        Response.error<Any>(
                            500,
                            "Response body is null".toResponseBody(null)
                        )
                    )
                }
            } else {
                Timber.e("getHkSharedPathAreasList failed with code: ${response.code()}")
                NetworkState.Error(
                    Response.error<Any>(
                        response.code(),
                        "API call failed".toResponseBody(null)
                    )
                )
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Timber.e(e, "Exception in getHkSharedPathAreasList")
            NetworkState.Error(
                Response.error<Any>(
                    500,
                    (e.message ?: "Unknown error").toResponseBody(null)
                )
            )
        }
    }
}
