package com.lorvara.bike.navigation

import android.content.Context
import android.content.Intent
import com.lorvara.bike.feature.hk.redeemcoupon.screen.redeem.ui.HkRedeemCouponActivity
import com.lorvara.bike.ui.activity.RedeemCouponActivity
import kotlin.jvm.JvmStatic

/**
 * HongKong Redeem coupon Intent factory bridge.
 *
 * This keeps monolith Fragments decoupled from the concrete HongKong Redeem screen Activity.
 * Callers should obtain the destination Intent through this builder instead of naming the feature
 * Activity type directly.
 */
object HkRedeemCouponIntents {

    /**
     * Create the HongKong Redeem screen Intent.
     *
     * @param context source context used by [Intent]; Activity context is recommended by callers.
     * @param useNew selects the new Redeem screen; otherwise the legacy [RedeemCouponActivity].
     */
    @JvmStatic
    @JvmOverloads
    fun create(context: Context, useNew: Boolean = true): Intent =
        if (useNew) {
            // The feature Activity supplies its own Intent, so callers never name its class.
            // JvmOverloads gives Java callers a create(context) overload selecting this path.
            HkRedeemCouponActivity.createIntent(context)
        } else {
            // Legacy path: a plain explicit Intent to RedeemCouponActivity with no extras.
            Intent(context, RedeemCouponActivity::class.java)
        }
}
