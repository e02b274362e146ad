/*
 * Chooses between HkMainActivity and the legacy MainActivity by the HK feature flag, and builds or
 * retargets intents to that class. The flag is read again on each call.
 */
package com.lorvara.bike.hkentry

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.lorvara.base.ui.activity.MainActivity
import com.lorvara.bike.core.utils.constants.HkFeatureFlags
import com.lorvara.bike.feature.hk.shell.screen.main.ui.HkMainActivity

/**
 * Chooses the activity that hosts the HK main shell, based on the HK feature flag.
 */
object HkMainHostResolver {

    @JvmStatic
    fun activityClass(context: Context): Class<out Activity> {
        return if (HkFeatureFlags.useNewHkMain(context)) {
            HkMainActivity::class.java
        } else {
            MainActivity::class.java
        }
    }

    @JvmStatic
    fun createIntent(context: Context): Intent = Intent(context, activityClass(context))

    @JvmStatic
    fun forwardIntent(context: Context, original: Intent): Intent {
        return Intent(original).setClass(context, activityClass(context))
    }

    @JvmStatic
    fun resolveParentIntent(context: Context, parent: Intent): Intent {
        // Only parent intents aimed at the legacy MainActivity are retargeted. The copy keeps
        // action, data and extras and changes only the class.
        return if (parent.component?.className == MainActivity::class.java.name) {
            forwardIntent(context, parent)
        } else {
            parent
        }
    }
}
