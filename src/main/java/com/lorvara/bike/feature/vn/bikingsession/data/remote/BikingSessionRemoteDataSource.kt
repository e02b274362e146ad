/*
 * Wraps each biking-session server call in a suspend function that returns a NetworkState instead
 * of throwing. Each method gets a service from locoApi, calls one endpoint, and passes the
 * Retrofit Response to a parse helper. A 2xx response with a body becomes Success. A non-2xx
 * response, or one with no body, becomes Error holding the original response. Any exception is
 * caught, logged and turned into a synthetic 500 error Response that carries the exception
 * message. getBikingState also runs successful bodies through the top-level
 * normalizeRideStateResponse, which rewrites an empty "status 0" answer into a ride state with no
 * sessions.
 */
package com.lorvara.bike.feature.vn.bikingsession.data.remote

import android.content.Context
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.lorvara.bike.core.model.BluetoothData
import com.lorvara.bike.core.model.bikingsession.BikeInfoModel
import com.lorvara.bike.core.model.bikingsession.BikeRideStateResponse
import com.lorvara.bike.core.model.bikingsession.BluestatusModel
import com.lorvara.bike.core.model.bikingsession.EndRideModel
import com.lorvara.bike.core.model.bikingsession.HelmetControlData
import com.lorvara.bike.core.model.bikingsession.RepeatUseBikeResponse
import com.lorvara.bike.core.model.bikingsession.StateModel
import com.lorvara.bike.core.model.user.User
import com.lorvara.bike.core.network.LocoApi
import com.lorvara.bike.core.network.data.NetworkState
import com.lorvara.bike.core.network.model.ApiResponse
import com.lorvara.bike.core.network.model.ImproperlyParkResponse
import okhttp3.ResponseBody.Companion.toResponseBody
import retrofit2.Response
import timber.log.Timber

/**
 * Keeps the Context only to open the shared preferences that locoApi is built from. The methods
 * hold no other state, so each one issues a single independent request.
 */
class BikingSessionRemoteDataSource(private val context: Context) {

    companion object {
        /**
         * Prefixed to every log message by hand, because the Timber calls here set no tag of their
         * own.
         */
        private const val TAG = "BikingSessionRemoteDataSource"
    }

    /**
     * Built once per data source from the private "com.lorvara.sharedPrefs" preferences. Each call
     * asks it for the session service again rather than caching one here.
     */
    private val locoApi = LocoApi(
        context.getSharedPreferences("com.lorvara.sharedPrefs", Context.MODE_PRIVATE)
    )

    /**
     * The endpoint returns a RepeatUseBikeResponse that is not wrapped in ApiResponse. That is why
     * this method needs its own parse and error helpers: parseResponse and createErrorResponse
     * only accept and build ApiResponse<T>.
     */
    suspend fun checkRepeatUseBike(bikeCode: String): NetworkState<RepeatUseBikeResponse> {
        return try {
            Timber.d("$TAG: Checking repeat use for bike: $bikeCode")
            val bikingSession = locoApi.getBikingSession()
            val response = bikingSession.checkRepeatUseBike(bikeCode)
            parseRepeatUseBikeResponse(response)
        } catch (e: Exception) {
            Timber.e(e, "$TAG: Error checking repeat use")
            createRepeatUseBikeErrorResponse(e)
        }
    }

    suspend fun checkDeviceEnableBluetooth(
        bikeId: String,
        lat: String,
        lon: String,
        isRepeatUse: Boolean
    ): NetworkState<ApiResponse<BluetoothData>> {
        return try {
            Timber.d("$TAG: Checking device bluetooth for bike: $bikeId")
            val bikingSession = locoApi.getBikingSession()
            // Sends the start-ride request, encoding the flag as an integer: isRepeatUse = true is
            // sent as 1 and false as 0. The coordinates are forwarded as the strings the caller
            // supplied, without any parsing.
            val response = bikingSession.startRide(
                bikeId,
                lat,
                lon,
                if (isRepeatUse) 1 else 0
            )
            parseResponse(response)
        } catch (e: Exception) {
            Timber.e(e, "$TAG: Error checking device bluetooth")
            createErrorResponse(e)
        }
    }

