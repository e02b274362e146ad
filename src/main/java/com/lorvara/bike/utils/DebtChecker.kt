/*
 * Fetches fresh user info and, when money or ride credit is negative, shows one dialog describing
 * that debt, with a pay button that opens the plan list. checkAndShowDebtDialog gates the request
 * on the allowed features and sends it. The onNext callback classifies the user through
 * checkDebtStatus, and showDebtDialog then picks the title and message for that type. Errors and
 * non-success replies end silently, with no dialog.
 */
package com.lorvara.bike.utils

import android.content.Context
import com.lorvara.api.UserApi
import com.lorvara.assets.R
import com.lorvara.base.model.User
import com.lorvara.bike.core.utils.DialogHelper2026
import com.lorvara.bike.feature.hk.purchase2026.screen.planlist.ui.Purchase2026PlanListActivity
import com.lorvara.bike.bean.UserInfoBean
import com.lorvara.listener.RxObserverListener
import com.lorvara.utils.LocoUtils
import com.lorvara.utils.RxObserver
import kotlin.math.abs

/**
 * 欠费检查工具类
 *
 * 功能：检查用户欠费状态并显示相应的提醒弹窗
 */
object DebtChecker {

    /**
     * 欠费类型
     */
    enum class DebtType {
        /** 金钱欠费 */
        MONEY_DEBT,
        /** 分数欠费 */
        RIDE_CREDIT_DEBT,
        /** 两者都欠费 */
        BOTH_DEBT
    }

    /**
     * 检查用户欠费状态并显示相应的提醒弹窗
     *
     * 判断逻辑：
     * - money < 0 && ride_credit < 0 → 弹出金钱和分数欠费弹窗
     * - money < 0 && ride_credit >= 0 → 弹出金钱欠费弹窗
     * - money >= 0 && ride_credit < 0 → 弹出分数欠费弹窗
     * - money >= 0 && ride_credit >= 0 → 不弹出弹窗
     *
     * @param context Activity 上下文
     */
    fun checkAndShowDebtDialog(context: Context) {
        // No request is sent when the allowed features are null or isRecharge2025 is false.
        val features = LocoUtils.getAllowedFeatures() ?: return
        if (!features.isRecharge2025) return
        // 重新获取用户信息以判断欠费
        UserApi.getInfo(RxObserver(context, object : RxObserverListener.NormalListener<UserInfoBean> {
            override fun onNext(userInfoBean: UserInfoBean) {
                // Only a reply with status 1 and non-null userData is evaluated; any other reply
                // shows nothing.
                if (userInfoBean.status == 1 && userInfoBean.userData != null)
                {
                    // userData was checked for null in the condition above and is read again here
                    // into a local.
                    val userData = userInfoBean.userData!!

                    // 检查欠费状态
                    val debtType = checkDebtStatus(userData)


                    // 根据欠费类型显示对应的弹窗
                    if (debtType != null) {
                        showDebtDialog(context, debtType, userData)
                    }
                }
            }

            override fun onComplete() {}

            // Network failures are swallowed, so the user sees neither a dialog nor an error.
            override fun onError(e: Throwable) {}
        }), LocoUtils.getRequestHeader())
    }

    /**
     * 检查欠费状态
     *
     * @param user 用户信息
     * @return 欠费类型，如果不欠费则返回 null
     */
    private fun checkDebtStatus(user: User): DebtType? {
        // money arrives as a string; text that does not parse counts as 0.0, which means no money
        // debt. For example, "-12.5" becomes -12.5, while "abc" becomes 0.0.
        val money = user.money.toDoubleOrNull() ?: 0.0
        val rideCredit = user.rideCredit

        // The order of branches matters: the combined case comes first, because otherwise a user
        // in both debts would match money < 0 and get only MONEY_DEBT.
        return when {
            // money < 0 && ride_credit < 0 → BOTH_DEBT
            money < 0 && rideCredit < 0 -> DebtType.BOTH_DEBT
            // money < 0 && ride_credit >= 0 → MONEY_DEBT
            money < 0 -> DebtType.MONEY_DEBT
            // money >= 0 && ride_credit < 0 → RIDE_CREDIT_DEBT
            rideCredit < 0 -> DebtType.RIDE_CREDIT_DEBT
            // 两者都不欠费
            else -> null
        }
    }

    /**
     * 根据欠费类型显示相应的弹窗
     *
     * @param context Activity 上下文
     * @param debtType 欠费类型
     * @param user 用户信息
     */
    private fun showDebtDialog(context: Context, debtType: DebtType, user: User) {
        // One cancelable builder and one pay button serve all three debt types; the button opens
        // the plan list with the "pending" argument.
        val builder = DialogHelper2026.newDialog(context)
            .setCancelable(true)
            .setPositiveButtonRes(R.string.debtPay) {
                context.startActivity(Purchase2026PlanListActivity.createIntent(context, "pending"))
            }

        // 根据欠费类型设置不同的标题和内容
        when (debtType) {
            DebtType.MONEY_DEBT -> {
                // 金钱欠费
                val title = context.getString(R.string.debtMoneyTitle) + " " + user.money
                val content = buildMoneyDebtContent(context)
                builder.setTitle(title).setMessage(content)
            }
            DebtType.RIDE_CREDIT_DEBT -> {
                // 分数欠费
                val title = context.getString(R.string.debtRideCreditTitle) + " " + abs(user.rideCredit) + context.getString(R.string.debtScore)
                val content = buildRideCreditDebtContent(context)
                builder.setTitle(title).setMessage(content)
            }
            DebtType.BOTH_DEBT -> {
                // 两者都欠费
                val title = buildBothDebtTitle(context, user)
                val content = buildBothDebtContent(context)
                builder.setTitle(title).setMessage(content)
            }
        }

        // The when above covers every DebtType, so show always runs with a title and a message
        // already set.
        builder.show();
    }

    /**
     * 构建金钱欠费内容
     */
    private fun buildMoneyDebtContent(context: Context): String {
        return context.getString(R.string.debtRemind1) + "\n\n" +
                context.getString(R.string.debtRemindDetail1)
    }

    /**
     * 构建分数欠费内容
     */
    private fun buildRideCreditDebtContent(context: Context): String {
        return context.getString(R.string.debtRemind2) + "\n\n" +
                context.getString(R.string.debtRemindDetail2)
    }

    /**
     * 构建两者都欠费内容
     */
    private fun buildBothDebtContent(context: Context): String {
        return context.getString(R.string.debtRemind3) + "\n\n" +
                context.getString(R.string.debtRemindDetail3)
    }

    /**
     * 构建两者都欠费时的标题
     */
    private fun buildBothDebtTitle(context: Context, user: User): String {
        // For money "-5" and rideCredit -2, this yields the money title, "-5", the
        // debtRideCreditAnd text, then "2" and the score string.
        return (context.getString(R.string.debtMoneyTitle) + " " + user.money + " " +
                context.getString(R.string.debtRideCreditAnd) +
                " " + abs(user.rideCredit) + context.getString(R.string.debtScore))
    }
}
