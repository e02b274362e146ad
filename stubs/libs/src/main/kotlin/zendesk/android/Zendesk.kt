// Stand-in for the Zendesk SDK (zendesk.messaging:messaging-android), which is not served: no Zendesk service is reached, so initialize fails.
package zendesk.android

import android.content.Context
import android.os.Handler
import android.os.Looper
import zendesk.android.events.ZendeskEventListener
import zendesk.android.messaging.Messaging
import zendesk.android.messaging.MessagingFactory
import zendesk.conversationkit.android.AuthenticationDelegate

class Zendesk private constructor(val messaging: Messaging) {
    private val listeners = mutableListOf<ZendeskEventListener>()

    fun addEventListener(listener: ZendeskEventListener) {
        listeners += listener
    }

    fun removeEventListener(listener: ZendeskEventListener) {
        listeners -= listener
    }

    /** Nobody has logged in: an anonymous user. */
    fun getCurrentUser(callback: SuccessCallback<ZendeskUser>) {
        callback.onSuccess(ZendeskUser(id = "", externalId = null, authenticationType = ZendeskAuthenticationType.Anonymous))
    }

    fun loginUser(jwt: String, successCallback: SuccessCallback<ZendeskUser>, failureCallback: FailureCallback<Throwable>) {
        // Fails at once, on the caller's thread, where the SDK would sign in with the JWT and
        // answer later through the callbacks.
        failureCallback.onFailure(notAvailable())
    }

    fun logoutUser(successCallback: SuccessCallback<Unit>, failureCallback: FailureCallback<Throwable>) {
        successCallback.onSuccess(Unit)
    }

    companion object {
        private var authenticationDelegate: AuthenticationDelegate? = null

        /** Always fails, on the main thread: there is no Zendesk service here. */
        @JvmStatic
        fun initialize(
            context: Context,
            channelKey: String,
            successCallback: SuccessCallback<Zendesk>,
            failureCallback: FailureCallback<Throwable>,
            messagingFactory: MessagingFactory? = null,
        ) {
            Handler(Looper.getMainLooper()).post { failureCallback.onFailure(notAvailable()) }
        }

        /**
         * Empty, unlike the SDK, which tears down the current instance; initialize here never
         * makes one.
         */
        @JvmStatic
        fun invalidate() {
        }

        @JvmStatic
        fun setAuthenticationDelegate(delegate: AuthenticationDelegate?) {
            authenticationDelegate = delegate
        }

        private fun notAvailable() = IllegalStateException("Zendesk messaging is not available")
    }
}