    /**
     * lat and lng default to null and are handed to the endpoint unchanged, so a caller without a
     * location fix can still ask for the state.
     */
    suspend fun getBikingState(lat: String? = null, lng: String? = null): NetworkState<ApiResponse<BikeRideStateResponse>> {
        return try {
            Timber.d("$TAG: Getting biking state (multi-ride support)")
            val bikingSession = locoApi.getBikingSession()
            val response = bikingSession.getBikingState(lat, lng)
            val networkResponse = parseResponse(response)
            // On Success the HTTP code is kept and only the body is rewritten by
            // normalizeRideStateResponse. An Error, whether from a non-2xx code or a missing body,
            // is returned exactly as parseResponse built it.
            when (networkResponse) {
                is NetworkState.Success -> NetworkState.Success(
                    networkResponse.code,
                    normalizeRideStateResponse(networkResponse.data)
                )
                is NetworkState.Error -> networkResponse
            }
        } catch (e: Exception) {
            Timber.e(e, "$TAG: Error getting biking state")
            createErrorResponse(e)
        }
    }

    suspend fun iotRemoteControl(
        bikeNumber: String,
        action: String,
        lat: String,
        lon: String
    ): NetworkState<ApiResponse<BluetoothData>> {
        return try {
            // The action string and coordinates are logged as given and passed straight through.
            // This method does no check on their format.
            Timber.d("$TAG: IoT remote control - bike: $bikeNumber, action: $action, lat: $lat, lon: $lon")
            val bikingSession = locoApi.getBikingSession()
            val response = bikingSession.iotRemoteControl(bikeNumber, action, lat, lon)
            parseResponse(response)
        } catch (e: Exception) {
            Timber.e(e, "$TAG: Error with IoT remote control")
            createErrorResponse(e)
        }
    }

    suspend fun unlockHelmet(bikeNumber: String): NetworkState<ApiResponse<HelmetControlData>> {
        return try {
            Timber.d("$TAG: Unlocking helmet for bike: $bikeNumber")
            val bikingSession = locoApi.getBikingSession()
            val response = bikingSession.unlockHelmet(bikeNumber)
            parseResponse(response)
        } catch (e: Exception) {
            Timber.e(e, "$TAG: Error unlocking helmet")
            createErrorResponse(e)
        }
    }

    suspend fun lockHelmet(bikeNumber: String): NetworkState<ApiResponse<HelmetControlData>> {
        return try {
            Timber.d("$TAG: Locking helmet for bike: $bikeNumber")
            val bikingSession = locoApi.getBikingSession()
            val response = bikingSession.lockHelmet(bikeNumber)
            parseResponse(response)
        } catch (e: Exception) {
            Timber.e(e, "$TAG: Error locking helmet")
            createErrorResponse(e)
        }
    }

    /**
     * Reports the bike's lock status.
     *
     * @param bikeNumber Bike identifier
     * @param lockMessage Lock message to send
     * @param lat Optional latitude as string
     * @param lng Optional longitude as string
     */
    suspend fun blueStatus(
        bikeNumber: String,
        lockMessage: String,
        lat: String? = null,
        lng: String? = null
    ): NetworkState<ApiResponse<BluestatusModel>> {
        // lat and lng may be null here and are forwarded as null. blueStatusWithLocation calls the
        // same endpoint but requires both values.
        return try {
            Timber.d("$TAG: Reporting blue status for bike: $bikeNumber")
            val bikingSession = locoApi.getBikingSession()
            val response = bikingSession.blueStatus(bikeNumber, lockMessage, lat, lng)
            parseResponse(response)
        } catch (e: Exception) {
            Timber.e(e, "$TAG: Error reporting blue status")
            createErrorResponse(e)
        }
    }

    /**
     * @deprecated Use blueStatus() for BLE or iotRemoteControl() for TCP. This calls deprecated attemptEndRide API.
     */
    @Deprecated(
        message = "Use blueStatus() for BLE or iotRemoteControl() for TCP. This calls deprecated attemptEndRide API.",
        level = DeprecationLevel.WARNING
    )

