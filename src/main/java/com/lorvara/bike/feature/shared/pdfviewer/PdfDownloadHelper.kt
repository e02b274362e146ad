package com.lorvara.bike.feature.shared.pdfviewer

import android.content.Context
import java.io.File
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import kotlin.text.Regex

/**
 * Downloads a remote PDF to the app cache directory and returns the `File`.
 *
 * Downloads are written to `<name>.part` and finalized with a rename, so an
 * interrupted or failed download never leaves a partial file in the cache.
 * [Result.Failure] carries a [Reason] so callers can tell the failure kinds
 * apart.
 */
object PdfDownloadHelper {

    sealed class Result {
        data class Success(val file: File) : Result()
        data class Failure(val reason: Reason, val cause: Throwable? = null) : Result()
    }

    enum class Reason {
        /** The request or the download failed with an exception. */
        NETWORK,

        /** The server answered, but with a non-2xx status. */
        HTTP_STATUS,

        /** The response exceeded [MAX_BYTES]. */
        TOO_LARGE,

        /** The response was empty or did not start with the `%PDF` magic bytes. */
        NOT_A_PDF,

        /** The temp file could not be renamed to the cache file. */
        STORAGE,
    }

    private const val CACHE_DIR_NAME = "pdf_cache"

    /** Hard ceiling on the size of a downloaded file. */
    private const val MAX_BYTES: Long = 50L * 1024 * 1024

    private const val TIMEOUT_SECONDS = 30L

    /** `%PDF` — the magic every PDF file starts with. */
    private val PDF_MAGIC = byteArrayOf(0x25, 0x50, 0x44, 0x46)

    /** Characters replaced in a caller-supplied key before it is used as a file name. */
    private val UNSAFE_KEY_CHARS = Regex("[^A-Za-z0-9_-]")

    /**
     * Created lazily. The call timeout puts an overall ceiling on the fetch,
     * in addition to the per-read timeout.
     */
    private val client by lazy {
        OkHttpClient.Builder()
            .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .callTimeout(TIMEOUT_SECONDS * 2, TimeUnit.SECONDS)
            .build()
    }

    /**
     * Returns the locally cached copy of [url], downloading it first if
     * necessary. The download and the PDF magic-byte check run on
     * [Dispatchers.IO].
     *
     * When [stableKey] is non-null it becomes the cache file's stem
     * (sanitized — see [fileKey]).
     */
    suspend fun download(context: Context, url: String, stableKey: String? = null): Result =
        withContext(Dispatchers.IO) {
            val dir = File(context.cacheDir, CACHE_DIR_NAME).apply { mkdirs() }
            val target = File(dir, "${fileKey(url, stableKey)}.pdf")

            // Reuse a cached copy only for URL-keyed entries, and only when it
            // is non-empty and still looks like a PDF.
            if (stableKey == null && target.isFile && target.length() > 0 && target.hasPdfMagic()) {
                return@withContext Result.Success(target)
            }

            // For example, "1a2b.pdf" is staged as "1a2b.pdf.part" in the same directory, so the
            // rename stays within one directory.
            val temp = File(dir, "${target.name}.part")
            temp.delete() // discard any partial file left by an interrupted run

            try {
                val request = Request.Builder().url(url).get().build()
                client.newCall(request).execute().use { response ->
                    if (!response.isSuccessful) {
                        return@withContext Result.Failure(Reason.HTTP_STATUS)
                    }
                    val body = response.body
                        ?: return@withContext Result.Failure(Reason.NOT_A_PDF)
                    // contentLength() is -1 when the size is not declared, so this only rejects
                    // bodies that announce an oversized length.
                    if (body.contentLength() > MAX_BYTES) {
                        return@withContext Result.Failure(Reason.TOO_LARGE)
                    }

                    var written = 0L
                    body.byteStream().use { input ->
                        temp.outputStream().use { output ->
                            val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
                            while (true) {
                                val read = input.read(buffer)
                                if (read == -1) break
                                written += read
                                // contentLength() is -1 for chunked transfers,
                                // so enforce the ceiling on actual bytes too.
                                if (written > MAX_BYTES) {
                                    // Returning before the write means the temp file never holds
                                    // more than MAX_BYTES.
                                    return@withContext Result.Failure(Reason.TOO_LARGE)
                                }
                                output.write(buffer, 0, read)
                            }
                        }
                    }

                    if (written == 0L || !temp.hasPdfMagic()) {
                        return@withContext Result.Failure(Reason.NOT_A_PDF)
                    }
                }

                // Deleting first means the rename does not depend on overwriting an existing
                // entry.
                target.delete() // replacing an existing entry
                if (!temp.renameTo(target)) {
                    return@withContext Result.Failure(Reason.STORAGE)
                }
                Result.Success(target)
            } catch (e: Exception) {
                // Any exception, including one raised while writing the temp file, is reported as
                // NETWORK.
                Result.Failure(Reason.NETWORK, e)
            } finally {
                // Runs on every exit, early returns included, so a rejected or partial download
                // never stays in the cache. After a successful rename the temp file no longer
                // exists and this does nothing.
                temp.delete()
            }
        }

    /**
     * Deletes the cached copy of [url] stored under the given [stableKey].
     */
    fun evict(context: Context, url: String, stableKey: String? = null) {
        // Uses the same fileKey as download, so the same stableKey must be passed here to hit the
        // entry.
        File(File(context.cacheDir, CACHE_DIR_NAME), "${fileKey(url, stableKey)}.pdf").delete()
    }

    /**
     * The cache file stem for a given URL/stableKey pair: the sanitized
     * [stableKey] if it is non-empty, otherwise the hex hash of [url].
     */
    private fun fileKey(url: String, stableKey: String?): String {
        if (stableKey != null) {
            // Anything other than letters, digits, '_' and '-' becomes '_', so "a/b.c" becomes
            // "a_b_c" and no path separator or dot survives. Only an empty key falls through to
            // the URL hash.
            val sanitized = stableKey.replace(UNSAFE_KEY_CHARS, "_")
            if (sanitized.isNotEmpty()) return sanitized
        }
        // The hex form of a 32-bit hash, printed unsigned. For example, a hash of -1 gives
        // "ffffffff".
        return Integer.toHexString(url.hashCode())
    }

    private fun File.hasPdfMagic(): Boolean =
        try {
            inputStream().use { stream ->
                val header = ByteArray(PDF_MAGIC.size)
                val read = stream.read(header)
                // A file shorter than four bytes returns a short read and is rejected.
                read == PDF_MAGIC.size && header.contentEquals(PDF_MAGIC)
            }
        } catch (e: Exception) {
            // An unreadable file counts as not a PDF, so a cached entry is fetched again.
            false
        }
}
