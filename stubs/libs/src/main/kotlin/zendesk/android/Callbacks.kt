// Stand-in for the Zendesk SDK (zendesk.messaging:messaging-android), which is not served: no Zendesk service is reached, so initialize fails.
package zendesk.android

fun interface SuccessCallback<T> {
    fun onSuccess(value: T)
}

fun interface FailureCallback<E : Throwable> {
    fun onFailure(error: E)
}
