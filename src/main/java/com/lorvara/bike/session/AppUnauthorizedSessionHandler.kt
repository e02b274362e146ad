package com.lorvara.bike.session

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.Toast

import com.lorvara.api.LocoApi
import com.lorvara.base.ui.activity.SplashActivity
import com.lorvara.bike.R
import com.lorvara.bike.core.utils.session.SharedRideTeardownReason
import com.lorvara.bike.core.utils.session.UnauthorizedSessionHandler
import com.lorvara.bike.feature.shared.login.region.RegionRepository
import com.lorvara.bike.ridesession.SharedRideTeardownHooks
import com.lorvara.utils.UserUtils

import javax.inject.Inject
import javax.inject.Singleton

/**
 * App-shell [UnauthorizedSessionHandler] that delegates to the shared-ride
 * teardown hooks and performs the "unauthorized" UX (toast → clear user info
 * → region clear → invalidate the API service → relaunch to the splash).
 */
@Singleton
class AppUnauthorizedSessionHandler @Inject constructor(
    private val hooks: SharedRideTeardownHooks
) : UnauthorizedSessionHandler {

    /**
     * Call this on the main thread, since it shows a `Toast` and starts an activity. Shared-ride
     * teardown runs before any UI or state clearing.
     */
    override fun handle(activity: Activity) {
        hooks.onSessionLost(SharedRideTeardownReason.Unauthorized)
        val context: Context = activity
        val toast = Toast.makeText(
            context,
            activity.getString(R.string.hk_common_not_authorized),
            Toast.LENGTH_SHORT
        )
        toast.show()
        UserUtils.clearUserInfo()
        // User info and the stored region are cleared before the API service is dropped. This
        // means the relaunched splash starts with no identity.
        RegionRepository(context).clear()
        // Drop the cached API service.
        LocoApi.invalidateService()
        val intent = Intent(context, SplashActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // The current activity is finished before launching. `CLEAR_TOP` also removes activities
        // above an existing `SplashActivity` in the task.
        activity.finish()
        activity.startActivity(intent)
    }
}
