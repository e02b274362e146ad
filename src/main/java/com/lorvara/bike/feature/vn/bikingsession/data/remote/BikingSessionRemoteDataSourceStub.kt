/*
 * Answers the biking-session remote calls locally: each method writes one debug log line and
 * returns a success result built in place, with no network call. Every result is
 * `NetworkState.Success` with code 200. Apart from the bare response returned by
 * `checkRepeatUseBike`, each result wraps an `ApiResponse` with status 1, msg "Success" and a data
 * model from its no-argument constructor. Parameters are read only for logging, and `bikeId` is
 * also read for the lock name. The class holds no state, so calls can come in any order and repeat
 * freely.
 */
package com.lorvara.bike.feature.vn.bikingsession.data.remote

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.lorvara.bike.core.model.BikingStateModel
import com.lorvara.bike.core.model.BluetoothData
import com.lorvara.bike.core.model.BluetoothModel
import com.lorvara.bike.core.model.bikingsession.BluestatusModel
import com.lorvara.bike.core.model.bikingsession.EndRideModel
import com.lorvara.bike.core.model.bikingsession.ImproperlyParkModel
import com.lorvara.bike.core.model.bikingsession.RepeatUseBikeResponse
import com.lorvara.bike.core.model.bikingsession.StateModel
import com.lorvara.bike.core.network.data.NetworkState
import com.lorvara.bike.core.network.model.ApiResponse
import timber.log.Timber

/**
 * Has no constructor dependencies, so it can be created directly and holds nothing between calls.
 */
class BikingSessionRemoteDataSourceStub {

    /**
     * Mock implementation to check if the user can repeat using the bike.
     * Always returns a default response on the success path.
     */
    suspend fun checkRepeatUseBike(bikeCode: String?): NetworkState<RepeatUseBikeResponse> {
        // A null `bikeCode` is written into the log as the text "null" by Kotlin string templates.
        Timber.d("$TAG: Mock checkRepeatUseBike for $bikeCode")
        // Callers get whatever defaults the `RepeatUseBikeResponse` constructor sets, because no
        // field is overridden here.
        val response = RepeatUseBikeResponse()
        
        return NetworkState.Success(200, response)
    }

    /**
     * Mock implementation to check device BLE lock status.
     * Always returns Bluetooth data for the given bike.
     */
    suspend fun checkDeviceEnableBluetooth(
        bikeId: String?,
        lat: String?,
        lon: String?,
        isRepeatUse: Boolean
    ): NetworkState<ApiResponse<BluetoothModel>> {
        Timber.d("$TAG: Mock checkDeviceEnableBluetooth for $bikeId")
        
        // Only this method fills in the data. `lat`, `lon` and `isRepeatUse` are never read. For
        // example, `bikeId` "A12" gives `bikeNumber` "LOCK_A12", and a null `bikeId` gives
        // "LOCK_null".
        val bluetoothData = BluetoothData(
            bikeNumber = "LOCK_$bikeId", // Generic name
            transportProtocol = "bluetooth"
        )

        val bluetoothModel = BluetoothModel(
            data = bluetoothData
        )

        // Status 1 with msg "Success" is the same envelope that every `ApiResponse` in this class
        // uses.
        val apiResponse = ApiResponse(
            data = bluetoothModel,
            status = 1,
            msg = "Success"
        )

        return NetworkState.Success(200, apiResponse)
    }


    /**
     * Mô phỏng phản hồi từ API getBikingState.
     */
    suspend fun getBikingState(lat: String? = null, lng: String? = null): NetworkState<ApiResponse<BikingStateModel>> {
        Timber.d("$TAG: Mock getBikingState")
        
        // `lat` and `lng` are ignored, so the biking state is the same default model wherever the
        // caller is.
        val model = BikingStateModel()
        
        val response = ApiResponse(
            data = model,
            status = 1,
            msg = "Success"
        )
        
        return NetworkState.Success(200, response)
    }

