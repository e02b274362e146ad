/*
 * Defines an IOException for a failed transcript download whose message is a fixed prefix followed
 * by the conversation id.
 */
package zendesk.conversationkit.android.internal.exception

import java.io.IOException

/** Exception signalling a failed transcript download process */
internal class TranscriptDownloadFailedException(conversationId: String) :
    IOException(FAILED_ERROR_MESSAGE + conversationId) {
    private companion object {
        private const val FAILED_ERROR_MESSAGE = "Transcript download failed for conversation with id: "
    }
}
