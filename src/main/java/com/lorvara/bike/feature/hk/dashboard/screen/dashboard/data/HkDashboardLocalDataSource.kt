package com.lorvara.bike.feature.hk.dashboard.screen.dashboard.data

import android.content.SharedPreferences
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.lorvara.bike.core.model.dashboard.DashboardWire
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

/**
 * Reads the cached HK dashboard configuration from SharedPreferences.
 *
 * The raw stored string is parsed as an untyped [JsonObject]. Only a
 * parseable `dashboard` entry whose `data` object has a non-empty sections
 * list is a cache hit.
 */
@Singleton
class HkDashboardLocalDataSource @Inject constructor(
    private val sharedPreferences: SharedPreferences,
) {

    fun readIndexViewDashboard(identity: HkDashboardRequestIdentity): HkDashboardCacheResult {
        val raw = try {
            sharedPreferences.getString("com.lorvara.sharePrefs.configIndex", null)
        } catch (e: ClassCastException) {
            return malformed("index_view is not a string", identity)
        }

        // null and "" alike read as an empty cache.
        if (raw.isNullOrEmpty()) return HkDashboardCacheResult.Empty(identity)

        val root = try {
            // A syntax error (a RuntimeException) and a root that is valid JSON but not an object
            // both end up Malformed.
            JsonParser.parseString(raw) as? JsonObject
        } catch (e: RuntimeException) {
            null
        } ?: return malformed("index_view is not a JSON object", identity)

        // A missing or non-primitive name reads as null and is returned as OtherView(null).
        val name = root[KEY_NAME]?.takeIf { it.isJsonPrimitive }?.asString
        if (name != NAME_DASHBOARD) return HkDashboardCacheResult.OtherView(name, identity)

        val data = root[KEY_DATA] as? JsonObject
            ?: return malformed("dashboard data is not an object", identity)

        val config = HkDashboardConfigParser.parse(data)
        val sections = config.sections

        // A present, non-empty sections list is a hit; an absent or empty
        // one is reported as NoSections with the parsed model.
        if (sections is DashboardWire.Present && sections.value.isNotEmpty()) {
            return HkDashboardCacheResult.Hit(config, identity)
        }
        return HkDashboardCacheResult.NoSections(config, identity)
    }

    private fun malformed(reason: String, identity: HkDashboardRequestIdentity): HkDashboardCacheResult {
        // Only the reason is logged, never the cached string itself.
        Timber.w("HK dashboard cache malformed: %s", reason)
        return HkDashboardCacheResult.Malformed(reason, identity)
    }

    private companion object {
        const val KEY_NAME = "name"
        const val KEY_DATA = "data"
        const val NAME_DASHBOARD = "dashboard"
    }
}
