/*
 * Holds the method-name strings the ride-session data layer sends to the server, plus the set of
 * response codes that mark a rejected ride start.
 */
package com.lorvara.bike.feature.shared.ridesession.data

/** Server method names used by the ride-session data layer. */
internal object MethodTruth {
    /**
     * Compile-time constants, so each use site inlines the string itself.
     */
    const val BLUE_REPORT = "bluereport"
    const val ERROR_INFO = "error info"
    const val BLUE_CANCEL = "blueCancel"
    const val UNLOCK_LOG = "unlockLog"

    const val OMNI_BATTERY_LOG = "omniLockBatteryLog"
    const val RIDE_STATE = "ridestate"

    const val TEMPORARY_LOCK = "tempoaryLock"
    const val BLUE_STATUS = "bluestatus"
    /**
     * Has the same value as BLUE_STATUS, so a lock-close call and a status call send the same
     * method name.
     */
    const val LOCK_CLOSE = "bluestatus"
    const val IOT_REMOTE_CONTROL = "iotRemoteControl"

    const val START_RIDE_BLE = "bluetooth"

    const val START_RIDE_TCP = "allIotRemoteControl"

    const val START_RIDE_COUPON = "startScanLocoBikeMonth2023Redeem"

    /** HTTP response codes that count as a rejected start-ride. */
    val startRideHttpRejected = setOf("0", "1", "2", "3", "4", "5", "6", "7", "11", "101")

    const val START_CHARGE = "startcharge"

    const val UNLOCK_HELMET = "unlockHelmet"

    const val CHARGE_STATE = "chargestate"

    const val CHECK_REPEAT_USE = "checkrepeatusebike"
    const val CHECK_PARKING = "checkImproperlyParkAfterLock"

    const val RELEASE_CAR = "releasecar"
}
