/*
 * Supplies the default implementation of ZendeskPlatform, which adds no members.
 */
package zendesk.platform.android.internal

import zendesk.platform.android.ZendeskPlatform

internal class DefaultZendeskPlatform : ZendeskPlatform
