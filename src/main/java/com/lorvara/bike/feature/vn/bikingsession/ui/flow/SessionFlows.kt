package com.lorvara.bike.feature.vn.bikingsession.ui.flow

import android.content.Context
import com.lorvara.assets.R
import com.lorvara.bike.core.lock.data.service.LockManager
import com.lorvara.bike.core.model.LockType
import com.lorvara.bike.core.model.lock.LockData
import com.lorvara.bike.core.utils.LocaleHelper
import com.lorvara.bike.core.utils.SharedPrefsUtils
import com.lorvara.bike.core.utils.bean.TradeInfo
import com.lorvara.bike.core.utils.helper.LocationUtil
import com.lorvara.bike.feature.vn.bikingsession.ui.BikingSessionRepository
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import timber.log.Timber

/**
 * Business flow helpers for the biking session:
 * - flowTrace: enriched stage trace string for debugging/analytics
 * - ensureBluetoothConnection: reconnect / ensure BLE connection
 * - checkImproperlyParking: API call to check improperly-parked status
 * - getImproperParkingBlockedMessage: localized message for API-blocked parking
 * - getImproperParkingConfirmationMessage: localized warning for confirmation dialog
 * - requiresV91HelmetGate: whether V9.1/tcp helmet gate is required
 */

/**
 * Build an enriched trace string for lock context — used as prefix for analytics checkpoints.
 */
internal fun LockData.flowTrace(
    stage: String
): String {
    val bikeNumber = bikeNumber
    val lockId = lockId
    val lockType = lockType
    val version = version
    val transport = transportProtocol
    // Blank mac and imei print as "<empty>". Key, password and token appear only as presence
    // flags, never as values.
    val mac = bluetoothExtra.mac.ifBlank { "<empty>" }
    val hasKey = bluetoothExtra.key.isNotBlank()
    val hasPassword = !bluetoothExtra.password.isNullOrBlank()
    val hasToken = !bluetoothExtra.token.isNullOrBlank()
    val imei = bluetoothExtra.imei?.takeIf { it.isNotBlank() } ?: "<empty>"
    return "$stage bike=$bikeNumber lockId=$lockId lockType=$lockType version=$version transport=$transport mac=$mac hasKey=$hasKey hasPwd=$hasPassword hasToken=$hasToken imei=$imei"
}

/**
 * Whether the V9.1/tcp helmet pre-confirmation gate is required.
 */
internal fun LockData.requiresV91HelmetGate(): Boolean =
    transportProtocol.equals("tcp", ignoreCase = true) &&
        model.equals("V9.1", ignoreCase = true)

// Bluetooth Connection Preparation

/**
 * Ensure the LockManager has an active BLE connection for [lockData].
 * An existing connection is reused when it is ready; otherwise a fresh scan-and-connect is made.
 */
internal suspend fun ensureBluetoothConnection(
    lockManager: LockManager,
    lockData: LockData,
    context: Context,
    tag: String = "BLE_PREP"
): ConnectionPrepResult {
    return try {
        lockManager.setLockData(lockData)
        // The user id is pushed only for OMNI locks.
        if (lockData.lockType == LockType.OMNI) {
            lockManager.setUserId(getUserId(context))
        }

        // An existing link is reused only when it is both connected and ready. Otherwise it falls
        // through to a full scan-and-connect.
        if (lockManager.isConnected()) {
            val isReady = lockManager.ensureReadyForOperation()
            if (isReady) {
                return ConnectionPrepResult(true, ConnectionSource.REUSED_EXISTING)
            } else {
                Timber.w("$tag: Existing GATT not ready; reconnecting...")
            }
        }

        val connected = reconnectBluetooth(lockManager, lockData, tag)
        ConnectionPrepResult(connected, ConnectionSource.FRESH_RECONNECT)
    } catch (e: Exception) {
        Timber.e(e, "$tag: Exception during bluetooth connection preparation")
        ConnectionPrepResult(false, ConnectionSource.FRESH_RECONNECT)
    }
}

private suspend fun reconnectBluetooth(
    lockManager: LockManager,
    expectedLockData: LockData,
    tag: String
): Boolean {
    if (!lockManager.scanAndConnect()) {
        Timber.e("$tag: Scan and connect failed")
        return false
    }
    // Lock data is set again after scanAndConnect so the readiness check and later operations use
    // expectedLockData.
    lockManager.setLockData(expectedLockData)
    if (!lockManager.ensureReadyForOperation()) {
        Timber.e("$tag: GATT not ready for operation")
        return false
    }
    return true
}
// Improperly Parking Check & Messages

