/*
 * Sorts a user's debt into money, ride credit or both, from the money string parsed as a double
 * and the ride credit value. It then builds the matching localized reminder, with the amounts
 * shown as positive numbers. classify returns null when neither value is negative.
 */
package com.lorvara.bike.feature.vn.shell

import android.content.Context
import com.lorvara.bike.core.model.user.User
import com.lorvara.bike.core.utils.VNMoneyFormatter
import kotlin.math.abs

/**
 * Detects VN users with negative VND balance (money) and/or negative ride credit.
 */
object VnDebtChecker {

    enum class DebtType {
        /** money < 0, ride_credit >= 0 */
        MONEY,

        /** money >= 0, ride_credit < 0 */
        RIDE_CREDIT,

        /** Both money < 0 and ride_credit < 0 */
        BOTH
    }

    /**
     * Money that fails to parse counts as 0.0, so it never counts as debt; money "-15000" with
     * ride credit 3 gives MONEY.
     */
    fun classify(user: User): DebtType? {
        val money = user.money.toDoubleOrNull() ?: 0.0
        val rideCredit = user.rideCredit
        val moneyDebt = money < 0.0
        val creditDebt = rideCredit < 0
        return when {
            moneyDebt && creditDebt -> DebtType.BOTH
            moneyDebt -> DebtType.MONEY
            creditDebt -> DebtType.RIDE_CREDIT
            else -> null
        }
    }

    fun buildMessage(context: Context, debtType: DebtType, user: User): String {
        // abs then toLong drops the fraction: "-15000.7" becomes 15000, and unparseable money
        // becomes 0.
        val vndDue = abs(user.money.toDoubleOrNull() ?: 0.0).toLong()
        val creditDue = abs(user.rideCredit)
        return when (debtType) {
            DebtType.MONEY -> context.getString(
                com.lorvara.assets.R.string.debtVNRemindMoney,
                VNMoneyFormatter.formatWithoutSymbol(vndDue.toDouble())
            )
            DebtType.RIDE_CREDIT -> context.getString(
                com.lorvara.assets.R.string.debtVNRemindToken,
                creditDue
            )
            DebtType.BOTH -> context.getString(
                com.lorvara.assets.R.string.debtVNRemindBoth,
                VNMoneyFormatter.formatWithoutSymbol(vndDue.toDouble()),
                creditDue
            )
        }
    }

}
