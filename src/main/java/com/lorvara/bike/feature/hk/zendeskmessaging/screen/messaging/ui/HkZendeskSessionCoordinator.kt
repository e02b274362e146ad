/*
 * Ties a Zendesk SDK client to the app's signed-in user: it creates the client on first use, logs
 * it in with a fetched JWT, decides when push and token refresh may use it, and runs logout
 * cleanup. A generation counter, raised by every logout request, is captured with the expected
 * user id, and isCurrent compares both, so work started before a logout or user switch gives up.
 * sdkMutex runs open, initializeForPush and logout cleanup one at a time, and refreshMutex does
 * the same for refresh fetches. The store holds the owner user id and a pending-logout flag, which
 * block push and refresh until cleanup has run.
 */
package com.lorvara.bike.feature.hk.zendeskmessaging.screen.messaging.ui

import com.lorvara.bike.core.model.zendeskmessaging.ZendeskJwtToken
import com.lorvara.bike.feature.hk.zendeskmessaging.screen.messaging.data.HkZendeskSessionStore
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withTimeoutOrNull
import zendesk.android.ZendeskAuthenticationType
import zendesk.android.ZendeskUser

internal class HkZendeskSessionCoordinator(
    private val scope: CoroutineScope,
    internal val store: HkZendeskSessionStore,
    private val initializeSdk: suspend () -> HkZendeskClient,
    private val currentLocoUserId: () -> String?,
    private val fetchJwt: suspend () -> ZendeskJwtToken?,
    private val onFailure: (Throwable) -> Unit
) {
    private val sdkMutex = Mutex()
    private val refreshMutex = Mutex()
    /**
     * Only requestLogout raises this value, so any value captured before a logout no longer passes
     * isCurrent.
     */
    private val version = AtomicLong()
    /**
     * Set on each logout request and cleared only by the newest logout job, unless that job was
     * told to hold it.
     */
    private val logoutRequested = AtomicBoolean()
    @Volatile private var client: HkZendeskClient? = null
    @Volatile private var clientUserId: String? = null
    /**
     * Set while open or cleanSession is logging in, so canDeliverRefresh can give that login its
     * token while logoutPending is set (cleanSession sets it first); cleared in finally.
     */
    @Volatile private var operationRefresh: HkZendeskRefreshRequest? = null
    /**
     * Lets the non-suspending canRegisterPush refuse while an action holds the SDK lock.
     */
    private val sdkBusy = AtomicBoolean()

    val generation: Long
        get() = version.get()

    fun canAttemptPush(): Boolean = currentLocoUserId() != null &&
        !logoutRequested.get() && !store.logoutPending

    /**
     * The SDK's JWT user, the stored owner and the current app user must all be the same id.
     */
    fun canRegisterPush(): Boolean = canAttemptPush() && !sdkBusy.get() && client != null &&
        clientUserId == currentLocoUserId() && store.userId == currentLocoUserId()

    /**
     * Identity is compared by reference, so a callback from a client that was invalidated and
     * replaced is rejected.
     */
    fun canUseClient(expectedUserId: String, expectedVersion: Long, identity: Any): Boolean =
        canRegisterPush() && isCurrent(expectedUserId, expectedVersion) &&
            client?.identity === identity

    fun acceptsAuthFailure(identity: Any): Boolean =
        canAttemptPush() && client?.identity === identity &&
            clientUserId == currentLocoUserId()

    /**
     * Returns a logged-in client or null. The checks run before waiting for the lock and again
     * inside it, because a logout may raise the generation while this call waits.
     */
    suspend fun open(
        expectedUserId: String,
        expectedVersion: Long = generation
    ): HkZendeskClient? {
        if (!isCurrent(expectedUserId, expectedVersion) || logoutRequested.get()) return null
        return withSdkLock {
            if (!isCurrent(expectedUserId, expectedVersion) || logoutRequested.get()) {
                return@withSdkLock null
            }
            var loginStarted = false
            try {
                var ready = ensureClient()
                val sdkUserId = inspectUser(ready).jwtUserId()
                val protectedUserId = store.userId
                // Example: the SDK restored JWT user "a", the store is empty and "b" is expected.
                // Cleanup does not log in again, because "a" is not the outgoing "b". It logs "a"
                // out and drops the client, and ensureClient then makes a new one.
                if (store.logoutPending || sdkUserId != null && sdkUserId != expectedUserId ||
                    protectedUserId != null && protectedUserId != expectedUserId
                ) {
                    store.logoutPending = true
                    if (!cleanSession(expectedVersion, expectedUserId, refreshCredentials = true)) return@withSdkLock null
                    if (!isCurrent(expectedUserId, expectedVersion)) return@withSdkLock null
                    ready = ensureClient()
                }

                // A null token ends here without flagging logout, since no login has started yet.
                val token = fetchJwt(expectedUserId, expectedVersion) ?: return@withSdkLock null
                // The owner is written before login, so if login throws and the catch flags
                // logout, cleanSession can fall back to this id.
                store.userId = expectedUserId
                val request = HkZendeskRefreshRequest(ready.identity, expectedUserId, expectedVersion)
                operationRefresh = request
                loginStarted = true
                val user = ready.login(token)
                // recordUser throws if the SDK user differs from the stored owner, which sends
                // control to the catch with loginStarted true.
                recordUser(user)
                check(user.jwtUserId() == expectedUserId) {
                    "Zendesk returned a different authenticated user"
                }
                store.userId = expectedUserId
                // If a logout or user switch happened during login, the session stays but is
                // flagged for a later cleanup to remove.
                if (!isCurrent(expectedUserId, expectedVersion) || logoutRequested.get()) {
                    store.logoutPending = true
                    return@withSdkLock null
                }
                ready
            } catch (error: CancellationException) {
                throw error
            } catch (error: Exception) {
                // Only a login attempt can have left an SDK session behind, so only then is
                // cleanup forced.
                if (loginStarted) store.logoutPending = true
                onFailure(error)
                null
            } finally {
                // Once this is cleared, refresh requests must pass canDeliverRefresh's normal
                // checks.
                operationRefresh = null
            }
        }
    }

    /**
     * Never logs in. It returns true only when the SDK's restored session already belongs to the
     * expected user.
     */
    suspend fun initializeForPush(
        expectedUserId: String? = currentLocoUserId(),
        expectedVersion: Long = generation
    ): Boolean {
        if (!canAttemptPush() || expectedUserId == null) return false
        return withSdkLock {
            if (!canAttemptPush() || !isCurrent(expectedUserId, expectedVersion)) {
                return@withSdkLock false
            }
            try {
                val ready = ensureClient()
                val sdkUserId = inspectUser(ready).jwtUserId()
                if (sdkUserId != expectedUserId) {
                    // An anonymous SDK with no stored owner leaves nothing to clean, so it returns
                    // false without flagging.
                    if (sdkUserId != null || store.userId != null) store.logoutPending = true
                    return@withSdkLock false
                }
                canAttemptPush() && store.userId == expectedUserId &&
                    isCurrent(expectedUserId, expectedVersion)
            } catch (error: CancellationException) {
                throw error
            } catch (error: Exception) {
                onFailure(error)
                false
            }
        }
    }

    /**
     * The generation is raised and the flags set before the async job starts, so work that checks
     * isCurrent after this returns treats itself as stale. The Deferred is true when there was
     * nothing to clean or cleanup succeeded.
     */
    fun requestLogout(
        outgoingUserId: String?,
        inspectLegacySession: Boolean,
        refreshCredentials: Boolean,
        holdUntilLocalReset: Boolean = false
    ): Deferred<Boolean> {
        val logoutVersion = version.incrementAndGet()
        logoutRequested.set(true)
        // Until the legacy check has run, an earlier SDK session may still exist, so logout is
        // marked pending.
        if (client != null || store.userId != null || store.logoutPending ||
            inspectLegacySession && !store.legacySessionChecked
        ) {
            store.logoutPending = true
        }
        return scope.async {
            try {
                withSdkLock {
                    if (client == null && store.userId == null && !store.logoutPending &&
                        (!inspectLegacySession || store.legacySessionChecked)
                    ) true
                    else cleanSession(logoutVersion, outgoingUserId, refreshCredentials)
                }
            } finally {
                // If a newer logout has raised the generation, that logout keeps the flag.
                if (!holdUntilLocalReset && generation == logoutVersion) {
                    logoutRequested.set(false)
                }
            }
        }
    }

    /**
     * Prefers the request of a login in progress; otherwise builds one for the client's reported
     * user at the current generation.
     */
    fun captureRefresh(identity: Any): HkZendeskRefreshRequest? {
        if (client?.identity !== identity) return null
        val request = operationRefresh?.takeIf { it.identity === identity } ?: run {
            val userId = clientUserId ?: return null
            HkZendeskRefreshRequest(identity, userId, generation)
        }
        return request.takeIf(::canDeliverRefresh)
    }

    /**
     * canDeliverRefresh runs again after the fetch, because a logout may happen while the token is
     * in transit.
     */
    suspend fun refresh(request: HkZendeskRefreshRequest): String? = refreshMutex.withLock {
        if (!canDeliverRefresh(request)) return null
        fetchJwt(request.userId, request.generation)?.takeIf { canDeliverRefresh(request) }
    }

    /**
     * A request that matches the login in progress skips the logout and owner checks; any other
     * request must pass all of them.
     */
    fun canDeliverRefresh(request: HkZendeskRefreshRequest): Boolean {
        val activeClient = client
        return activeClient?.identity === request.identity &&
            isCurrent(request.userId, request.generation) &&
            (operationRefresh == request || !logoutRequested.get() &&
                !store.logoutPending && clientUserId == request.userId &&
                store.userId == request.userId)
    }

    /**
     * The client is assigned before inspectUser, so if recordUser throws on a mismatched restore,
     * the client is kept and legacySessionChecked stays false.
     */
    private suspend fun ensureClient(): HkZendeskClient {
        client?.let { return it }
        val initializedClient = initializeSdk()
        client = initializedClient
        inspectUser(initializedClient)
        store.legacySessionChecked = true
        return initializedClient
    }

    private suspend fun inspectUser(ready: HkZendeskClient): ZendeskUser? =
        ready.currentUser().also(::recordUser)

    /**
     * clientUserId is overwritten even with null, but the stored owner is only taken over or
     * checked here, never cleared.
     */
    private fun recordUser(user: ZendeskUser?) {
        val sdkUserId = user.jwtUserId()
        clientUserId = sdkUserId
        sdkUserId?.let {
            store.userId?.takeIf { stored -> stored != it }?.let {
                store.logoutPending = true
                error("Zendesk cleanup owner does not match the restored SDK user")
            }
            store.userId = it
        }
    }

    /**
     * Cleans up the session: it may log in again as the outgoing user first, logs the SDK out, and
     * in finally always invalidates and drops the client, even on failure, so the next
     * ensureClient starts fresh. Returns true only after completeLogout.
     */
    private suspend fun cleanSession(
        expectedVersion: Long,
        outgoingUserId: String?,
        refreshCredentials: Boolean
    ): Boolean {
        var cleaningClient: HkZendeskClient? = null
        return try {
            store.logoutPending = true
            val ready = ensureClient()
            cleaningClient = ready
            var verifiedUser: ZendeskUser? = inspectUser(ready)
            // If the SDK reports no JWT user, the stored owner is the user to clean up.
            val cleanupUserId = verifiedUser.jwtUserId() ?: store.userId
            if (cleanupUserId != null && refreshCredentials &&
                cleanupUserId == outgoingUserId &&
                isCurrent(cleanupUserId, expectedVersion)
            ) {
                operationRefresh = HkZendeskRefreshRequest(
                    ready.identity,
                    cleanupUserId,
                    expectedVersion
                )
                fetchJwt(cleanupUserId, expectedVersion)?.let { token ->
                    verifiedUser = ready.login(token)
                    recordUser(verifiedUser)
                    check(verifiedUser.jwtUserId() == cleanupUserId) {
                        "Zendesk logout authentication changed user"
                    }
                }
            }
            // Logout stays pending while the stored owner differs from the SDK user.
            check(store.userId == null || store.userId == verifiedUser.jwtUserId()) {
                "Authenticated Zendesk cleanup is still pending"
            }
            // Log out whenever the SDK reported a user, authenticated or not.
            if (verifiedUser != null) ready.logout()
            store.completeLogout()
            true
        } catch (error: CancellationException) {
            throw error
        } catch (error: Exception) {
            onFailure(error)
            false
        } finally {
            operationRefresh = null
            try {
                (cleaningClient ?: client)?.invalidate()
            } finally {
                client = null
                clientUserId = null
            }
        }
    }

    /**
     * sdkBusy is set only while the lock is held, and the finally resets it on failure or
     * cancellation.
     */
    private suspend fun <T> withSdkLock(action: suspend () -> T): T = sdkMutex.withLock {
        sdkBusy.set(true)
        try {
            action()
        } finally {
            sdkBusy.set(false)
        }
    }

    /**
     * Makes up to two attempts within a 10-second total limit, 300 ms apart; thrown errors and
     * blank tokens count as misses. Example: a blank first token, a 300 ms wait, then a second
     * attempt throws; the result is null, and onFailure runs only if the request is still current.
     */
    private suspend fun fetchJwt(
        expectedUserId: String,
        expectedVersion: Long
    ): String? = withTimeoutOrNull(JWT_FETCH_TIMEOUT_MS) {
        repeat(JWT_FETCH_ATTEMPTS) { attempt ->
            if (!isCurrent(expectedUserId, expectedVersion)) return@withTimeoutOrNull null
            val token = try {
                fetchJwt.invoke()?.jwt
            } catch (error: CancellationException) {
                throw error
            } catch (_: Exception) {
                null
            }
            if (!token.isNullOrBlank() && isCurrent(expectedUserId, expectedVersion)) {
                return@withTimeoutOrNull token
            }
            if (attempt + 1 < JWT_FETCH_ATTEMPTS) delay(JWT_RETRY_DELAY_MS)
        }
        null
    } ?: if (isCurrent(expectedUserId, expectedVersion)) {
        onFailure(IllegalStateException("Zendesk JWT unavailable"))
        null
    } else {
        null
    }

    /**
     * The generation and the app user must both match; a null expected id matches only while no
     * one is signed in.
     */
    private fun isCurrent(expectedUserId: String?, expectedVersion: Long): Boolean =
        generation == expectedVersion && currentLocoUserId() == expectedUserId

    /**
     * Gives an id only for a JWT-authenticated user with a non-blank external id; anonymous users
     * and blank ids give null.
     */
    private fun ZendeskUser?.jwtUserId(): String? = this?.takeIf {
        it.authenticationType == ZendeskAuthenticationType.Jwt
    }?.externalId?.takeIf { it.isNotBlank() }

    private companion object {
        const val JWT_FETCH_ATTEMPTS = 2
        const val JWT_FETCH_TIMEOUT_MS = 10_000L
        const val JWT_RETRY_DELAY_MS = 300L
    }
}
