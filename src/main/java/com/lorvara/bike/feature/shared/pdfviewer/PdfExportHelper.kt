package com.lorvara.bike.feature.shared.pdfviewer

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.annotation.RequiresApi
import androidx.core.content.FileProvider
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Saves or shares a PDF that [PdfDownloadHelper] has put in the cache. Every call reports success
 * as a Boolean (or a null intent) and never throws; the callers show the result.
 */
object PdfExportHelper {

    private const val MIME_PDF = "application/pdf"
    private const val SHARE_DIR_NAME = "pdf_share"

    /**
     * The name the PDF is saved and shared under: [fileName] when given, else the URL's last path
     * segment, else "document". ".pdf" is added when missing.
     */
    fun buildFileName(url: String, fileName: String?): String {
        val base = fileName?.takeIf { it.isNotBlank() }
            ?: runCatching { Uri.parse(url).lastPathSegment }.getOrNull()?.takeIf { it.isNotBlank() }
            ?: "document"
        // Path separators would make the name a path in Downloads or the share directory.
        val safe = base.replace('/', '_').replace('\\', '_')
        return if (safe.endsWith(".pdf", ignoreCase = true)) safe else "$safe.pdf"
    }

    /** Copies [file] into the document the user picked. */
    suspend fun copyToUri(context: Context, file: File, uri: Uri): Boolean = withContext(Dispatchers.IO) {
        try {
            val output = context.contentResolver.openOutputStream(uri) ?: return@withContext false
            output.use { out -> file.inputStream().use { it.copyTo(out) } }
            true
        } catch (e: Exception) {
            Timber.e(e, "PdfExportHelper: copy to %s failed", uri)
            false
        }
    }

    /** Writes [file] into the public Downloads collection as [displayName] (API 29 and above). */
    @RequiresApi(Build.VERSION_CODES.Q)
    suspend fun saveToDownloads(context: Context, file: File, displayName: String): Boolean =
        withContext(Dispatchers.IO) {
            val resolver = context.contentResolver
            val values = ContentValues().apply {
                put(MediaStore.Downloads.DISPLAY_NAME, displayName)
                put(MediaStore.Downloads.MIME_TYPE, MIME_PDF)
                put(MediaStore.Downloads.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS)
                put(MediaStore.Downloads.IS_PENDING, 1)
            }
            var item: Uri? = null
            try {
                item = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values)
                    ?: return@withContext false
                val output = resolver.openOutputStream(item) ?: throw IllegalStateException("no output stream")
                output.use { out -> file.inputStream().use { it.copyTo(out) } }
                // Clearing IS_PENDING makes the finished file visible to other apps.
                resolver.update(item, ContentValues().apply { put(MediaStore.Downloads.IS_PENDING, 0) }, null, null)
                true
            } catch (e: Exception) {
                Timber.e(e, "PdfExportHelper: save to Downloads failed")
                // A half-written entry is removed so Downloads never lists a broken file.
                item?.let { runCatching { resolver.delete(it, null, null) } }
                false
            }
        }

    /**
     * A send intent carrying [file] as [displayName] through the app's FileProvider, or null when
     * the copy or the content URI fails.
     */
    suspend fun buildShareIntent(context: Context, file: File, displayName: String): Intent? =
        withContext(Dispatchers.IO) {
            try {
                // The copy gives the attachment its display name; the cache file is named by hash.
                val dir = File(context.cacheDir, SHARE_DIR_NAME).apply { mkdirs() }
                val shared = File(dir, displayName)
                file.copyTo(shared, overwrite = true)
                val uri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", shared)
                Intent(Intent.ACTION_SEND).apply {
                    type = MIME_PDF
                    putExtra(Intent.EXTRA_STREAM, uri)
                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                }
            } catch (e: Exception) {
                Timber.e(e, "PdfExportHelper: share intent failed")
                null
            }
        }
}
