package com.lorvara.bike.feature.hk.zendeskmessaging.screen.messaging.data

/**
 * Stores the Zendesk Messaging session state.
 *
 * [completeLogout] removes the stored identity and pending logout flag and marks
 * the legacy session check as done.
 */
interface HkZendeskSessionStore {
    /**
     * Null means no Zendesk identity is stored.
     */
    var userId: String?
    var logoutPending: Boolean
    var legacySessionChecked: Boolean

    fun completeLogout()
}
