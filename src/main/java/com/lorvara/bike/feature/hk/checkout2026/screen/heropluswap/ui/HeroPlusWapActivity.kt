/*
 * Shows a payment web page inside a shared bottom-sheet shell and returns a result to the caller
 * once the view model reports the payment as paid. onCreate builds the views and checks the
 * arguments, finishing with RESULT_CANCELED if they are invalid. It then configures the WebView,
 * loads or restores the page, starts collecting uiState and starts polling, in that order. The
 * paid path and the close/back path both pass through maybeStopPolling, which asks
 * HeroPlusPollingLifecyclePolicy whether to stop polling before the result is set and the Activity
 * finishes.
 */
package com.lorvara.bike.feature.hk.checkout2026.screen.heropluswap.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.lorvara.assets.R as LocoR
import com.lorvara.bike.core.ui.sheet.SharedFakeBottomSheet2026Shell
import com.lorvara.bike.core.utils.UserUtils
import com.lorvara.bike.feature.hk.checkout2026.R
import com.lorvara.bike.feature.hk.checkout2026.web.CheckoutWapWebViewClient
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Reuses `R.layout.view_hero_plus_wap_body`; WebView logic stays here (paid Activity owns [WebView]).
 */
@AndroidEntryPoint(AppCompatActivity::class)
class HeroPlusWapActivity : Hilt_HeroPlusWapActivity() {

    private lateinit var webView: WebView
    private lateinit var sheetToolbar: Toolbar
    private lateinit var sheetTitle: TextView
    private lateinit var sheetProgress: ProgressBar

    private val viewModel: HeroPlusWapViewModel by viewModels()