/** Call the improperly-parking API. Returns the park info on success, a localized error message on failure. */
internal suspend fun checkImproperlyParking(
    repository: BikingSessionRepository,
    appContext: Context,
    bikeNumber: String,
    isReturn: Boolean = false,
    model: String?
): ParkingGateResult {
    return try {
        // When location fails, the API is still called, with (0.0, 0.0) rather than an error.
        val (lat, lon) = fetchCurrentLatLon(appContext)
        // An API failure and a thrown exception both give the same localized failure message.
        repository.checkImproperlyParking(bikeNumber, lat, lon, isReturn).fold(
            onSuccess = { parkInfo -> ParkingGateResult.Success(parkInfo) },
            onFailure = { error ->
                Timber.w(error, "Failed to check improperly parking")
                ParkingGateResult.Failure(getImproperParkingCheckFailedMessage(appContext, model))
            }
        )
    } catch (e: Exception) {
        Timber.w(e, "Failed to check improperly parking")
        ParkingGateResult.Failure(getImproperParkingCheckFailedMessage(appContext, model))
    }
}

/** Localized message for improperly-parked API-blocked state. */
internal fun getImproperParkingBlockedMessage(context: Context, model: String?): String {
    // This is a prefix match, so "V9.1x" also matches. A null model gets the generic reminder.
    return if (model?.startsWith("V9.6") == true || model?.startsWith("V9.1") == true) {
        LocaleHelper.getLocalizedString(context, R.string.harbourGoParkingNoInsideRemind)
    } else {
        LocaleHelper.getLocalizedString(context, R.string.improperParkingRemind)
    }
}

/** Localized warning + dynamic confirmation question for improper-parking confirmation dialog. */
internal fun getImproperParkingConfirmationMessage(
    context: Context,
    currentStage: SessionEvent
): String {
    val commonRemind = LocaleHelper.getLocalizedString(context, R.string.illegalParkingRemind)
    val question = when (currentStage) {
        SessionEvent.EndBill -> R.string.confirmReturnBikeQ
        SessionEvent.TempLock -> R.string.confirmLockBikeQ
        else -> R.string.AlertHint
    }
    return "$commonRemind\n\n${LocaleHelper.getLocalizedString(context, question)}"
}

private fun getImproperParkingCheckFailedMessage(context: Context, model: String?): String {
    return if (isCenterParkErrorCopyRequired(context, model)) {
        LocaleHelper.getLocalizedString(context, R.string.harbourGoFailedReturnMsg)
    } else {
        LocaleHelper.getLocalizedString(context, R.string.LocoNetworkCheckoutFail)
    }
}

private fun isCenterParkErrorCopyRequired(context: Context, model: String?): Boolean {
    @Suppress("DEPRECATION")
    val isLoadCenterPark = SharedPrefsUtils.getObject(context, "com.lorvara.sharePrefs.tradeInfo", TradeInfo::class.java)
        ?.allowedFeatures?.loadcenterpark ?: false
    // This is true only when the stored trade info enables loadcenterpark and the model starts
    // with "V9.6". Missing trade info counts as disabled.
    return isLoadCenterPark && model?.startsWith("V9.6") == true
}
// Helpers

private fun getUserId(context: Context): Int {
    // A missing or non-numeric stored id becomes 0.
    val userIdStr = SharedPrefsUtils.getString(context, "com.lorvara.sharePrefs.userId", "0") ?: return 0
    return try {
        userIdStr.toInt()
    } catch (e: Exception) {
        Timber.w("Failed to parse userId: $userIdStr, using 0")
        0
    }
}

/** Current location as (lat, lon); falls back to (0.0, 0.0) when the location is unavailable. */
internal suspend fun fetchCurrentLatLon(context: Context): Pair<Double, Double> {
    // Each callback resumes exactly once. There is no cancel handler, so a late callback after
    // cancellation resumes a cancelled continuation and is ignored.
    return suspendCancellableCoroutine { cont ->
        LocationUtil.getCurrentLocation(context, object : LocationUtil.LocationCallback {
            override fun onLocationReceived(latitude: Float, longitude: Float) {
                cont.resume(latitude.toDouble() to longitude.toDouble())
            }
            override fun onLocationError() {
                cont.resume(0.0 to 0.0)
            }
        })
    }
}
