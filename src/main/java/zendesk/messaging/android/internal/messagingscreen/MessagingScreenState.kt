/*
 * Models the messaging screen as idle, loading, a shown fragment screen, or a failure holding its
 * Throwable.
 */
package zendesk.messaging.android.internal.messagingscreen

internal sealed interface MessagingScreenState {

    data object Idle : MessagingScreenState

    data object Loading : MessagingScreenState

    /**
     * Pairs the screen to show with its trigger, so callers can tell an initial load from later
     * navigation.
     */
    data class Success(
        val navigationType: NavigationType,
        val screen: MessagingFragmentScreen
    ) : MessagingScreenState

    data class Error(
        val error: Throwable
    ) : MessagingScreenState

    /**
     * Identifies what triggered the current navigation state.
     */
    enum class NavigationType {
        Initial,
        Explicit,
        PushNotification
    }
}
