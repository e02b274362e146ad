package com.lorvara.bike.feature.shared.ridesession.data

import com.lorvara.bike.core.model.BluetoothData
import com.lorvara.bike.core.model.ridesession.ContractViolationReason
import com.lorvara.bike.core.model.ridesession.InnoiotDialect
import com.lorvara.bike.core.model.ridesession.ResolvedDevice
import com.lorvara.bike.core.model.ridesession.SharedApiOutcome
import com.lorvara.bike.core.model.ridesession.SharedBlueReportOutcome
import com.lorvara.bike.core.model.ridesession.SharedBlueStatusOutcome
import com.lorvara.bike.core.model.ridesession.SharedIotOutcome
import com.lorvara.bike.core.model.ridesession.SharedParkingOutcome
import com.lorvara.bike.core.model.ridesession.SharedRepeatUseOutcome
import com.lorvara.bike.core.model.ridesession.SharedStartChargeOutcome
import com.lorvara.bike.core.model.ridesession.SharedStartRideOutcome
import com.lorvara.bike.core.model.ridesession.TcpAction
import java.util.concurrent.CancellationException
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

/**
 * The shared ride-session repository.
 *
 * A thin coordinator: it wires the data source to the outcome layer and routes
 * every unavailable segment through an explicit [SharedApiOutcome.ContractViolation]
 * so a non-verified path fails closed.
 *
 *  - [checkRepeatUse] — repeat-use check.
 *  - [startRide] — fetch → terminal envelopes → shared assembler → [SharedStartRideOutcome].
 *  - [blueStatus] / [lockClose] — lock state calls.
 *  - [temporaryLock] — park-mode write.
 *  - [releaseCar] — car release.
 *  - [iotRemoteControl] / [checkParking] / [unlockLog] — passthrough calls.
 *  - [getRideState], [blueReport], [reportBattery] — ride state, lock report and battery report.
 *  - [getChargeState], [startCharge] — charge session calls.
 *  - [unlockHelmet] / [postConfirmQuestionnaire] — fail closed unless verified
 *    (see [SharedEndpointAvailability]).
 *
 * No method leaks an exception: every call is wrapped via [guarded] so an uncaught
 * throw becomes [Result.failure]. [CancellationException] is rethrown first, so a
 * surrounding collector's cancellation is never converted into a failure by the guard.
 */
