/*
 * Exposes the intent's "CREDENTIALS" extra as a String extension property.
 */
package zendesk.messaging.android.internal.messagingscreen

import android.content.Intent
import zendesk.messaging.android.internal.IntentDelegate

internal var Intent.credentials by IntentDelegate.String(key = "CREDENTIALS")
