/*
 * Turns a resolved push target into activity launches and then finishes the calling activity.
 * launch branches on the target type and hands off to one private helper per case. The process and
 * task state in the launch context decide between two paths: opening the destination on top of a
 * live task, or building a fresh task with a regional root. The region-selection bootstrap intent
 * is shared by the private helper and a public overload that accepts any Context.
 */
package com.lorvara.bike.navigation.push

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.app.TaskStackBuilder
import com.lorvara.base.ui.activity.SplashActivity
import com.lorvara.bike.feature.shared.contentweb.SharedContentWebActivity
import com.lorvara.bike.feature.shared.splash.SharedSplashActivity
import com.lorvara.bike.feature.vn.profile.screen.messagelist.ui.VNMessageListActivity
import com.lorvara.bike.feature.vn.shell.VnMainActivity
import com.lorvara.bike.hkentry.HkMainHostResolver
import com.lorvara.bike.navigation.AppNavigatorImpl
import com.lorvara.bike.navigation.SharedContentWebLauncher
import com.lorvara.core.navigation.Destination
import timber.log.Timber

/**
 * App-module executor for resolved app-home push targets.
 */
internal object AppRegionalPushEntryLauncher {

    /**
     * Callers pass the activity that received the push. That activity is finished after dispatch,
     * so it works as a pass-through entry point.
     */
    @JvmStatic
    fun launch(
        activity: Activity,
        target: PushTarget,
        context: AppRegionalPushLaunchContext
    ) {
        Timber.d("AppRegionalPushEntryLauncher: target=%s context=%s", target, context)
        when (target) {
            is PushTarget.HkLegacy -> launchHkLegacy(activity, target, context)
            is PushTarget.VnDestination -> launchVnDestination(activity, target, context)
            is PushTarget.SharedWeb -> launchSharedWeb(activity, target, context)
            is PushTarget.ExternalBrowser -> launchExternalBrowser(activity, target)
            is PushTarget.VnFallbackHome -> launchVnHome(activity, target.reason)
            is PushTarget.DeferToRegionSelection ->
                launchRegionSelectionBootstrap(activity, target.reason)
        }
        // Finishing runs after every branch, including the external-browser case that quietly
        // drops the push, so the entry activity is never left on screen.
        activity.finish()
    }

    // ---- HK legacy UI ---------------------------------------------------

