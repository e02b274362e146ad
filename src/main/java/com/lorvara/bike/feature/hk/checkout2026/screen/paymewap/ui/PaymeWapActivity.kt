/*
 * Shows a payment web page inside a bottom-sheet-style screen and tells the caller whether the
 * payment finished. onCreate builds the sheet and checks the launch arguments. It then sets up the
 * WebView, loads or restores the page, starts the view model's polling and collects its UI state.
 * A paid state sets one OK result with a paid extra and finishes the screen. Closing the sheet, or
 * pressing back with no web history left, sets a cancelled result instead, and both exits pass
 * through the polling stop policy first.
 */
package com.lorvara.bike.feature.hk.checkout2026.screen.paymewap.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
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

import com.lorvara.assets.R as AssetsR
import com.lorvara.bike.core.ui.R as CoreUiR
import com.lorvara.bike.core.ui.sheet.SharedFakeBottomSheet2026Shell
import com.lorvara.bike.core.utils.UserUtils
import com.lorvara.bike.feature.hk.checkout2026.R
import com.lorvara.bike.feature.hk.checkout2026.web.CheckoutWapPopupWebChromeClient
import com.lorvara.bike.feature.hk.checkout2026.web.CheckoutWapWebViewClient

import dagger.hilt.android.AndroidEntryPoint

import kotlinx.coroutines.launch

import timber.log.Timber

@AndroidEntryPoint(AppCompatActivity::class)
class PaymeWapActivity : Hilt_PaymeWapActivity() {

    /**
     * Supplies the launch arguments through args, runs the polling and exposes uiState; being
     * activity-scoped, it outlives configuration changes.
     */
    private val viewModel: PaymeWapViewModel by viewModels()

    private lateinit var webView: WebView
    private lateinit var sheetProgress: ProgressBar
    private lateinit var sheetTitle: TextView
    private lateinit var sheetToolbar: Toolbar

    /** Ensures [setResult] is only sent once when [PaymeWapUiState.paid] becomes true. */
    private var paidResultDelivered = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The shared sheet layout provides the title, toolbar, progress bar and an empty content
        // frame; the WebView body is inflated into that frame and looked up inside it.
        setContentView(R.layout.activity_payme_wap)

        val sheetContent = findViewById<FrameLayout>(CoreUiR.id.shared_sheet_content)
        sheetTitle = findViewById(CoreUiR.id.shared_sheet_title)
        sheetToolbar = findViewById(CoreUiR.id.shared_sheet_toolbar)
        sheetProgress = findViewById(CoreUiR.id.shared_sheet_progress)
        layoutInflater.inflate(R.layout.view_payme_wap_body, sheetContent, true)

        webView = sheetContent.findViewById(R.id.webview_payme_wap)

        setupToolbar()
        // The close action cancels at once, while system back first steps back through the WebView
        // history.
        SharedFakeBottomSheet2026Shell.setup(
            this,
            { cancelAndFinish() },
            { handleSystemBack() }
        )
        // Bad arguments end the screen as cancelled before any WebView setup, page load or
        // polling; only the toolbar and sheet have been set up by then.
        if (!viewModel.args.isValid) {
            setResult(Activity.RESULT_CANCELED)
            finish()
            return
        }

        setupWebView()
        if (savedInstanceState != null) {
            // restoreState returns null when nothing could be restored, so the elvis falls back to
            // a fresh load of wapUrl.
            webView.restoreState(savedInstanceState) ?: webView.loadUrl(viewModel.args.wapUrl)
        } else {
            webView.loadUrl(viewModel.args.wapUrl)
        }