    /**
     * intent is optional and is passed to the endpoint as is, null included. Apart from the
     * deprecation warning, the call and its error handling match the other ApiResponse methods.
     */
    suspend fun endRide(intent: String? = null): NetworkState<ApiResponse<EndRideModel>> {
        return try {
            Timber.d("$TAG: Ending ride with intent: $intent")
            val bikingSession = locoApi.getBikingSession()
            val response = bikingSession.endRide(intent)
            parseResponse(response)
        } catch (e: Exception) {
            Timber.e(e, "$TAG: Error ending ride")
            createErrorResponse(e)
        }
    }

    /**
     * Unlike most methods here, the coordinates arrive as Double rather than String, and isReturn
     * is an Int flag forwarded unchanged. The response type is not an ApiResponse, so success is
     * decided inline instead of through parseResponse.
     */
    suspend fun checkImproperlyParking(bikeNumber: String, lat: Double, lng: Double, isReturn: Int): NetworkState<ImproperlyParkResponse> {
        return try {
            Timber.d("$TAG: Checking improperly parking for bike: $bikeNumber")
            val bikingSession = locoApi.getBikingSession()
            val response = bikingSession.checkImproperlyParking(bikeNumber, lat, lng, isReturn)
            // Success needs both a 2xx code and a non-null body. The second body() call returns
            // the same parsed object already checked against null, so a 2xx with an empty body
            // takes the Error branch.
            if (response.isSuccessful && response.body() != null) {
                NetworkState.Success(response.code(), response.body()!!)
            } else {
                NetworkState.Error(response)
            }
        } catch (e: Exception) {
            Timber.e(e, "$TAG: Error checking improperly parking")
            // Builds the same synthetic 500 error as createErrorResponse, but typed for
            // ImproperlyParkResponse. A thrown exception therefore looks to callers like a server
            // error whose body is the exception message.
            val errorResponse = Response.error<ImproperlyParkResponse>(
                500,
                (e.message ?: "Unknown error").toResponseBody(null)
            )
            NetworkState.Error(errorResponse)
        }
    }

    suspend fun checkTemporaryLock(bikeNumber: String, lat: Double, lng: Double): NetworkState<ApiResponse<JsonObject>> {
        return try {
            Timber.d("$TAG: Checking temporary lock for bike: $bikeNumber")
            val bikingSession = locoApi.getBikingSession()
            // The endpoint called is temporaryLock. The result arrives as a raw JsonObject inside
            // ApiResponse, so callers read the fields themselves.
            val response = bikingSession.temporaryLock(bikeNumber, lat, lng)
            parseResponse(response)
        } catch (e: Exception) {
            Timber.e(e, "$TAG: Error checking temporary lock")
            createErrorResponse(e)
        }
    }

    suspend fun unlockLog(keyId: String, lat: String, lng: String): NetworkState<ApiResponse<JsonElement>> {
        return try {
            Timber.d("$TAG: Unlock log for key: $keyId")
            val bikingSession = locoApi.getBikingSession()
            // The data part is an untyped JsonElement. The server may return an object, an array
            // or a primitive here without breaking parsing.
            val response = bikingSession.unlockLog(keyId, lat, lng)
            parseResponse(response)
        } catch (e: Exception) {
            Timber.e(e, "$TAG: Error with unlock log")
            createErrorResponse(e)
        }
    }

    suspend fun innolabLightControlLog(lockId: String, onOff: Int, lat: String, lng: String): NetworkState<ApiResponse<StateModel>> {
        return try {
            Timber.d("$TAG: Light control log - lock: $lockId, onOff: $onOff")
            val bikingSession = locoApi.getBikingSession()
            // onOff is forwarded as the integer given. Nothing here limits it to particular
            // values.
            val response = bikingSession.innolabLightControlLog(lockId, onOff, lat, lng)
            parseResponse(response)
        } catch (e: Exception) {
            Timber.e(e, "$TAG: Error with light control log")
            createErrorResponse(e)
        }
    }

    suspend fun fetchBikeInfoByAdmin(bikeId: String): NetworkState<ApiResponse<BikeInfoModel>> {
        return try {
            Timber.d("$TAG: Fetching bike info by admin for bike: $bikeId")
            val bikingSession = locoApi.getBikingSession()
            val response = bikingSession.fetchBikeInfoByAdmin(bikeId)
            parseResponse(response)
        } catch (e: Exception) {
            Timber.e(e, "$TAG: Error fetching bike info by admin")
            createErrorResponse(e)
        }
    }

