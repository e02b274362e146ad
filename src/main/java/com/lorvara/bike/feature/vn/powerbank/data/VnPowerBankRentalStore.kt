package com.lorvara.bike.feature.vn.powerbank.data

import android.content.Context
import android.content.SharedPreferences
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Persists rental-active state and the current order number in [SharedPreferences].
 */
@Singleton
class VnPowerBankRentalStore @Inject constructor(
    @ApplicationContext private val context: Context,
) {
    companion object {
        /**
         * These names are the stored format; renaming any of them silently drops an existing
         * rental.
         */
        const val PREFS_NAME = "powerbank"
        const val KEY_IS_RENTING = "is_renting"
        const val KEY_CURRENT_ORDER_NO = "current_order_no"
    }

    private fun getPrefs(): SharedPreferences =
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /** Save active rental state with order number. */
    fun saveActiveRental(orderNo: String) {
        // The flag is written with the order number, so hasActiveRental() holds unless orderNo is
        // blank.
        getPrefs().edit()
            .putBoolean(KEY_IS_RENTING, true)
            .putString(KEY_CURRENT_ORDER_NO, orderNo)
            .apply()
    }

    /** Clear rental state. */
    fun clear() {
        // Both keys change in one editor, so readers see the flag and order number change
        // together. apply() updates memory at once and writes to disk later.
        getPrefs().edit()
            .putBoolean(KEY_IS_RENTING, false)
            .remove(KEY_CURRENT_ORDER_NO)
            .apply()
    }

    /** Check if a rental is in progress. */
    fun isRenting(): Boolean = getPrefs().getBoolean(KEY_IS_RENTING, false)

    /** Get current order number, or null if none or blank. */
    fun getCurrentOrderNo(): String? =
        getPrefs().getString(KEY_CURRENT_ORDER_NO, null)?.takeIf { it.isNotBlank() }

    /** True only when the renting flag is set and a non-blank order number is stored. */
    fun hasActiveRental(): Boolean = isRenting() && !getCurrentOrderNo().isNullOrBlank()
}
