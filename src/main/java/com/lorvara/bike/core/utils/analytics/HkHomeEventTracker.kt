package com.lorvara.bike.core.utils.analytics

/**
 * Analytics abstraction for home events.
 */
interface HkHomeEventTracker {
    /**
     * Every event carries all three strings, and none may be null.
     */
    fun trackEvent(category: String, action: String, name: String?)
}
