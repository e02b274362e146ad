package zendesk.android.platform.internal

import zendesk.platform.android.ZendeskPlatform

/**
 * NotInitializedPlatform is a null-ish type for the ZendeskPlatform.
 * If this is returned, it means that the ZendeskPlatform has not been built.
 */
internal object NotInitializedPlatform : ZendeskPlatform