    /**
     * Mô phỏng phản hồi từ API iotRemoteControl.
     */
    suspend fun iotRemoteControl(
        bikeNumber: String?,
        action: String?,
        lat: String?,
        lon: String?
    ): NetworkState<ApiResponse<BluetoothModel>> {
        Timber.d("$TAG: Mock iotRemoteControl")
        
        // Unlike `checkDeviceEnableBluetooth`, this result carries an empty `BluetoothModel` with
        // no `BluetoothData` set. The bike number and action are not reflected in it.
        val model = BluetoothModel()
        
        val response = ApiResponse(
            data = model,
            status = 1,
            msg = "Success"
        )
        
        return NetworkState.Success(200, response)
    }

    /**
     * Mô phỏng phản hồi từ API blueStatus.
     */
    suspend fun blueStatus(
        bikeNumber: String?,
        lockMessage: String?,
        lat: String? = null,
        lng: String? = null
    ): NetworkState<ApiResponse<BluestatusModel>> {
        Timber.d("$TAG: Mock blueStatus")
        
        // The lock message and location are only accepted, never echoed back in the status model.
        val model = BluestatusModel()
        
        val response = ApiResponse(
            data = model,
            status = 1,
            msg = "Success"
        )
        
        return NetworkState.Success(200, response)
    }

    /**
     * Mô phỏng phản hồi từ API endRide.
     */
    suspend fun endRide(intent: String? = null): NetworkState<ApiResponse<EndRideModel>> {
        Timber.d("$TAG: Mock endRide")
        
        // `intent` is ignored, so every end-ride call gets the same default result.
        val model = EndRideModel()
        
        val response = ApiResponse(
            data = model,
            status = 1,
            msg = "Success"
        )
        
        return NetworkState.Success(200, response)
    }

    /**
     * Mô phỏng phản hồi từ API checkImproperlyParking.
     */
    suspend fun checkImproperlyParking(
        bikeNumber: String?,
        lat: Double,
        lng: Double,
        isReturn: Int
    ): NetworkState<ApiResponse<ImproperlyParkModel>> {
        Timber.d("$TAG: Mock checkImproperlyParking")
        
        // `isReturn` and the coordinates have no effect, so the parking check result is always the
        // model's defaults.
        val model = ImproperlyParkModel()
        
        val response = ApiResponse(
            data = model,
            status = 1,
            msg = "Success"
        )
        
        return NetworkState.Success(200, response)
    }

    /**
     * Mô phỏng phản hồi từ API unlockLog.
     */
    suspend fun unlockLog(
        keyId: String?,
        lat: String?,
        lng: String?
    ): NetworkState<ApiResponse<JsonElement>> {
        Timber.d("$TAG: Mock unlockLog")
        // The data is an empty `JsonObject`, not `JsonNull`, so a reader of `data` gets an object
        // with no members.
        val response = ApiResponse(
            data = JsonObject(),
            status = 1,
            msg = "Success"
        )
        return NetworkState.Success(200, response)
    }

    /**
     * Mô phỏng phản hồi từ API innolabLightControlLog.
     */
    suspend fun innolabLightControlLog(
        lockId: String?,
        onOff: Int,
        lat: String?,
        lng: String?
    ): NetworkState<ApiResponse<StateModel>> {
        Timber.d("$TAG: Mock innolabLightControlLog")
        val response = ApiResponse(
            data = StateModel(),
            status = 1,
            msg = "Success"
        )
        return NetworkState.Success(200, response)
    }

    /**
     * Mô phỏng phản hồi từ API checkTemporaryLock.
     */
    suspend fun checkTemporaryLock(bikeNumber: String?, lat: Double, lng: Double): NetworkState<ApiResponse<JsonObject>> {
        Timber.d("$TAG: Mock checkTemporaryLock")
        // The data is an empty `JsonObject` whatever bike or location is passed.
        val response = ApiResponse(
            data = JsonObject(),
            status = 1,
            msg = "Success"
        )
        return NetworkState.Success(200, response)
    }

    companion object {
        /**
         * Prefixes every log line from this class so they can be filtered together.
         */
        private const val TAG = "BikingSessionRemoteDataSourceStub"
    }
}
