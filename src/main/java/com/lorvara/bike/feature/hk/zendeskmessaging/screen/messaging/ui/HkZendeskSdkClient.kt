/*
 * Wraps the callback-based Zendesk SDK behind the suspend client interface, turning each callback
 * pair into a single resumed continuation. The auth listener is attached when the instance is
 * built and detached in invalidate.
 */
package com.lorvara.bike.feature.hk.zendeskmessaging.screen.messaging.ui

import com.lorvara.bike.feature.hk.zendeskmessaging.normalizeZendeskFailure
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import zendesk.android.Zendesk
import zendesk.android.ZendeskUser
import zendesk.android.events.ZendeskEventListener

internal class HkZendeskSdkClient(
    val sdk: Zendesk,
    override val identity: Any,
    private val authListener: ZendeskEventListener
) : HkZendeskClient {
    /**
     * The listener stays attached to the SDK until invalidate removes it.
     */
    init {
        sdk.addEventListener(authListener)
    }

    /**
     * There is no failure callback here, so the call suspends until the SDK reports a user.
     */
    override suspend fun currentUser(): ZendeskUser =
        suspendCoroutine { continuation ->
            sdk.getCurrentUser { user -> continuation.resume(user) }
        }

    /**
     * Success resumes with the user; an error is first passed through normalizeZendeskFailure,
     * then thrown from the suspended call.
     */
    override suspend fun login(jwt: String): ZendeskUser =
        suspendCoroutine { continuation ->
            sdk.loginUser(
                jwt,
                { user -> continuation.resume(user) },
                { error -> continuation.resumeWithException(normalizeZendeskFailure(error)) }
            )
        }

    override suspend fun logout() =
        suspendCoroutine<Unit> { continuation ->
            sdk.logoutUser(
                { continuation.resume(Unit) },
                { error -> continuation.resumeWithException(normalizeZendeskFailure(error)) }
            )
        }

    /**
     * Removes this instance's listener first, then calls the static Zendesk.invalidate rather than
     * a method on sdk.
     */
    override fun invalidate() {
        sdk.removeEventListener(authListener)
        Zendesk.invalidate()
    }
}
