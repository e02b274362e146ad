/*
 * Hands a transcript download request to the downloader, passing along the action's conversation
 * id, auth token and brand name.
 */
package zendesk.conversationkit.android.internal.usecases

import zendesk.conversationkit.android.internal.Action
import zendesk.conversationkit.android.internal.Effect
import zendesk.conversationkit.android.internal.transcripts.TranscriptDownloader

internal class DownloadTranscriptUseCase(
    private val transcriptDownloader: TranscriptDownloader
) : ConversationKitUseCase<Action.DownloadTranscriptAction, Effect> {
    override suspend fun execute(action: Action.DownloadTranscriptAction): Effect {
        transcriptDownloader.processDownloadTranscript(action.conversationId, action.authToken, action.brandName)
        // No download outcome is carried back: the caller gets Effect.None unless the downloader
        // throws.
        return Effect.None
    }
}
