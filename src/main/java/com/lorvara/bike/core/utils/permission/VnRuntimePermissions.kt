/*
 * Decides, per screen (Home, Scan, Map), whether to show the system prompt for notifications or
 * fine location, and remembers each prompt in a SharedPreferences flag so a site asks at most
 * once. Callers check a should-ask method, launch the system request themselves, then call the
 * matching mark method. Only the mark methods write flags, so skipping one makes the prompt
 * repeat. Map defers to earlier asks: a notification ask on Home or a fine-location ask on Scan
 * suppresses the Map prompt. A separate flag limits the Scan screen's offer to open notification
 * settings to one time, and only after the system prompt is spent.
 */
package com.lorvara.bike.core.utils.permission

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.lorvara.bike.core.utils.SharedPrefsUtils

/**
 * Runtime permission policy for the VN region using per-site SharedPreferences flags.
 * Keys are defined as:
 *  - KEY_NOTIF_ASKED_HOME, KEY_NOTIF_ASKED_MAP, KEY_NOTIF_ASKED_SCAN
 *  - KEY_FINE_ASKED_HOME, KEY_FINE_ASKED_MAP, KEY_FINE_ASKED_SCAN
 */
object VnRuntimePermissions {

    // POST_NOTIFICATIONS requests by site
    private const val KEY_NOTIF_ASKED_HOME = "com.lorvara.sharePrefs.vn.notifAsked.home"
    private const val KEY_NOTIF_ASKED_SCAN = "com.lorvara.sharePrefs.vn.notifAsked.scan"
    private const val KEY_NOTIF_ASKED_MAP = "com.lorvara.sharePrefs.vn.notifAsked.map"
    /**
     * Records that the Scan settings redirect was offered, not that a system prompt was shown.
     */
    private const val KEY_NOTIF_SETTINGS_SCAN = "com.lorvara.sharePrefs.vn.notifSettings.scan"

    // Fine location requests by site
    private const val KEY_FINE_ASKED_HOME = "com.lorvara.sharePrefs.vn.fineAsked.home"
    private const val KEY_FINE_ASKED_SCAN = "com.lorvara.sharePrefs.vn.fineAsked.scan"
    private const val KEY_FINE_ASKED_MAP = "com.lorvara.sharePrefs.vn.fineAsked.map"

    /**
     * Each site maps to one notification flag and one fine-location flag through the key helpers
     * at the end.
     */
    enum class Site { Home, Scan, Map }

    val LOCATION_PERMISSIONS = arrayOf(
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION
    )

    // ================= Permission state checks =================
    fun hasNotificationPermission(context: Context): Boolean {
        // Below API 33 notifications need no runtime permission, so the permission is treated as
        // held.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) return true
        return ContextCompat.checkSelfPermission(
            context, Manifest.permission.POST_NOTIFICATIONS
        ) == PackageManager.PERMISSION_GRANTED
    }

    fun areAppNotificationsEnabled(context: Context): Boolean {
        return NotificationManagerCompat.from(context).areNotificationsEnabled()
    }

    /**
     * Both checks are needed, because the permission can be granted while the user has turned off
     * the app's notifications in system settings.
     */
    fun notificationsUsable(context: Context): Boolean =
        hasNotificationPermission(context) && areAppNotificationsEnabled(context)

