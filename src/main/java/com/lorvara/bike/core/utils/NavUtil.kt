/*
 * Performs Up navigation: it rebuilds the parent's back stack in a new task when required,
 * otherwise returns to the existing parent, and just finishes the activity when no parent is
 * declared.
 */
package com.lorvara.bike.core.utils

import android.app.Activity
import androidx.core.app.NavUtils
import androidx.core.app.TaskStackBuilder

object NavUtil {
    fun backToParentActivity(sourceActivity: Activity) {
        NavUtils.getParentActivityIntent(sourceActivity)?.let {
            if (sourceActivity.shouldUpRecreateTask(it)) {
//                handle backstack properly
                TaskStackBuilder.create(sourceActivity)
                    .addNextIntentWithParentStack(it)
                    .startActivities()
            } else {
//                back without stacking
                sourceActivity.navigateUpTo(it)
            }
        } ?: sourceActivity.finish()
    }
}
