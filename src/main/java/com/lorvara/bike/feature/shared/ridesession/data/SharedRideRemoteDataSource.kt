/*
 * Calls the ride, lock and power bank endpoints and turns each JSON envelope into a typed outcome.
 * Every request method follows the same path: call the API, let parseResponse split it into
 * NetworkState.Error or Success, then check the envelope's `method`, `status` and `data` in a
 * fixed order. Checking `method == "error info"` before `status` means that fallback never reads
 * as an ordinary rejection. Plain writes share envelopeOnly, which requires the exact method name.
 * Logging-only calls go through `call`, which never throws except on cancellation. The class keeps
 * no state of its own between calls.
 */
package com.lorvara.bike.feature.shared.ridesession.data

import com.lorvara.bike.core.model.BluetoothData
import com.lorvara.bike.core.model.ridesession.ContractViolationReason
import com.lorvara.bike.core.model.ridesession.ContractViolationReason.MissingField
import com.lorvara.bike.core.model.ridesession.ContractViolationReason.UnknownMethod
import com.lorvara.bike.core.model.ridesession.CouponMode
import com.lorvara.bike.core.model.ridesession.NetworkCause
import com.lorvara.bike.core.model.ridesession.NonRentalKind
import com.lorvara.bike.core.model.ridesession.NonRentalPayload
import com.lorvara.bike.core.model.ridesession.NotExecutedReason
import com.lorvara.bike.core.model.ridesession.PbStartChargeFailure
import com.lorvara.bike.core.model.ridesession.ResolvedDevice
import com.lorvara.bike.core.model.ridesession.SharedApiOutcome
import com.lorvara.bike.core.model.ridesession.SharedBlueReportOutcome
import com.lorvara.bike.core.model.ridesession.SharedBlueStatusOutcome
import com.lorvara.bike.core.model.ridesession.SharedIotOutcome
import com.lorvara.bike.core.model.ridesession.SharedParkingIntentReceipt
import com.lorvara.bike.core.model.ridesession.SharedParkingOutcome
import com.lorvara.bike.core.model.ridesession.SharedPowerBankFacts
import com.lorvara.bike.core.model.ridesession.SharedRepeatUseOutcome
import com.lorvara.bike.core.model.ridesession.SharedStartChargeOutcome
import com.lorvara.bike.core.model.ridesession.SharedStartRideOutcome
import com.lorvara.bike.core.model.ridesession.TcpAction
import com.lorvara.bike.core.model.ridesession.TcpCmd
import com.lorvara.bike.core.model.ridesession.Transport
import com.lorvara.bike.core.network.LocoApi
import com.lorvara.bike.core.network.data.NetworkState
import com.lorvara.bike.core.network.data.parseResponse
import com.lorvara.bike.core.network.model.ApiResponse
import com.lorvara.bike.core.network.service.PowerBankChargeStateDto

import java.io.IOException
import java.net.SocketTimeoutException
import java.net.URI
import java.net.URISyntaxException
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.CancellationException

import javax.inject.Inject

import retrofit2.Response

import timber.log.Timber

/**
 * Reads the server's JSON envelopes into typed outcomes. Retrofit has already
 * framed HTTP; "rejection" is the body's `status != 1`.
 */
