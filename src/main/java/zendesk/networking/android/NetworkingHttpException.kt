package zendesk.networking.android

import zendesk.annotations.InternalZendeskApi

/**
 * An exception representing a HTTP error returned from a service.
 *
 * @param statusCode HTTP status code returned from the service.
 */
@InternalZendeskApi
class NetworkingHttpException(
  val statusCode: Int,
  message: String,
  cause: Throwable
) : Exception(message, cause)
