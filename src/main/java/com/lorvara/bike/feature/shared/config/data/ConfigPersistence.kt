/*
 * Persists server config into SharedPreferences and reads it back as a typed snapshot.
 * saveInitConfig, saveAppConfig and applyRequireLoginClear stage their edits in lambdas that share
 * one Editor. They pass those lambdas with the request identity to ConfigCommitCoordinator, which
 * returns a ConfigCommitResult; staged edits take effect only if the coordinator invokes the flush
 * lambda that calls apply(). snapshot reads every preference once and decodes each key into
 * Present, Absent or Corrupt, so callers can tell a missing value from an undecodable one.
 */
package com.lorvara.bike.feature.shared.config.data

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lorvara.bike.core.config.AppConfigSnapshot
import com.lorvara.bike.core.config.ConfigCacheStatus
import com.lorvara.bike.core.config.ConfigCommitCoordinator
import com.lorvara.bike.core.config.ConfigCommitResult
import com.lorvara.bike.core.config.ConfigRequestIdentity
import com.lorvara.bike.core.model.config.ActionMsgViewConfig
import com.lorvara.bike.core.model.config.AppConfig
import com.lorvara.bike.core.model.config.InitConfig
import com.lorvara.bike.core.model.config.NameActionViewConfig
import com.lorvara.bike.core.model.config.NameDataViewConfig
import com.lorvara.bike.core.model.config.RegionAvailability
import com.lorvara.bike.core.model.config.TradeInfo
import com.lorvara.bike.core.model.user.User
import com.lorvara.bike.core.utils.region.EffectiveRegionResolver
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.Date
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

/**
 * Config SharedPreferences persistence.
 * Handles: bootstrap config (InitConfig), dynamic config (AppConfig), cache clearing.
 */
