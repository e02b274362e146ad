package com.lorvara.bike.feature.shared.login.region

import android.content.Context
import com.google.gson.Gson
import com.lorvara.bike.core.model.config.RegionAvailability
import com.lorvara.bike.core.utils.SharedPrefsUtils
import com.lorvara.bike.core.utils.notification.FcmTopicSync

/**
 * Repository for managing user's region selection.
 * Persists region choice and provides availability checks.
 *
 * Storage keys:
 * - com.lorvara.sharePrefs.app.region: User's selected region (country code)
 * - com.lorvara.sharePrefs.configRegionAvailability: Region availability settings (JSON)
 */
class RegionRepository(context: Context) {

    private val appContext = context.applicationContext
    private val gson = Gson()

    /**
     * Save user's region selection.
     *
     * @param region The selected app region
     */
    fun saveRegion(region: AppRegion) {
        // Written before FcmTopicSync.reconcile is called, so reconcile always runs after the
        // stored region has changed.
        SharedPrefsUtils.putString(appContext, "com.lorvara.sharePrefs.app.region", region.code)
        FcmTopicSync.reconcile(appContext)
    }

    /**
     * Get user's saved region selection.
     *
     * @return Saved region, or null if not yet selected
     */
    fun getSavedRegion(): AppRegion? {
        val code = SharedPrefsUtils.getString(appContext, "com.lorvara.sharePrefs.app.region", null)
        return AppRegion.fromCountryCode(code)
    }

    /**
     * Check if user has completed region selection.
     *
     * @return true if user has selected a region
     */
    fun hasSelectedRegion(): Boolean {
        return getSavedRegion() != null
    }

    /**
     * Get cached region availability.
     *
     * @return RegionAvailability or null if not cached or unparsable
     */
    fun getRegionAvailability(): RegionAvailability? {
        val json = SharedPrefsUtils.getString(appContext, "com.lorvara.sharePrefs.configRegionAvailability", null)
        if (json.isNullOrBlank()) return null
        // A malformed JSON string yields null, the same as nothing cached, instead of throwing.
        return runCatching { gson.fromJson(json, RegionAvailability::class.java) }.getOrNull()
    }

    /**
     * Check if a specific region is enabled for user selection.
     *
     * @param region Region to check
     * @return true if region should be selectable
     */
    fun isRegionEnabled(region: AppRegion): Boolean {
        val availability = getRegionAvailability()
        // With no cached or parsable availability, Hong Kong stays selectable and Vietnam does
        // not.
        return when (region) {
            AppRegion.HONG_KONG -> availability?.isHongKongEnabled ?: true
            AppRegion.VIETNAM -> availability?.isVietnamEnabled ?: false
        }
    }

    /**
     * Clear saved region selection.
     */
    fun clear() {
        // Removed before reconcile is called, in the same order as saveRegion.
        SharedPrefsUtils.remove(appContext, "com.lorvara.sharePrefs.app.region")
        FcmTopicSync.reconcile(appContext)
    }
}
