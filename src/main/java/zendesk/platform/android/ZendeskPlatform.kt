package zendesk.platform.android

import zendesk.annotations.InternalZendeskPlatformApi

/**
 * Access point for Zendesk platform for components on Android Platform.
 */
@InternalZendeskPlatformApi
interface ZendeskPlatform