@Singleton
class ConfigPersistence @Inject constructor(
    @ApplicationContext private val context: Context,
    private val sharedPreferences: SharedPreferences,
    private val commitCoordinator: ConfigCommitCoordinator
) {
    /**
     * One Gson instance serves both writes and reads, so the JSON written by writeBootstrap and
     * writeDynamicAppConfig is decoded by readObject and readList with the same settings.
     */
    private val gson = Gson()

    // ── Write ──────────────────────────────────────────────────────────────

    fun saveInitConfig(
        initConfig: InitConfig,
        request: ConfigRequestIdentity
    ): ConfigCommitResult =
        applyCommit(
            request = request,
            applyBootstrap = {
                writeBootstrap(this, initConfig)
            },
            // No dynamic step when the init payload carries no AppConfig
            applyDynamic = initConfig.configs?.let { dynamicConfig ->
                { editor: SharedPreferences.Editor -> writeDynamicAppConfig(editor, dynamicConfig) }
            }
        )

    /**
     * Only the dynamic step is supplied and applyBootstrap stays null, so bootstrap keys such as
     * tabs, index and announcements are left as they are.
     */
    fun saveAppConfig(
        appConfig: AppConfig,
        request: ConfigRequestIdentity
    ): ConfigCommitResult =
        applyCommit(
            request = request,
            applyDynamic = {
                writeDynamicAppConfig(this, appConfig)
            }
        )

    /**
     * Stages a reset of the login keys to fixed values and removes the cached user, search history
     * and app region. Region availability is rewritten from the given initConfig, or removed when
     * it has none. The coordinator decides whether to run applyClear and flush, and its result is
     * returned unchanged.
     */
    fun applyRequireLoginClear(
        initConfig: InitConfig,
        request: ConfigRequestIdentity
    ): ConfigCommitResult =
        run {
            // The editor is created outside the lambdas so applyClear and flush work on the same
            // instance; each edit() call returns a separate Editor, so apply() on a new one would
            // commit nothing.
            val editor = sharedPreferences.edit()
            val result = commitCoordinator.commitRequireLoginClear(
                request = request,
                applyClear = {
                    initConfig.getRegionAvailability()?.let { regionAvailability ->
                        editor.putString(
                            SP_CONFIG_REGION_AVAILABILITY,
                            gson.toJson(regionAvailability)
                        )
                    } ?: editor.remove(SP_CONFIG_REGION_AVAILABILITY)
                    editor.remove(SP_USER)
                    editor.putInt(SP_USER_IS_LOGIN, 0)
                    editor.putString(SP_USER_ID, "0")
                    editor.putString(SP_USER_OWNER_ID, "1100")
                    editor.putString(SP_USER_TOKEN, "GUEST_USER_TOKEN_PLACEHOLDER")
                    editor.remove(SP_GOD_TAXI_SEARCH_HISTORY)
                    editor.remove(SP_APP_REGION)
                },
                flush = { editor.apply() }
            )
            logCommit(result, request)
            // Topic sync runs only for APPLIED; any other result skips it.
            if (result == ConfigCommitResult.APPLIED) {
                com.lorvara.bike.core.utils.notification.FcmTopicSync.reconcile(context)
            }
            result
        }

    /**
     * Removes only the cached user JSON; login flag, id and token keys stay. hasInitConfig returns
     * false until SP_USER is written again.
     */
    fun clearUserCache() {
        sharedPreferences.edit()
            .remove(SP_USER)
            .apply()
    }

    /**
     * The read and the conditional write both run inside the coordinator's mutateIdentity block,
     * whose Boolean result reports whether a default was written.
     */
    fun ensureDefaultHongKongRegionIfMissing() {
        val changed = commitCoordinator.mutateIdentity {
            val currentRegion = sharedPreferences.getString(SP_APP_REGION, null)
            // Null, empty and whitespace-only values all count as missing; a stored " " is
            // replaced with "HK", while any non-blank code is kept.
            if (currentRegion.isNullOrBlank()) {
                sharedPreferences.edit().putString(SP_APP_REGION, "HK").apply()
                true
            } else {
                false
            }
        }
        // Sync and logging happen only when the default was actually written.
        if (changed) {
            com.lorvara.bike.core.utils.notification.FcmTopicSync.reconcile(context)
            Timber.d("ConfigPersistence: SP_APP_REGION missing, defaulted to HK for legacy parity")
        }
    }

    // ── Read ───────────────────────────────────────────────────────────────

    fun getRegionAvailability(): RegionAvailability? {
        // A missing or blank value yields null, and malformed JSON also yields null through
        // runCatching. Unlike snapshot, this method does not separate corrupt from absent.
        val json = sharedPreferences.getString(SP_CONFIG_REGION_AVAILABILITY, null)
        if (json.isNullOrBlank()) return null
        return runCatching {
            gson.fromJson(json, RegionAvailability::class.java)
        }.getOrNull()
    }

    // ── Cache state checks ─────────────────────────────────────────────────

    fun hasInitConfig(): Boolean {
        // Both keys must exist. For example, after clearUserCache the tabs may still be cached,
        // but the result is false.
        val userCached = sharedPreferences.contains(SP_USER)
        val tabsCached = sharedPreferences.contains(SP_CONFIG_TABS)
        val hasConfig = userCached && tabsCached
        Timber.d("ConfigPersistence: hasInitConfig=$hasConfig (user=$userCached, tabs=$tabsCached)")
        return hasConfig
    }

    fun snapshot(): AppConfigSnapshot {
        // The map from getAll is copied once, so every field of the snapshot comes from the same
        // read.
        val raw = HashMap(sharedPreferences.all)
        // TradeInfo is reduced to its allowedFeatures; a decoded TradeInfo with null
        // allowedFeatures is reported as Absent, not Corrupt.
        val tradeInfo = readObject(raw, SP_TRADE_INFO, TradeInfo::class.java).let {
            when (it) {
                is ConfigCacheStatus.Present -> it.value.allowedFeatures?.let { value ->
                    ConfigCacheStatus.Present(value)
                } ?: ConfigCacheStatus.Absent
                ConfigCacheStatus.Absent -> ConfigCacheStatus.Absent
                ConfigCacheStatus.Corrupt -> ConfigCacheStatus.Corrupt
            }
        }
        // Only the name of the stored index view is exposed as indexViewName.
        val rawNotificationIndex = readObject(raw, SP_CONFIG_INDEX, NameDataViewConfig::class.java)
        val notificationIndex = when (rawNotificationIndex) {
            is ConfigCacheStatus.Present -> ConfigCacheStatus.Present(rawNotificationIndex.value.name)
            ConfigCacheStatus.Absent -> ConfigCacheStatus.Absent
            ConfigCacheStatus.Corrupt -> ConfigCacheStatus.Corrupt
        }
        // writeBootstrap stores this flag with putBoolean, so a key holding any other type, such
        // as a String, is reported as Corrupt.
        val smsLogin = if (raw.containsKey(SP_SMS_LOGIN)) {
            (raw[SP_SMS_LOGIN] as? Boolean)?.let { ConfigCacheStatus.Present(it) }
                ?: ConfigCacheStatus.Corrupt
        } else {
            ConfigCacheStatus.Absent
        }

        return AppConfigSnapshot(
            user = readObject(raw, SP_USER, User::class.java),
            allowedFeatures = tradeInfo,
            rideStatus = readString(raw, SP_RIDE_STATUS),
            scanButton = readObject(raw, SP_CONFIG_SCAN_BUTTON, ActionMsgViewConfig::class.java),
            notifications = readList(raw, SP_CONFIG_NOTIFICATIONS, ActionMsgViewConfig::class.java),
            lastUserMessageAt = readObject(raw, SP_LAST_USER_MESSAGE_AT, Date::class.java),
            tabs = readList(raw, SP_CONFIG_TABS, NameActionViewConfig::class.java),
            indexViewName = notificationIndex,
            useSmsLogin = smsLogin
        )
    }

    /**
     * Each non-null block is wrapped so it runs against the editor created here; a null block
     * stays null, so the coordinator gets no step for it. flush calls apply() on that same editor.
     */
    private fun applyCommit(
        request: ConfigRequestIdentity,
        applyBootstrap: (SharedPreferences.Editor.() -> Unit)? = null,
        applyDynamic: (SharedPreferences.Editor.() -> Unit)? = null
    ): ConfigCommitResult {
        val editor = sharedPreferences.edit()
        val result = commitCoordinator.commit(
            request = request,
            applyBootstrap = applyBootstrap?.let { { it(editor) } },
            applyDynamic = applyDynamic?.let { { it(editor) } },
            flush = { editor.apply() }
        )
        logCommit(result, request)
        return result
    }

    private fun logCommit(result: ConfigCommitResult, request: ConfigRequestIdentity) {
        Timber.d(
            "ConfigPersistence: commit result=%s kind=%s seq=%s",
            result,
            request.kind,
            request.sequence
        )
    }

    /**
     * Every bootstrap key is either written or removed, so a value from an earlier payload does
     * not survive when the new payload omits it.
     */
    private fun writeBootstrap(editor: SharedPreferences.Editor, initConfig: InitConfig) {
        val regionAvailability = initConfig.getRegionAvailability()
        initConfig.indexView?.let { editor.putString(SP_CONFIG_INDEX, gson.toJson(it)) }
            ?: editor.remove(SP_CONFIG_INDEX)
        // Null or empty tabs fall back to the raw resource JSON. If that resource is missing or
        // unreadable, getDefaultTabsJson returns "" and the key is removed.
        if (!initConfig.tabs.isNullOrEmpty()) {
            editor.putString(SP_CONFIG_TABS, gson.toJson(initConfig.tabs))
        } else {
            try {
                val defaultTabs = getDefaultTabsJson()
                if (defaultTabs.isNotEmpty()) {
                    Timber.w("ConfigPersistence: InitConfig tabs empty, using fallback defaults from resource")
                    editor.putString(SP_CONFIG_TABS, defaultTabs)
                } else {
                    editor.remove(SP_CONFIG_TABS)
                }
            } catch (e: Exception) {
                Timber.e(e, "ConfigPersistence: Failed to load default tabs")
                editor.remove(SP_CONFIG_TABS)
            }
        }
        // An empty announcement list is treated like null and removes the key.
        initConfig.announcementList?.takeIf { it.isNotEmpty() }
            ?.let { editor.putString(SP_ANNOUNCEMENT_LIST, gson.toJson(it)) }
            ?: editor.remove(SP_ANNOUNCEMENT_LIST)
        regionAvailability?.let {
            editor.putString(SP_CONFIG_REGION_AVAILABILITY, gson.toJson(it))
        } ?: editor.remove(SP_CONFIG_REGION_AVAILABILITY)
        editor.putBoolean(SP_SMS_LOGIN, initConfig.useSmsLogin)

        // The shared-ride flow flag is not overridden for the VN region.
        val currentRegion = EffectiveRegionResolver.resolveCode(sharedPreferences)
        // For VN the previously stored flag value is left untouched.
        if (currentRegion != APP_REGION_VN) {
            editor.putBoolean(SP_SHARED_RIDE_FLOW_HK, initConfig.useAndroidMvvm)
        }
    }

    /**
     * Unlike writeBootstrap, every key here is put without a null check. Gson serializes a null
     * field as "null", which readObject and readList later report as Absent.
     */
    private fun writeDynamicAppConfig(editor: SharedPreferences.Editor, appConfig: AppConfig) {
        editor.putString(SP_CONFIG_SCAN_BUTTON, gson.toJson(appConfig.scanButtonConfig))
        editor.putString(SP_LAST_USER_MESSAGE_AT, gson.toJson(appConfig.lastUserMessageAt))
        editor.putString(SP_TRADE_INFO, gson.toJson(appConfig.tradeInfo))
        editor.putString(SP_USER, gson.toJson(appConfig.user))
        editor.putString(SP_CONFIG_NOTIFICATIONS, gson.toJson(appConfig.notificationsConfig))
        editor.putString(SP_RIDE_STATUS, appConfig.rideStatus)
    }

    /**
     * Returns Absent for a missing key, a blank value or the literal "null". Returns Corrupt when
     * the stored value is not a String or Gson throws. The !! also turns a null decode result into
     * Corrupt. For example, a key holding the Int 5 gives Corrupt.
     */
    private fun <T> readObject(
        snapshot: Map<String, *>,
        key: String,
        type: Class<T>
    ): ConfigCacheStatus<T> {
        if (!snapshot.containsKey(key)) return ConfigCacheStatus.Absent
        val json = snapshot[key] as? String ?: return ConfigCacheStatus.Corrupt
        if (json.isBlank() || json == "null") return ConfigCacheStatus.Absent
        return runCatching { gson.fromJson(json, type)!! }
            .fold(
                onSuccess = { value -> ConfigCacheStatus.Present(value) },
                onFailure = { ConfigCacheStatus.Corrupt }
            )
    }

    /**
     * Same Absent and Corrupt rules as readObject. Decoding uses a parameterized List token,
     * because a plain List class would lose the element type to erasure.
     */
    private fun <T> readList(
        snapshot: Map<String, *>,
        key: String,
        type: Class<T>
    ): ConfigCacheStatus<List<T>> {
        if (!snapshot.containsKey(key)) return ConfigCacheStatus.Absent
        val json = snapshot[key] as? String ?: return ConfigCacheStatus.Corrupt
        if (json.isBlank() || json == "null") return ConfigCacheStatus.Absent
        return runCatching<List<T>> {
            gson.fromJson<List<T>>(json, TypeToken.getParameterized(List::class.java, type).type)
        }.fold(
            onSuccess = { value -> ConfigCacheStatus.Present(value) },
            onFailure = { ConfigCacheStatus.Corrupt }
        )
    }

    /**
     * No JSON decoding happens here. A stored null or non-String value is Corrupt, and a blank
     * string is Present, unlike in readObject.
     */
    private fun readString(snapshot: Map<String, *>, key: String): ConfigCacheStatus<String> {
        if (!snapshot.containsKey(key)) return ConfigCacheStatus.Absent
        return snapshot[key]?.let { it as? String }?.let {
            ConfigCacheStatus.Present(it)
        } ?: ConfigCacheStatus.Corrupt
    }

    /**
     * The resource is looked up by name at runtime; getIdentifier returns 0 when no such raw
     * resource exists. Both that case and any read exception produce "", so callers treat "" as
     * "no defaults".
     */
    private fun getDefaultTabsJson(): String {
        return try {
            val resId = context.resources.getIdentifier(
                "main_tab_default_active_value",
                "raw",
                context.packageName
            )
            if (resId != 0) {
                context.resources.openRawResource(resId).bufferedReader().use { it.readText() }
            } else {
                Timber.e("ConfigPersistence: Default tabs resource 'main_tab_default_active_value' not found")
                ""
            }
        } catch (e: Exception) {
            Timber.e(e, "ConfigPersistence: Failed to read default tabs resource")
            ""
        }
    }

    /**
     * These are preference key names shared by the write and read paths. Keys without private are
     * visible outside this class.
     */
    companion object {
        // SharedPreferences keys
        private const val SP_USER = "com.lorvara.sharePrefs.user"
        private const val SP_USER_IS_LOGIN = "com.lorvara.sharePrefs.userIsLogin"
        private const val SP_USER_ID = "com.lorvara.sharePrefs.userId"
        private const val SP_USER_OWNER_ID = "com.lorvara.sharePrefs.userOwnerId"
        private const val SP_USER_TOKEN = "com.lorvara.sharePrefs.userToken"
        private const val SP_GOD_TAXI_SEARCH_HISTORY = "com.lorvara.sharePrefs.godtaxi.searchHistory"
        private const val SP_APP_REGION = "com.lorvara.sharePrefs.app.region"
        private const val SP_CONFIG_REGION_AVAILABILITY = "com.lorvara.sharePrefs.configRegionAvailability"
        private const val SP_SMS_LOGIN = "com.lorvara.sharePrefs.smsLogin"
        private const val SP_CONFIG_NOTIFICATIONS = "com.lorvara.sharePrefs.configNotifications"
        private const val SP_LAST_USER_MESSAGE_AT = "com.lorvara.sharePrefs.lastUserMessageAt"
        const val SP_CONFIG_TABS = "com.lorvara.sharePrefs.configTabs"
        const val SP_CONFIG_SCAN_BUTTON = "com.lorvara.sharePrefs.configScanButton"
        const val SP_CONFIG_INDEX = "com.lorvara.sharePrefs.configIndex"
        const val SP_SHARED_RIDE_FLOW_HK = "com.lorvara.sharePrefs.remoteSharedRideFlow.hk"
        private const val SP_RIDE_STATUS = "com.lorvara.sharePrefs.rideStatus"
        private const val SP_ANNOUNCEMENT_LIST = "com.lorvara.sharePrefs.announcement"
        private const val SP_TRADE_INFO = "com.lorvara.sharePrefs.tradeInfo"
        /**
         * Compared with the code from EffectiveRegionResolver to skip the shared-ride flag write.
         */
        private const val APP_REGION_VN = "VN"
    }
}
