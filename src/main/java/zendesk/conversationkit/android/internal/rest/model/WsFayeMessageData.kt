package zendesk.conversationkit.android.internal.rest.model

import kotlinx.serialization.Serializable

/**
 * Data class representing the data of a WebSocket Faye message.
 *
 * @property survivingAppUser The surviving app user, if any.
 * @property reason Reason for the message.
 * @property messageId Identifier for the message.
 */
@Serializable
internal data class WsFayeMessageData(
    val survivingAppUser: SurvivingAppUserDTO? = null,
    val reason: String? = null,
    val messageId: String? = null
)
