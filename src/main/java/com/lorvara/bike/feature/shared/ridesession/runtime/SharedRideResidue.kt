package com.lorvara.bike.feature.shared.ridesession.runtime

import android.content.Context
import com.lorvara.bike.core.utils.SharedPrefsUtils

/**
 * The owner of shared-ride local-residue cleanup. Key deletion goes through [SharedPrefsUtils].
 *
 * Every operation tolerates being run twice / after partial cleanup (clearing an already-absent key
 * is a no-op).
 */
internal object SharedRideResidue {

    private const val PB_CURRENT_ORDER_NO = "current_order_no"
    private const val PB_IS_RENTING = "is_renting"
    private const val POWER_BANK_PREFS = "powerbank"
    private const val SP_LOCK_DATA_TYPED = "com.lorvara.base.sharePrefs.lockData.typed"

    /** The bike-local lockData and multi-ride keys (+ pointer/serverTime). */
    private val KEYS = listOf(
        "com.lorvara.base.sharePrefs.lockData",
        SP_LOCK_DATA_TYPED,
        "com.lorvara.base.sharePrefs.multiRide.list",
        "com.lorvara.base.sharePrefs.multiRide.activeIndex",
        "com.lorvara.base.sharePrefs.multiRide.serverTime",
    )

    /**
     * Per-bike residue cleanup: clears the bike-local SharedPrefs keys.
     */
    fun clearBikeResidue(context: Context) {
        // Each key is removed separately, so a key that is already absent does not stop the rest.
        KEYS.forEach { SharedPrefsUtils.remove(context, it) }
    }

    /**
     * Whole-session teardown (logout): clears every bike key and the power-bank rental flags.
     */
    fun clear(context: Context) {
        clearBikeResidue(context)
        // The power-bank flags live in their own "powerbank" preferences file and are removed
        // there directly. apply() writes to disk asynchronously.
        context.getSharedPreferences(POWER_BANK_PREFS, Context.MODE_PRIVATE).edit()
            .remove(PB_IS_RENTING)
            .remove(PB_CURRENT_ORDER_NO)
            .apply()
    }
}
