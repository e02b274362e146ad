/*
 * Routes an activity opened from a push notification. It parses a PushPayload from the activity's
 * intent and records the region, process readiness and the app's task roots in a launch context.
 * It then classifies the payload, resolves a route and launches the result. The region and task
 * reads catch their own exceptions and fall back to unknown values, so a failed read narrows the
 * routing instead of aborting it.
 */
package com.lorvara.bike.navigation.push

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.lorvara.application.PushProcessReadiness
import com.lorvara.bike.core.utils.region.EffectiveRegionResolver
import com.lorvara.bike.feature.hk.shell.screen.main.ui.HkMainActivity
import com.lorvara.bike.feature.shared.login.region.AppRegion
import com.lorvara.bike.feature.shared.splash.data.PushPayload
import com.lorvara.bike.feature.shared.splash.data.StartupPayloadParser
import timber.log.Timber

/**
 * Push-notification regional entry orchestrator.
 *
 * Classifies the incoming push, builds launch context from the activity,
 * and delegates to [AppRegionalPushRouteResolver] + [AppRegionalPushEntryLauncher].
 */
object AppRegionalPushEntry {

    @JvmStatic
    fun route(
        activity: Activity,
        source: PushEntrySource,
        legacyEnvelope: Bundle? = null,
    ): Boolean {
        // The as? cast turns any payload that is not a PushPayload into null. In that case route
        // launches nothing and returns false.
        val payload = parsePayload(activity.intent) ?: run {
            Timber.d("AppRegionalPushEntry: no push payload for source=%s", source)
            return false
        }

        val context = buildLaunchContext(activity, source)
        val route = AppRegionalPushRouteParser.classify(payload)
        val resolution = AppRegionalPushRouteResolver.resolve(route, context, legacyEnvelope)
        AppRegionalPushEntryLauncher.launch(activity, resolution, context)
        return true
    }

    private fun parsePayload(intent: Intent): PushPayload? {
        return StartupPayloadParser.parse(intent) as? PushPayload
    }

    @JvmStatic
    fun buildLaunchContext(context: Context, source: PushEntrySource): AppRegionalPushLaunchContext {
        // The region is read first because the task state is judged against it. A failed region
        // read reaches PushRegion.from as null.
        val region = PushRegion.from(readRegion(context))
        val processState = readProcessState()
        val taskState = readTaskState(context, region)
        return AppRegionalPushLaunchContext(
            source = source,
            region = region,
            processState = processState,
            taskState = taskState,
        )
    }

    private fun readRegion(context: Context): AppRegion? {
        return try {
            val code = EffectiveRegionResolver.resolveCode(
                context.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE)
            )
            AppRegion.fromCountryCode(code)
        } catch (e: Exception) {
            Timber.e(e, "AppRegionalPushEntry: Failed to read region, treating as UNKNOWN")
            null
        }
    }

    private fun readProcessState(): PushProcessState {
        // READY only when the application reports itself initialized. Any other state counts as a
        // cold start.
        return if (PushProcessReadiness.isApplicationInitialized()) {
            PushProcessState.READY
        } else {
            PushProcessState.COLD
        }
    }

    /**
     * Compares the class names of each task's base activity with the shell markers. For example,
     * region VN with a task rooted at a class containing VnMainActivity gives
     * MATCHING_REGION_TASK, and with only the HK MainActivity it gives MISMATCHED_REGION_TASK.
     */
    private fun readTaskState(context: Context, region: PushRegion): PushTaskState {
        return try {
            val manager = context.getSystemService(Context.ACTIVITY_SERVICE)
                // A missing ActivityManager gives UNKNOWN, but an empty or null task list gives
                // NO_TASK.
                as? ActivityManager ?: return PushTaskState.UNKNOWN
            val tasks = manager.appTasks
            if (tasks.isNullOrEmpty()) {
                return PushTaskState.NO_TASK
            }

            // The catch is per task, so one unreadable task is dropped without discarding the
            // others.
            val rootActivities = tasks.mapNotNull { task ->
                try {
                    task.taskInfo?.baseActivity?.className
                } catch (e: Exception) {
                    null
                }
            }
            // Tasks exist but none of their base activities could be named, so this is UNKNOWN
            // rather than NO_TASK.
            if (rootActivities.isEmpty()) {
                return PushTaskState.UNKNOWN
            }

            // Substring match, so any class name containing the marker counts.
            val hasVn = rootActivities.any { it.contains(VN_SHELL_CLASS_MARKER) }
            val hasHk = rootActivities.any { activity ->
                HK_SHELL_CLASS_MARKERS.any { marker -> activity.contains(marker) }
            }

            // When tasks for both regions are present, the region match wins and the result is
            // MATCHING_REGION_TASK.
            when (region) {
                PushRegion.VN -> when {
                    hasVn -> PushTaskState.MATCHING_REGION_TASK
                    hasHk -> PushTaskState.MISMATCHED_REGION_TASK
                    else -> PushTaskState.UNKNOWN
                }
                PushRegion.HK -> when {
                    hasHk -> PushTaskState.MATCHING_REGION_TASK
                    hasVn -> PushTaskState.MISMATCHED_REGION_TASK
                    else -> PushTaskState.UNKNOWN
                }
                PushRegion.UNKNOWN -> PushTaskState.UNKNOWN
            }
        } catch (t: Throwable) {
            Timber.w(t, "AppRegionalPushEntry: Failed to read task state")
            PushTaskState.UNKNOWN
        }
    }

    /**
     * Preferences file from which EffectiveRegionResolver reads the region code.
     */
    private const val SHARED_PREFS_NAME = "com.lorvara.sharedPrefs"
    private const val VN_SHELL_CLASS_MARKER = "VnMainActivity"
    /**
     * Matched as substrings of base activity names. A task rooted at SplashActivity also counts as
     * HK.
     */
    private val HK_SHELL_CLASS_MARKERS = listOf(
        "com.lorvara.base.ui.activity.MainActivity",
        HkMainActivity::class.java.name,
        "com.lorvara.base.ui.activity.SplashActivity",
    )
}
