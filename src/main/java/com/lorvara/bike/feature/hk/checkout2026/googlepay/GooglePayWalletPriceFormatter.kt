/*
 * Turns a nullable amount into a wallet price string; for example, 5.0 becomes "5.00" and 0.0
 * becomes null.
 */
package com.lorvara.bike.feature.hk.checkout2026.googlepay

import java.util.Locale

/** 将正的有限金额按 US 小数点格式化为两位小数，否则返回 null。 */
object GooglePayWalletPriceFormatter {

    fun formatOrNull(amount: Double?): String? {
        if (amount == null || !amount.isFinite() || amount <= 0.0) return null
        return String.format(Locale.US, "%.2f", amount)
    }
}
