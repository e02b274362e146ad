/*
 * Turns server responses for a bike ride into app types and exposes ride operations as Kotlin
 * Result values. The two BluetoothModel extensions map a start-ride response onto LockData for the
 * lock layer and onto BikeRideSession for ride tracking. Both throw when the response's data is
 * null. BikingSessionRepository forwards each request to a BikingSessionRemoteDataSource it builds
 * from the context and casts the payload. Its network methods turn a rejected status, a
 * NetworkState.Error or a thrown exception into Result.failure. Device work such as lights, lock
 * status, activation and disconnecting goes through the shared LockManager. One start response can
 * be cached in memory; getCurrentRide and updateRideStatus return or change nothing until
 * cacheCreateBikingSessionResponse has stored one.
 */
package com.lorvara.bike.feature.vn.bikingsession.ui

import com.google.gson.Gson
import com.lorvara.bike.core.model.BluetoothExtraData
import com.lorvara.bike.core.model.BluetoothModel
import com.lorvara.bike.core.model.LockType
import com.lorvara.bike.core.model.bikingsession.BikeBluetoothExtra
import com.lorvara.bike.core.model.bikingsession.BikeRideSession
import com.lorvara.bike.core.model.bikingsession.CreateBikingSessionResponse
import com.lorvara.bike.core.model.bikingsession.CurrentActiveRide
import com.lorvara.bike.core.model.lock.BluetoothExtra
import com.lorvara.bike.core.model.lock.LockData
import com.lorvara.bike.core.utils.security.CryptoUtil
import timber.log.Timber
import android.content.Context
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.lorvara.bike.core.lock.data.service.LockManager
import com.lorvara.bike.core.lock.data.service.LockStatusResult
import com.lorvara.bike.core.model.BikingStateDetail
import com.lorvara.bike.core.model.BikingStateModel
import com.lorvara.bike.core.model.BluetoothData
import com.lorvara.bike.core.model.bikingsession.BikeInfoModel
import com.lorvara.bike.core.model.bikingsession.BikeRideStateResponse
import com.lorvara.bike.core.model.bikingsession.BluestatusModel
import com.lorvara.bike.core.model.bikingsession.EndRideModel
import com.lorvara.bike.core.model.bikingsession.ImproperlyParkModel
import com.lorvara.bike.core.model.bikingsession.RepeatUseBikeModel
import com.lorvara.bike.core.model.bikingsession.RepeatUseBikeResponse
import com.lorvara.bike.core.model.bikingsession.StateModel
import com.lorvara.bike.core.model.user.User
import com.lorvara.bike.core.network.data.NetworkState
import com.lorvara.bike.core.network.model.ApiResponse
import com.lorvara.bike.core.network.model.ImproperlyParkResponse
import com.lorvara.bike.feature.vn.bikingsession.data.remote.BikingSessionRemoteDataSource
import com.lorvara.bike.feature.vn.bikingsession.domain.mapper.BikingSessionDetailMapper

/**
 * Builds the LockData the lock layer needs from a start-ride response. It throws
 * IllegalStateException when data is null, before any other work. It may also fill
 * data.bluetoothExtra from the encrypted copy, so the receiver itself changes during the call.
 */
fun BluetoothModel.toLockData(): LockData {
    val blData = data ?: throw IllegalStateException("BluetoothModel.data is null")

    // Decrypt bluetooth_extra_encrypt nếu cần
    if (data?.bluetoothExtra == null && !data?.bluetoothExtraEncrypt.isNullOrBlank()) {
        try {
            val decrypted = CryptoUtil.RSA256.decrypt(data!!.bluetoothExtraEncrypt!!)
            // A blank decrypted string is not parsed, which leaves bluetoothExtra null.
            if (decrypted.isNotBlank()) {
                val parsed = Gson().fromJson(decrypted, BluetoothExtraData::class.java)
                // The result is written back onto data, the same object blData refers to, so the
                // btExtra mapping below reads the decrypted values.
                data!!.bluetoothExtra = parsed
            }
        } catch (e: Exception) {
            Timber.w(e, "toLockData: Failed to decrypt bluetooth_extra_encrypt")
        }
    }

    // A missing mac or key becomes an empty string. With no extra at all, the lock gets an extra
    // built from only an empty mac and an empty key.
    val btExtra = blData.bluetoothExtra?.let {
        BluetoothExtra(
            mac = it.mac ?: "",
            key = it.key ?: "",
            serialNumber = it.serialNumber,
            password = it.pwd,
            token = it.token,
            imei = it.imei
        )
    } ?: BluetoothExtra(mac = "", key = "")

    // A known version number decides first: 4 to 8 each map to one lock type. Any other version
    // falls back to the type named by model, and to LOCK808 when the model matches none. Example:
    // version 9 with a model that fromModel does not know gives LOCK808.
    val lockType = when (blData.version) {
        4 -> LockType.LOCK808; 5 -> LockType.OMNI; 6 -> LockType.XIAOAN
        7 -> LockType.TBIT; 8 -> LockType.INNOIOT
        else -> LockType.fromModel(blData.model) ?: LockType.LOCK808
    }

    // A transportProtocol sent by the server is kept as it is. Only when it is null does method
    // decide: "allIotRemoteControl" in any letter case gives "tcp", and anything else, null
    // included, gives "bluetooth".
    val protocol = blData.transportProtocol ?: if (method.equals("allIotRemoteControl", ignoreCase = true)) "tcp" else "bluetooth"
    // Nullable lockId, bikeNumber and model collapse to empty strings. The two timestamps come
    // from separate clock reads.
    return LockData(
        lockId = blData.lockId ?: "",
        bikeNumber = blData.bikeNumber ?: "",
        lockType = lockType,
        model = blData.model ?: "",
        version = blData.version,
        bluetoothExtra = btExtra,
        transportProtocol = protocol,
        openCmd = blData.openCmd,
        connectType = blData.connectType,
        smsCmd = blData.smsCmd,
        isBluetoothOnly = blData.bluetoothOnly,
        bluetoothExtraEncrypt = blData.bluetoothExtraEncrypt,
        isRepeatUseBike = blData.repeatUseBike,
        rideStatus = blData.rideStatus,
        scanCouponStatus = blData.scanCouponStatus,
        redeemId = blData.redeemId,
        target = blData.target,
        packageType = blData.packageType,
        isPackageDiscount = blData.packageDiscount,
        isCouponRedeem = blData.couponRedeem,
        period = blData.period,
        expiryPeriod = blData.expiryPeriod,
        packageTitle = blData.packageTitle,
        description = blData.description,
        imgUrl = blData.imgUrl,
        tncLink = blData.tncLink,
        packageTitleEn = blData.packageTitleEn,
        descriptionEn = blData.descriptionEn,
        imgUrlEn = blData.imgUrlEn,
        tncLinkEn = blData.tncLinkEN,
        light = blData.light,
        registrationTime = System.currentTimeMillis(),
        lastUpdated = System.currentTimeMillis()
    )
}