class SharedRideRemoteDataSource @Inject constructor(
    private val api: LocoApi,
) {

    /**
     * Returns Terminal when the outcome is already final, or Validated when the caller gets a
     * checked device payload plus the method and server time. `isRepeat` is sent as 1 or 0.
     */
    suspend fun startRide(
        code: String,
        lat: String,
        lon: String,
        isRepeat: Boolean,
    ): SharedStartRideDsResult {
        val state = try {
            // Only this call is wrapped: failures thrown by the API call or by parseResponse
            // become a Network outcome instead of escaping to the caller.
            parseResponse(api.bikingSession.startRide(code, lat, lon, if (isRepeat) 1 else 0))
        } catch (e: CancellationException) {
            // Cancellation is rethrown so coroutine cancellation still propagates; the Throwable
            // catch below would otherwise swallow it.
            throw e
        } catch (e: Throwable) {
            // causeOf maps a socket timeout to Timeout and any other throwable to Io.
            return terminal(SharedStartRideOutcome.Network(causeOf(e)))
        }
        // Error states never reach the envelope parser.
        return when (state) {
            is NetworkState.Error ->
                terminal(SharedStartRideOutcome.Network(state.response.httpCause()))
            is NetworkState.Success -> startRideEnvelope(code, state.data)
        }
    }

    /**
     * The checks run in a fixed order: the error-info fallback, then status, then missing data,
     * then coupon detection, then the method-specific device checks. Moving a step changes which
     * outcome wins when several apply.
     */
    private fun startRideEnvelope(
        code: String,
        body: ApiResponse<BluetoothData>,
    ): SharedStartRideDsResult {
        // A missing method becomes "", so it matches none of the names below and reaches
        // UnknownMethod, or is passed on as "" in Rejected.
        val method = body.method.orEmpty()

        // The 200-wrapped `method:"error info"` fallback: nothing was executed.
        if (method == "error info") {
            // This check comes before the status check, so the fallback is classed as not executed
            // whatever its status value.
            return terminal(
                SharedStartRideOutcome.ProvenNotExecuted(NotExecutedReason.ErrorInfoFallback),
            )
        }

        // Any status other than 1 counts as a rejection, including a missing or unexpected value
        // such as 2.
        if (body.status != 1) {
            // Methods known to be rejected before anything was executed.
            if (method in MethodTruth.startRideHttpRejected) {
                // Membership in MethodTruth.startRideHttpRejected is the only thing that turns a
                // rejection into ProvenNotExecuted.
                return terminal(
                    SharedStartRideOutcome.ProvenNotExecuted(
                        NotExecutedReason.HttpRejected,
                        method = method,
                    ),
                )
            }
            // The numeric code comes from the method text: "203" gives 203, while a word such as
            // "bluetooth" gives null. The device is attached only when the number, lock id and
            // model are all present.
            return terminal(
                SharedStartRideOutcome.Rejected(
                    method = method,
                    msg = body.msg,
                    code = method.toIntOrNull(),
                    device = body.data?.resolvedDeviceOrNull(),
                ),
            )
        }

        // A success envelope without data cannot be read as coupon or rental, so it stops here.
        val data = body.data
            ?: return terminal(SharedStartRideOutcome.ContractViolation(ContractViolationReason.MissingField))

        // Coupon payloads are answered before the device checks.
        data.nonRentalOrNull(code = code, method = method)?.let { return terminal(it) }

        // Only these two method names can yield Validated; any other method on a status-1 rental
        // reply is UnknownMethod.
        return when (method) {
            "bluetooth", "allIotRemoteControl" -> {
                // Strict parse: an incomplete device payload cannot open the lock.
                val curtime = body.curtime
                    ?: return terminal(
                        SharedStartRideOutcome.ContractViolation(ContractViolationReason.MissingField),
                    )
                // The `||` chain short-circuits, so transportOf is only reached once
                // transportProtocol is known non-blank. For example, "tcp" with an empty
                // bluetoothExtraEncrypt passes, but "ble" or any other non-TCP value with an empty
                // one is rejected.
                if (data.lockId.isNullOrBlank() ||
                    data.bikeNumber.isNullOrBlank() ||
                    data.model.isNullOrBlank() ||
                    data.transportProtocol.isNullOrBlank() ||
                    (transportOf(data.transportProtocol) == Transport.BLE &&
                        data.bluetoothExtraEncrypt.isNullOrBlank())
                ) {
                    return terminal(
                        SharedStartRideOutcome.ContractViolation(ContractViolationReason.MissingField),
                    )
                }
                // The validated data, method and curtime go back unchanged for the caller to use.
                SharedStartRideDsResult.Validated(data, method, curtime)
            }
            else ->
                terminal(SharedStartRideOutcome.ContractViolation(ContractViolationReason.UnknownMethod))
        }
    }

    /** The coupon branch: a redeem method, a coupon status, a redeem id or a
     *  target marks the code as a coupon rather than a rental. */
    private fun BluetoothData.nonRentalOrNull(
        code: String,
        method: String,
    ): SharedStartRideOutcome.NonRental? {
        // Any one of these four signals is enough; for example, a bluetooth reply with redeemId 5
        // is still treated as a coupon.
        val isCoupon = method == "startScanLocoBikeMonth2023Redeem" ||
            scanCouponStatus != 0 || redeemId != 0 || !target.isNullOrBlank()
        if (!isCoupon) return null
        // The couponRedeem flag alone picks the mode, whichever signal flagged the coupon.
        val mode = if (couponRedeem) CouponMode.Redeem else CouponMode.Purchase
        // coupon_code is always present; redeem_id appears only when non-zero, and every text
        // field only when non-blank, so consumers must treat other keys as optional.
        val fields = buildMap {
            put("coupon_code", code)
            if (redeemId != 0) put("redeem_id", redeemId.toString())
            putIfPresent("target", target)
            putIfPresent("package_type", packageType)
            putIfPresent("expiry_period", expiryPeriod)
            putIfPresent("package_title", packageTitle)
            putIfPresent("description", description)
            putIfPresent("img_url", imgUrl)
            putIfPresent("tnc_link", tncLink)
            putIfPresent("package_title_en", packageTitleEn)
            putIfPresent("description_en", descriptionEn)
            putIfPresent("img_url_en", imgUrlEn)
            putIfPresent("tnc_link_en", tncLinkEN)
        }
        return SharedStartRideOutcome.NonRental(
            kind = NonRentalKind.Coupon(mode),
            payload = NonRentalPayload(method, fields),
        )
    }

    /**
     * Blank strings are dropped as well as nulls, so a key is never mapped to an empty value.
     */
    private fun MutableMap<String, String>.putIfPresent(key: String, value: String?) {
        if (!value.isNullOrBlank()) put(key, value)
    }

    /**
     * All three identity fields must be non-blank or there is no device; a missing transport still
     * resolves, because transportOf defaults it to BLE.
     */
    private fun BluetoothData.resolvedDeviceOrNull(): ResolvedDevice? {
        val number = bikeNumber?.takeIf { it.isNotBlank() } ?: return null
        val lock = lockId?.takeIf { it.isNotBlank() } ?: return null
        val deviceModel = model?.takeIf { it.isNotBlank() } ?: return null
        return ResolvedDevice(number, lock, deviceModel, transportOf(transportProtocol))
    }

    /**
     * The status check comes before the method check, so a rejection carries msg and a numeric
     * method code even when the method name is unexpected. Only method "checkrepeatusebike" with
     * status 1 yields Ok.
     */
    suspend fun checkRepeatUse(code: String): SharedRepeatUseOutcome {
        val state = parseResponse(api.bikingSession.checkRepeatUseBike(code))
        return when (state) {
            is NetworkState.Error ->
                SharedRepeatUseOutcome.Network(state.response.httpCause())
            is NetworkState.Success -> {
                val body = state.data
                when {
                    body.status != 1 ->
                        SharedRepeatUseOutcome.Rejected(body.msg, body.method?.toIntOrNull())
                    body.method != "checkrepeatusebike" ->
                        SharedRepeatUseOutcome.ContractViolation(ContractViolationReason.UnknownMethod)
                    else -> SharedRepeatUseOutcome.Ok(body.isRepeatUseBike)
                }
            }
        }
    }

    /**
     * One lock-status confirmation.
     *
     * 71 is read from `execute`; 0 is read from `state`.
     */
    suspend fun blueStatus(
        lockId: String,
        lockCmd: String,
        lat: String,
        lon: String,
    ): SharedBlueStatusOutcome {
        // Unlike startRide, this call is not wrapped in try/catch, so exceptions thrown by the
        // call reach the caller.
        val state = parseResponse(api.bikingSession.blueStatus(lockId, lockCmd, lat, lon))
        return when (state) {
            is NetworkState.Error ->
                SharedBlueStatusOutcome.Network(state.response.httpCause())
            is NetworkState.Success -> {
                val body = state.data
                // A wrong method and a non-1 status are both reported as the same
                // EnvelopeMismatch.
                if (body.status != 1 || body.method != "bluestatus") {
                    return SharedBlueStatusOutcome.ParseFailed(ContractViolationReason.EnvelopeMismatch)
                }
                val d = body.data
                    ?: return SharedBlueStatusOutcome.ParseFailed(ContractViolationReason.MissingField)
                // An empty clearcmd becomes null, so callers never get "" as a command.
                val clearcmd = d.clearcmd.takeIf { it.isNotEmpty() }
                when {
                    // execute is checked before state, so state 0 with execute 71 counts as
                    // Applied, not NotApplied.
                    d.execute == 71 ->
                        SharedBlueStatusOutcome.Applied(d.execute, clearcmd)

                    // For example, state 1 with execute 0 stays unconfirmed instead of counting as
                    // a failure.
                    d.state == 1 && d.execute == 0 ->
                        SharedBlueStatusOutcome.ParsedButUnconfirmed(d.state, d.execute, clearcmd)

                    // Reached only when execute is not 71; for example, state 0 with execute 5
                    // gives NotApplied.
                    d.state == 0 ->
                        SharedBlueStatusOutcome.NotApplied(d.state, d.execute)

                    else ->
                        SharedBlueStatusOutcome.ParsedButUnconfirmed(d.state, d.execute, clearcmd)
                }
            }
        }
    }

    /**
     * Uses the same bluestatus endpoint as blueStatus but reads the reply the other way round,
     * wrapped in SharedApiOutcome so rejections keep their msg and code.
     */
    suspend fun lockClose(
        lockId: String,
        lockCmd: String,
        lat: String,
        lon: String,
    ): SharedApiOutcome<SharedBlueStatusOutcome> {
        // Error states return early, so the cast to Success below cannot fail.
        val state = parseResponse(api.bikingSession.blueStatus(lockId, lockCmd, lat, lon))
        if (state is NetworkState.Error) {
            return SharedApiOutcome.Network(state.response.httpCause())
        }
        val body = (state as NetworkState.Success).data
        // envelopeOnly applies the error-info, status and method checks; only its Ok case goes on
        // to read data.
        return when (val s = body.envelopeOnly("bluestatus")) {
            is SharedApiOutcome.Ok -> {
                val d = body.data
                    ?: return SharedApiOutcome.ContractViolation(ContractViolationReason.MissingField)
                // For closing, only `state == 0` counts as applied; an `execute`
                // of 71 is not read as confirmation here.
                val outcome =
                    if (d.state == 0) SharedBlueStatusOutcome.Applied(d.execute, d.clearcmd.takeIf { it.isNotEmpty() })
                    else SharedBlueStatusOutcome.ParsedButUnconfirmed(
                        state = d.state,
                        execute = d.execute,
                        clearCmd = d.clearcmd.takeIf { it.isNotEmpty() },
                    )
                // Any state other than 0 is returned as ParsedButUnconfirmed inside Ok, so the
                // envelope can succeed while the lock result is still unconfirmed.
                SharedApiOutcome.Ok(outcome)
            }
            is SharedApiOutcome.Rejected -> s
            is SharedApiOutcome.ContractViolation -> s
            is SharedApiOutcome.Network -> s
        }
    }

    /**
     * Coordinates are sent as doubles here. The success method must match the string
     * "tempoaryLock" exactly, as written.
     */
    suspend fun temporaryLock(keyId: String, lat: Double, lon: Double): SharedApiOutcome<Unit> {
        val state = parseResponse(api.bikingSession.temporaryLock(keyId, lat, lon))
        if (state is NetworkState.Error) {
            return SharedApiOutcome.Network(state.response.httpCause())
        }
        // No data is read; success depends only on the envelope.
        return (state as NetworkState.Success).data.envelopeOnly("tempoaryLock")
    }

    /**
     * Only an envelope with status 1 and method "releasecar" yields Ok.
     */
    suspend fun releaseCar(keyCode: String): SharedApiOutcome<Unit> {
        val state = parseResponse(api.bikingSession.releaseCar(keyCode))
        if (state is NetworkState.Error) {
            return SharedApiOutcome.Network(state.response.httpCause())
        }
        return (state as NetworkState.Success).data.envelopeOnly("releasecar")
    }

    /**
     * Only an envelope with status 1 and method "unlockHelmet" yields Ok.
     */
    suspend fun unlockHelmet(bikeNumber: String): SharedApiOutcome<Unit> {
        val state = parseResponse(api.bikingSession.unlockHelmet(bikeNumber))
        if (state is NetworkState.Error) {
            return SharedApiOutcome.Network(state.response.httpCause())
        }
        return (state as NetworkState.Success).data.envelopeOnly("unlockHelmet")
    }

    /**
     * Remote lock control through the server. `status` 0 is a rejection,
     * 1 carries the executed command, 2 means the command was dispatched.
     */
    suspend fun iotRemoteControl(
        keyId: String,
        action: TcpAction,
        isEndRide: Boolean,
        lat: String,
        lon: String,
    ): SharedIotOutcome {
        // The action is sent by its enum name, for example "UNLOCK".
        val state = parseResponse(
            api.bikingSession.iotRemoteControlCmd(keyId, action.name, lat, lon),
        )
        if (state is NetworkState.Error) {
            return SharedIotOutcome.Network(state.response.httpCause())
        }
        val body = (state as NetworkState.Success).data
        // A null method falls through to the last branch and is treated as unknown.
        return when (body.method) {
            "error info" -> SharedIotOutcome.ContractViolation(ContractViolationReason.UnknownMethod)
            "iotRemoteControl" -> when (body.status) {
                // A rejection without an error object gives Unknown rather than a made-up code.
                0 -> body.error?.let { SharedIotOutcome.Rejected(it.code) } ?: SharedIotOutcome.Unknown
                // The data's cmd must match a TcpCmd name exactly, case included; a blank or
                // unknown name gives UnknownCmd.
                1 -> {
                    val cmd = body.data?.cmd?.takeIf { it.isNotBlank() }
                        ?.let { name -> TcpCmd.values().firstOrNull { it.name == name } }
                        ?: return SharedIotOutcome.ContractViolation(ContractViolationReason.UnknownCmd)
                    // A known command outside the allowed set, such as TMP_LOCK while ending a
                    // ride, gives CmdMismatch and reports both the action and the command.
                    if (cmd in legalCmds(action, isEndRide)) SharedIotOutcome.Confirmed(cmd)
                    else SharedIotOutcome.CmdMismatch(action, cmd)
                }
                // Status 2 carries no command, so nothing is checked.
                2 -> SharedIotOutcome.Dispatched
                else -> SharedIotOutcome.ContractViolation(ContractViolationReason.EnvelopeMismatch)
            }
            else -> SharedIotOutcome.ContractViolation(ContractViolationReason.UnknownMethod)
        }
    }

    /**
     * Each action allows the plain command and its sound-playing variant.
     */
    private fun legalCmds(action: TcpAction, isEndRide: Boolean): Set<TcpCmd> =
        when (action) {
            TcpAction.UNLOCK -> setOf(TcpCmd.UNLOCK, TcpCmd.PLAY_SOUND_UNLOCK)
            TcpAction.LOCK -> {
                // Ending the ride locks for good; otherwise it is a temporary lock.
                if (isEndRide) setOf(TcpCmd.LOCK, TcpCmd.PLAY_SOUND_LOCK)
                else setOf(TcpCmd.TMP_LOCK, TcpCmd.PLAY_SOUND_TMP_LOCK)
            }
        }

    /**
     * Surrounding spaces and case are ignored, so " TCP " selects TCP. Null, blank or any other
     * value falls back to BLE.
     */
    private fun transportOf(raw: String?): Transport =
        if (raw?.trim().equals(TRANSPORT_TCP, ignoreCase = true)) Transport.TCP else Transport.BLE

    suspend fun checkParking(
        keyId: String,
        rideId: String,
        lat: Double,
        lon: Double,
        isReturn: Boolean,
    ): SharedParkingOutcome {
        // isReturn is sent as 1 or 0.
        val state = parseResponse(
            api.bikingSession.checkImproperlyParking(keyId, lat, lon, if (isReturn) 1 else 0),
        )
        val body = when (state) {
            is NetworkState.Error ->
                return SharedParkingOutcome.Network(state.response.httpCause())
            is NetworkState.Success -> state.data
        }
        // The method is checked before the status, so a rejection that uses another method name
        // reads as UnknownMethod.
        if (body.method != "checkImproperlyParkAfterLock") {
            return SharedParkingOutcome.ContractViolation(ContractViolationReason.UnknownMethod)
        }
        // A non-1 status is treated as a broken contract here, not as a rejection.
        if (body.status != 1) {
            return SharedParkingOutcome.ContractViolation(ContractViolationReason.EnvelopeMismatch)
        }
        // Both fields are required; a missing `lock_allow` must never read as allowed.
        val lockAllow = body.lockAllow
            ?: return SharedParkingOutcome.ContractViolation(ContractViolationReason.MissingField)
        val inside = body.inside
            ?: return SharedParkingOutcome.ContractViolation(ContractViolationReason.MissingField)
        // Only 0 denies; any other present value, such as 1 or 2, allows locking.
        if (lockAllow == 0) {
            return SharedParkingOutcome.NotAllowed(overparkingAlert = body.overparkingAlert == 1)
        }
        // The receipt records the ride id as listId and carries no server receipt.
        return SharedParkingOutcome.Allowed(
            SharedParkingIntentReceipt(
                listId = rideId,
                keyId = keyId,
                isReturn = isReturn,
                // Server time; 0 when absent.
                issuedAt = body.curtime ?: 0L,
                serverReceipt = null,
                helmetLocked = body.helmetStatus?.let { it == 0 },
            ),
            inside = inside != 0,
        )
    }

    /**
     * Null coordinates are passed through to the request. Success bodies are handed to
     * SharedRideList.parse, and HTTP failures become an Error text that carries the response code.
     */
    suspend fun getRideState(lat: String?, lon: String?): RideListResult {
        val state = parseResponse(api.bikingSession.getBikingState(lat, lon))
        return when (state) {
            is NetworkState.Error -> RideListResult.Error("http=${state.response.code()}")
            is NetworkState.Success -> SharedRideList.parse(state.data)
        }
    }

    /**
     * Fire-and-forget: returns nothing, and callers cannot tell whether the log was stored.
     */
    suspend fun unlockLog(keyId: String, lat: String, lon: String) {
        call("unlockLog") { api.bikingSession.unlockLog(keyId, lat, lon) }
    }

    /**
     * Unlike the other methods, this calls the API directly so that failures can be told apart by
     * type.
     */
    suspend fun blueReport(lockId: String, stateId: String?): SharedBlueReportOutcome {
        val response = try {
            api.bikingSession.blueReport(lockId, stateId)
        } catch (e: CancellationException) {
            // Cancellation is rethrown before the IOException and RuntimeException branches can
            // catch it.
            throw e
        } catch (e: IOException) {
            // IOException covers transport failures, and causeOf turns a socket timeout into
            // Timeout.
            return SharedBlueReportOutcome.Network(causeOf(e))
        } catch (e: RuntimeException) {
            // A reply that cannot be decoded is reported as an envelope mismatch.
            Timber.w(e, "%s: undecodable reply", "bluereport")
            // A RuntimeException raised by the call is logged with the method name and reported as
            // EnvelopeMismatch.
            return SharedBlueReportOutcome.ContractViolation(ContractViolationReason.EnvelopeMismatch)
        }
        // On success, status and method are passed on without judgement; the caller decides what
        // they mean.
        return when (val state = parseResponse(response)) {
            is NetworkState.Error -> SharedBlueReportOutcome.Network(state.response.httpCause())
            is NetworkState.Success ->
                SharedBlueReportOutcome.Replied(state.data.status, state.data.method)
        }
    }

    /**
     * Fire-and-forget like unlockLog; both voltage values are sent as given.
     */
    suspend fun omniLockBatteryLog(keyId: String, voltageH: Int, voltageL: Int) {
        call("omniLockBatteryLog") { api.bikingSession.omniLockBatteryLog(keyId, voltageH, voltageL) }
    }

    /** Sends `blueCancel` for diagnostics only; the reply is not interpreted. */
    @Suppress("unused")
    suspend fun blueCancelDiagnosticsOnly() {
        // Goes through `call`, so failures are only logged.
        call("blueCancel") { api.bikingSession.blueCancel() }
    }

    /** Fire-and-forget: failures are only logged. */
    private suspend fun call(name: String, block: suspend () -> Response<*>) {
        // Anything thrown by the request, including a decoding failure, is logged with the given
        // name rather than propagated.
        try {
            val r = block()
            // A non-2xx reply is logged with its code; the body is never read.
            if (!r.isSuccessful) Timber.w("%s: http %d", name, r.code())
        } catch (e: CancellationException) {
            // Cancellation must propagate, or a cancelled coroutine would keep running as if the
            // call had finished.
            throw e
        } catch (e: Throwable) {
            Timber.w(e, "%s failed", name)
        }
    }

    /**
     * Its order matches the start-ride parser: the error-info fallback first, then status, then
     * method, then the required data fields.
     */
    suspend fun startCharge(qrCode: String, lat: String, lon: String): SharedStartChargeOutcome {
        val state = parseResponse(api.powerBank.startCharge(qrCode, lat, lon))
        if (state is NetworkState.Error) {
            return SharedStartChargeOutcome.Network(state.response.httpCause())
        }
        val body = (state as NetworkState.Success).data
        // This check comes before status, so the fallback never reads as a failed charge.
        if (body.method == "error info") {
            return SharedStartChargeOutcome.ContractViolation(ContractViolationReason.UnknownMethod)
        }
        if (body.status != 1) {
            // Methods 4 and 203 name the failure; `msg` is passed through unparsed.
            return SharedStartChargeOutcome.Failed(
                reason = when (body.method) {
                    "4" -> PbStartChargeFailure.PaymentPackageRequired
                    "203" -> PbStartChargeFailure.NoAvailablePowerBank
                    else -> PbStartChargeFailure.Other
                },
                backendMsg = body.msg,
            )
        }
        // Reached only with status 1, so a wrong method here is a contract violation rather than a
        // failure.
        if (body.method != "startcharge") {
            return SharedStartChargeOutcome.ContractViolation(UnknownMethod)
        }
        val data = body.data
            ?: return SharedStartChargeOutcome.ContractViolation(MissingField)
        // A blank order number counts as missing.
        val orderNo = data.orderNo?.takeIf { it.isNotBlank() }
            ?: return SharedStartChargeOutcome.ContractViolation(MissingField)
        val listId = data.listId
            ?: return SharedStartChargeOutcome.ContractViolation(MissingField)
        // The slot must be a positive number.
        val slot = listId.toIntOrNull()?.takeIf { it > 0 }
            ?: return SharedStartChargeOutcome.ContractViolation(MissingField)
        // qrCodeId is derived from the scanned code and may be null; a null id does not block Ok.
        return SharedStartChargeOutcome.Ok(
            orderNo = orderNo,
            listId = slot,
            qrCodeId = powerBankQrCodeId(qrCode),
        )
    }

    /** A dispenser QR path is `.../c/<qrcode-id>`; without the `c` prefix the
     *  last path segment is taken. */
    private fun powerBankQrCodeId(scanned: String): String? =
        try {
            // Path segments are split on '/' with empties dropped. For example, "/c/AB12" gives
            // AB12, "/x/y/AB12" gives AB12, and a bare "AB12" has path "AB12", giving AB12. A
            // path-less URI gives an empty list, and so null.
            URI(scanned.trim()).path.orEmpty().split('/').filter { it.isNotEmpty() }
                .let { parts ->
                    when {
                        parts.isEmpty() -> null
                        // The prefix check ignores case, so "/C/AB12" also gives AB12; a lone "c"
                        // segment falls through and is returned itself.
                        parts.size >= 2 && parts[0].equals("c", ignoreCase = true) -> parts[1]
                        else -> parts.last()
                    }
                }
        } catch (_: URISyntaxException) {
            Timber.w("startCharge: unparseable power bank code")
            // A scan that is not a valid URI gives null and is logged without its value.
            null
        }

    /**
     * `data` is a list of rows; a row without `order_no` is malformed. With no
     * order number the first row is taken.
     */
    suspend fun getChargeState(orderNo: String?): ChargeStateResult {
        // Every row is validated first, so one malformed row fails the whole reply even when the
        // requested order is well formed.
        val state = parseResponse(api.powerBank.getChargeState(orderNo))
        return when (state) {
            is NetworkState.Error -> ChargeStateResult.Error("http ${state.response.code()}")
            is NetworkState.Success -> {
                val body = state.data
                if (body.status != 1 || body.method != "chargestate") {
                    ChargeStateResult.Error("envelope status=${body.status} method=${body.method}")
                } else {
                    // The cast is unchecked, so the list's element type is not verified here.
                    @Suppress("UNCHECKED_CAST")
                    val rows = (body.data as List<PowerBankChargeStateDto>?)
                        ?: return ChargeStateResult.Error("data missing")
                    for (row in rows) {
                        if (row.orderNo.isNullOrBlank()) {
                            return ChargeStateResult.Error("row without order_no")
                        }
                    }
                    // With an order number, only an exact match counts; with none, the first row
                    // is used. An empty list, or no match, gives Empty rather than Error.
                    val row = (if (orderNo != null) rows.firstOrNull { it.orderNo == orderNo } else rows.firstOrNull())
                        ?: return ChargeStateResult.Empty
                    // Guards the chosen row directly, so the facts never carry a blank order
                    // number.
                    val rowOrderNo = row.orderNo?.takeIf { it.isNotBlank() }
                        ?: return ChargeStateResult.Error("row without order_no")
                    // A missing power bank id becomes "", and a blank title becomes null.
                    ChargeStateResult.Rows(
                        SharedPowerBankFacts(
                            orderNo = rowOrderNo,
                            deviceId = row.powerBankId.orEmpty(),
                            status = row.status,
                            startedAt = parseServerTime(row.startTime),
                            cabinetName = row.title?.takeIf(String::isNotBlank),
                        ),
                    )
                }
            }
        }
    }

    // Server wall-clock format `yyyy-MM-dd HH:mm:ss`, UTC. A missing
    // `start_time` gives null rather than a made-up instant.
    private fun parseServerTime(raw: String?): Long? {
        // Null or blank input returns null, never an epoch-zero time.
        if (raw.isNullOrBlank()) return null
        return try {
            // A new formatter is built on each call because SimpleDateFormat holds mutable state
            // and is not thread-safe. Locale.US keeps digit parsing independent of the device
            // locale.
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).apply {
                // The text is read as UTC, whatever the device time zone.
                timeZone = TimeZone.getTimeZone("UTC")
            }.parse(raw)?.time
        } catch (_: ParseException) {
            Timber.w("chargestate: unparseable start_time")
            // A value that cannot be parsed is logged without its content and gives null, like a
            // missing one.
            null
        }
    }

    /**
     * For writes whose success carries no decision-bearing `data`.
     * `error info` is a contract violation; `status == 1` alone is never trusted.
     */
    private fun ApiResponse<*>.envelopeOnly(expectedMethod: String): SharedApiOutcome<Unit> =
        when {
            // This is checked first, so an error-info reply is never reported as Rejected,
            // whatever its status.
            method == "error info" -> SharedApiOutcome.ContractViolation(UnknownMethod)
            // The method text becomes the rejection code when numeric; for example, status 0 with
            // method "203" gives Rejected("203", msg, 203).
            status != 1 -> SharedApiOutcome.Rejected(method.orEmpty(), msg, method?.toIntOrNull())
            // A status of 1 with any other method name, or with none, is not accepted as success.
            method != expectedMethod -> SharedApiOutcome.ContractViolation(UnknownMethod)
            else -> SharedApiOutcome.Ok(Unit)
        }

    /**
     * Wraps a final start-ride outcome so that startRideEnvelope can return early from any check.
     */
    private fun terminal(o: SharedStartRideOutcome) = SharedStartRideDsResult.Terminal(o)

    /** A non-2xx maps to its HTTP code; otherwise an I/O cause. */
    private fun Response<*>.httpCause(): NetworkCause =
        if (!isSuccessful) NetworkCause.Http(code()) else NetworkCause.Io

    /**
     * SocketTimeoutException is an IOException, so it must be matched first or timeouts would be
     * reported as Io.
     */
    private fun causeOf(t: Throwable): NetworkCause = when (t) {
        is SocketTimeoutException -> NetworkCause.Timeout
        is IOException -> NetworkCause.Io
        else -> NetworkCause.Io
    }

    /**
     * Holds the transport name that transportOf compares against.
     */
    private companion object {
        /** Transport protocol value that selects TCP. */
        const val TRANSPORT_TCP = "tcp"
    }
}
