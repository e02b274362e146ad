// Stand-in for the Zendesk SDK (zendesk.messaging:messaging-android), which is not served: no Zendesk service is reached, so initialize fails.
package zendesk.android.events

sealed class ZendeskEvent {
    data class AuthenticationFailed(val error: Throwable) : ZendeskEvent()
}

fun interface ZendeskEventListener {
    fun onEvent(event: ZendeskEvent)
}
