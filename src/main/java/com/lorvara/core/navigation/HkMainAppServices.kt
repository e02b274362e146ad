/*
 * Services that an entry activity hands work to: ad setup, register and unregister calls for the
 * host, startup screens, and three intent readers. Each intent reader returns an HkMainEntryStep,
 * or null when it yields no step.
 */
package com.lorvara.core.navigation

import android.app.Activity
import android.content.Intent

interface HkMainAppServices {
    fun initializeAds(activity: Activity)
    fun registerHost(activity: Activity)
    fun unregisterHost(activity: Activity)
    fun handleAppLink(activity: Activity, intent: Intent): HkMainEntryStep?
    fun consumePush(activity: Activity, intent: Intent): HkMainEntryStep?
    fun launchStartupScreens(activity: Activity): Boolean
    fun navNameStep(intent: Intent): HkMainEntryStep?
}
