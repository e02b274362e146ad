/*
 * Declares suspend calls to read, log in and log out the Zendesk user, plus a teardown call.
 */
package com.lorvara.bike.feature.hk.zendeskmessaging.screen.messaging.ui

import zendesk.android.ZendeskUser

internal interface HkZendeskClient {
    val identity: Any

    suspend fun currentUser(): ZendeskUser

    suspend fun login(jwt: String): ZendeskUser

    suspend fun logout()

    fun invalidate()
}
