/*
 * Pairs an eligibility check with showing a screen over a given activity.
 */
package com.lorvara.core.navigation

import android.app.Activity

interface HkCheckoutRouteSettingsLauncher {
    fun isEligible(): Boolean
    fun show(activity: Activity)
}
