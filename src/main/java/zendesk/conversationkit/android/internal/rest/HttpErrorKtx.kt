package zendesk.conversationkit.android.internal.rest

import retrofit2.HttpException
import zendesk.networking.android.NetworkingHttpException

/**
 * Executes the given suspend block and converts any thrown [HttpException]
 * into a [NetworkingHttpException] with the same status code, message, and underlying exception.
 *
 * @throws NetworkingHttpException if the block throws an HttpException
 */
suspend inline fun <T> withNetworkingHttpException(crossinline block: suspend () -> T): T =
    try {
        block()
    } catch (t: retrofit2.HttpException) {
        // Only Retrofit's HttpException is converted. Other exceptions propagate unchanged, and
        // the original is kept as the cause.
        throw NetworkingHttpException(t.code(), t.message(), t)
    }
