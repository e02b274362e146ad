package com.lorvara.bike.core.utils.constants

import android.content.Context

/**
 * Feature switches of the HK app.
 */
object HkFeatureFlags {

    /** The HK shell is hosted by the newer HkMainActivity rather than the legacy MainActivity. */
    @JvmStatic
    fun useNewHkMain(context: Context): Boolean = true
}
