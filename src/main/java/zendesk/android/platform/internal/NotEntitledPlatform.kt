package zendesk.android.platform.internal

import zendesk.platform.android.ZendeskPlatform

/**
 * This is the ZendeskPlatform that is returned when the client is not entitled.
 */
internal object NotEntitledPlatform : ZendeskPlatform
