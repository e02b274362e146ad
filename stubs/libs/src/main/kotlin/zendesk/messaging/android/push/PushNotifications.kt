// Stand-in for the Zendesk SDK (zendesk.messaging:messaging-android), which is not served: no Zendesk service is reached, so initialize fails.
package zendesk.messaging.android.push

import android.content.Context
import androidx.annotation.DrawableRes

enum class PushResponsibility {
    MESSAGING_SHOULD_DISPLAY,
    MESSAGING_SHOULD_NOT_DISPLAY,
    NOT_FROM_MESSAGING,
}

/** No push ever comes from Zendesk here. */
object PushNotifications {
    @JvmStatic
    fun shouldBeDisplayed(messageData: Map<String, String>): PushResponsibility = PushResponsibility.NOT_FROM_MESSAGING

    @JvmStatic
    fun validatePushIntegration(context: Context, messageData: Map<String, String>): Boolean = false

    @JvmStatic
    fun setNotificationSmallIconId(@DrawableRes smallIconId: Int?) {
    }

    @JvmStatic
    fun displayNotification(context: Context, messageData: Map<String, String>) {
    }

    @JvmStatic
    fun updatePushNotificationToken(pushNotificationToken: String) {
    }
}