@Singleton
class SharedRideRepository @Inject constructor(
    private val ds: SharedRideRemoteDataSource,
    private val assembler: SharedBikeLockDataAssembler,
) {

    /** Repeat-use check for the scanned [code]. */
    suspend fun checkRepeatUse(code: String): Result<SharedRepeatUseOutcome> =
        guarded("checkRepeatUse") { ds.checkRepeatUse(code) }

    /**
     * start_ride: a terminal envelope is returned as is, a validated one is
     * assembled into a [SharedStartRideOutcome].
     */
    suspend fun startRide(
        code: String,
        lat: String,
        lon: String,
        isRepeat: Boolean,
        dialectDefault: InnoiotDialect,
    ): Result<SharedStartRideOutcome> = guarded("startRide") {
        // A Terminal result never reaches the assembler. Only a Validated envelope is assembled.
        when (val result = ds.startRide(code, lat, lon, isRepeat)) {
            is SharedStartRideDsResult.Terminal -> result.outcome
            is SharedStartRideDsResult.Validated -> assemble(result, dialectDefault)
        }
    }

    /** Validated start_ride envelope → [SharedStartRideOutcome] (pure assembler). */
    private fun assemble(
        validated: SharedStartRideDsResult.Validated,
        dialectDefault: InnoiotDialect,
    ): SharedStartRideOutcome {
        // Null fields of the data become empty strings in ResolvedDevice. For example, a missing
        // lockId gives lockId = "".
        val d = validated.data
        return when (
            val a = assembler.assemble(d, validated.method, dialectDefault)
        ) {
            is SharedLockAssembly.Unsupported ->
                // The lock class is not supported: report its raw model and type.
                SharedStartRideOutcome.Unsupported(a.rawModel, a.rawType)
            is SharedLockAssembly.Supported -> SharedStartRideOutcome.Rental(
                device = ResolvedDevice(
                    bikeNumber = d.bikeNumber.orEmpty(),
                    lockId = d.lockId.orEmpty(),
                    model = d.model.orEmpty(),
                    transport = a.profile.transport,
                ),
                lockData = a.lockData,
                profile = a.profile,
                variant = a.variant,
                credentialRevision = a.credentialRevision,
                isBluetoothOnly = d.bluetoothOnly,
                openCmd = d.openCmd,
                smsCmd = d.smsCmd,
                serverTime = validated.serverTime,
            )
        }
    }

    /** blue_status call. */
    suspend fun blueStatus(
        lockId: String,
        lockCmd: String,
        lat: String,
        lon: String,
    ): Result<SharedBlueStatusOutcome> =
        guarded("blueStatus") { ds.blueStatus(lockId, lockCmd, lat, lon) }

    /** lock_close call. */
    suspend fun lockClose(
        lockId: String,
        lockCmd: String,
        lat: String,
        lon: String,
    ): Result<SharedApiOutcome<SharedBlueStatusOutcome>> =
        guarded("lockClose") { ds.lockClose(lockId, lockCmd, lat, lon) }

    /** Park-mode write; see [SharedApiOutcome] mapping. */
    suspend fun temporaryLock(
        keyId: String,
        lat: Double,
        lon: Double,
    ): Result<SharedApiOutcome<Unit>> =
        guarded("temporaryLock") { ds.temporaryLock(keyId, lat, lon) }

    /** Car release. */
    suspend fun releaseCar(keyCode: String): Result<SharedApiOutcome<Unit>> =
        guarded("releaseCar") { ds.releaseCar(keyCode) }

    /** iot_remote_control call. */
    suspend fun iotRemoteControl(
        keyId: String,
        action: TcpAction,
        isEndRide: Boolean,
        lat: String,
        lon: String,
    ): Result<SharedIotOutcome> =
        guarded("iotRemoteControl") {
            // Passthrough: the data source's outcome is returned as is, wrapped in Result.
            ds.iotRemoteControl(keyId, action, isEndRide, lat, lon)
        }

    /** Parking check. */
    suspend fun checkParking(
        keyId: String,
        rideId: String,
        lat: Double,
        lon: Double,
        isReturn: Boolean,
    ): Result<SharedParkingOutcome> =
        guarded("checkParking") { ds.checkParking(keyId, rideId, lat, lon, isReturn) }

    /** Current ride state, used to resume an active ride. */
    suspend fun getRideState(
        lat: String?,
        lon: String?,
    ): Result<RideListResult> =
        guarded("getRideState") { ds.getRideState(lat, lon) }

    /** Unlock log — ack-only. */
    suspend fun unlockLog(keyId: String, lat: String, lon: String): Result<Unit> =
        guarded("unlockLog") {
            // Whatever the data source returns is discarded; only success or a thrown error
            // matters.
            ds.unlockLog(keyId, lat, lon)
            // This forces the block type to Unit so the method returns Result<Unit>.
            Unit
        }

    /** iot_blue_report call. */
    suspend fun blueReport(
        lockId: String,
        stateId: String?,
    ): Result<SharedBlueReportOutcome> =
        guarded("blueReport") { ds.blueReport(lockId, stateId) }

    /** The lock battery report (omni_lock_battery_log). Ack-only. */
    suspend fun reportBattery(
        keyId: String,
        voltageH: Int,
        voltageL: Int,
    ): Result<Unit> = guarded("reportBattery") {
        // Ack-only: the reply is dropped, and voltageH and voltageL are passed through unchanged.
        ds.omniLockBatteryLog(keyId, voltageH, voltageL)
        // This makes the guarded block's type Unit regardless of what the data source returns.
        Unit
    }

    /** Charge start. */
    suspend fun startCharge(
        qrCode: String,
        lat: String,
        lon: String,
    ): Result<SharedStartChargeOutcome> = guarded("startCharge") {
        // Any throw here becomes a logged failure tagged "startCharge".
        ds.startCharge(qrCode, lat, lon)
    }

    /** Charge state of the order [orderNo] → [ChargeStateResult]. */
    suspend fun getChargeState(orderNo: String?): Result<ChargeStateResult> =
        guarded("getChargeState") { ds.getChargeState(orderNo) }

    /**
     * Helmet unlock. Fail-closed: unless the segment is verified for
     * [helmetUnlockSupported], returns ContractViolation without any network I/O.
     */
    suspend fun unlockHelmet(
        bikeNumber: String,
        helmetUnlockSupported: Boolean,
    ): Result<SharedApiOutcome<Unit>> {
        // The availability check runs before guarded and before any data source call, so a refused
        // helmet unlock does no I/O.
        if (!SharedEndpointAvailability.isVerified(
                SEGMENT_UNLOCK_HELMET,
                helmetUnlockSupported,
            )
        ) {
            // This path shares the same ContractViolation outcome as every other unverified
            // segment.
            return unavailable(SEGMENT_UNLOCK_HELMET)
        }
        // Only a segment that passed the check above reaches the data source.
        return guarded("unlockHelmet") { ds.unlockHelmet(bikeNumber) }
    }

    /**
     * Rider questionnaire post. Always fails closed via [unavailable]
     * (see [SharedEndpointAvailability]).
     */
    @Suppress("UNUSED_PARAMETER")
    suspend fun postConfirmQuestionnaire(
        rideId: String,
        answers: Map<String, String>,
    ): Result<SharedApiOutcome<Unit>> = unavailable(SEGMENT_CONFIRM_QUESTIONNAIRE)

    /**
     * Fail-closed seam for a segment that is not verified: returns
     * [SharedApiOutcome.ContractViolation]. A verified segment must call its own
     * method; reaching here with one yields a failed [Result].
     */
    private fun unavailable(segment: String): Result<SharedApiOutcome<Unit>> {
        // A verified segment routed here would be wrongly reported as unavailable. It becomes a
        // failed Result instead, so the wrong routing is visible.
        if (SharedEndpointAvailability.isVerified(segment)) {
            return Result.failure(IllegalStateException("$segment is verified; call its own method"))
        }
        // The log records which segment was refused and the evidence held for it.
        Timber.w("%s: endpoint unavailable — %s", segment, SharedEndpointAvailability.evidenceOf(segment))
        // Unavailability is a success that carries ContractViolation, not a failure, so callers
        // handle it as a normal outcome.
        return Result.success(
            SharedApiOutcome.ContractViolation(ContractViolationReason.EndpointUnavailable),
        )
    }

    /**
     * Runs [block], turning any throwable except [CancellationException] into a
     * logged [Result.failure].
     */
    private suspend inline fun <T> guarded(
        name: String,
        block: () -> T,
    ): Result<T> = try {
        // Because guarded is inline, the block can call suspend functions of the data source and
        // runs in the caller's coroutine.
        Result.success(block())
    } catch (c: CancellationException) {
        // This catch must stay ahead of the Throwable one, which would otherwise swallow
        // cancellation and turn it into a failure.
        throw c
    } catch (t: Throwable) {
        // Only the call name and the throwable are logged. The throwable is returned unchanged in
        // the failure for the caller to inspect.
        Timber.w(t, "%s: unexpected failure", name)
        Result.failure(t)
    }

    private companion object {
        /**
         * These strings are the segment keys passed to SharedEndpointAvailability. Changing one
         * changes which entry is looked up, not just a label.
         */
        const val SEGMENT_UNLOCK_HELMET: String = "unlockHelmet"
        const val SEGMENT_CONFIRM_QUESTIONNAIRE: String = "postConfirmQuestionnaire"
    }
}