    suspend fun holdBikeRequest(bikeId: String): NetworkState<ApiResponse<JsonElement>> {
        return try {
            Timber.d("$TAG: Hold bike request for bike: $bikeId")
            val bikingSession = locoApi.getBikingSession()
            val response = bikingSession.holdBikeRequest(bikeId)
            parseResponse(response)
        } catch (e: Exception) {
            Timber.e(e, "$TAG: Error with hold bike request")
            createErrorResponse(e)
        }
    }

    suspend fun releaseBikeRequest(bikeId: String): NetworkState<ApiResponse<JsonObject>> {
        return try {
            Timber.d("$TAG: Release bike request for bike: $bikeId")
            val bikingSession = locoApi.getBikingSession()
            val response = bikingSession.releaseBikeRequest(bikeId)
            parseResponse(response)
        } catch (e: Exception) {
            Timber.e(e, "$TAG: Error with release bike request")
            createErrorResponse(e)
        }
    }

    suspend fun getUserInfo(): NetworkState<ApiResponse<User>> {
        return try {
            Timber.d("$TAG: Getting user info")
            val bikingSession = locoApi.getBikingSession()
            val response = bikingSession.getUserInfo()
            parseResponse(response)
        } catch (e: Exception) {
            Timber.e(e, "$TAG: Error getting user info")
            createErrorResponse(e)
        }
    }

    suspend fun postConfirmQuestionnaire(questionnaireUrl: String): NetworkState<ApiResponse<JsonElement>> {
        return try {
            Timber.d("$TAG: Posting confirm questionnaire")
            val bikingSession = locoApi.getBikingSession()
            val response = bikingSession.postConfirmQuestionnaire(questionnaireUrl)
            parseResponse(response)
        } catch (e: Exception) {
            Timber.e(e, "$TAG: Error posting confirm questionnaire")
            createErrorResponse(e)
        }
    }

    suspend fun omniLockBatteryLog(keyId: String, voltageH: Int, voltageL: Int): NetworkState<ApiResponse<JsonElement>> {
        return try {
            Timber.d("$TAG: Updating Omni lock battery for key: $keyId")
            val bikingSession = locoApi.getBikingSession()
            // Both voltage parts are sent as separate integers exactly as received. No combining
            // or scaling happens in this method.
            val response = bikingSession.omniLockBatteryLog(keyId, voltageH, voltageL)
            parseResponse(response)
        } catch (e: Exception) {
            Timber.e(e, "$TAG: Error updating Omni lock battery")
            createErrorResponse(e)
        }
    }

    suspend fun blueCancel(): NetworkState<ApiResponse<StateModel>> {
        return try {
            Timber.d("$TAG: Blue cancel")
            val bikingSession = locoApi.getBikingSession()
            // Takes no arguments, so the server must work out the target ride or lock from the
            // request context that locoApi supplies.
            val response = bikingSession.blueCancel()
            parseResponse(response)
        } catch (e: Exception) {
            Timber.e(e, "$TAG: Error with blue cancel")
            createErrorResponse(e)
        }
    }

    suspend fun blueReport(lockId: String, stateId: String): NetworkState<ApiResponse<StateModel>> {
        return try {
            Timber.d("$TAG: Blue report for lock: $lockId")
            val bikingSession = locoApi.getBikingSession()
            val response = bikingSession.blueReport(lockId, stateId)
            parseResponse(response)
        } catch (e: Exception) {
            Timber.e(e, "$TAG: Error with blue report")
            createErrorResponse(e)
        }
    }

    suspend fun iotRemoteControlEnhanced(
        bikeData: BluetoothData,
        action: String,
        lat: String,
        lon: String,
        isEndRide: Boolean
    ): NetworkState<ApiResponse<BluetoothData>> {
        return try {
            // isEndRide is only logged, not sent to the API
            Timber.d("$TAG: IoT remote control enhanced - action: $action, isEndRide: $isEndRide")
            val bikingSession = locoApi.getBikingSession()
            // Only bikeNumber is read from bikeData. A null bikeNumber is sent as an empty string
            // instead of failing before the request.
            val response = bikingSession.iotRemoteControl(
                bikeData.bikeNumber ?: "",
                action,
                lat,
                lon
            )
            parseResponse(response)
        } catch (e: Exception) {
            Timber.e(e, "$TAG: Error with IoT remote control enhanced")
            createErrorResponse(e)
        }
    }

