package com.lorvara.bike.feature.hk.dashboard.screen.dashboard.data

import android.content.SharedPreferences
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The [SUPPRESS_DAYS]-day suppression of the dashboard popup, kept in two
 * SharedPreferences keys: the date the popup was hidden and the
 * `displayPopUp` flag.
 */
@Singleton
class HkDashboardPopupPrefs @Inject constructor(
    private val sharedPreferences: SharedPreferences,
) {
    /**
     * When a hide date is stored, `displayPopUp` is recomputed: true if the
     * date is unparseable or at least [SUPPRESS_DAYS] whole days old, false
     * otherwise. Returns `displayPopUp`, which defaults to true when never
     * written. [now] is a parameter so the boundary is unit-testable.
     */
    fun evaluateDisplay(now: Date): Boolean {
        // getString(key, "") — `""` when never written.
        val stored = sharedPreferences.getString(KEY_DISPLAY_TIMESTAMP, "").orEmpty()
        if (stored.isNotEmpty()) {
            val hiddenOn = try {
                dateFormat().parse(stored)
            } catch (e: ParseException) {
                // Unparseable date: treated as expired, so the popup is shown.
                null
            }
            val display = hiddenOn == null ||
                (now.time - hiddenOn.time) / 1000 / 60 / 60 / 24 >= SUPPRESS_DAYS
            // The stored date is never cleared, so while it exists the flag is rewritten on every
            // call.
            sharedPreferences.edit().putBoolean(KEY_DISPLAY_POPUP, display).apply()
        }
        return sharedPreferences.getBoolean(KEY_DISPLAY_POPUP, true)
    }

    /** The user hid the popup: records the hide date.
     * Does NOT write `displayPopUp`. */
    fun markHidden(now: Date) {
        // Only the day is stored, which drops the time of hiding.
        sharedPreferences.edit().putString(KEY_DISPLAY_TIMESTAMP, dateFormat().format(now)).apply()
    }

    // The device's default timezone is used; the locale only affects formatting symbols.
    private fun dateFormat() = SimpleDateFormat(DATE_PATTERN, Locale.TRADITIONAL_CHINESE)

    companion object {
        private const val KEY_DISPLAY_POPUP = "displayPopUp"
        private const val KEY_DISPLAY_TIMESTAMP = "displayTimeStamp"
        private const val DATE_PATTERN = "dd-MM-yyyy"

        /** The re-show threshold: `displayPopUp` becomes true
         * when the hide date is this many whole days old. */
        const val SUPPRESS_DAYS = 3
    }
}
