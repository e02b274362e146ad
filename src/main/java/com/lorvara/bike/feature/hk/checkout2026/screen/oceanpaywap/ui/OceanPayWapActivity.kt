/*
 * Shows a payment web page inside a shared bottom-sheet shell and returns either a paid or a
 * cancelled result to the caller. onCreate builds the sheet views, closes at once on invalid
 * arguments, configures the WebView, then restores or loads the page before it collects the view
 * model's state and starts polling. A paid state ends the screen with RESULT_OK, while close or a
 * back press on the first page ends it with RESULT_CANCELED. Each of these exits goes through
 * maybeStopPolling, so OceanPayPollingLifecyclePolicy decides whether the view model stops
 * polling.
 */
package com.lorvara.bike.feature.hk.checkout2026.screen.oceanpaywap.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebSettings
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
import com.lorvara.bike.feature.hk.checkout2026.R
import com.lorvara.bike.core.ui.sheet.SharedFakeBottomSheet2026Shell
import com.lorvara.bike.feature.hk.checkout2026.web.CheckoutWapWebViewClient
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint(AppCompatActivity::class)
class OceanPayWapActivity : Hilt_OceanPayWapActivity() {

    private val viewModel: OceanPayWapViewModel by viewModels()
    private lateinit var sheetToolbar: Toolbar
    private lateinit var sheetTitle: TextView
    private lateinit var sheetProgress: ProgressBar
    private lateinit var webView: WebView
    /**
     * Set once the paid result has been handed over, so a paid state seen again after collection
     * restarts does not call setResult and finish a second time.
     */
    private var paidResultDelivered = false

    companion object {
        fun createIntent(context: Context, args: OceanPayWapArgs): Intent =
            Intent(context, OceanPayWapActivity::class.java).also {
                args.putInto(it)
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ocean_pay_wap)
        val sheetContent = findViewById<FrameLayout>(com.lorvara.bike.core.ui.R.id.shared_sheet_content)
        sheetTitle = findViewById(com.lorvara.bike.core.ui.R.id.shared_sheet_title)
        sheetToolbar = findViewById(com.lorvara.bike.core.ui.R.id.shared_sheet_toolbar)
        sheetProgress = findViewById(com.lorvara.bike.core.ui.R.id.shared_sheet_progress)
        // The body is attached to the shell's content frame, so the WebView is looked up under
        // sheetContent.
        layoutInflater.inflate(R.layout.view_ocean_pay_wap_body, sheetContent, true)
        webView = sheetContent.findViewById(R.id.webview_ocean_pay_wap)

        setupToolbar()
        SharedFakeBottomSheet2026Shell.setup(
            activity = this,
            onClose = { cancelAndFinish() },
            onBack = { handleSystemBack() }
        )

        // Invalid arguments end the screen before the WebView is set up or polling starts; the
        // return keeps the rest of onCreate from running after finish().
        if (!viewModel.args.isValid()) {
            setResult(Activity.RESULT_CANCELED)
            finish()
            return
        }

        setupWebView()
        // restoreState returns null when it cannot restore the saved history, and then the URL is
        // loaded from scratch below; on both paths observation starts before polling.
        if (savedInstanceState != null && webView.restoreState(savedInstanceState) != null) {
            observePaid()
            viewModel.startPolling()
            return
        }
        webView.loadUrl(viewModel.args.wapUrl)
        observePaid()
        viewModel.startPolling()
    }

    private fun setupToolbar() {
        sheetTitle.text = getString(com.lorvara.assets.R.string.TopUpBalanceOctopusItem)
        sheetTitle.visibility = View.VISIBLE
        setSupportActionBar(sheetToolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
    }

    private fun handleSystemBack() {
        // Polling stops only when back leaves the screen; moving back one page in the WebView
        // keeps it running.
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            maybeStopPolling(OceanPayPollingStopReason.SYSTEM_BACK)
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // saveState stores the WebView history that onCreate hands back to restoreState, and the
        // isInitialized check avoids touching a lateinit field that was never assigned.
        if (::webView.isInitialized) {
            webView.saveState(outState)
        }
    }

    private fun observePaid() {
        lifecycleScope.launch {
            // Collection runs only while the activity is at least STARTED and begins again on each
            // return to STARTED, so a paid state can arrive more than once.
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
        maybeStopPolling(OceanPayPollingStopReason.PAID)
        val resultIntent = Intent()
            .putExtra("checkout2026.oceanpay.result.paid", true)
        setResult(Activity.RESULT_OK, resultIntent)
        finish()
    }

    private fun cancelAndFinish() {
        maybeStopPolling(OceanPayPollingStopReason.CANCEL)
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    /**
     * This is the single gate for stopping. For example, CANCEL maps to true, so stopPolling runs,
     * while ON_PAUSE would map to false and leave polling running.
     */
    private fun maybeStopPolling(reason: OceanPayPollingStopReason) {
        if (OceanPayPollingLifecyclePolicy.shouldStopPolling(reason)) {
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
            // Each load goes to the network rather than to cached copies.
            cacheMode = WebSettings.LOAD_NO_CACHE
            mediaPlaybackRequiresUserGesture = false
            displayZoomControls = false
        }
        webView.setBackgroundColor(Color.WHITE)
        // The progress bar stays hidden until the client's loading callback reports a load.
        sheetProgress.isIndeterminate = true
        sheetProgress.visibility = View.GONE

        // 接入 Cookie 管理器确保第三方 Cookie 能够被携带
        val cookieManager = CookieManager.getInstance()
        // Third-party cookie acceptance is set for each WebView, so it applies only to this view.
        cookieManager.setAcceptThirdPartyCookies(webView, true)

        webView.webViewClient = CheckoutWapWebViewClient(this) { isLoading ->
            sheetProgress.visibility = if (isLoading) View.VISIBLE else View.GONE
        }

        webView.webChromeClient = OceanPayWebChromeClient(this)
    }
}
