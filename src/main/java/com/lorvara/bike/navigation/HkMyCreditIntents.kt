package com.lorvara.bike.navigation

import android.content.Context
import android.content.Intent
import com.lorvara.bike.feature.hk.mycredit.screen.mycredit.ui.HkMyCreditActivity
import com.lorvara.bike.ui.activity.CreditActivity
import kotlin.jvm.JvmStatic

/**
 * HongKong MyCredit Intent factory bridge.
 *
 * This keeps monolith Fragments decoupled from the concrete HongKong MyCredit screen Activity.
 * Callers should obtain the destination Intent through this builder instead of naming the feature
 * Activity type directly.
 */
object HkMyCreditIntents {

    /**
     * Create the HongKong MyCredit screen Intent.
     *
     * @param context source context used by [Intent]; Activity context is recommended by callers.
     * @param useNew selects the new MyCredit screen; otherwise the legacy [CreditActivity].
     */
    @JvmStatic
    @JvmOverloads
    fun create(context: Context, useNew: Boolean = true): Intent =
        if (useNew) {
            // The feature Activity supplies its own Intent, so callers never name its class.
            // JvmOverloads gives Java a create(context) overload that picks this path.
            HkMyCreditActivity.createIntent(context)
        } else {
            // Legacy path: a plain explicit Intent with no extras.
            Intent(context, CreditActivity::class.java)
        }
}
