/*
 * Runs a suspending operation and recovers from authentication failures. An expired stored JWT or
 * an HTTP 401 starts a retry loop: it asks the application's AuthenticationDelegate for a new
 * token, stores it and runs the operation again. An HTTP 403 first asks for re-authentication, and
 * if that can't proceed it revokes the user. Every caller shares the retry count and the success
 * flag. retryMutex runs one retry loop at a time, and mutex makes a token fetch wait for one
 * already in progress. Revocation and re-authentication go out on authenticationEvents, and
 * revocation with a cause is also sent through the event dispatcher.
 */
package zendesk.conversationkit.android.internal.user

import java.util.concurrent.CancellationException
import kotlin.coroutines.resume

import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

import zendesk.conversationkit.android.AuthenticationDelegate
import zendesk.conversationkit.android.ConversationKit
import zendesk.conversationkit.android.ConversationKitEvent
import zendesk.conversationkit.android.ConversationKitResult
import zendesk.conversationkit.android.getOrThrow
import zendesk.conversationkit.android.internal.ConversationKitEventDispatcher
import zendesk.conversationkit.android.internal.Effect
import zendesk.conversationkit.android.internal.exception.JwtIsExpiredException
import zendesk.conversationkit.android.internal.extension.isJwtExpired
import zendesk.conversationkit.android.internal.user.data.UserActionProcessorRepository
import zendesk.conversationkit.android.model.RestRetryPolicy
import zendesk.logger.Logger
import zendesk.networking.android.NetworkingHttpException