    /**
     * Blue status report like blueStatus, but with mandatory location.
     */
    suspend fun blueStatusWithLocation(
        bikeNumber: String,
        lockMessage: String,
        lat: String,
        lng: String
    ): NetworkState<ApiResponse<BluestatusModel>> {
        return try {
            Timber.d("$TAG: Blue status with location for bike: $bikeNumber")
            val bikingSession = locoApi.getBikingSession()
            // Shares the blueStatus endpoint and result handling. It differs only in that the
            // non-null parameter types force callers to supply both coordinates.
            val response = bikingSession.blueStatus(bikeNumber, lockMessage, lat, lng)
            parseResponse(response)
        } catch (e: Exception) {
            Timber.e(e, "$TAG: Error with blue status with location")
            createErrorResponse(e)
        }
    }

    /**
     * For a 2xx code with a null body, such as 204, this returns Error wrapping the original
     * successful response. Callers checking response.code() on an Error may therefore see a 2xx
     * value.
     */
    private fun <T> parseResponse(response: Response<ApiResponse<T>>): NetworkState<ApiResponse<T>> {
        return if (response.isSuccessful) {
            response.body()?.let { data ->
                NetworkState.Success(response.code(), data)
            } ?: NetworkState.Error(response)
        } else {
            NetworkState.Error(response)
        }
    }

    /**
     * Same decision as parseResponse, repeated for RepeatUseBikeResponse because that type is not
     * an ApiResponse and cannot go through the generic helper.
     */
    private fun parseRepeatUseBikeResponse(response: Response<RepeatUseBikeResponse>): NetworkState<RepeatUseBikeResponse> {
        return if (response.isSuccessful) {
            response.body()?.let { data ->
                NetworkState.Success(response.code(), data)
            } ?: NetworkState.Error(response)
        } else {
            NetworkState.Error(response)
        }
    }

    private fun <T> createErrorResponse(exception: Exception): NetworkState<ApiResponse<T>> {
        // Retrofit's Response.error rejects codes below 400, so the fixed 500 is always accepted.
        // The body has no media type. For example, an IOException with message "timeout" yields
        // Error(code 500, body "timeout"), and an exception with no message yields the body
        // "Unknown error".
        val errorResponse = Response.error<ApiResponse<T>>(
            500,
            (exception.message ?: "Unknown error").toResponseBody(null)
        )
        return NetworkState.Error(errorResponse)
    }

    private fun createRepeatUseBikeErrorResponse(exception: Exception): NetworkState<RepeatUseBikeResponse> {
        // Same synthetic 500 construction as createErrorResponse, typed for RepeatUseBikeResponse.
        val errorResponse = Response.error<RepeatUseBikeResponse>(
            500,
            (exception.message ?: "Unknown error").toResponseBody(null)
        )
        return NetworkState.Error(errorResponse)
    }
}

/**
 * Public top-level function applied to successful ride-state bodies. It converts the case of
 * status 0 with no data into a normal "no ride" result, so callers do not have to treat it as a
 * failure.
 */
fun normalizeRideStateResponse(body: ApiResponse<BikeRideStateResponse>): ApiResponse<BikeRideStateResponse> {
    // Both conditions must hold. A body with status 0 that still carries data, or with a null data
    // but a nonzero status, is returned unchanged.
    if (body.status == 0 && body.data == null) {
        Timber.w("BikingSessionRemoteDataSource: ridestate status=0 msg=${body.msg}, treating as no ride record")
        // copy keeps msg and every other field and only replaces status and data. For example,
        // status 0, data null and curtime 12345 become status 1 with currentTime 12345 and an
        // empty sessions list. If curtime is null, currentTime becomes 0.
        return body.copy(
            status = 1,
            data = BikeRideStateResponse(currentTime = body.curtime ?: 0L, sessions = emptyList())
        )
    }
    return body
}
