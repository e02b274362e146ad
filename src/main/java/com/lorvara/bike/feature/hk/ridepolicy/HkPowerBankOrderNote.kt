/*
 * Keeps the single in-progress HK power bank order in private shared preferences, as an order
 * number plus a renting flag. `save` sets both values, `clear` removes the number and lowers the
 * flag, and `current` reports an order only while both agree.
 */
package com.lorvara.bike.feature.hk.ridepolicy

import android.content.Context
import android.content.SharedPreferences

import com.lorvara.bike.feature.shared.ridesession.domain.policy.SharedPowerBankOrderNote

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject
import javax.inject.Singleton

/**
 * HK 移动电源在途单仓。
 *
 * 在途单记在 `powerbank` 偏好的两个键里：`current_order_no`（单号）与 `is_renting`（是否租借中）。
 */
@Singleton
class HkPowerBankOrderNote @Inject constructor(
    @ApplicationContext private val context: Context,
) : SharedPowerBankOrderNote {

    /**
     * Looked up again on every access instead of cached, so each call goes through
     * `getSharedPreferences` with the same name and mode.
     */
    private val prefs: SharedPreferences get() = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /**
     * Returns null unless the stored number is non-blank and `is_renting` is true. For example,
     * "A1" with the flag false gives null, and "  " with the flag true also gives null.
     */
    override fun current(): String? =
        prefs.getString(KEY_CURRENT_ORDER_NO, null)?.takeIf { it.isNotBlank() }.takeIf { prefs.getBoolean(KEY_IS_RENTING, false) }

    override fun save(orderNo: String) {
        // Both keys change in one editor and are written with `apply`, so the write is
        // asynchronous and the call doesn't block.
        prefs.edit().putString(KEY_CURRENT_ORDER_NO, orderNo).putBoolean(KEY_IS_RENTING, true).apply()
    }

    override fun clear() {
        // The flag is written as false rather than removed, so `current` reads false either way.
        prefs.edit().remove(KEY_CURRENT_ORDER_NO).putBoolean(KEY_IS_RENTING, false).apply()
    }

    private companion object {
        const val PREFS_NAME = "powerbank"
        const val KEY_CURRENT_ORDER_NO = "current_order_no"
        const val KEY_IS_RENTING = "is_renting"
    }
}