/**
 * Projects a start-ride response onto the BikeRideSession shape used for ride tracking, throwing
 * when data is null. rideId stays empty because this response carries none, and bikeNumber fills
 * both bikeNumber and bikeCode. The lock type is looked up by version, then by model, then
 * defaults to UNKNOWN, and it is stored by its displayName. That is a different lookup and default
 * from toLockData. No decryption is tried here.
 */
fun BluetoothModel.toBikeRideSession(): BikeRideSession {
    val blData = data ?: throw IllegalStateException("BluetoothModel.data is null")
    return BikeRideSession(
        rideId = "",
        bikeNumber = blData.bikeNumber ?: "",
        bikeCode = blData.bikeNumber ?: "",
        rideStatus = blData.rideStatus.toString(),
        lockId = blData.lockId ?: "",
        lockType = (LockType.fromVersion(blData.version)
            ?: LockType.fromModel(blData.model) ?: LockType.UNKNOWN).displayName,
        model = blData.model ?: "",
        transportProtocol = blData.transportProtocol,
        connectType = blData.connectType,
        bluetoothExtra = blData.bluetoothExtra?.let {
            // Copied only when a plain extra is already present; otherwise the session gets null
            // and keeps only the encrypted string.
            BikeBluetoothExtra(
                mac = it.mac,
                key = it.key,
                serialNumber = it.serialNumber,
                pwd = it.pwd,
                token = it.token,
                imei = it.imei
            )
        },
        bluetoothExtraEncrypt = blData.bluetoothExtraEncrypt,
        light = blData.light
    )
}

/**
 * Repository for BikingSession feature
 *
 * Handles API calls for biking session operations
 */