internal class DefaultAuthenticationErrorHandler(
    private val userActionProcessorRepository: UserActionProcessorRepository,
    private val conversationKitEventDispatcher: ConversationKitEventDispatcher,
    private val jwtDecoder: Jwt.Decoder = Jwt.Decoder(),
    private val restRetryPolicy: RestRetryPolicy
) : AuthenticationErrorHandler {
    /**
     * Both fields are shared by every call. retries returns to 0 after the block succeeds or the
     * user is revoked.
     */
    private var isSuccessful = false
    private var retries = 0

    /**
     * trySend on this buffered channel doesn't suspend, so an event sent while the buffer is full
     * is dropped.
     */
    private val _authenticationEvents: Channel<AuthenticationErrorHandler.AuthenticationEvent> = Channel(Channel.BUFFERED)
    override val authenticationEvents: ReceiveChannel<AuthenticationErrorHandler.AuthenticationEvent> = _authenticationEvents

    private val mutex = Mutex()
    private val retryMutex = Mutex()

    override suspend fun executeWithAuthErrorHandling(block: suspend () -> Effect): Effect {
        return try {
            val authUser = userActionProcessorRepository.getUser()
            // A user with no JWT counts as not expired, so the block runs directly.
            if (authUser.jwt.isJwtExpired()) {
                // Notify the auth delegate of the expired JWT so a new one can be fetched.
                retryInvalidAuthentication(JwtIsExpiredException(), block)
            } else {
                block.invoke()
            }
        } catch (restException: NetworkingHttpException) {
            when (restException.statusCode) {
                401 -> {
                    retryInvalidAuthentication(restException, block = block)
                }
                403 -> {
                    // Null here means re-authentication was already flagged or the user has no
                    // JWT, so the user is revoked and a failed MigrationEffect is returned.
                    tryReAuthenticateUser() ?: (revokeUser(restException).let {
                        Effect.MigrationEffect(ConversationKitResult.Failure(restException))
                    })
                }
                else -> throw restException
            }
        }
    }

    @Suppress("TooGenericExceptionCaught")
    private suspend fun retryInvalidAuthentication(
        throwable: Exception,
        block: suspend () -> Effect
    ): Effect = retryMutex.withLock {
        // The success flag starts false on each entry, but retries carries over from earlier calls
        // until a reset.
        isSuccessful = false
        var effect: Effect = Effect.None
        val authenticationDelegate = ConversationKit.authenticationDelegate
        // With no delegate there is no way to get a new token, so revocation happens at once.
        if (authenticationDelegate == null) {
            revokeUser(throwable)
            return Effect.MigrationEffect(ConversationKitResult.Failure(throwable))
        }

        // Both the fetch and a failed block count as retries, so each failed round uses two. With
        // maxRetries 3: fetch makes 1, a 401 makes 2, fetch makes 3, a 401 makes 4, and the loop
        // ends.
        while (retries < restRetryPolicy.maxRetries && !isSuccessful) {
            retrieveJWT(authenticationDelegate, throwable)
            val newAuthUser = userActionProcessorRepository.getUser()
            // The token is still expired after fetching, so running the block again can't succeed.
            if (newAuthUser.jwt.isJwtExpired()) {
                break
            }
            effect = executeBlock(block)
        }

        // Only this failure path resets retries. A successful block resets it in executeBlock.
        if (!isSuccessful) {
            retries = 0
            revokeUser(throwable)
            return Effect.MigrationEffect(ConversationKitResult.Failure(throwable))
        }
        return effect
    }

    @Suppress("TooGenericExceptionCaught")
    private suspend fun executeBlock(block: suspend () -> Effect): Effect {
        return try {
            // A 401 or 403 is counted and turned into Effect.None so the loop can try again. Other
            // errors propagate with isSuccessful still false.
            val result = block.invoke()
            isSuccessful = true
            retries = 0
            result
        } catch (restException: NetworkingHttpException) {
            when (restException.statusCode) {
                401, 403 -> {
                    retries += 1
                    Effect.None
                }
                else -> throw restException
            }
        }
    }

    @Suppress("TooGenericExceptionCaught")
    private suspend fun retrieveJWT(
        authenticationDelegate: AuthenticationDelegate,
        throwable: Exception
    ) {
        // Fetching repeats while the stored token is still expired and retries remain.
        do {
            // When another fetch holds the lock, this waits for it to finish and then rechecks the
            // stored token instead of calling the delegate again.
            if (mutex.isLocked) {
                mutex.withLock { }
            } else {
                mutex.withLock {
                    try {
                        // withTimeout with restRetryPolicy.regular bounds the delegate call, so a
                        // delegate that never answers can't stall the loop.
                        val newJwt = withTimeout(restRetryPolicy.regular) {
                            onInvalidAuthSuspend(authenticationDelegate, throwable)
                        }
                        // The new token is stored before the loop condition reads it back through
                        // getUser.
                        userActionProcessorRepository.updateUserJwt(newJwt)
                        Logger.d(LOG_TAG, "Completed JWT fetch from Delegate. Retry: ${retries + 1}")
                        retries += 1
                    } catch (e: Exception) {
                        // withTimeout signals a timeout with a CancellationException subclass, so
                        // a timed-out delegate call is counted as a retry here rather than
                        // rethrown.
                        if (e is CancellationException && e !is TimeoutCancellationException) {
                            // Rethrow cancellation exception to ensure the above call is cancelled correctly
                            throw e
                        }
                        retries += 1
                        Logger.e(LOG_TAG, "Failed to fetch JWT from delegate.")
                    }
                }
            }
        } while (userActionProcessorRepository.getUser().jwt.isJwtExpired() &&
            retries < restRetryPolicy.maxRetries
        )
    }

    private suspend fun onInvalidAuthSuspend(
        authenticationDelegate: AuthenticationDelegate,
        throwable: Throwable
    ): String {
        // Turns the delegate's callback into a suspension that resumes with the token it passes. A
        // timeout cancels this wait.
        return suspendCancellableCoroutine<String> { continuation ->
            authenticationDelegate.onInvalidAuth(throwable) { newJwt ->
                continuation.resume(newJwt)
            }
        }
    }

    /**
     * Null gives false. Otherwise the token is decoded and the decoded user's own expiry check
     * decides.
     */
    private fun String?.isJwtExpired(): Boolean {
        val jwtUser = this?.let { jwtDecoder.decode(it).getOrThrow() }
        return jwtUser?.isJwtExpired() == true
    }

    override fun revokeUser(throwable: Throwable?) {
        // The revoked event is sent on every call, but the dispatcher event needs a non-null
        // cause.
        _authenticationEvents.trySend(AuthenticationErrorHandler.AuthenticationEvent.UserRevoked)
        Logger.d(LOG_TAG, "Sent UserRevoked event")
        if (throwable != null) {
            conversationKitEventDispatcher.dispatchEvent(
                ConversationKitEvent.UserAccessRevoked(throwable)
            )
        }
    }

    private suspend fun tryReAuthenticateUser(): Effect? {
        // Re-authentication is requested only while the flag is unset. Once set, null is returned
        // and the caller revokes.
        if (userActionProcessorRepository.shouldReAuthenticateUser()) {
            return null
        }
        userActionProcessorRepository.updateReAuthenticateUser(true)
        _authenticationEvents.trySend(AuthenticationErrorHandler.AuthenticationEvent.ReAuthenticationRequired)
        Logger.d(LOG_TAG, "Sent ReAuthenticationRequired event")
        // If the user has no JWT, this returns null after setting the flag and sending the event,
        // so the caller still revokes.
        return userActionProcessorRepository.getUser().jwt?.let { jwt ->
            Effect.ReAuthenticateUser(jwt)
        }
    }

    companion object {
        private const val LOG_TAG = "AuthenticationErrorHandler"
    }
}
