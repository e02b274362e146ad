/*
 * Prepares process-wide startup state: it checks whether the code runs in the app's main process,
 * normalizes and applies the persisted language tag, makes sure a default Firebase app exists with
 * the Play Integrity App Check provider, and requests the FCM registration token. Each step is a
 * separate static entry point, so the caller chooses the order. initializeMessaging relies on a
 * default FirebaseApp already existing, which initializeFirebase ensures.
 */
package com.lorvara.application

import android.app.Application
import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.firebase.FirebaseApp
import com.google.firebase.appcheck.AppCheckProviderFactory
import com.google.firebase.appcheck.FirebaseAppCheck
import com.google.firebase.appcheck.playintegrity.PlayIntegrityAppCheckProviderFactory
import com.google.firebase.messaging.FirebaseMessaging
import com.lorvara.bike.core.utils.LocaleHelper
import com.lorvara.bike.core.utils.notification.FcmTopicSync
import com.lorvara.utils.LocaleInitializer
import kotlin.jvm.JvmStatic
import timber.log.Timber

/**
 * Application startup initialization helpers.
 */
object AppInitializers {
    @JvmStatic
    fun isMainProcess(context: Context): Boolean {
        // The main process carries the package name, while secondary processes have a suffixed
        // name, so only the main process returns true.
        return Application.getProcessName() == context.packageName
    }

    @JvmStatic
    fun initializeLocale(context: Context) {
        LocaleInitializer.ensureLocaleInitialized(context)
        val persistedTag = LocaleHelper.getCurrentLanguageTag(context)
        // A stored tag that cannot be canonicalized is replaced by the fallback tag that
        // getFallbackLanguageTagForRegion returns for a null region.
        val normalizedTag = LocaleHelper.canonicalizeLanguageTag(persistedTag)
            ?: LocaleHelper.getFallbackLanguageTagForRegion(null)
        // A tag that changes when normalized is written back through setLocaleFromLanguageTag,
        // while an unchanged one is only synced. Tags that differ only in case count as unchanged.
        if (
            !persistedTag.equals(normalizedTag, ignoreCase = true)
        ) {
            LocaleHelper.setLocaleFromLanguageTag(context, normalizedTag)
        } else {
            LocaleHelper.syncApplicationLocales(context, normalizedTag)
        }
        // This runs after the tag is settled, so the default and the rebuilt caches both use the
        // final locale.
        LocaleHelper.applyPersistedLocaleDefault(context)
        LocaleHelper.invalidateLocaleScopedCaches(context)
        Timber.d("AppInitializers: Locale baseline initialized normalized=" + normalizedTag)
    }

    @JvmStatic
    fun initializeFirebase(context: Context) {
        try {
            // getInstance throws IllegalStateException when no default app exists, and only that
            // exception triggers manual initialization.
            FirebaseApp.getInstance()
            Timber.d("AppInitializers: Firebase already initialized")
        } catch (ise: IllegalStateException) {
            Timber.w(ise, "AppInitializers: Firebase not auto-initialized, initializing manually")
            FirebaseApp.initializeApp(context)
            Timber.d("AppInitializers: Firebase manually initialized successfully")
        }
        // This runs on both paths, so App Check is installed whether Firebase auto-initialized or
        // not.
        installAppCheckProvider()
    }

    /**
     * Installs the Play Integrity App Check provider without automatic token refresh.
     */
    private fun installAppCheckProvider() {
        try {
            val factory: AppCheckProviderFactory = PlayIntegrityAppCheckProviderFactory.getInstance()
            // Passing false turns off automatic token refresh.
            FirebaseAppCheck.getInstance().installAppCheckProviderFactory(factory, false)
        } catch (e: Exception) {
            // Install failures are logged, never rethrown.
            Timber.w(e, "AppInitializers: App Check provider install failed")
        }
    }

    @JvmStatic
    fun initializeMessaging(context: Context) {
        // The token request is asynchronous. On failure it only logs, so any previously cached
        // token stays in place.
        FirebaseMessaging.getInstance().token
            .addOnCompleteListener { task: Task<String> ->
                if (!task.isSuccessful) {
                    Timber.w(task.exception, "AppInitializers: Fetching FCM registration token failed")
                    return@addOnCompleteListener
                }
                val token = task.result
                Timber.d("AppInitializers: FCM registration token received")
                // Cache the latest token.
                context.getSharedPreferences("_", Context.MODE_PRIVATE)
                    .edit().putString("com.lorvara.bike.fcm.token", token).apply()
            }
        // This runs immediately and does not wait for the token task above.
        FcmTopicSync.reconcile(context)
    }
}
