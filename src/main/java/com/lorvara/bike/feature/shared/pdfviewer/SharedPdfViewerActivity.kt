/*
 * Shows a remote PDF inside the shared bottom-sheet shell. onCreate reads the intent extras,
 * builds the sheet body, wires the buttons, and attaches or reuses the viewer fragment before
 * loadDocument runs. localFile is the state shared by the download button, the share button and
 * the pre-Q save launcher. It is set only after a successful fetch and cleared on every failure,
 * so those actions work only on a file that was actually fetched. Fetch failures and fragment
 * render errors both go through onDocumentFailed.
 */
package com.lorvara.bike.feature.shared.pdfviewer

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.google.android.material.button.MaterialButton
import com.lorvara.assets.R as LocoR
import com.lorvara.bike.core.ui.sheet.SharedFakeBottomSheet2026Shell
import com.lorvara.bike.core.utils.helper.PdfViewerHelper
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import kotlinx.coroutines.launch

/**
 * 统一的 PDF 查看 Activity，外壳由 [SharedFakeBottomSheet2026Shell] 注入，
 * PDF 正文与下载 / 分享操作栏填充到 sheet 的内容区。
 *
 * 数据流：调用方传入远程 URL/metadata 和可选稳定 cacheKey → activity 用 [PdfDownloadHelper] 落本地
 * → 启动 [SharedPdfViewerFragment] 渲染 → 用户点击下载 / 分享后在本地文件上发起后续操作。
 * 下载在 API 29+ 直接保存到系统下载目录，更低版本通过系统“创建文档”选择保存位置。
 * 加载失败时先清缓存重试一次，仍失败则按 allowExternalFallback 决定拉起外部应用或提示后关闭。
 */
@AndroidEntryPoint(AppCompatActivity::class)
class SharedPdfViewerActivity : Hilt_SharedPdfViewerActivity() {

    /**
     * Passed with url to both PdfDownloadHelper.download and evict, so a retry drops the same
     * cache entry that was just loaded.
     */
    private var cacheKey: String? = null
    private var url: String = ""
    private var allowExternalFallback: Boolean = true
    private var localFile: File? = null
    private lateinit var pdfFragment: SharedPdfViewerFragment
    private lateinit var sheetTitle: TextView
    private lateinit var downloadButton: MaterialButton
    private lateinit var shareButton: MaterialButton
    private lateinit var sheetProgress: ProgressBar
    private var displayName: String = ""
    /**
     * Set on the first failure and never reset for this instance. If the retry loads but the
     * fragment later reports a render error, the failure goes straight to the fallback path.
     */
    private var retried: Boolean = false

