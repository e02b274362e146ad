/*
 * Creates ZendeskPlatform instances; each create call returns a new DefaultZendeskPlatform.
 */
package zendesk.platform.android

import zendesk.annotations.InternalZendeskPlatformApi
import zendesk.platform.android.internal.DefaultZendeskPlatform

@InternalZendeskPlatformApi
object ZendeskPlatformFactory {
  @InternalZendeskPlatformApi
  fun create(): ZendeskPlatform {
    return DefaultZendeskPlatform()
  }
}
