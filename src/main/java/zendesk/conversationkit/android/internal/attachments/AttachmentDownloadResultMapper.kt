/*
 * Turns a finished attachment download into an UpdateAttachmentDownloadStatusAction. The file
 * name, message id and conversation id are copied from the request metadata. A successful outcome
 * gives a success status that also carries the downloaded file. A failed outcome gives a failure
 * status with only those identifiers.
 */
package zendesk.conversationkit.android.internal.attachments

import java.io.File
import zendesk.conversationkit.android.internal.Action
import zendesk.conversationkit.android.internal.downloads.DownloadResult
import zendesk.conversationkit.android.internal.downloads.DownloadResultMapper
import zendesk.conversationkit.android.model.attachments.DownloadAttachmentStatus

internal class AttachmentDownloadResultMapper :
    DownloadResultMapper<AttachmentDownloadRequestMetadata, Action.UpdateAttachmentDownloadStatusAction> {
    override fun createResult(
        result: DownloadResult<AttachmentDownloadRequestMetadata>
    ): Action.UpdateAttachmentDownloadStatusAction {
        return result.toAction().let { Action.UpdateAttachmentDownloadStatusAction(it) }
    }

    /**
     * The outcome is matched only as Success or Failure, and each leads to exactly one status.
     */
    private fun DownloadResult<AttachmentDownloadRequestMetadata>.toAction(): DownloadAttachmentStatus =
        when (val outcome = this.outcome) {
            is DownloadResult.Outcome.Success -> createSuccessAction(metadata, outcome.file)
            is DownloadResult.Outcome.Failure -> createFailureAction(metadata)
        }
    
    private fun createSuccessAction(
        metadata: AttachmentDownloadRequestMetadata,
        file: File
    ) = DownloadAttachmentStatus.DownloadAttachmentSuccess(
        file = file,
        fileName = metadata.fileName,
        messageId = metadata.messageId,
        conversationId = metadata.conversationId
    )
    
    /**
     * A failure has no file to pass on, so this status holds only the identifiers taken from the
     * metadata.
     */
    private fun createFailureAction(
        metadata: AttachmentDownloadRequestMetadata
    ) = DownloadAttachmentStatus.DownloadAttachmentFailed(
        fileName = metadata.fileName,
        messageId = metadata.messageId,
        conversationId = metadata.conversationId
    )
}
