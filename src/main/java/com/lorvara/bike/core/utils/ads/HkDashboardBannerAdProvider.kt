package com.lorvara.bike.core.utils.ads

import android.content.Context
import android.view.View

/**
 * Provides banner ads for the Home dashboard.
 */
interface HkDashboardBannerAdProvider {
    /**
     * Null means no banner. Views returned here are released through destroy.
     */
    fun createHomeBanner(context: Context): View?
    fun destroy(view: View)
}