    fun hasFineLocation(context: Context): Boolean {
        return ContextCompat.checkSelfPermission(
            context, Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
    }

    fun hasAnyLocation(context: Context): Boolean {
        // Coarse is checked only when fine is missing.
        return hasFineLocation(context) ||
            ContextCompat.checkSelfPermission(
                context, Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
    }

    // ================= Notifications policy =================
    fun shouldAskNotifications(context: Context, site: Site): Boolean {
        // Only ask on Android 13+ (Api 33)
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) return false
        // Do not ask if already granted
        if (hasNotificationPermission(context)) return false

        // Avoid asking twice on Map if Home already asked
        return when (site) {
            // Example: if Home was asked and Map never was, the result is false; with no flags
            // set, it is true.
            Site.Map -> {
                if (wasAsked(context, KEY_NOTIF_ASKED_HOME)) return false
                !wasAsked(context, KEY_NOTIF_ASKED_MAP)
            }
            Site.Scan -> {
                !wasAsked(context, KEY_NOTIF_ASKED_SCAN)
            }
            Site.Home -> {
                !wasAsked(context, KEY_NOTIF_ASKED_HOME)
            }
        }
    }

    /**
     * The flag is never cleared here, so once marked, this site is not asked again.
     */
    fun markNotificationsAsked(context: Context, site: Site) {
        val key = notifAskedKey(site)
        SharedPrefsUtils.putBoolean(context, key, true)
    }

    // ================= Fine location policy =================
    fun shouldAskFineLocation(context: Context, site: Site): Boolean {
        // Never request fine location on Home
        if (site == Site.Home) return false

        // Do not ask if already granted fine
        if (hasFineLocation(context)) return false

        // Avoid asking twice on Map if Scan already asked
        return when (site) {
            // A denial on Scan is not prompted again on Map; with neither flag set, Map returns
            // true.
            Site.Map -> {
                if (wasAsked(context, KEY_FINE_ASKED_SCAN)) return false
                !wasAsked(context, KEY_FINE_ASKED_MAP)
            }
            Site.Scan -> !wasAsked(context, KEY_FINE_ASKED_SCAN)
            // This branch is unreachable because Home returns early, but the when must stay
            // exhaustive.
            Site.Home -> false
        }
    }

    fun markFineAsked(context: Context, site: Site) {
        val key = fineAskedKey(site)
        SharedPrefsUtils.putBoolean(context, key, true)
    }

    // ================= Scan screen notification settings intent =================
    fun shouldPromptScanNotificationSettings(activity: Activity): Boolean {
        // Each check returns false early; a true result means the system prompt can no longer help
        // and settings is the remaining route.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) return false
        val context = activity
        if (notificationsUsable(context)) return false
        if (wasAsked(context, KEY_NOTIF_SETTINGS_SCAN)) return false
        // Only after the system prompt is no longer pending for Scan
        if (shouldAskNotifications(context, Site.Scan)) return false

        // While the system would still show a rationale, do not send the user to settings
        if (!hasNotificationPermission(context)) {
            // This is true after a single denial, while the system dialog can still appear, and
            // false after a permanent denial.
            val shouldShowRationale = ActivityCompat.shouldShowRequestPermissionRationale(
                activity, Manifest.permission.POST_NOTIFICATIONS
            )
            if (shouldShowRationale) {
                return false
            }
        }
        // At this point either the permission is held with the app switch off, or Scan's ask flag
        // is set because the Scan prompt is no longer pending, so the redirect is offered.
        return wasAsked(context, notifAskedKey(Site.Scan)) || hasNotificationPermission(context)
    }

    fun markScanNotificationSettingsPrompted(context: Context) {
        // Call this after launching the settings intent so the redirect is offered once.
        SharedPrefsUtils.putBoolean(context, KEY_NOTIF_SETTINGS_SCAN, true)
    }

    fun notificationSettingsIntent(context: Context): Intent {
        // Opens the system page for this app's notifications; EXTRA_APP_PACKAGE names the package
        // to show.
        return Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS).apply {
            putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
        }
    }

    // ================= Helpers =================
    private fun wasAsked(context: Context, key: String): Boolean {
        // An unset key reads as false, so a fresh install can be asked everywhere the policy
        // allows.
        return SharedPrefsUtils.getBoolean(context, key, false)
    }

    private fun notifAskedKey(site: Site): String = when (site) {
        Site.Home -> KEY_NOTIF_ASKED_HOME
        Site.Scan -> KEY_NOTIF_ASKED_SCAN
        Site.Map -> KEY_NOTIF_ASKED_MAP
    }

    private fun fineAskedKey(site: Site): String = when (site) {
        Site.Home -> KEY_FINE_ASKED_HOME
        Site.Scan -> KEY_FINE_ASKED_SCAN
        Site.Map -> KEY_FINE_ASKED_MAP
    }
}
