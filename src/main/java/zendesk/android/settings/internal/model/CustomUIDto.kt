/*
 * Decodes an optional enabled flag from JSON, which is false when the key is absent.
 */
package zendesk.android.settings.internal.model

import kotlinx.serialization.Serializable

@Serializable
internal data class CustomUIDto(
    val enabled: Boolean = false
)
