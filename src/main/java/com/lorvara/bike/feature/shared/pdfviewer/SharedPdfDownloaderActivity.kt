/*
 * Downloads a PDF from the URL in the launching intent, saves it to shared storage, shows one
 * result toast and finishes. Control runs from download to save to notifyResult, and a failed
 * download drops its cache entry and is retried once. Below Android 10, saving goes through the
 * CreateDocument picker, whose callback copies the file; on newer versions it writes straight into
 * Downloads. The progress flags and the local file path go into the instance state, so a recreated
 * activity resumes at the step it had reached instead of starting over.
 */
package com.lorvara.bike.feature.shared.pdfviewer

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import kotlinx.coroutines.launch

@AndroidEntryPoint(AppCompatActivity::class)
class SharedPdfDownloaderActivity : Hilt_SharedPdfDownloaderActivity() {

    companion object {
        private const val EXTRA_URL = "extra_shared_pdf_downloader_url"
        private const val EXTRA_FILE_NAME = "extra_shared_pdf_downloader_file_name"
        private const val EXTRA_CACHE_KEY = "extra_shared_pdf_downloader_cache_key"

        private const val STATE_RETRIED = "state_shared_pdf_downloader_retried"
        private const val STATE_NOTIFIED = "state_shared_pdf_downloader_notified"
        private const val STATE_AWAITING_PICKER = "state_shared_pdf_downloader_awaiting_picker"
        private const val STATE_SAVE_COMPLETED = "state_shared_pdf_downloader_save_completed"
        private const val STATE_LOCAL_FILE = "state_shared_pdf_downloader_local_file"

        /**
         * The file name and cache key may be null; an empty URL makes the activity report failure
         * as soon as it is created.
         */
        @JvmStatic
        fun createIntent(
            context: Context,
            url: String,
            fileName: String?,
            cacheKey: String?,
        ): Intent {
            return Intent(context, SharedPdfDownloaderActivity::class.java)
                .putExtra(EXTRA_URL, url)
                .putExtra(EXTRA_FILE_NAME, fileName)
                .putExtra(EXTRA_CACHE_KEY, cacheKey)
        }
    }

    private var url: String = ""
    private var cacheKey: String? = null
    private var displayName: String = ""

    /**
     * These flags are persisted in onSaveInstanceState and restored in onCreate. notified stops a
     * second toast, and retried limits downloads to one retry.
     */
    private var retried: Boolean = false
    private var notified: Boolean = false
    private var awaitingPicker: Boolean = false
    private var saveCompleted: Boolean = false
    private var localFile: File? = null

    /**
     * A null uri (picker cancelled) or a missing local file finishes without a toast. A successful
     * copy sets saveCompleted, so a recreation before notifyResult still reports success.
     */
    private val createDocument =
        registerForActivityResult(ActivityResultContracts.CreateDocument("application/pdf")) { uri ->
            val file = localFile
            awaitingPicker = false
            if (uri != null && file != null) {
                lifecycleScope.launch {
                    val saved = PdfExportHelper.copyToUri(this@SharedPdfDownloaderActivity, file, uri)
                    if (saved) saveCompleted = true
                    notifyResult(saved)
                }
                return@registerForActivityResult
            }
            finish()
        }

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_shared_pdf_downloader)
        url = intent.getStringExtra(EXTRA_URL).orEmpty()
        cacheKey = intent.getStringExtra(EXTRA_CACHE_KEY)
        displayName = PdfExportHelper.buildFileName(url, intent.getStringExtra(EXTRA_FILE_NAME))

        if (url.isEmpty()) {
            notifyResult(false)
            return
        }

        // A fresh launch starts downloading; a recreated activity resumes from the restored flags
        // below.
        if (savedInstanceState == null) {
            download()
            return
        }

        retried = savedInstanceState.getBoolean(STATE_RETRIED)
        notified = savedInstanceState.getBoolean(STATE_NOTIFIED)
        awaitingPicker = savedInstanceState.getBoolean(STATE_AWAITING_PICKER)
        saveCompleted = savedInstanceState.getBoolean(STATE_SAVE_COMPLETED)
        // The saved path is kept only if it still names an existing file; otherwise localFile
        // stays null.
        localFile = savedInstanceState.getString(STATE_LOCAL_FILE)?.let(::File)?.takeIf(File::isFile)

        // The checks run from the latest step back: already notified, already saved, waiting on
        // the picker (whose result arrives through createDocument), file downloaded but not saved,
        // and finally nothing kept at all.
        if (notified) { finish(); return }
        if (saveCompleted) { notifyResult(true); return }
        if (awaitingPicker) {
            if (localFile == null) notifyResult(false)
            return
        }
        localFile?.let { file -> lifecycleScope.launch { save(file) }; return }
        download()
    }

    protected override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(STATE_RETRIED, retried)
        outState.putBoolean(STATE_NOTIFIED, notified)
        outState.putBoolean(STATE_AWAITING_PICKER, awaitingPicker)
        outState.putBoolean(STATE_SAVE_COMPLETED, saveCompleted)
        // The path is written only when a file exists, so a missing key restores as null.
        localFile?.let { outState.putString(STATE_LOCAL_FILE, it.absolutePath) }
    }

    private fun download() {
        lifecycleScope.launch {
            when (val result = PdfDownloadHelper.download(this@SharedPdfDownloaderActivity, url, cacheKey)) {
                is PdfDownloadHelper.Result.Success -> save(result.file)
                is PdfDownloadHelper.Result.Failure -> onDownloadFailed()
            }
        }
    }

    private suspend fun save(file: File) {
        // The file is stored first so the picker callback and a recreated activity can find it.
        localFile = file
        // Below Android 10 the user picks the destination through the document picker.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            awaitingPicker = true
            // displayName is the suggested title in the picker.
            createDocument.launch(displayName)
            return
        }
        val saved = PdfExportHelper.saveToDownloads(this@SharedPdfDownloaderActivity, file, displayName)
        if (saved) saveCompleted = true
        notifyResult(saved)
    }

    private fun onDownloadFailed() {
        // The cache entry for this URL and key is dropped before any retry. The first failure
        // downloads again, and a second one reports an error.
        PdfDownloadHelper.evict(this, url, cacheKey)
        if (!retried) { retried = true; download(); return }
        notifyResult(false)
    }

    private fun notifyResult(success: Boolean) {
        // Repeat calls do nothing, so at most one toast is shown and finish is called once from
        // here.
        if (notified) return
        notified = true
        Toast.makeText(
            this,
            if (success) com.lorvara.assets.R.string.toastPdfSavedToDownloads else com.lorvara.assets.R.string.text_error_unknown_reason,
            Toast.LENGTH_SHORT,
        ).show()
        finish()
    }
}
