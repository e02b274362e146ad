/*
 * Names the file, message and conversation a download belongs to.
 */
package zendesk.conversationkit.android.internal.attachments

data class AttachmentDownloadRequestMetadata(
    val fileName: String,
    val messageId: String,
    val conversationId: String
)
