// Stand-in for the Zendesk SDK (zendesk.messaging:messaging-android), which is not served: no Zendesk service is reached, so initialize fails.
package zendesk.android.messaging

import android.content.Context

interface Messaging {
    fun showMessaging(context: Context)
}

interface MessagingFactory {
    fun create(): Messaging
}