    /**
     * Registered as a property initializer so the launcher exists before the activity starts. At
     * result time, nothing is written if localFile is null or the picker was cancelled (uri is
     * null).
     */
    private val createDocument = registerForActivityResult(
        ActivityResultContracts.CreateDocument("application/pdf"),
    ) { uri ->
        val file = localFile ?: return@registerForActivityResult
        if (uri == null) return@registerForActivityResult
        lifecycleScope.launch {
            val saved = PdfExportHelper.copyToUri(this@SharedPdfViewerActivity, file, uri)
            if (!saved) {
                Toast.makeText(this@SharedPdfViewerActivity, LocoR.string.text_error_unknown_reason, Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before the findViewById calls and before the fragment transaction that targets
        // container_shared_pdf_viewer.
        setContentView(com.lorvara.bike.feature.shared.pdfviewer.R.layout.activity_shared_pdf_viewer)

        url = intent.getStringExtra(EXTRA_URL).orEmpty()
        allowExternalFallback = intent.getBooleanExtra(EXTRA_ALLOW_EXTERNAL_FALLBACK, true)
        cacheKey = intent.getStringExtra(EXTRA_CACHE_KEY)
        // A null title extra, which createIntent stores when title is null, falls back to the
        // MoreViewMenu string.
        val title = intent.getStringExtra(EXTRA_TITLE) ?: getString(LocoR.string.MoreViewMenu)
        // The same name is used as the Downloads file name, as the suggested picker title and for
        // the share intent.
        displayName = PdfExportHelper.buildFileName(
            url,
            intent.getStringExtra(EXTRA_FILE_NAME),
        )

        val sheetContent = findViewById<FrameLayout>(
            com.lorvara.bike.core.ui.R.id.shared_sheet_content,
        )
        sheetTitle = findViewById(com.lorvara.bike.core.ui.R.id.shared_sheet_title)
        sheetProgress = findViewById(com.lorvara.bike.core.ui.R.id.shared_sheet_progress)

        // attachToRoot is true, so the body is added into sheetContent right away; the button
        // lookups below depend on that.
        layoutInflater.inflate(
            com.lorvara.bike.feature.shared.pdfviewer.R.layout.view_shared_pdf_viewer_body,
            sheetContent,
            true,
        )
        downloadButton = findViewById(com.lorvara.bike.feature.shared.pdfviewer.R.id.btn_shared_pdf_download)
        shareButton = findViewById(com.lorvara.bike.feature.shared.pdfviewer.R.id.btn_shared_pdf_share)

        downloadButton.setOnClickListener { onDownloadClicked() }
        shareButton.setOnClickListener { onShareClicked() }

        sheetTitle.text = title
        sheetTitle.visibility = View.VISIBLE

        SharedFakeBottomSheet2026Shell.setup(
            activity = this,
            onBack = { finish() },
            onClose = { finish() },
        )

        // On recreation the fragment manager restores the existing fragment, so it is reused
        // instead of adding a second one. commitNow attaches a newly created fragment
        // synchronously.
        val fragment = (
            supportFragmentManager.findFragmentById(
                com.lorvara.bike.feature.shared.pdfviewer.R.id.container_shared_pdf_viewer,
            ) as? SharedPdfViewerFragment
            ) ?: SharedPdfViewerFragment().also { created ->
            supportFragmentManager.beginTransaction()
                .replace(
                    com.lorvara.bike.feature.shared.pdfviewer.R.id.container_shared_pdf_viewer,
                    created,
                )
                .commitNow()
        }
        pdfFragment = fragment
        // Callbacks are reassigned on every onCreate because they capture this activity instance.
        fragment.onLoadSuccess = { setLoading(false) }
        fragment.onLoadError = { onDocumentFailed() }

        // With an empty url, fallbackToExternal shows a toast and finishes, whatever
        // allowExternalFallback says.
        if (url.isEmpty()) {
            fallbackToExternal()
            return
        }
        loadDocument()
    }

    private fun loadDocument() {
        setLoading(true)
        lifecycleScope.launch {
            // The coroutine runs in lifecycleScope, so it is cancelled with the activity and never
            // updates a destroyed one.
            when (val result = PdfDownloadHelper.download(this@SharedPdfViewerActivity, url, cacheKey)) {
                is PdfDownloadHelper.Result.Success -> {
                    localFile = result.file
                    val uri = Uri.fromFile(result.file)
                    pdfFragment.setDocumentUri(uri)
                    // Actions become enabled once a local file exists, but the progress bar stays
                    // until the fragment calls onLoadSuccess.
                    setActionsEnabled(true)
                }
                is PdfDownloadHelper.Result.Failure -> {
                    onDocumentFailed()
                }
            }
        }
    }

    private fun onDownloadClicked() {
        val file = localFile ?: return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // The button is disabled while saving to block repeat taps, and re-enabled whether or
            // not the save succeeds.
            downloadButton.isEnabled = false
            lifecycleScope.launch {
                val saved = PdfExportHelper.saveToDownloads(this@SharedPdfViewerActivity, file, displayName)
                downloadButton.isEnabled = true
                if (!saved) {
                    Toast.makeText(this@SharedPdfViewerActivity, LocoR.string.text_error_unknown_reason, Toast.LENGTH_SHORT).show()
                }
            }
        } else {
            // Below Q the system picker opens with displayName suggested; the createDocument
            // callback does the copy.
            createDocument.launch(displayName)
        }
    }

    private fun onShareClicked() {
        val file = localFile ?: return
        // The button is re-enabled before the null check, so a null intent still leaves it usable.
        shareButton.isEnabled = false
        lifecycleScope.launch {
            val intent = PdfExportHelper.buildShareIntent(this@SharedPdfViewerActivity, file, displayName)
            shareButton.isEnabled = true
            if (intent == null) return@launch
            startActivity(Intent.createChooser(intent, getString(LocoR.string.shareBtn)))
        }
    }

    private fun onDocumentFailed() {
        setLoading(false)
        setActionsEnabled(false)
        localFile = null
        // Evicting before the retry makes the second attempt fetch fresh data instead of reopening
        // a cached file that may be bad. Example: the download fails, then evict, retried = true,
        // loadDocument again; a second failure goes on to the isFinishing check.
        PdfDownloadHelper.evict(this, url, cacheKey)
        if (!retried) {
            retried = true
            loadDocument()
            return
        }
        // 页面已在关闭或销毁时，不再触发 fallbackToExternal。
        if (!isFinishing && !isDestroyed) {
            fallbackToExternal()
        }
    }

    private fun fallbackToExternal() {
        // For example, when allowExternalFallback is false, a second failure shows the error toast
        // and closes the sheet.
        if (!allowExternalFallback || url.isEmpty()) {
            // 业务侧明确不希望拉起外部 PDF 应用或缺少 URL：显示 toast 并关闭自身页面。
            Toast.makeText(this, LocoR.string.text_error_unknown_reason, Toast.LENGTH_SHORT).show()
            finish()
            return
        }
        if (url.isEmpty()) return
        // Otherwise the remote url, not the local file, is handed to an external viewer, and this
        // screen closes.
        PdfViewerHelper.openExternalPdf(this, url)
        finish()
    }

    private fun setActionsEnabled(enabled: Boolean) {
        downloadButton.isEnabled = enabled
        shareButton.isEnabled = enabled
    }

    private fun setLoading(loading: Boolean) {
        // This only toggles the progress bar; button state is handled separately by
        // setActionsEnabled.
        sheetProgress.visibility = if (loading) View.VISIBLE else View.GONE
    }

    companion object {
        private const val EXTRA_URL = "extra_shared_pdf_url"
        private const val EXTRA_TITLE = "extra_shared_pdf_title"
        private const val EXTRA_FILE_NAME = "extra_shared_pdf_file_name"
        private const val EXTRA_ALLOW_EXTERNAL_FALLBACK = "extra_shared_pdf_allow_external_fallback"
        private const val EXTRA_CACHE_KEY = "extra_shared_pdf_cache_key"

        /**
         * JvmOverloads produces Java overloads for the trailing defaulted parameters. A null
         * fileName lets PdfExportHelper.buildFileName derive the name from the url.
         */
        @JvmStatic
        @JvmOverloads
        fun createIntent(
            context: Context,
            url: String,
            title: String?,
            fileName: String? = null,
            allowExternalFallback: Boolean = true,
            cacheKey: String? = null,
        ): Intent {
            return Intent(context, SharedPdfViewerActivity::class.java)
                .putExtra(EXTRA_URL, url)
                .putExtra(EXTRA_TITLE, title)
                .putExtra(EXTRA_FILE_NAME, fileName)
                .putExtra(EXTRA_ALLOW_EXTERNAL_FALLBACK, allowExternalFallback)
                .putExtra(EXTRA_CACHE_KEY, cacheKey)
        }
    }
}
