/*
 * Opens web content in SharedContentWebActivity, diverting URLs that GodTaxiHandoffUrl matches to
 * a handoff screen. launch routes through AppNavigatorImpl when given an Activity and falls back
 * to an explicit intent with NEW_TASK for other contexts. The parent-stack variants use
 * TaskStackBuilder to place a home screen, either the HK main host or VnMainActivity, beneath the
 * web screen so Back lands there. The public entry points return silently on a null source.
 */
package com.lorvara.bike.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.TaskStackBuilder;

import com.lorvara.bike.feature.hk.godtaxi.screen.handoff.ui.GodTaxiHandoffActivity;
import com.lorvara.bike.feature.hk.godtaxi.web.GodTaxiHandoffUrl;
import com.lorvara.bike.feature.shared.contentweb.SharedContentWebActivity;
import com.lorvara.bike.feature.vn.shell.VnMainActivity;
import com.lorvara.bike.hkentry.HkMainHostResolver;
import com.lorvara.core.navigation.Destination;

public final class SharedContentWebLauncher {

    private SharedContentWebLauncher() {
    }

    /**
     * Defaults backToParent to false, so the web screen is not flagged to return to a parent.
     */
    public static void launch(Context source, String url, String toolbarTitle, boolean showMenu) {
        launch(source, url, toolbarTitle, showMenu, false);
    }

    public static void launch(Context source, String url, String toolbarTitle, boolean showMenu, boolean backToParent) {
        // A null context ends the call with nothing launched, since every later branch needs it to
        // start an activity.
        if (source == null) {
            return;
        }
        // Handoff URLs are checked before anything else, so they never reach the web screen,
        // whatever the title, menu or backToParent values.
        if (GodTaxiHandoffUrl.matches(url)) {
            launchGodTaxiHandoff(source, url);
            return;
        }
        // An Activity source is routed through a new AppNavigatorImpl built on its application
        // context, with all four values packed into a SharedContentWeb destination.
        if (source instanceof Activity) {
            Activity activity = (Activity) source;
            new AppNavigatorImpl(activity.getApplicationContext())
                    .navigate(activity, new Destination.SharedContentWeb(url, toolbarTitle, showMenu, backToParent));
            return;
        }
        // Other contexts, such as a service or the application, get an explicit intent carrying
        // the same four values as extras keyed under com.lorvara.webView.
        Intent intent = new Intent(source, SharedContentWebActivity.class);
        intent.putExtra("com.lorvara.webView.url", url);
        intent.putExtra("com.lorvara.webView.toolbarTitle", toolbarTitle);
        intent.putExtra("com.lorvara.webView.isShowMenu", showMenu);
        intent.putExtra("com.lorvara.webView.isBackToParent", backToParent);
        // Starting an activity from a non-Activity context requires NEW_TASK; without it Android
        // rejects the startActivity call.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        source.startActivity(intent);
    }

    /**
     * Delegates straight to launchUnderHkParent, so the HK main host always sits beneath the web
     * screen.
     */
    @Deprecated
    public static void launchWithMainParent(Activity source, String url, String toolbarTitle, boolean showMenu) {
        launchUnderHkParent(source, url, toolbarTitle, showMenu);
    }

    // Uses the VN home as parent when requested, otherwise the HK main host.
    public static void launchWithRegionalParent(Activity source, String url, String toolbarTitle, boolean showMenu,
                                                boolean useVnParent) {
        if (source == null) {
            return;
        }
        // With useVnParent false the call behaves exactly like launchWithMainParent, including the
        // handoff check.
        if (!useVnParent) {
            launchUnderHkParent(source, url, toolbarTitle, showMenu);
            return;
        }
        // On the VN path a handoff URL does not open the handoff screen; it only restarts
        // VnMainActivity as a fresh task and the URL is not used.
        if (GodTaxiHandoffUrl.matches(url)) {
            launchVnHome(source);
            return;
        }
        Intent vnIntent = new Intent(source, VnMainActivity.class);
        // The flags clear any existing task so VnMainActivity becomes the bottom of the new stack.
        vnIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // TaskStackBuilder launches both intents together: only the web screen is shown, and Back
        // from it opens the VN home created underneath.
        TaskStackBuilder.create(source)
                .addNextIntent(vnIntent)
                .addNextIntent(buildWebIntent(source, url, toolbarTitle, showMenu))
                .startActivities();
    }

    /**
     * Same shape as the VN branch, but the parent intent comes from HkMainHostResolver, and a
     * handoff URL goes to the handoff screen instead of only the home.
     */
    private static void launchUnderHkParent(Activity source, String url, String toolbarTitle, boolean showMenu) {
        if (source == null) {
            return;
        }
        if (GodTaxiHandoffUrl.matches(url)) {
            launchGodTaxiHandoff(source, url);
            return;
        }
        TaskStackBuilder.create(source)
                .addNextIntent(HkMainHostResolver.createIntent(source))
                .addNextIntent(buildWebIntent(source, url, toolbarTitle, showMenu))
                .startActivities();
    }

    /**
     * Builds the web screen intent for a parent stack; backToParent is set true because every
     * caller here places a parent beneath it. No NEW_TASK flag is added, since TaskStackBuilder
     * sets task flags on the first intent of the stack.
     */
    private static Intent buildWebIntent(Activity source, String url, String toolbarTitle, boolean showMenu) {
        Intent webIntent = new Intent(source, SharedContentWebActivity.class);
        webIntent.putExtra("com.lorvara.webView.url", url);
        webIntent.putExtra("com.lorvara.webView.toolbarTitle", toolbarTitle);
        webIntent.putExtra("com.lorvara.webView.isShowMenu", showMenu);
        webIntent.putExtra("com.lorvara.webView.isBackToParent", true);
        return webIntent;
    }

    /**
     * Starts VnMainActivity alone in a cleared task, with no web screen on top.
     */
    private static void launchVnHome(Activity source) {
        Intent vnIntent = new Intent(source, VnMainActivity.class);
        vnIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        source.startActivity(vnIntent);
    }

    /**
     * Mirrors launch: an Activity uses the navigator with a GodTaxiHandoff destination carrying
     * the unchanged URL, while any other context gets the handoff activity's own intent plus
     * NEW_TASK.
     */
    private static void launchGodTaxiHandoff(Context source, String originalUrl) {
        if (source instanceof Activity) {
            Activity activity = (Activity) source;
            new AppNavigatorImpl(activity.getApplicationContext())
                    .navigate(activity, new Destination.GodTaxiHandoff(originalUrl));
            return;
        }
        Intent intent = GodTaxiHandoffActivity.createIntent(source, originalUrl);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        source.startActivity(intent);
    }
}
