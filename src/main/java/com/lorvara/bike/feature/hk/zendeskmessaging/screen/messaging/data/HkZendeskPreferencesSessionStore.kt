/*
 * Persists the Zendesk Messaging session state in SharedPreferences. Every setter and
 * completeLogout writes through commit, which is synchronous, so each value is on disk before the
 * call returns.
 */
package com.lorvara.bike.feature.hk.zendeskmessaging.screen.messaging.data

import android.content.SharedPreferences

class HkZendeskPreferencesSessionStore(
    private val preferences: SharedPreferences,
) : HkZendeskSessionStore {

    /**
     * A blank stored id reads back as null, so callers never see an empty user id; writing null
     * removes the key.
     */
    override var userId: String?
        get() = preferences.getString(USER_ID, null).takeUnless { it.isNullOrBlank() }
        set(value) {
            preferences.edit().putString(USER_ID, value).commit()
        }

    override var logoutPending: Boolean
        get() = preferences.getBoolean(LOGOUT_PENDING, false)
        set(value) {
            preferences.edit().putBoolean(LOGOUT_PENDING, value).commit()
        }

    override var legacySessionChecked: Boolean
        get() = preferences.getBoolean(LEGACY_CHECKED, false)
        set(value) {
            preferences.edit().putBoolean(LEGACY_CHECKED, value).commit()
        }

    /**
     * Removing the logout flag makes it read false again through the getter's default.
     */
    override fun completeLogout() {
        // Removes the session and marks the legacy check as done in a single commit.
        preferences.edit()
            .remove(USER_ID)
            .remove(LOGOUT_PENDING)
            .putBoolean(LEGACY_CHECKED, true)
            .commit()
    }

    private companion object {
        const val USER_ID = "zendesk_messaging_session_user_id"
        const val LOGOUT_PENDING = "zendesk_messaging_logout_pending"
        const val LEGACY_CHECKED = "zendesk_messaging_legacy_session_checked"
    }
}
