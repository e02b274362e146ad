package zendesk.conversationkit.android.internal.exception

import java.io.IOException

/** Exception signalling a timed out transcript download process */
internal class TranscriptDownloadTimeoutException(conversationId: String) :
    IOException(TIMEOUT_ERROR_MESSAGE + conversationId) {
    private companion object {
        /**
         * The trailing space keeps the appended conversation id apart from this text.
         */
        private const val TIMEOUT_ERROR_MESSAGE = "Transcript download timed out for conversation with id: "
    }
}