    /**
     * Collection restarts each time the Activity returns to STARTED. This flag keeps a paid state
     * seen again from calling deliverPaidResult a second time.
     */
    private var paidResultDelivered = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_hero_plus_wap)
        val container = findViewById<FrameLayout>(com.lorvara.bike.core.ui.R.id.shared_sheet_content)
        sheetTitle = findViewById(com.lorvara.bike.core.ui.R.id.shared_sheet_title)
        sheetToolbar = findViewById(com.lorvara.bike.core.ui.R.id.shared_sheet_toolbar)
        sheetProgress = findViewById(com.lorvara.bike.core.ui.R.id.shared_sheet_progress)

        // attachToRoot is true, so the body becomes a child of the sheet content container, and
        // the WebView is then looked up inside that container.
        layoutInflater.inflate(R.layout.view_hero_plus_wap_body, container, true)
        webView = container.findViewById(R.id.webview_hero_plus_wap)

        setupToolbar()
        // The close button always cancels, while system back first walks the WebView history.
        SharedFakeBottomSheet2026Shell.setup(
            activity = this,
            onClose = { cancelAndFinish() },
            onBack = { handleSystemBack() },
        )

        // This runs after the shell is set up, so invalid arguments finish the Activity with a
        // canceled result before the WebView is configured, loaded or polled.
        if (!viewModel.args.isValid) {
            setResult(Activity.RESULT_CANCELED)
            finish()
            return
        }

        setupWebView()
        if (savedInstanceState != null) {
            // restoreState returns null when nothing could be restored, and the page is then
            // loaded fresh from wapUrl.
            if (webView.restoreState(savedInstanceState) == null) {
                webView.loadUrl(viewModel.args.wapUrl)
            }
        } else {
            webView.loadUrl(viewModel.args.wapUrl)
        }
        // Observation is set up before polling starts.
        observePaid()
        viewModel.startPolling()
    }

    private fun setupToolbar() {
        sheetTitle.text = getString(LocoR.string.TopUpBalanceHeroplusItem)
        sheetTitle.visibility = View.VISIBLE
        setSupportActionBar(sheetToolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
    }

    private fun handleSystemBack() {
        // For example, after two in-page navigations, two back presses step back through the pages
        // and the third one cancels.
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            cancelAndFinish()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // This guard avoids reading the lateinit webView before it has been assigned.
        if (::webView.isInitialized) {
            webView.saveState(outState)
        }
    }

    private fun observePaid() {
        lifecycleScope.launch {
            // The flow is collected only while the Activity is at least STARTED, and collection is
            // cancelled when it stops.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect { state ->
                    if (state.paid && !paidResultDelivered) {
                        paidResultDelivered = true
                        deliverPaidResult()
                    }
                }
            }
        }
    }

    internal fun deliverPaidResult() {
        // The policy maps PAID to true, so polling stops before the Activity returns RESULT_OK
        // with a boolean extra and finishes.
        maybeStopPolling(HeroPlusPollingStopReason.PAID)
        val data = Intent().putExtra("checkout2026.heroplus.result.paid", true)
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    private fun cancelAndFinish() {
        // CANCEL also stops polling, and the canceled result carries no data.
        maybeStopPolling(HeroPlusPollingStopReason.CANCEL)
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    private fun maybeStopPolling(reason: HeroPlusPollingStopReason) {
        // Only PAID, CANCEL and FINISH_DESTROY stop polling. This Activity passes only PAID and
        // CANCEL.
        if (HeroPlusPollingLifecyclePolicy.shouldStopPolling(reason)) {
            viewModel.stopPolling()
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        webView.settings.apply {
            javaScriptEnabled = true
            useWideViewPort = true
            loadWithOverviewMode = true
            builtInZoomControls = true
            domStorageEnabled = true
            setGeolocationEnabled(true)
            setSupportMultipleWindows(true)
            displayZoomControls = false
        }
        webView.setBackgroundColor(Color.WHITE)
        sheetProgress.isIndeterminate = true
        // The progress bar stays hidden until the WebViewClient loading callback shows it.
        sheetProgress.visibility = View.GONE

        CookieManager.getInstance().setAcceptCookie(true)
        // setupWebView runs before loadUrl in onCreate, so this cookie is set for wapUrl before
        // the first request.
        val userId = UserUtils.getInstance(this).getUserId()
        val uidCookie = "locoUid=$userId"
        CookieManager.getInstance().setCookie(viewModel.args.wapUrl, uidCookie)
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true)

        webView.setDownloadListener { downloadUrl, _, _, mimetypes, _ ->
            try {
                val source = Uri.parse(downloadUrl)
                var myintent = Intent(Intent.ACTION_VIEW)
                // A URL containing ".pdf" or the exact mimetype "application/pdf" counts as a PDF.
                // The explicit type is set only when some activity can view PDFs, so a receipt.pdf
                // on a device with no PDF viewer opens with the URI alone.
                if (downloadUrl.contains(".pdf") || mimetypes == "application/pdf") {
                    val checkViewPdf = Intent(Intent.ACTION_VIEW)
                    checkViewPdf.type = "application/pdf"
                    val pdfViewerList = packageManager.queryIntentActivities(checkViewPdf, PackageManager.MATCH_DEFAULT_ONLY)
                    if (pdfViewerList.isNotEmpty()) {
                        myintent.setDataAndType(source, "application/pdf")
                    } else {
                        myintent.data = source
                    }
                } else {
                    myintent.data = source
                }
                myintent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                // Any failure here, such as no matching activity, is caught and logged, and the
                // page stays as it was.
                startActivity(myintent)
            } catch (e: Exception) {
                Timber.w(e, "HeroPlus download handling error")
            }
        }

        // The client's loading callback toggles the sheet progress bar.
        webView.webViewClient = CheckoutWapWebViewClient(this) { isLoading ->
            sheetProgress.visibility = if (isLoading) View.VISIBLE else View.GONE
        }
        webView.webChromeClient = HeroPlusWebChromeClient(this)
    }

    companion object {
        /**
         * The args are applied to the Intent through putInto.
         */
        fun createIntent(context: Context, args: HeroPlusWapArgs): Intent =
            Intent(context, HeroPlusWapActivity::class.java).also { args.putInto(it) }
    }
}
