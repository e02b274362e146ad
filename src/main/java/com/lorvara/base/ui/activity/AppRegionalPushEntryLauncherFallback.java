/*
 * Chooses a default push target when no push payload could be routed. It bases the choice on the
 * region in a launch context built for the notification router source.
 */
package com.lorvara.base.ui.activity;

import android.app.Activity;

import com.lorvara.bike.navigation.push.AppRegionalPushEntry;
import com.lorvara.bike.navigation.push.AppRegionalPushEntryLauncher;
import com.lorvara.bike.navigation.push.AppRegionalPushLaunchContext;
import com.lorvara.bike.navigation.push.PushEntrySource;
import com.lorvara.bike.navigation.push.PushRegion;
import com.lorvara.bike.navigation.push.PushTarget;

final class AppRegionalPushEntryLauncherFallback {
    /**
     * The private constructor leaves only the static entry point.
     */
    private AppRegionalPushEntryLauncherFallback() {
    }

    static void launchDefault(Activity activity) {
        AppRegionalPushLaunchContext context = AppRegionalPushEntry.buildLaunchContext(activity, PushEntrySource.NOTIFICATION_ROUTER);
        // The checks run in order and return early. UNKNOWN defers to region selection and VN gets
        // its fallback home. Every other region falls through to the HK legacy target with a null
        // payload.
        if (context.getRegion() == PushRegion.UNKNOWN) {
            AppRegionalPushEntryLauncher.launch(activity, new PushTarget.DeferToRegionSelection("no-payload"), context);
            return;
        }
        if (context.getRegion() == PushRegion.VN) {
            AppRegionalPushEntryLauncher.launch(activity, new PushTarget.VnFallbackHome("no-payload"), context);
            return;
        }
        AppRegionalPushEntryLauncher.launch(activity, new PushTarget.HkLegacy(null), context);
    }
}
