/*
 * Answers permission questions for the entry flow by combining live grant checks with flags that
 * persist in a private preferences file. Grant checks go through ContextCompat, and the system's
 * rationale answer comes from ActivityCompat. Callers must write flags before the "permanently
 * denied" checks can return true: recordAsked after a launcher result, or a mark*DisclosureShown
 * call after a disclosure. Those checks read a false rationale answer as a permanent denial only
 * once such a flag exists, because the system also returns false before the first request.
 * openAppSettings is the way out once a permanent denial is detected.
 */
package com.lorvara.bike.hkentry

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.lorvara.utils.SharedPrefsUtils

/**
 * Stateless permission and consent checks for the HK entry flow, driven from a plain `Activity`.
 *
 * Asked-state and disclosure flags live in the `app_permissions` preferences. [hasWatchedIntro]
 * reads Loco's shared `viewedAppIntroVersion` set.
 */
object HkEntryPermissions {
    private const val PREFS_PERMISSIONS = "app_permissions"

    /** Loco's walkthrough-version set. */
    private const val KEY_VIEWED_APP_INTRO_VERSION = "viewedAppIntroVersion"
    /**
     * The key is this prefix plus the full permission name, e.g.
     * "asked_android.permission.BLUETOOTH_SCAN".
     */
    private const val KEY_ASKED_PREFIX = "asked_"
    private const val KEY_FG_DISCLOSURE_SHOWN = "fg_disclosure_shown"
    private const val KEY_BLE_DISCLOSURE_SHOWN = "ble_disclosure_shown"

    val LOCATION_PERMISSIONS = arrayOf(
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION
    )

    /** Nearby-devices runtime permissions exist only on API 31+. */
    val BLUETOOTH_PERMISSIONS = arrayOf(
        Manifest.permission.BLUETOOTH_SCAN,
        Manifest.permission.BLUETOOTH_CONNECT
    )

    /**
     * Below API 31 (S) this is false, so hasBluetooth returns true without querying any
     * permission.
     */
    fun bluetoothRuntimeRequired() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S

    fun hasLocation(context: Context): Boolean =
        isGranted(context, Manifest.permission.ACCESS_FINE_LOCATION) ||
                isGranted(context, Manifest.permission.ACCESS_COARSE_LOCATION)

    /**
     * Both scan and connect must be granted; one alone counts as missing.
     */
    fun hasBluetooth(context: Context): Boolean =
        !bluetoothRuntimeRequired() ||
                (isGranted(context, Manifest.permission.BLUETOOTH_SCAN) &&
                        isGranted(context, Manifest.permission.BLUETOOTH_CONNECT))

    /** Did the multi-permission result grant foreground location (precise or coarse)? */
    fun isLocationGrantedIn(result: Map<String, Boolean>): Boolean =
        result[Manifest.permission.ACCESS_FINE_LOCATION] == true ||
                result[Manifest.permission.ACCESS_COARSE_LOCATION] == true

    fun shouldShowRationale(activity: Activity, permission: String): Boolean =
        ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)

    /** Call only for permissions that were actually sent to the system launcher. */
    fun recordAsked(context: Context, result: Map<String, Boolean>) {
        // Every key in the result map is flagged, whatever its Boolean value, so a denied
        // permission counts as asked. An empty map writes nothing.
        prefs(context).edit().apply { result.keys.forEach { putBoolean(KEY_ASKED_PREFIX + it, true) } }.apply()
    }

    /**
     * Returns false as soon as either location permission is granted, so a coarse-only grant is
     * never treated as denied.
     */
    fun isLocationPermanentlyDeniedForScan(activity: Activity): Boolean {
        if (hasLocation(activity)) return false
        val preferences = prefs(activity)
        // Either asked flag is enough, but both fine and coarse must report no rationale.
        return (preferences.getBoolean(KEY_ASKED_PREFIX + Manifest.permission.ACCESS_FINE_LOCATION, false) ||
            preferences.getBoolean(KEY_ASKED_PREFIX + Manifest.permission.ACCESS_COARSE_LOCATION, false)) &&
            !shouldShowRationale(activity, Manifest.permission.ACCESS_FINE_LOCATION) &&
            !shouldShowRationale(activity, Manifest.permission.ACCESS_COARSE_LOCATION)
    }

    /**
     * Only BLUETOOTH_SCAN's asked flag and rationale are consulted; BLUETOOTH_CONNECT plays no
     * part.
     */
    fun isBluetoothPermanentlyDeniedForScan(activity: Activity): Boolean =
        !hasBluetooth(activity) && bluetoothRuntimeRequired() &&
            prefs(activity).getBoolean(KEY_ASKED_PREFIX + Manifest.permission.BLUETOOTH_SCAN, false) &&
            !shouldShowRationale(activity, Manifest.permission.BLUETOOTH_SCAN)

    /**
     * The disclosure flag stands in for the asked flag here, and no grant state is read; only that
     * flag and the fine-location rationale decide.
     */
    fun isLocationPermanentlyDeniedForDashboard(activity: Activity): Boolean =
        prefs(activity).getBoolean(KEY_FG_DISCLOSURE_SHOWN, false) &&
                !shouldShowRationale(activity, Manifest.permission.ACCESS_FINE_LOCATION)

    /**
     * Mirrors the location check: only the Bluetooth disclosure flag and the BLUETOOTH_SCAN
     * rationale decide.
     */
    fun isBluetoothPermanentlyDeniedForDashboard(activity: Activity): Boolean =
        prefs(activity).getBoolean(KEY_BLE_DISCLOSURE_SHOWN, false) &&
                !shouldShowRationale(activity, Manifest.permission.BLUETOOTH_SCAN)

    /**
     * apply() writes asynchronously, though a later read of the same preferences in this process
     * already sees the flag.
     */
    fun markLocationDisclosureShown(context: Context) {
        prefs(context).edit().putBoolean(KEY_FG_DISCLOSURE_SHOWN, true).apply()
    }

    fun markBluetoothDisclosureShown(context: Context) {
        prefs(context).edit().putBoolean(KEY_BLE_DISCLOSURE_SHOWN, true).apply()
    }

    /**
     * Whether this install has already seen the HK walkthrough — read from the shared Loco
     * multi-version set (never Android permissions).
     */
    fun hasWatchedIntro(context: Context): Boolean =
        SharedPrefsUtils.getStringSet(context.applicationContext, KEY_VIEWED_APP_INTRO_VERSION, HashSet())
            ?.contains("walkthrough_hk_2026") == true

    /** Opens this app's system settings page. */
    fun openAppSettings(activity: Activity) {
        activity.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            // A "package" URI carrying this app's package name makes the details screen open for
            // this app.
            data = Uri.fromParts("package", activity.packageName, null)
        })
    }

    /**
     * Only an exact PERMISSION_GRANTED result counts; any other result is treated as not granted.
     */
    private fun isGranted(context: Context, permission: String) =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    private fun prefs(context: Context): SharedPreferences =
        context.getSharedPreferences(PREFS_PERMISSIONS, Context.MODE_PRIVATE)
}