    /**
     * Re-launches the legacy HK host (or the splash screen when the process
     * is not ready), forwarding the legacy envelope when present.
     */
    private fun launchHkLegacy(
        activity: Activity,
        target: PushTarget.HkLegacy,
        context: AppRegionalPushLaunchContext
    ) {
        // The host class from HkMainHostResolver is started only when the process is READY. Any
        // other process state starts SplashActivity instead.
        val launcherClass: Class<*> = if (context.processState == PushProcessState.READY) {
            HkMainHostResolver.activityClass(activity)
        } else {
            SplashActivity::class.java
        }

        val intent = Intent(activity, launcherClass).apply {
            // CLEAR_TOP together with SINGLE_TOP brings an existing host instance in the task
            // forward rather than stacking a second copy on top of it.
            addFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP or
                    Intent.FLAG_ACTIVITY_SINGLE_TOP or
                    Intent.FLAG_ACTIVITY_NEW_TASK
            )
            // When there is no envelope, the "push_bundle" extra is left out entirely rather than
            // set to null.
            target.legacyEnvelope?.let { putExtra("push_bundle", it) }
        }
        activity.startActivity(intent)
    }

    // ---- VN destinations ------------------------------------------------

    private fun launchVnDestination(
        activity: Activity,
        target: PushTarget.VnDestination,
        context: AppRegionalPushLaunchContext
    ) {
        val vnNavigator = AppNavigatorImpl(activity.applicationContext)
        // Reuse requires both a READY process and a MATCHING_REGION_TASK task state. Only then
        // does the navigator open the destination over the live task, with no new root.
        if (context.canReuseExistingTask) {
            Timber.d("AppRegionalPushEntryLauncher: reusing live VN task")
            vnNavigator.navigate(activity, target.destination)
            return
        }

        // Without a reusable task, a fresh parent stack is built, and only destinations that
        // buildVnTerminalIntent maps can use this path.
        val terminalIntent = buildVnTerminalIntent(activity, target.destination)
        if (terminalIntent == null) {
            // A resolved-but-unmappable destination must not silently die.
            Timber.w("AppRegionalPushEntryLauncher: no VN terminal intent, falling back to VN Home")
            launchVnHome(activity, "vn-terminal-intent-unavailable")
            return
        }
        startVnParentStack(activity, terminalIntent)
    }

    /**
     * Starts a fresh task with VnMainActivity as the root and the terminal
     * intent on top of it.
     */
    private fun startVnParentStack(activity: Activity, terminalIntent: Intent) {
        // CLEAR_TASK on the root wipes the existing task, so the result is exactly VnMainActivity
        // with the terminal screen above it. Pressing back from the terminal screen lands on
        // VnMainActivity.
        val vnMainIntent = Intent(activity, VnMainActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        }
        TaskStackBuilder.create(activity)
            .addNextIntent(vnMainIntent)
            .addNextIntent(terminalIntent)
            .startActivities()
    }

    /**
     * Maps a VN destination to the terminal intent for the parent-stack
     * builder; null (logged) when the destination is not mapped.
     */
    private fun buildVnTerminalIntent(activity: Activity, destination: Destination): Intent? =
        when (destination) {
            // For example, VNMessageList yields the stack [VnMainActivity, VNMessageListActivity].
            // Any other destination returns null, which sends the push to VN Home.
            Destination.VNMessageList -> VNMessageListActivity.createIntent(activity)
            else -> {
                Timber.w(
                    "AppRegionalPushEntryLauncher: unmapped VN destination %s",
                    destination::class.simpleName
                )
                null
            }
        }

    private fun launchVnHome(activity: Activity, reason: String) {
        Timber.d("AppRegionalPushEntryLauncher: VN fallback home, reason=%s", reason)
        activity.startActivity(
            Intent(activity, VnMainActivity::class.java).apply {
                // The home screen is started in a cleared task, so no earlier screens remain
                // beneath it.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            }
        )
    }

    // ---- UI handoffs ----------------------------------------------------

    private fun launchSharedWeb(
        activity: Activity,
        target: PushTarget.SharedWeb,
        context: AppRegionalPushLaunchContext
    ) {
        // Not under the HK parent and the matching task is live: open the
        // web view directly on top of it.
        if (!target.underHkParent && context.canReuseExistingTask) {
            // Direct launch over the live task, with the menu hidden and isBackToParent set to
            // true.
            activity.startActivity(
                Intent(activity, SharedContentWebActivity::class.java).apply {
                    putExtra("com.lorvara.webView.url", target.url)
                    putExtra("com.lorvara.webView.toolbarTitle", target.title)
                    putExtra("com.lorvara.webView.isShowMenu", false)
                    putExtra("com.lorvara.webView.isBackToParent", true)
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
            )
            return
        }

        // HK-parented targets, or targets whose task cannot be reused, go through
        // SharedContentWebLauncher. The last argument is the negation of underHkParent.
        SharedContentWebLauncher.launchWithRegionalParent(
            activity,
            target.url,
            target.title,
            false,
            !target.underHkParent
        )
    }

    /** Opens the URL in an external browser; drops the push quietly when none is available. */
    private fun launchExternalBrowser(activity: Activity, target: PushTarget.ExternalBrowser) {
        // Uri.parse does not validate the URL. Whether anything can open it is checked on the next
        // step.
        val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(target.url)).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        // Without this check, startActivity would throw ActivityNotFoundException when no app
        // handles the URL.
        if (browserIntent.resolveActivity(activity.packageManager) != null) {
            activity.startActivity(browserIntent)
        } else {
            Timber.w("AppRegionalPushEntryLauncher: no browser for push URL, dropping")
        }
    }

    private fun launchRegionSelectionBootstrap(activity: Activity, reason: String) {
        Timber.d("AppRegionalPushEntryLauncher: deferring to region selection, reason=%s", reason)
        activity.startActivity(buildRegionSelectionBootstrapIntent(activity))
    }

    /** Starts the region-selection bootstrap from any context. */
    @JvmStatic
    fun launchRegionSelectionBootstrap(context: Context) {
        // NEW_TASK is already set by the builder, which is what lets this overload start an
        // activity from a non-activity Context.
        context.startActivity(buildRegionSelectionBootstrapIntent(context))
    }

    /** Splash intent in a fresh task that marks the push consumed and forces region selection. */
    private fun buildRegionSelectionBootstrapIntent(context: Context): Intent =
        Intent(context, SharedSplashActivity::class.java).apply {
            // Both extras are always set to true, and the splash screen starts in a cleared task.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            putExtra("startup_push_consumed", true)
            putExtra("startup_force_region_selection", true)
        }
}
