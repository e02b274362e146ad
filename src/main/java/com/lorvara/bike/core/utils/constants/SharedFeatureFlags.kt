package com.lorvara.bike.core.utils.constants

import android.content.Context

/**
 * Feature switches shared by the HK and VN apps.
 */
object SharedFeatureFlags {

    /** HK rides run through the shared ride flow (BikeMapTabFragment with the rental panel). */
    @JvmStatic
    fun useSharedRideFlowHk(context: Context): Boolean = true
}