        observePaid()
        // Every onCreate calls this, including when the activity is recreated.
        viewModel.startPolling()
    }

    private fun setupToolbar() {
        sheetTitle.text = getString(AssetsR.string.TopUpBalancePayMePayItem)
        sheetTitle.visibility = View.VISIBLE
        setSupportActionBar(sheetToolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
    }

    private fun handleSystemBack() {
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            cancelAndFinish()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // webView is lateinit, so it is checked before its history and page state are written into
        // the bundle that onCreate later restores.
        if (::webView.isInitialized) {
            webView.saveState(outState)
        }
    }

    private fun observePaid() {
        lifecycleScope.launch {
            // Collection runs only while the activity is at least STARTED and restarts after each
            // start; paidResultDelivered stops a paid state seen again after restarting from
            // delivering the result twice.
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

    private fun deliverPaidResult() {
        maybeStopPolling(PaymePollingStopReason.PAID)
        // Success is marked by a boolean extra under this key together with RESULT_OK.
        val data = Intent().putExtra("checkout2026.payme.result.paid", true)
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    private fun cancelAndFinish() {
        maybeStopPolling(PaymePollingStopReason.CANCEL)
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    private fun maybeStopPolling(reason: PaymePollingStopReason) {
        // PaymePollingLifecyclePolicy decides per reason, so polling may keep running after finish
        // for some reasons.
        if (PaymePollingLifecyclePolicy.shouldStopPolling(reason)) {
            viewModel.stopPolling()
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        val settings = webView.settings
        // JavaScript, DOM storage and multiple windows are turned on; popup windows go to
        // CheckoutWapPopupWebChromeClient.
        settings.javaScriptEnabled = true
        settings.useWideViewPort = true
        settings.loadWithOverviewMode = true
        settings.builtInZoomControls = true
        settings.domStorageEnabled = true
        settings.setGeolocationEnabled(true)
        settings.setSupportMultipleWindows(true)
        settings.setDisplayZoomControls(false)
        webView.setBackgroundColor(android.graphics.Color.WHITE)
        sheetProgress.isIndeterminate = true
        sheetProgress.visibility = View.GONE

        CookieManager.getInstance().setAcceptCookie(true)
        val uid = UserUtils.getInstance(this).getUserId()
        // The cookie is set here, before onCreate issues loadUrl, so the first request to wapUrl
        // carries locoUid with the current user id.
        CookieManager.getInstance().setCookie(viewModel.args.wapUrl, "locoUid=$uid")

        webView.setDownloadListener { url, _, _, mimetype, _ ->
            try {
                val uri = Uri.parse(url)
                val intent = Intent(Intent.ACTION_VIEW)
                // A URL with ".pdf" or a PDF mimetype takes this branch; for example, an
                // octet-stream mimetype on ".../invoice.pdf" still counts. Data and type are set
                // only if some app answers a generic PDF view intent; otherwise only the URI is
                // set.
                if (url.contains(".pdf") || mimetype == "application/pdf") {
                    val pdfIntent = Intent(Intent.ACTION_VIEW).apply { type = "application/pdf" }
                    val activities = packageManager.queryIntentActivities(pdfIntent, PackageManager.MATCH_DEFAULT_ONLY)
                    if (activities.isNotEmpty()) {
                        intent.setDataAndType(uri, "application/pdf")
                    } else {
                        intent.data = uri
                    }
                } else {
                    intent.data = uri
                }
                // NEW_TASK is set on the view intent; if no app can open it or the start fails,
                // the exception is only logged.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
            } catch (e: Exception) {
                Timber.w(e, "PayMe download handling error")
            }
        }

        // The client's loading callback shows or hides the indeterminate sheet progress bar.
        webView.webViewClient = CheckoutWapWebViewClient(this) { loading ->
            sheetProgress.visibility = if (loading) View.VISIBLE else View.GONE
        }
        webView.webChromeClient = CheckoutWapPopupWebChromeClient(this, "PayMe")
    }

    companion object {
        fun createIntent(context: Context, args: PaymeWapArgs): Intent {
            val intent = Intent(context, PaymeWapActivity::class.java)
            // putInto writes the arguments that the view model later exposes as args.
            args.putInto(intent)
            return intent
        }
    }
}
