/*
 * Builds the Bayeux subscribe and unsubscribe messages for one user's realtime channel, and both
 * carry the same authentication payload in the ext field. The channel path is fixed at
 * construction from the app and user ids. The credentials are read from the in-memory data source
 * each time a message is built, so a changed authentication type is picked up by the next
 * subscribe or unsubscribe.
 */
package zendesk.conversationkit.android.internal.faye

import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import zendesk.conversationkit.android.model.AuthenticationType
import zendesk.conversationkit.android.model.RealtimeSettings
import zendesk.faye.BayeuxOptionalFields
import zendesk.faye.SubscribeMessage
import zendesk.faye.UnsubscribeMessage

/**
 * SunCoFayeAuthenticator implementation using the Sun Co ext-data contract within the BayeuxOptionalFields ext field.
 * This data structure is a serialized json string:
 * {
 *   "appId": STRING,
 *   "appUserId": STRING,
 *   "jwt" or "sessionToken": STRING (omitted when unauthenticated),
 * }
 */
internal class DefaultSunCoFayeAuthenticator(
    private val realtimeSettings: RealtimeSettings,
    private val sunCoFayeInMemoryDataSource: SunCoFayeInMemoryDataSource,
) : SunCoFayeAuthenticator {
    private companion object {
        const val SUBSCRIBE_EXT_FIELD_JWT = "jwt"
        private const val SUBSCRIBE_EXT_FIELD_APP_ID = "appId"
        private const val SUBSCRIBE_EXT_FIELD_APP_USER_ID = "appUserId"
        const val SUBSCRIBE_EXT_FIELD_SESSION_TOKEN = "sessionToken"
    }

    /**
     * Computed once per instance; for example, appId "a1" and userId "u9" give
     * /sdk/apps/a1/appusers/u9.
     */
    private val userChannel: String = "/sdk/apps/${realtimeSettings.appId}/appusers/${realtimeSettings.userId}"

    override suspend fun createSubscribeMessage(): SubscribeMessage {
        return SubscribeMessage(
            subscription = userChannel,
            optionalFields = BayeuxOptionalFields(
                ext = authExt()
            )
        )
    }

    override suspend fun createUnsubscribeMessage(): UnsubscribeMessage {
        return UnsubscribeMessage(
            subscription = userChannel,
            optionalFields = BayeuxOptionalFields(
                ext = authExt()
            )
        )
    }

    /**
     * Suspends on getUser() and serializes the built object with JsonObject.toString(), so ext
     * holds JSON text rather than an object.
     */
    private suspend fun authExt() = sunCoFayeInMemoryDataSource.getUser().let { user ->
        val auth = user.authenticationType
        buildJsonObject {
            put(SUBSCRIBE_EXT_FIELD_APP_ID, realtimeSettings.appId)
            put(SUBSCRIBE_EXT_FIELD_APP_USER_ID, realtimeSettings.userId)
            // Adds at most one credential key, so an unauthenticated user yields only appId and
            // appUserId.
            when (auth) {
                is AuthenticationType.Jwt -> put(SUBSCRIBE_EXT_FIELD_JWT, auth.value)
                is AuthenticationType.SessionToken -> put(SUBSCRIBE_EXT_FIELD_SESSION_TOKEN, auth.value)
                is AuthenticationType.Unauthenticated -> Unit // Nothing to do
            }
        }.toString()
    }
}
