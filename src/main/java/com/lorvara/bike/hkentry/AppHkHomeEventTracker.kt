/*
 * Forwards home-screen analytics events to AnalyticsUtils through the application context, always
 * with a value of 1.0.
 */
package com.lorvara.bike.hkentry

import android.content.Context
import com.lorvara.bike.core.utils.analytics.HkHomeEventTracker
import com.lorvara.utils.AnalyticsUtils
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AppHkHomeEventTracker @Inject constructor(
    @param:ApplicationContext private val context: Context,
) : HkHomeEventTracker {
    /**
     * name may be null and is passed through as given.
     */
    override fun trackEvent(category: String, action: String, name: String?) {
        AnalyticsUtils.getInstance(context).trackEvent(category, action, name, 1.0f)
    }
}
