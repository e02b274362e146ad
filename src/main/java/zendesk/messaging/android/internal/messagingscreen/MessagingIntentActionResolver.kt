package zendesk.messaging.android.internal.messagingscreen

import android.content.Intent
import javax.inject.Inject
import zendesk.android.messaging.MessagingScreen
import zendesk.logger.Logger
import zendesk.messaging.android.internal.IntentDelegate

/**
 * Resolves an incoming [Intent] into a [MessagingScreenAction] describing how the Messaging
 * Activity should react.
 *
 * The resolver inspects the intent's extras and determines whether the Activity
 * was opened with an explicit messaging screen destination or by a notification.
 */
internal class MessagingIntentActionResolver @Inject constructor() {

    /**
     * Determines the appropriate action for the provided [intent].
     *
     * @param intent The intent used to launch or re-launch the Activity.
     * @return A [MessagingScreenAction] that the UI layer can execute.
     */
    fun resolve(intent: Intent): MessagingScreenAction {
        // Notification extras are checked first, so an intent that also carries MESSAGING_SCREEN
        // is still handled as a notification launch.
        val action = when {
            isNotification(intent) -> {
                MessagingScreenAction.LaunchConversationScreenFromNotification(
                    conversationId = intent.getStringExtra("CONVERSATION_ID"),
                    brandId = intent.getStringExtra("NOTIFICATION_BRAND_ID")
                )
            }

            // Reached only when neither CONVERSATION_ID nor NOTIFICATION_ID is present.
            isMessagingScreen(intent) -> {
                MessagingScreenAction.LaunchMessagingScreen(messagingScreen = intent.messagingScreen)
            }

            else -> {
                Logger.w(TAG, "Unable to determine the destination from the new intent; falling back to notification navigation.")
                // Built with no arguments, so it relies on the action's default values.
                MessagingScreenAction.LaunchConversationScreenFromNotification()
            }
        }

        return action
    }

    private fun isNotification(intent: Intent): Boolean {
        // Either extra is enough. With only NOTIFICATION_ID present, the resulting action gets a
        // null conversationId.
        return intent.hasExtra("CONVERSATION_ID") || intent.hasExtra("NOTIFICATION_ID")
    }

    private fun isMessagingScreen(intent: Intent): Boolean {
        return intent.hasExtra("MESSAGING_SCREEN")
    }

    private var Intent.messagingScreen by IntentDelegate.MessagingScreenDelegate(
        key = "MESSAGING_SCREEN",
        default = MessagingScreen.MostRecentActiveConversation()
    )

    private companion object {
        const val TAG = "MessagingIntentActionResolver"
    }
}
