/*
 * Turns order payment data into display text. Each instance holds one date formatter built from
 * the given locale and time zone, and any null input becomes an empty string. The companion maps
 * raw status codes to string resources and marks which statuses are shown as red.
 */
package com.lorvara.bike.feature.hk.shoppinglist.screen.list.ui

import androidx.annotation.StringRes
import com.lorvara.assets.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class HkShoppingListFormatter(
    locale: Locale,
    zone: TimeZone = TimeZone.getDefault(),
) {
    /**
     * One SimpleDateFormat instance is reused for every call and is not thread-safe, so a
     * formatter should not be shared across threads at the same time.
     */
    private val dateFormat = SimpleDateFormat("yyyy年MM月dd日 HH:mm", locale).apply { timeZone = zone }

    fun paymentDate(date: Date?): String = date?.let { dateFormat.format(it) } ?: ""

    /**
     * Uses Double's default text with no rounding or grouping; for example, 12.5 becomes "$12.5"
     * and 1000.0 becomes "$1000.0".
     */
    fun paymentAmount(amount: Double?): String = amount?.let { "$$it" } ?: ""

    companion object {
        /**
         * Only exact lowercase codes match; null or unknown codes return null, so the caller must
         * handle a missing label.
         */
        @StringRes
        fun statusLabel(status: String?): Int? = when (status) {
            "pending" -> R.string.hkShoppingOrderStatusPending
            "confirmed" -> R.string.hkShoppingOrderStatusConfirmed
            "completed" -> R.string.hkShoppingOrderStatusCompleted
            "cancelled" -> R.string.hkShoppingOrderStatusCancelled
            "removed" -> R.string.hkShoppingOrderStatusRemoved
            "failed" -> R.string.hkShoppingOrderStatusFailed
            "not_ready" -> R.string.hkShoppingOrderStatusNotReady
            else -> null
        }

        /**
         * Only these two codes count as red; null and all other codes return false.
         */
        fun isRed(status: String?): Boolean = status == "cancelled" || status == "removed"
    }
}