class BikingSessionRepository(
    private val context: Context,
    val lockManager: LockManager,
    private val sessionDetailMapper: BikingSessionDetailMapper
) {

    /**
     * Built here from the context rather than passed in, so each repository instance has its own
     * data source. Every network method below sends its request through it.
     */
    private val remoteDataSource = BikingSessionRemoteDataSource(context)


    /**
     * Check if the same bike can be used again
     *
     * @param bikeCode The bike code from current session
     * @return Result with RepeatUseBikeModel or error
     */
    suspend fun checkRepeatUseBike(bikeCode: String): Result<RepeatUseBikeModel> {
        // Success needs both a NetworkState.Success and response.isSuccess(), after which the
        // response is converted with toModel(). A payload that is not a RepeatUseBikeResponse
        // throws ClassCastException, and the catch turns it into a failure like any other
        // exception.
        return try {
            when (val networkState = remoteDataSource.checkRepeatUseBike(bikeCode)) {
                is NetworkState.Success -> {
                    val response = networkState.data as RepeatUseBikeResponse
                    if (response.isSuccess()) {
                        Result.success(response.toModel())
                    } else {
                        Result.failure(Exception("API returned error: ${response.msg}"))
                    }
                }
                is NetworkState.Error -> {
                    Result.failure(Exception("Network error: ${networkState.response.code()} ${networkState.response.message()}"))
                }
            }
        } catch (e: Exception) {
            Timber.e(e, TAG + ": Exception in checkRepeatUseBike")
            Result.failure(e)
        }
    }

    /**
     * Check if device Bluetooth is enabled
     *
     * @param bikeId The bike ID
     * @param lat GPS latitude
     * @param lon GPS longitude
     * @param isRepeatUse Whether this is a repeat use of the bike
     * @return Result with BluetoothModel, or StartRideApiException when the API rejects the request
     */
    suspend fun checkDeviceEnableBluetooth(
        bikeId: String,
        lat: String,
        lon: String,
        isRepeatUse: Boolean
    ): Result<BluetoothModel> {
        // Success needs status exactly 1 and non-null data. A rejected request fails with
        // StartRideApiException, which carries the server method, the server msg and a localized
        // message. That lets a caller tell a server refusal apart from a transport failure, which
        // stays a plain Exception.
        return try {
            when (val networkState = remoteDataSource.checkDeviceEnableBluetooth(bikeId, lat, lon, isRepeatUse)) {
                is NetworkState.Success -> {
                    val response = networkState.data as ApiResponse<BluetoothData>
                    if (response.status == 1 && response.data != null) {
                        Result.success(
                            BluetoothModel(
                                method = response.method,
                                data = response.data as BluetoothData
                            )
                        )
                    } else {
                        Result.failure(
                            StartRideApiException(
                                method = response.method,
                                backendMsg = response.msg,
                                userMessage = resolveStartRideErrorMessage(response.method, response.msg)
                            )
                        )
                    }
                }
                is NetworkState.Error -> {
                    Result.failure(Exception("Network error: ${networkState.response.code()} ${networkState.response.message()}"))
                }
            }
        } catch (e: Exception) {
            Timber.e(e, TAG + ": Exception in checkDeviceEnableBluetooth")
            Result.failure(e)
        }
    }

    /**
     * Delegates to BikingSessionUiMessageResolver, which chooses the text from method and is given
     * the backend msg as the fallback.
     */
    private fun resolveStartRideErrorMessage(method: String?, fallbackMessage: String?): String {
        return BikingSessionUiMessageResolver.resolveStartRideErrorByMethod(
            context,
            method,
            fallbackMessage
        )
    }

    /**
     * Retrieve current biking state
     *
     * @param lat GPS latitude
     * @param lng GPS longitude
     * @return Result with BikeRideStateResponse (multi-ride shape) or error.
     * A zero currentTime is replaced by the response's curtime.
     */
    suspend fun getBikeRideState(lat: String? = null, lng: String? = null): Result<BikeRideStateResponse> {
        // Status 1 or 2 with non-null data counts as success. Any other status, or null data,
        // fails with the server msg.
        return try {
            when (val networkState = remoteDataSource.getBikingState(lat, lng)) {
                is NetworkState.Success -> {
                    val apiResponse = networkState.data
                    if ((apiResponse.status == 1 || apiResponse.status == 2) && apiResponse.data != null) {
                        val stateResponse = apiResponse.data as BikeRideStateResponse
                        // Picks the clock value in order: the payload's own currentTime unless it
                        // is 0, then the envelope's curtime, then 0. Example: currentTime 0 with
                        // curtime 1700000000000 gives 1700000000000. A currentTime of 5000 is kept
                        // whatever curtime holds.
                        val curTimeMs = stateResponse.currentTime
                            .takeIf { it != 0L }
                            ?: apiResponse.curtime
                            ?: 0L
                        // A copy is made only when the value changed, so an unchanged response is
                        // returned as the same instance.
                        val normalized = if (curTimeMs != stateResponse.currentTime) {
                            stateResponse.copy(currentTime = curTimeMs)
                        } else {
                            stateResponse
                        }
                        Timber.d("$TAG: Got typed BikeRideStateResponse - ${normalized.sessions.size} sessions")
                        Result.success(normalized)
                    } else {
                        Result.failure(Exception("API returned error: ${apiResponse.msg}"))
                    }
                }
                is NetworkState.Error -> {
                    Result.failure(Exception("Network error: ${networkState.response.code()} ${networkState.response.message()}"))
                }
            }
        } catch (e: Exception) {
            Timber.e(e, "$TAG: Exception in getBikeRideState")
            Result.failure(e)
        }
    }

    /**
     * Legacy single-ride retrieval, kept as a transitional adapter.
     *
     * Returns the first session in the response, if any, projected onto the legacy shape.
     */
    @Deprecated(
        "Use RideList.refresh() for multi-ride. Bridge kept for callers not yet migrated."
    )

    suspend fun getBikingState(lat: String? = null, lng: String? = null): Result<BikingStateModel> {
        // Sends the same request and uses the same success rule as getBikeRideState, but projects
        // the result onto the single-ride legacy model. It takes the first session in the list
        // whether or not that session is active. checkCurrentActiveRideFromBackend, by contrast,
        // takes the first active one.
        return try {
            when (val networkState = remoteDataSource.getBikingState(lat, lng)) {
                is NetworkState.Success -> {
                    val apiResponse = networkState.data
                    if ((apiResponse.status == 1 || apiResponse.status == 2) && apiResponse.data != null) {
                        val stateResponse = apiResponse.data as BikeRideStateResponse
                        val firstSession = stateResponse.sessions.firstOrNull()
                        // Uses the same fallback as getBikeRideState: currentTime unless it is 0,
                        // then curtime, then 0.
                        val currentTimeMs = stateResponse.currentTime.takeIf { it != 0L }
                            ?: apiResponse.curtime
                            ?: 0L
                        if (firstSession != null) {
                            val detail = mapSessionToLegacyDetailInternal(firstSession)
                            val model = BikingStateModel(
                                currentTime = currentTimeMs.toInt(),
                                bikingStateDetail = detail
                            )
                            Timber.d("$TAG: Bridged to legacy BikingStateModel - currentTime: ${model.currentTime}, bikeCode: ${detail.bikeCode}")
                            Result.success(model)
                        } else {
                            // An empty session list still counts as success. The model carries the
                            // time with a null detail, so callers must check bikingStateDetail
                            // rather than the Result.
                            val model = BikingStateModel(
                                currentTime = currentTimeMs.toInt(),
                                bikingStateDetail = null
                            )
                            Timber.d("$TAG: No active sessions, returning empty BikingStateModel")
                            Result.success(model)
                        }
                    } else {
                        Result.failure(Exception("API returned error: ${apiResponse.msg}"))
                    }
                }
                is NetworkState.Error -> {
                    Result.failure(Exception("Network error: ${networkState.response.code()} ${networkState.response.message()}"))
                }
            }
        } catch (e: Exception) {
            Timber.e(e, "$TAG: Exception in getBikingState")
            Result.failure(e)
        }
    }

    /**
     * Single-ride mapping kept for back-compat. New code should use [BikingSessionDetailMapper].
     */
    @Deprecated("Use BikingSessionDetailMapper directly. Bridge kept for callers not yet migrated.")

    fun mapSessionToLegacyDetail(session: BikeRideSession): BikingStateDetail =
        sessionDetailMapper.toLegacyDetail(session)

    /**
     * Private path to the same mapper, used by getBikingState in place of the deprecated public
     * mapSessionToLegacyDetail.
     */
    private fun mapSessionToLegacyDetailInternal(session: BikeRideSession): BikingStateDetail =
        sessionDetailMapper.toLegacyDetail(session)

    /**
     * IoT Remote Control
     *
     * @param bikeNumber The bike number
     * @param action Remote control action
     * @param lat GPS latitude
     * @param lon GPS longitude
     * @return Result with BluetoothModel
     */
    suspend fun iotRemoteControl(
        bikeNumber: String,
        action: String,
        lat: String,
        lon: String
    ): Result<BluetoothModel> {
        // Accepts status 1 or 2 with non-null data, the same rule as the ride-state calls. The
        // six-argument overload and iotRemoteControlEnhanced accept only status 1. The payload is
        // wrapped with the response method, which toLockData later uses to pick the transport when
        // none is given.
        return try {
            when (val networkState = remoteDataSource.iotRemoteControl(bikeNumber, action, lat, lon)) {
                is NetworkState.Success -> {
                    val apiResponse = networkState.data
                    if ((apiResponse.status == 1 || apiResponse.status == 2) && apiResponse.data != null) {
                        Result.success(
                            BluetoothModel(
                                method = apiResponse.method,
                                data = apiResponse.data
                            )
                        )
                    } else {
                        Result.failure(Exception("API returned error: ${apiResponse.msg}"))
                    }
                }
                is NetworkState.Error -> {
                    Result.failure(Exception("Network error: ${networkState.response.code()} ${networkState.response.message()}"))
                }
            }
        } catch (e: Exception) {
            Timber.e(e, TAG + ": Exception in iotRemoteControl")
            Result.failure(e)
        }
    }

    /**
     * Unlock Helmet
     *
     * @param bikeNumber The bike number
     * @return Result indicating success or error
     */
    suspend fun unlockHelmet(bikeNumber: String): Result<Unit> {
        // Only status 1 counts, and the payload is never read. The failure text is fixed and does
        // not include the server msg.
        return try {
            when (val networkState = remoteDataSource.unlockHelmet(bikeNumber)) {
                is NetworkState.Success -> {
                    val response = networkState.data as ApiResponse<Unit>
                    if (response.status == 1) {
                        Result.success(Unit)
                    } else {
                        Result.failure(Exception("Helmet unlock failed"))
                    }
                }
                is NetworkState.Error -> {
                    Result.failure(Exception("Network error: ${networkState.response.code()} ${networkState.response.message()}"))
                }
            }
        } catch (e: Exception) {
            Timber.e(e, TAG + ": Exception in unlockHelmet")
            Result.failure(e)
        }
    }

    /**
     * Lock Helmet
     *
     * @param bikeNumber The bike number
     * @return Result indicating success or error
     */
    suspend fun lockHelmet(bikeNumber: String): Result<Unit> {
        // Mirrors unlockHelmet: status 1 only, payload ignored, fixed failure text.
        return try {
            when (val networkState = remoteDataSource.lockHelmet(bikeNumber)) {
                is NetworkState.Success -> {
                    val response = networkState.data as ApiResponse<Unit>
                    if (response.status == 1) {
                        Result.success(Unit)
                    } else {
                        Result.failure(Exception("Helmet lock failed"))
                    }
                }
                is NetworkState.Error -> {
                    Result.failure(Exception("Network error: ${networkState.response.code()} ${networkState.response.message()}"))
                }
            }
        } catch (e: Exception) {
            Timber.e(e, TAG + ": Exception in lockHelmet")
            Result.failure(e)
        }
    }

    /**
     * Report BLE Operation Status
     *
     * @param bikeNumber The bike number
     * @param lockMessage BLE operation result
     * @param lat GPS latitude (optional)
     * @param lng GPS longitude (optional)
     * @return Result with BluestatusModel or error
     */
    suspend fun blueStatus(
        bikeNumber: String,
        lockMessage: String,
        lat: String? = null,
        lng: String? = null
    ): Result<BluestatusModel> {
        // An omitted lat or lng is forwarded as null. Success needs status 1 and non-null data
        // cast to BluestatusModel; a payload of another type ends up in the catch as a failure.
        return try {
            when (val networkState = remoteDataSource.blueStatus(bikeNumber, lockMessage, lat, lng)) {
                is NetworkState.Success -> {
                    val response = networkState.data
                    if (response.status == 1 && response.data != null) {
                        Result.success(response.data as BluestatusModel)
                    } else {
                        Result.failure(Exception("API returned error: ${response.msg}"))
                    }
                }
                is NetworkState.Error -> {
                    Result.failure(Exception("Network error: ${networkState.response.code()} ${networkState.response.message()}"))
                }
            }
        } catch (e: Exception) {
            Timber.e(e, TAG + ": Exception in blueStatus")
            Result.failure(e)
        }
    }

    /**
     * End current biking session via server endpoint (deprecated)
     *
     * @param intent Operation intent (optional)
     * @return Result with EndRideModel
     */
    @Deprecated(
        message = "Use blueStatus() for BLE or iotRemoteControl() for TCP instead. This method calls deprecated attemptEndRide API which doesn't support location data.",
        level = DeprecationLevel.WARNING,
        replaceWith = ReplaceWith("blueStatus(bikeNumber, lockMessage, lat, lon)")
    )

    suspend fun endRide(intent: String? = null): Result<EndRideModel> {
        // Logs the intent, then the raw status, msg and data. It applies the usual rule: status 1
        // with non-null data succeeds, and anything else fails with the server msg.
        return try {
            Timber.d(TAG + ": Calling endRide API with intent: $intent")

            when (val networkState = remoteDataSource.endRide(intent)) {
                is NetworkState.Success -> {
                    val response = networkState.data
                    Timber.d(TAG + ": EndRide API response - status: ${response.status}, msg: ${response.msg}")
                    Timber.d(TAG + ": EndRide API response data: ${response.data}")

                    if (response.status == 1 && response.data != null) {
                        Timber.d(TAG + ": EndRide API successful with data: ${response.data}")
                        Result.success(response.data as EndRideModel)
                    } else {
                        val errorMsg = "API returned error: ${response.msg}"
                        Timber.e(TAG + ": EndRide API failed - $errorMsg")
                        Result.failure(Exception(errorMsg))
                    }
                }
                is NetworkState.Error -> {
                    val errorMsg = "Network error: ${networkState.response.code()} ${networkState.response.message()}"
                    Timber.e(TAG + ": EndRide network error - $errorMsg")

                    // Try to get error response body for more details
                    try {
                        val errorBody = networkState.response.errorBody()?.string()
                        Timber.e(TAG + ": EndRide error body: $errorBody")
                    } catch (e: Exception) {
                        Timber.e(TAG + ": EndRide error body: Unable to read error body")
                    }

                    Result.failure(Exception(errorMsg))
                }
            }
        } catch (e: Exception) {
            Timber.e(e, TAG + ": Exception in endRide - ${e.javaClass.simpleName}: ${e.message}")
            Result.failure(e)
        }
    }

    /**
     * Check improperly parking
     */
    suspend fun checkImproperlyParking(
        bikeNumber: String,
        lat: Double,
        lng: Double,
        isReturn: Boolean
    ): Result<ImproperlyParkModel> {
        // isReturn is sent as 1 or 0. Success needs status 1 and a non-null inside. lockAllow
        // defaults to 0 when it is absent, and helmetStatus is passed through as given.
        return try {
            when (val networkState = remoteDataSource.checkImproperlyParking(
                bikeNumber,
                lat,
                lng,
                if (isReturn) 1 else 0
            )) {
                is NetworkState.Success -> {
                    val response = networkState.data
                    if (response.status == 1 && response.inside != null) {
                        Result.success(
                            ImproperlyParkModel(
                                inside = response.inside ?: 0,
                                lockAllow = response.lockAllow ?: 0,
                                helmetStatus = response.helmetStatus
                            )
                        )
                    } else {
                        Result.failure(Exception("API returned error: ${response.msg}"))
                    }
                }
                is NetworkState.Error -> {
                    Result.failure(Exception("Network error: ${networkState.response?.code()} ${networkState.response?.message()}"))
                }
            }
        } catch (e: Exception) {
            Timber.e(e, TAG + ": Exception in checkImproperlyParking")
            Result.failure(e)
        }
    }

    /**
     * Check Temporary Lock Status
     *
     * @param bikeNumber The bike number
     * @return Result with true when status is positive, false when it is zero; a negative status is an error
     */
    suspend fun checkTemporaryLock(
        bikeNumber: String,
        lat: Double,
        lng: Double
    ): Result<Boolean> {
        // The answer is carried by status alone, and the data field is ignored. Examples: status 0
        // gives success(false), status 2 gives success(true), and status -1 gives a failure with
        // the server msg.
        return try {
            when (val networkState = remoteDataSource.checkTemporaryLock(
                bikeNumber,
                lat,
                lng
            )) {
                is NetworkState.Success -> {
                    val response = networkState.data as ApiResponse<Boolean?>
                    if (response.status >= 0) {
                        Result.success(if (response.status > 0) true else false)
                    } else {
                        Result.failure(Exception("API returned error: ${response.msg}"))
                    }
                }
                is NetworkState.Error -> {
                    Result.failure(Exception("Network error: ${networkState.response.code()} ${networkState.response.message()}"))
                }
            }
        } catch (e: Exception) {
            Timber.e(e, TAG + ": Exception in checkTemporaryLock")
            Result.failure(e)
        }
    }

    /**
     * Unlock Log
     *
     * @param lat GPS latitude
     * @param lng GPS longitude
     * @return Result indicating success or error
     */
    suspend fun unlockLog(keyId: String, lat: String, lng: String): Result<Unit> {
        // keyId, lat and lng go to the data source unchanged. Only status 1 succeeds, and the
        // payload is not read.
        return try {
            when (val networkState = remoteDataSource.unlockLog(keyId, lat, lng)) {
                is NetworkState.Success -> {
                    val response = networkState.data as ApiResponse<Unit>
                    if (response.status == 1) {
                        Result.success(Unit)
                    } else {
                        Result.failure(Exception("API returned error: ${response.msg}"))
                    }
                }
                is NetworkState.Error -> {
                    Result.failure(Exception("Network error: ${networkState.response.code()} ${networkState.response.message()}"))
                }
            }
        } catch (e: Exception) {
            Timber.e(e, TAG + ": Exception in unlockLog")
            Result.failure(e)
        }
    }

    /**
     * innolab Light Control Log
     *
     * Reports e-bike light control operation to backend
     *
     * @param lockId The lock ID
     * @param onOff Light state
     * @param lat GPS latitude
     * @param lng GPS longitude
     * @return Result with StateModel
     */
    suspend fun innolabLightControlLog(
        lockId: String,
        onOff: Int,
        lat: String,
        lng: String
    ): Result<StateModel> {
        // onOff is forwarded as given. Success needs status 1 and a StateModel payload.
        // controlEbikeLights calls this after the device command, so this result becomes that
        // method's result.
        return try {
            when (val networkState = remoteDataSource.innolabLightControlLog(
                lockId,
                onOff,
                lat,
                lng
            )) {
                is NetworkState.Success -> {
                    val response = networkState.data
                    if (response.status == 1 && response.data != null) {
                        Result.success(response.data as StateModel)
                    } else {
                        Result.failure(Exception("API returned error: ${response.msg}"))
                    }
                }
                is NetworkState.Error -> {
                    Result.failure(Exception("Network error: ${networkState.response.code()} ${networkState.response.message()}"))
                }
            }
        } catch (e: Exception) {
            Timber.e(e, TAG + ": Exception in innolabLightControlLog")
            Result.failure(e)
        }
    }

    /**
     * Sync temporary lock status
     *
     * @param keyId The lock key ID
     * @param lat GPS latitude
     * @param lng GPS longitude
     * @return Result indicating success or error
     */
    suspend fun temporaryLock(
        keyId: String,
        lat: Double,
        lng: Double
    ): Result<Unit> {
        // Sends the same remoteDataSource.checkTemporaryLock request as checkTemporaryLock but
        // judges it differently. Only status 1 succeeds here, so statuses 0 and 2, which
        // checkTemporaryLock turns into a Boolean, are failures. The failure text is the server
        // msg, or a fixed text when msg is null.
        return try {
            when (val networkState = remoteDataSource.checkTemporaryLock(
                keyId,
                lat,
                lng
            )) {
                is NetworkState.Success -> {
                    val response = networkState.data as ApiResponse<Unit>
                    if (response.status == 1) {
                        Result.success(Unit)
                    } else {
                        val errorMsg = response.msg ?: "Temporary lock sync failed"
                        Result.failure(Exception(errorMsg))
                    }
                }
                is NetworkState.Error -> {
                    // Only the HTTP reason phrase is kept; unlike the other methods, the status
                    // code is left out of the message.
                    Result.failure(Exception(networkState.response.message()))
                }
            }
        } catch (e: Exception) {
            Timber.e(e, TAG + ": Exception in temporaryLock")
            Result.failure(e)
        }
    }

    /**
     * Control E-Bike Lights
     *
     * Controls e-bike lights via the lock manager and reports to backend
     *
     * @param lightState Light state
     * @param lockId The lock/bike ID
     * @param lat GPS latitude
     * @param lng GPS longitude
     * @return Result with StateModel
     */
    suspend fun controlEbikeLights(
        lightState: Int,
        lockId: String,
        lat: String,
        lng: String
    ): Result<StateModel> {
        // Runs in a fixed order. The light command goes to the device through lockManager first,
        // and the backend report is sent only when that call returns true. If the report fails,
        // its failure is returned even though the light has already changed. A failure here
        // therefore does not prove the light is unchanged.
        return try {
            Timber.d(TAG + ": Controlling e-bike lights, state=$lightState")

            val isConnected = lockManager.ebikeLightControl(lightState)

            if (isConnected) {
                val reportResult = innolabLightControlLog(
                    lockId = lockId,
                    onOff = lightState,
                    lat = lat,
                    lng = lng
                )

                // Both branches return reportResult; the check only chooses which line is logged.
                if (reportResult.isSuccess) {
                    Timber.d(TAG + ": E-bike light control successful")
                    reportResult
                } else {
                    Timber.w(TAG + ": Light control succeeded but logging failed")
                    reportResult
                }
            } else {
                Timber.e(TAG + ": BLE light control failed")
                Result.failure(Exception("BLE light control failed"))
            }
        } catch (e: Exception) {
            Timber.e(e, TAG + ": Exception in controlEbikeLights")
            Result.failure(e)
        }
    }

    /**
     * Get Bike Connection Status
     *
     * Check if BLE is connected to a bike
     *
     * @return Boolean connection status
     */
    fun getBikeConnectionStatus(): Boolean {
        // Not wrapped in try/catch, so anything lockManager.isConnected() throws reaches the
        // caller.
        return lockManager.isConnected()
    }

    /**
     * Get Bike Lock Status
     *
     * @return Result with lock status ("opened" or "closed")
     */
    suspend fun getBikeLockStatus(): Result<String> {
        // Maps the three LockStatusResult cases onto "opened", "closed" or a failure. The lock
        // manager's error message goes only to the log, and the failure returned always carries
        // the same fixed text.
        return try {
            Timber.d(TAG + ": Getting bike lock status")

            when (val result = lockManager.getLockStatus()) {
                is LockStatusResult.Opened -> {
                    Timber.d(TAG + ": Bike lock is opened")
                    Result.success("opened")
                }
                is LockStatusResult.Closed -> {
                    Timber.d(TAG + ": Bike lock is closed")
                    Result.success("closed")
                }
                is LockStatusResult.Error -> {
                    Timber.e(TAG + ": Lock status error: ${result.message}")
                    Result.failure(Exception("Get lock status failed"))
                }
            }
        } catch (e: Exception) {
            Timber.e(e, TAG + ": Exception in getBikeLockStatus")
            Result.failure(e)
        }
    }

    /**
     * Activate E-Bike
     *
     * @return Result with true if activation successful
     */
    suspend fun activateEbike(): Result<Boolean> {
        // The lock manager's Boolean decides the outcome: true gives success(true) and false gives
        // a failure, so success(false) is never returned.
        return try {
            Timber.d(TAG + ": Activating e-bike")

            val isConnected = lockManager.activateEbike()

            if (isConnected) {
                Timber.d(TAG + ": E-bike activation successful")
                Result.success(true)
            } else {
                Timber.e(TAG + ": E-bike activation failed")
                Result.failure(Exception("E-bike activation failed"))
            }
        } catch (e: Exception) {
            Timber.e(e, TAG + ": Exception in activateEbike")
            Result.failure(e)
        }
    }

    /**
     * Deactivate E-Bike
     *
     * @return Result with true if deactivation successful
     */
    suspend fun deactivateEbike(): Result<Boolean> {
        // Same shape as activateEbike: a success is always true, and false from the lock manager
        // becomes a failure.
        return try {
            Timber.d(TAG + ": Deactivating e-bike")

            val isConnected = lockManager.deactivateEbike()

            if (isConnected) {
                Timber.d(TAG + ": E-bike deactivation successful")
                Result.success(true)
            } else {
                Timber.e(TAG + ": E-bike deactivation failed")
                Result.failure(Exception("E-bike deactivation failed"))
            }
        } catch (e: Exception) {
            Timber.e(e, TAG + ": Exception in deactivateEbike")
            Result.failure(e)
        }
    }

    /**
     * Disconnect from BLE device
     */
    fun disconnectBle() {
        // Any exception from the lock manager is logged and swallowed, so callers get no signal
        // that disconnecting failed.
        try {
            lockManager.disconnect()
            Timber.d(TAG + ": BLE disconnected")
        } catch (e: Exception) {
            Timber.e(e, TAG + ": Exception in disconnectBle")
        }
    }

    /**
     * Clean up resources by closing the lock manager
     */
    fun cleanup() {
        // Closes the lock manager this repository holds and logs and swallows any exception. The
        // lockManager field is not replaced, so lock methods called afterwards go to the closed
        // manager.
        try {
            lockManager.close()
            Timber.d(TAG + ": Resources cleaned up")
        } catch (e: Exception) {
            Timber.e(e, TAG + ": Exception in cleanup")
        }
    }

    /**
     * Fetch Bike Info by Admin
     *
     * @param bikeId Bike ID
     * @return Result with BikeInfoModel
     */
    suspend fun fetchBikeInfoByAdmin(bikeId: String): Result<BikeInfoModel> {
        // Status 1 with non-null data is cast to BikeInfoModel; another payload type becomes a
        // failure through the catch.
        return try {
            when (val networkState = remoteDataSource.fetchBikeInfoByAdmin(bikeId)) {
                is NetworkState.Success -> {
                    val response = networkState.data
                    if (response.status == 1 && response.data != null) {
                        Result.success(response.data as BikeInfoModel)
                    } else {
                        Result.failure(Exception("API returned error: ${response.msg}"))
                    }
                }
                is NetworkState.Error -> {
                    Result.failure(Exception("Network error: ${networkState.response.code()} ${networkState.response.message()}"))
                }
            }
        } catch (e: Exception) {
            Timber.e(e, TAG + ": Exception in fetchBikeInfoByAdmin")
            Result.failure(e)
        }
    }

    /**
     * Hold Bike Request
     *
     * @param bikeId Bike ID to hold
     * @return Result with JsonElement data
     */
    suspend fun holdBikeRequest(bikeId: String): Result<JsonElement> {
        // The payload is returned as a raw JsonElement for the caller to read, so any JSON shape
        // is accepted, arrays and primitives included.
        return try {
            when (val networkState = remoteDataSource.holdBikeRequest(bikeId)) {
                is NetworkState.Success -> {
                    val response = networkState.data
                    if (response.status == 1 && response.data != null) {
                        Result.success(response.data as JsonElement)
                    } else {
                        Result.failure(Exception("API returned error: ${response.msg}"))
                    }
                }
                is NetworkState.Error -> {
                    Result.failure(Exception("Network error: ${networkState.response.code()} ${networkState.response.message()}"))
                }
            }
        } catch (e: Exception) {
            Timber.e(e, TAG + ": Exception in holdBikeRequest")
            Result.failure(e)
        }
    }

    /**
     * Release Bike Request
     *
     * @param bikeId Bike ID to release
     * @return Result with JsonObject data
     */
    suspend fun releaseBikeRequest(bikeId: String): Result<JsonObject> {
        // Unlike holdBikeRequest, the payload must be a JsonObject. An array or primitive fails
        // the cast and comes back as a failure through the catch.
        return try {
            when (val networkState = remoteDataSource.releaseBikeRequest(bikeId)) {
                is NetworkState.Success -> {
                    val response = networkState.data
                    if (response.status == 1 && response.data != null) {
                        Result.success(response.data as JsonObject)
                    } else {
                        Result.failure(Exception("API returned error: ${response.msg}"))
                    }
                }
                is NetworkState.Error -> {
                    Result.failure(Exception("Network error: ${networkState.response.code()} ${networkState.response.message()}"))
                }
            }
        } catch (e: Exception) {
            Timber.e(e, TAG + ": Exception in releaseBikeRequest")
            Result.failure(e)
        }
    }

    /**
     * Get User Info
     *
     * Fetches current user information
     *
     * @return Result with User object
     */
    suspend fun getUserInfo(): Result<User> {
        // Reads the user through this feature's own data source. Status 1 with non-null data is
        // cast to User.
        return try {
            when (val networkState = remoteDataSource.getUserInfo()) {
                is NetworkState.Success -> {
                    val response = networkState.data
                    if (response.status == 1 && response.data != null) {
                        Result.success(response.data as User)
                    } else {
                        Result.failure(Exception("API returned error: ${response.msg}"))
                    }
                }
                is NetworkState.Error -> {
                    Result.failure(Exception("Network error: ${networkState.response.code()} ${networkState.response.message()}"))
                }
            }
        } catch (e: Exception) {
            Timber.e(e, TAG + ": Exception in getUserInfo")
            Result.failure(e)
        }
    }

    /**
     * Post Confirm Questionnaire
     *
     * @param questionnaireUrl The questionnaire URL
     * @return Result with JsonElement data
     */
    suspend fun postConfirmQuestionnaire(questionnaireUrl: String): Result<JsonElement> {
        // questionnaireUrl is sent as given. The raw JsonElement payload is returned when status
        // is 1 and data is non-null.
        return try {
            when (val networkState = remoteDataSource.postConfirmQuestionnaire(questionnaireUrl)) {
                is NetworkState.Success -> {
                    val response = networkState.data
                    if (response.status == 1 && response.data != null) {
                        Result.success(response.data as JsonElement)
                    } else {
                        Result.failure(Exception("API returned error: ${response.msg}"))
                    }
                }
                is NetworkState.Error -> {
                    Result.failure(Exception("Network error: ${networkState.response.code()} ${networkState.response.message()}"))
                }
            }
        } catch (e: Exception) {
            Timber.e(e, TAG + ": Exception in postConfirmQuestionnaire")
            Result.failure(e)
        }
    }

    /**
     * Omni Lock Battery Log
     *
     * Logs omni lock battery voltage information
     *
     * @param keyId Lock key ID
     * @param voltageH High byte of the voltage
     * @param voltageL Low byte of the voltage
     * @return Result with JsonElement data (JsonNull when the response has no data)
     */
    suspend fun omniLockBatteryLog(
        keyId: String,
        voltageH: Int,
        voltageL: Int
    ): Result<JsonElement> {
        return try {
            // The two voltage parts go to the data source unchanged. Unlike most methods here,
            // status 1 alone is enough.
            when (val networkState = remoteDataSource.omniLockBatteryLog(keyId, voltageH, voltageL)) {
                is NetworkState.Success -> {
                    val response = networkState.data
                    if (response.status == 1) {
                        Result.success(response.data ?: JsonNull.INSTANCE)
                    } else {
                        Result.failure(Exception("API returned error: ${response.msg}"))
                    }
                }
                is NetworkState.Error -> {
                    Result.failure(Exception("Network error: ${networkState.response.code()} ${networkState.response.message()}"))
                }
            }
        } catch (e: Exception) {
            Timber.e(e, TAG + ": Exception in omniLockBatteryLog")
            Result.failure(e)
        }
    }

    /**
     * Blue Cancel (Cancel Bluetooth Operation)
     *
     * @return Result with StateModel
     */
    suspend fun blueCancel(): Result<StateModel> {
        return try {
            // Takes no arguments. Status 1 with a non-null StateModel payload succeeds.
            when (val networkState = remoteDataSource.blueCancel()) {
                is NetworkState.Success -> {
                    val response = networkState.data
                    if (response.status == 1 && response.data != null) {
                        Result.success(response.data as StateModel)
                    } else {
                        Result.failure(Exception("API returned error: ${response.msg}"))
                    }
                }
                is NetworkState.Error -> {
                    Result.failure(Exception("Network error: ${networkState.response.code()} ${networkState.response.message()}"))
                }
            }
        } catch (e: Exception) {
            Timber.e(e, TAG + ": Exception in blueCancel")
            Result.failure(e)
        }
    }

    /**
     * Blue Report (Report Bluetooth Operation)
     *
     * @param lockId Lock ID of the device
     * @param stateId State ID for tracking
     * @return Result with StateModel
     */
    suspend fun blueReport(
        lockId: String,
        stateId: String
    ): Result<StateModel> {
        return try {
            // lockId and stateId are forwarded unchanged, and the usual rule of status 1 with
            // non-null data applies.
            when (val networkState = remoteDataSource.blueReport(lockId, stateId)) {
                is NetworkState.Success -> {
                    val response = networkState.data
                    if (response.status == 1 && response.data != null) {
                        Result.success(response.data as StateModel)
                    } else {
                        Result.failure(Exception("API returned error: ${response.msg}"))
                    }
                }
                is NetworkState.Error -> {
                    Result.failure(Exception("Network error: ${networkState.response.code()} ${networkState.response.message()}"))
                }
            }
        } catch (e: Exception) {
            Timber.e(e, TAG + ": Exception in blueReport")
            Result.failure(e)
        }
    }

    /**
     * IoT Remote Control with bike data
     *
     * @param bikeData Bike data passed on to the request
     * @param action Remote control action
     * @param lat GPS latitude
     * @param lon GPS longitude
     * @param isEndRide Whether this is for ending a ride
     * @return Result with BluetoothModel
     */
    suspend fun iotRemoteControlEnhanced(
        bikeData: BluetoothData,
        action: String,
        lat: String,
        lon: String,
        isEndRide: Boolean
    ): Result<BluetoothModel> {
        // Sends the whole BluetoothData and the isEndRide flag instead of a bike number. Only
        // status 1 succeeds here, while the four-argument iotRemoteControl also accepts 2.
        return try {
            when (val networkState = remoteDataSource.iotRemoteControlEnhanced(
                bikeData,
                action,
                lat,
                lon,
                isEndRide
            )) {
                is NetworkState.Success -> {
                    val response = networkState.data
                    if (response.status == 1 && response.data != null) {
                        Result.success(
                            BluetoothModel(
                                method = response.method,
                                data = response.data
                            )
                        )
                    } else {
                        Result.failure(Exception("API returned error: ${response.msg}"))
                    }
                }
                is NetworkState.Error -> {
                    Result.failure(Exception("Network error: ${networkState.response.code()} ${networkState.response.message()}"))
                }
            }
        } catch (e: Exception) {
            Timber.e(e, TAG + ": Exception in iotRemoteControlEnhanced")
            Result.failure(e)
        }
    }

    /**
     * Blue Status with location
     *
     * Reports BLE operation status together with the location
     *
     * @param bikeNumber Bike number
     * @param lockMessage BLE operation result
     * @param lat GPS latitude
     * @param lng GPS longitude
     * @return Result with BluestatusModel
     */
    suspend fun blueStatusComplete(
        bikeNumber: String,
        lockMessage: String,
        lat: String,
        lng: String
    ): Result<BluestatusModel> {
        // Goes to blueStatusWithLocation, a separate data-source call from the one blueStatus
        // uses, with all four values required.
        return try {
            when (val networkState = remoteDataSource.blueStatusWithLocation(
                bikeNumber,
                lockMessage,
                lat,
                lng
            )) {
                is NetworkState.Success -> {
                    val response = networkState.data
                    if (response.status == 1 && response.data != null) {
                        Result.success(response.data as BluestatusModel)
                    } else {
                        Result.failure(Exception("API returned error: ${response.msg}"))
                    }
                }
                is NetworkState.Error -> {
                    Result.failure(Exception("Network error: ${networkState.response.code()} ${networkState.response.message()}"))
                }
            }
        } catch (e: Exception) {
            Timber.e(e, TAG + ": Exception in blueStatusComplete")
            Result.failure(e)
        }
    }

    /**
     * After Control Device - Report Lock Status
     *
     * Reports the result of a device control operation without location
     *
     * @param lockId Lock ID of the device
     * @param bikeNumber Bike number (not sent)
     * @param operationResult Operation result reported as lock message
     * @return Result with BluestatusModel
     */
    suspend fun afterControlDevice(
        lockId: String,
        bikeNumber: String,
        operationResult: String
    ): Result<BluestatusModel> {
        return try {
            // lockId is passed in the first position of remoteDataSource.blueStatus, the position
            // that blueStatus() fills with bikeNumber, and the location is sent as null. Only the
            // failure text differs from blueStatus().
            when (val networkState = remoteDataSource.blueStatus(
                lockId,
                operationResult,
                null,
                null
            )) {
                is NetworkState.Success -> {
                    val response = networkState.data
                    if (response.status == 1 && response.data != null) {
                        Result.success(response.data as BluestatusModel)
                    } else {
                        Result.failure(Exception("After control device failed: ${response.msg}"))
                    }
                }
                is NetworkState.Error -> {
                    Result.failure(Exception("Network error: ${networkState.response.code()} ${networkState.response.message()}"))
                }
            }
        } catch (e: Exception) {
            Timber.e(e, "$TAG: Exception in afterControlDevice")
            Result.failure(e)
        }
    }

    /**
     * Lock Close - report lock close with location
     *
     * @param lockId Lock ID of the device
     * @param bikeNumber Bike number (not sent)
     * @param lockMessage BLE operation result
     * @param lat Device latitude
     * @param lon Device longitude
     * @return Result with BluestatusModel
     */
    suspend fun lockClose(
        lockId: String,
        bikeNumber: String,
        lockMessage: String,
        lat: String,
        lon: String
    ): Result<BluestatusModel> {
        return try {
            // Sends the same request as blueStatusComplete, with lockId in the bikeNumber
            // position. Only the failure text differs.
            when (val networkState = remoteDataSource.blueStatusWithLocation(
                lockId,
                lockMessage,
                lat,
                lon
            )) {
                is NetworkState.Success -> {
                    val response = networkState.data
                    if (response.status == 1 && response.data != null) {
                        Result.success(response.data as BluestatusModel)
                    } else {
                        Result.failure(Exception("Lock close report failed: ${response.msg}"))
                    }
                }
                is NetworkState.Error -> {
                    Result.failure(Exception("Network error: ${networkState.response.code()} ${networkState.response.message()}"))
                }
            }
        } catch (e: Exception) {
            Timber.e(e, "$TAG: Exception in lockClose")
            Result.failure(e)
        }
    }

    /**
     * IoT Remote Control
     *
     * lockId and isEndBilling are accepted but not forwarded to the server.
     *
     * @param lockId Lock ID of the device
     * @param bikeNumber Bike number
     * @param action IoT action
     * @param lat Device latitude
     * @param lon Device longitude
     * @param isEndBilling End billing flag
     * @return Result with BluetoothModel
     */
    suspend fun iotRemoteControl(
        lockId: String,
        bikeNumber: String,
        action: String,
        lat: String,
        lon: String,
        isEndBilling: Boolean = false
    ): Result<BluetoothModel> {
        // Sends the same request as the four-argument overload, but only status 1 succeeds. A
        // status 2 response, which that overload returns as success, is a failure here.
        return try {
            when (val networkState = remoteDataSource.iotRemoteControl(
                bikeNumber,
                action,
                lat,
                lon
            )) {
                is NetworkState.Success -> {
                    val response = networkState.data

                    if (response.status == 1 && response.data != null) {
                        Result.success(
                            BluetoothModel(
                                method = response.method,
                                data = response.data
                            )
                        )
                    } else {
                        Result.failure(Exception("IoT remote control failed: ${response.msg}"))
                    }
                }
                is NetworkState.Error -> {
                    Result.failure(Exception("Network error: ${networkState.response.code()} ${networkState.response.message()}"))
                }
            }
        } catch (e: Exception) {
            Timber.e(e, "$TAG: Exception in iotRemoteControl enhanced")
            Result.failure(e)
        }
    }

    /** Start response of the current ride, kept in memory for the life of this repository. */
    private var cachedBikingSessionResponse: CreateBikingSessionResponse? = null

    /**
     * Replaces any earlier cached response. No method here sets it back to null, so it stays until
     * it is overwritten.
     */
    fun cacheCreateBikingSessionResponse(response: CreateBikingSessionResponse) {
        cachedBikingSessionResponse = response
    }

    /** The ride in the cached start response, or null; its ridePath holds the ride status. */
    fun getCurrentRide(): BikeRideSession? = cachedBikingSessionResponse
        ?.takeIf { it.rideId.isNotBlank() }
        ?.let {
            // bikeName maps to bikeNumber, and a missing string becomes empty. transportProtocol
            // stays nullable and is copied as it is.
            BikeRideSession(
                rideId = it.rideId,
                bikeNumber = it.bikeName.orEmpty(),
                rideStatus = it.ridePath.orEmpty(),
                lockId = it.lockId.orEmpty(),
                lockType = it.lockType.orEmpty(),
                model = it.model.orEmpty(),
                transportProtocol = it.transportProtocol,
                timeStart = it.startTime.orEmpty()
            )
        }

    /**
     * Changes the cached ridePath only when rideId matches the cached ride; a different id, or an
     * empty cache, leaves it as it was. Example: with ride "a" cached, updateRideStatus("b", "x")
     * changes nothing.
     */
    fun updateRideStatus(rideId: String, rideStatus: String) {
        cachedBikingSessionResponse = cachedBikingSessionResponse
            ?.let { if (it.rideId == rideId) it.copy(ridePath = rideStatus) else it }
    }

    /**
     * Asks ridestate for the rides in progress: the first active one becomes the CurrentActiveRide
     * (null when there is none), and a failed request becomes Error.
     */
    suspend fun checkCurrentActiveRideFromBackend(): Resource<CurrentActiveRide?> =
        getBikeRideState().fold(
            onSuccess = { state ->
                Resource.Success(state.sessions.firstOrNull { it.isActive() }?.let { ride ->
                    CurrentActiveRide(
                        rideId = ride.rideId,
                        bikeNumber = ride.bikeNumber.ifBlank { ride.bikeCode }.ifBlank { null },
                        lockType = ride.lockType,
                        scannedCode = ride.bikeCode.ifBlank { null },
                        startTime = ride.timeStart,
                        rideStatus = ride.rideStatus,
                        accepted = true,
                        activated = true
                    )
                })
            },
            onFailure = { Resource.Error(it.message) }
        )

    /**
     * TAG prefixes the repository's log lines.
     */
    companion object {
        private const val TAG = "BikingSessionRepository"
    }
}
