package zendesk.conversationkit.android.internal.extension

import zendesk.annotations.InternalZendeskApi

/**
 * Returns [authorizationToken] if [isPrivateAttachment] is true, otherwise null.
 */
@InternalZendeskApi
fun resolveAuthTokenForPrivateAttachment(
    authorizationToken: String?,
    isPrivateAttachment: Boolean
): String? = if (isPrivateAttachment) authorizationToken else null
