package com.lorvara.bike.core.utils.ads

import android.content.Context
import android.view.View

/**
 * Provides banner ads for the scan screen.
 */
interface ScanBannerAdProvider {
    /**
     * Creates a View that renders a scan banner ad, or null.
     */
    fun createScanBanner(context: Context): View?
}
