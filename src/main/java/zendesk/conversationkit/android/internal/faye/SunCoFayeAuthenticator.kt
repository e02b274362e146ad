/*
 * Declares suspending builders for subscribe and unsubscribe messages, so implementations may
 * await work first.
 */
package zendesk.conversationkit.android.internal.faye

import zendesk.faye.SubscribeMessage
import zendesk.faye.UnsubscribeMessage

internal interface SunCoFayeAuthenticator {
    suspend fun createSubscribeMessage(): SubscribeMessage
    suspend fun createUnsubscribeMessage(): UnsubscribeMessage
}
