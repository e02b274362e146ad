/*
 * Decodes one required boolean from the JSON key multi_attachments; decoding fails if the key is
 * absent.
 */
package zendesk.android.settings.internal.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class AttachmentsRulesDto(
    @SerialName("multi_attachments")
    val multiAttachments: Boolean
)
