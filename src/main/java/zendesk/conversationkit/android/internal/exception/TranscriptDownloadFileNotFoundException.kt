package zendesk.conversationkit.android.internal.exception

import java.io.FileNotFoundException

/** Exception to signal when a downloaded transcript file is not found after a successful
 *  download operation.
 * */
internal class TranscriptDownloadFileNotFoundException(conversationId: String) :
    FileNotFoundException(FILE_NOT_FOUND_ERROR_MESSAGE + conversationId) {

    private companion object {
        /**
         * The trailing space separates this prefix from the conversation id concatenated in the
         * constructor.
         */
        private const val FILE_NOT_FOUND_ERROR_MESSAGE =
            "Downloaded transcript file not found for conversation with id: "
    }
}
