package com.lorvara.bike.session

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.lorvara.api.LegacyApiInvalidator
import com.lorvara.bike.core.utils.session.SessionResetBridge
import com.lorvara.bike.core.utils.session.SharedRideTeardownReason
import com.lorvara.bike.ridesession.SharedRideTeardownHooks

import javax.inject.Inject
import javax.inject.Singleton

import timber.log.Timber

/**
 * App-shell [SessionResetBridge] that delegates to the shared-ride teardown
 * hooks when the session is reset.
 */
@Singleton
class AppSessionResetBridge @Inject constructor(
    private val hooks: SharedRideTeardownHooks
) : SessionResetBridge {

    /**
     * Teardown hooks run first, with the `RequireLogin` reason. Only this path drops the legacy
     * API clients and blanks the Crashlytics user.
     */
    override fun onRequireLoginSessionReset() {
        hooks.onSessionLost(SharedRideTeardownReason.RequireLogin)
        Timber.d("AppSessionResetBridge: onRequireLoginSessionReset")
        // Drop the cached legacy API clients.
        LegacyApiInvalidator.invalidateAll()
        // Blank the Crashlytics user.
        FirebaseCrashlytics.getInstance().setUserId("")
    }

    /**
     * Explicit logout only tears down the shared ride. Neither legacy API clients nor the
     * Crashlytics user are reset here.
     */
    override fun onExplicitLogoutSessionReset() {
        hooks.onSessionLost(SharedRideTeardownReason.ExplicitLogout)
        Timber.d("AppSessionResetBridge: onExplicitLogoutSessionReset")
    }
}
