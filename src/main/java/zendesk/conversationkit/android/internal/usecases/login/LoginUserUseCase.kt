/*
 * Logs a user in from a raw JWT string and reports the outcome as a migration effect. The token is
 * decoded first. An expired token revokes the user and yields a failure. Otherwise the repository
 * logs in, the realtime connection is stopped, and a user access level is built. Session
 * initialization is deferred into the effect's after-effect, so it runs only when the effect's
 * consumer invokes it. An already-logged-in user is reported as success, and other exceptions
 * except cancellation become failures.
 */
package zendesk.conversationkit.android.internal.usecases.login

import java.util.concurrent.CancellationException
import zendesk.conversationkit.android.ConversationKitResult
import zendesk.conversationkit.android.getOrThrow
import zendesk.conversationkit.android.internal.AccessLevelBuilder
import zendesk.conversationkit.android.internal.Action
import zendesk.conversationkit.android.internal.Effect
import zendesk.conversationkit.android.internal.RuntimeConnectionManager
import zendesk.conversationkit.android.internal.exception.JwtIsExpiredException
import zendesk.conversationkit.android.internal.exception.UserAlreadyLoggedInException
import zendesk.conversationkit.android.internal.extension.isJwtExpired
import zendesk.conversationkit.android.internal.usecases.ConversationKitUseCase
import zendesk.conversationkit.android.internal.user.AuthenticationErrorHandler
import zendesk.conversationkit.android.internal.user.Jwt
import zendesk.conversationkit.android.internal.user.data.UserActionProcessorRepository
import zendesk.logger.Logger

internal class LoginUserUseCase(
    private val userActionProcessorRepository: UserActionProcessorRepository,
    private val runtimeConnectionManager: RuntimeConnectionManager,
    private val accessLevelBuilder: AccessLevelBuilder,
    private val authenticationErrorHandler: AuthenticationErrorHandler,
    private val jwtDecoder: Jwt.Decoder,
) : ConversationKitUseCase<Action.LoginUser, Effect> {

    override suspend fun execute(action: Action.LoginUser): Effect = try {
        val jwt = jwtDecoder.decode(action.jwt).getOrThrow()
        // Expiry is checked locally before any login call, so an expired token never reaches the
        // repository.
        if (jwt.isJwtExpired()) {
            val exception = JwtIsExpiredException()
            authenticationErrorHandler.revokeUser(exception)
            Effect.MigrationEffect(result = ConversationKitResult.Failure(exception))
        } else {
            val user = userActionProcessorRepository.login(action.jwt)

            // Closes realtime connection.
            runtimeConnectionManager.stopRealtimeConnection()

            // The access level is built for the user just logged in and supplies the session
            // initializer used by the after-effect.
            val access = accessLevelBuilder.buildUserAccess(
                user,
                accessLevelBuilder.actionDispatcher
            )

            // The after-effect captures this same access and user, so initialization runs against
            // the access level returned in this effect.
            Effect.MigrationEffect(
                result = ConversationKitResult.Success(user),
                accessLevel = access,
                afterEffect = {
                    access.loginSessionInitializer.initialize(user)
                }
            )
        }
    } catch (e: UserAlreadyLoggedInException) {
        Logger.w(LOG_TAG, "Login skipped: user with this JWT already logged in.")
        // This case counts as success: the repository's current user is returned instead of a
        // failure.
        Effect.MigrationEffect(result = ConversationKitResult.Success(value = userActionProcessorRepository.getUser()))
    } catch (e: Exception) {
        // Cancellation is rethrown so coroutine cancellation propagates instead of being reported
        // as a login failure.
        if (e is CancellationException) throw e
        Logger.e(LOG_TAG, "Failed to login.", e)
        Effect.MigrationEffect(result = ConversationKitResult.Failure(e))
    }

    companion object {
        private const val LOG_TAG = "LoginUserUseCase"
    }
}
