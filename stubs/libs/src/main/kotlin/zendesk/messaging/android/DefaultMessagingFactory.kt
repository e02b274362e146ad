// Stand-in for the Zendesk SDK (zendesk.messaging:messaging-android), which is not served: no Zendesk service is reached, so initialize fails.
package zendesk.messaging.android

import android.content.Context
import zendesk.android.messaging.Messaging
import zendesk.android.messaging.MessagingFactory

class DefaultMessagingFactory : MessagingFactory {
    override fun create(): Messaging = object : Messaging {
        override fun showMessaging(context: Context) {
        }
    }
}
