package com.lorvara.bike.core.utils.session

/**
 * Session teardown hooks for explicit logout and for a forced re-login.
 */
interface SessionResetBridge {

    fun onExplicitLogoutSessionReset()

    /**
     * Kept separate from explicit logout so a forced re-login can be handled differently.
     */
    fun onRequireLoginSessionReset()
}
