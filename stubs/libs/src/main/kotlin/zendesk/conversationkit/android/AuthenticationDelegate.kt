// Stand-in for the Zendesk SDK (zendesk.messaging:messaging-android), which is not served: no Zendesk service is reached, so initialize fails.
package zendesk.conversationkit.android

/** Asked for a fresh JWT when the current one is refused; answers through the callback. */
fun interface AuthenticationDelegate {
    fun onInvalidAuth(error: Throwable, callback: (String) -> Unit)
}
