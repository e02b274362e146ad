/*
 * Logs a user in with a JWT: the token is decoded, an expired token revokes access, and otherwise
 * the login request is sent, the returned user is saved and a success effect is built. execute
 * drives this through processUserLogin and loginUser. Every outcome, failures included, comes back
 * as a MigrationEffect; only coroutine cancellation is thrown. revokeUserAccess serves both the
 * expired-token path and the 401/403 response path, so both dispatch UserAccessRevoked.
 */
package zendesk.conversationkit.android.internal.usecases.login

import java.net.HttpURLConnection
import java.util.concurrent.CancellationException
import zendesk.conversationkit.android.ConversationKitEvent.UserAccessRevoked
import zendesk.conversationkit.android.ConversationKitResult.Failure
import zendesk.conversationkit.android.ConversationKitResult.Success
import zendesk.conversationkit.android.ConversationKitSettings
import zendesk.conversationkit.android.getOrThrow
import zendesk.conversationkit.android.internal.AccessLevelBuilder
import zendesk.conversationkit.android.internal.Action
import zendesk.conversationkit.android.internal.ClientDtoProvider
import zendesk.conversationkit.android.internal.ConversationKitEventDispatcher
import zendesk.conversationkit.android.internal.ConversationKitStorage
import zendesk.conversationkit.android.internal.Effect
import zendesk.conversationkit.android.internal.Effect.MigrationEffect
import zendesk.conversationkit.android.internal.app.AppStorage
import zendesk.conversationkit.android.internal.exception.JwtIsExpiredException
import zendesk.conversationkit.android.internal.extension.isJwtExpired
import zendesk.conversationkit.android.internal.rest.AppRestClient
import zendesk.conversationkit.android.internal.rest.user.model.LoginRequestBody
import zendesk.conversationkit.android.internal.usecases.ConversationKitUseCase
import zendesk.conversationkit.android.internal.user.Jwt
import zendesk.conversationkit.android.model.AuthenticationType
import zendesk.conversationkit.android.model.Config
import zendesk.conversationkit.android.model.User
import zendesk.conversationkit.android.model.toUser
import zendesk.logger.Logger
import zendesk.networking.android.NetworkingHttpException

internal class LoginAppUserUseCase(
    private val conversationKitSettings: ConversationKitSettings,
    private val config: Config,
    private val appRestClient: AppRestClient,
    private val clientDtoProvider: ClientDtoProvider,
    private val appStorage: AppStorage,
    private val conversationKitStorage: ConversationKitStorage,
    private val accessLevelBuilder: AccessLevelBuilder,
    private val eventDispatcher: ConversationKitEventDispatcher,
    private val jwtDecoder: Jwt.Decoder
) : ConversationKitUseCase<Action.LoginUser, Effect> {

    override suspend fun execute(action: Action.LoginUser): Effect {
        return try {
            // Decoding yields the Jwt whose externalId goes into the login body; a decode failure
            // surfaces as an exception handled by the catch clauses below.
            val externalId =
                jwtDecoder
                    .decode(action.jwt)
                    .getOrThrow()

            // An expired token is rejected locally, so no login request is sent.
            if (externalId.isJwtExpired()) {
                revokeUserAccess(JwtIsExpiredException())
            } else {
                processUserLogin(action, externalId)
            }
        } catch (error: NetworkingHttpException) {
            // Only 401 and 403 trigger the revoke event; any other status, such as 500, becomes a
            // plain Failure with no event.
            when (error.statusCode) {
                HttpURLConnection.HTTP_UNAUTHORIZED,
                HttpURLConnection.HTTP_FORBIDDEN -> revokeUserAccess(error)
                else -> MigrationEffect(Failure(error))
            }
        } catch (ex: Exception) {
            // Cancellation is rethrown so the calling coroutine still cancels; Kotlin's
            // CancellationException is this same java.util.concurrent type.
            when (ex) {
                is CancellationException -> throw ex
                else -> {
                    Logger.e(LOG_TAG, "Failed to login", ex)
                    MigrationEffect(Failure(error = ex))
                }
            }
        }
    }

    private suspend fun processUserLogin(
        action: Action.LoginUser,
        externalId: Jwt
    ): Effect {
        val user = loginUser(action, externalId)

        // The access level is built from the user just saved. Its loginSessionInitializer is
        // passed to the effect in the lambda rather than called here.
        val accessLevel = accessLevelBuilder.buildUserAccess(user, accessLevelBuilder.actionDispatcher)
        return MigrationEffect(
            result = Success(user),
            accessLevel = accessLevel
        ) { accessLevel.loginSessionInitializer.initialize(user) }
    }

    private suspend fun loginUser(
        action: Action.LoginUser,
        externalId: Jwt
    ): User {
        // The stored client id and push token are sent with the login request.
        val clientDto = clientDtoProvider.buildClient(
            integrationId = conversationKitSettings.integrationId,
            clientId = conversationKitStorage.getClientId(),
            pushToken = conversationKitStorage.getPushToken()
        )
        val userResponse =
            appRestClient.loginAppUser(
                action.jwt,
                LoginRequestBody(
                    externalId = externalId.externalId,
                    client = clientDto
                )
            )

        // The user keeps the JWT as its authentication type and is saved to appStorage before it
        // is returned, so storage holds it before any session work.
        val user =
            userResponse.toUser(
                appId = config.app.id,
                authenticationType = AuthenticationType.Jwt(action.jwt)
            )
        appStorage.setUser(user)
        return user
    }

    private fun revokeUserAccess(error: Throwable): Effect {
        eventDispatcher.dispatchEvent(UserAccessRevoked(error))
        return MigrationEffect(Failure(error))
    }

    companion object {
        private const val LOG_TAG = "LoginAppUserUseCase"
    }
}
