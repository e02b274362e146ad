/*
 * Maps a conversation ID to an integer notification ID by hashing it, so equal IDs give equal
 * numbers.
 */
package zendesk.messaging.android.push.internal

import java.util.Objects

internal fun String.convertConversationIdToNotificationId(): Int {
  return Objects.hash(this)
}
