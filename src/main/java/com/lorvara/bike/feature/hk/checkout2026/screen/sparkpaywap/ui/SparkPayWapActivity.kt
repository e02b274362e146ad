/*
 * Shows the payment web page inside a shared bottom-sheet shell while the view model polls for
 * payment status, then returns the outcome to the caller. onCreate builds the sheet and checks the
 * args. It then sets up the WebView and either restores it or loads the URL, and only then starts
 * watching for the paid state and starts polling. When the collected UI state reports paid, the
 * result is delivered once with RESULT_OK, while cancel and a back press with no web history left
 * finish with RESULT_CANCELED. Each of these three exits asks maybeStopPolling, so the policy
 * decides whether the view model stops polling.
 */
package com.lorvara.bike.feature.hk.checkout2026.screen.sparkpaywap.ui

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import android.webkit.WebView
import com.lorvara.assets.R as AssetsR
import com.lorvara.bike.core.ui.R as CoreUiR
import com.lorvara.bike.core.ui.sheet.SharedFakeBottomSheet2026Shell
import com.lorvara.bike.feature.hk.checkout2026.R
import com.lorvara.bike.feature.hk.checkout2026.web.CheckoutWapPopupWebChromeClient
import com.lorvara.bike.feature.hk.checkout2026.web.CheckoutWapWebViewClient
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint(AppCompatActivity::class)
class SparkPayWapActivity : Hilt_SparkPayWapActivity() {
    private val viewModel: SparkPayWapViewModel by viewModels()

    private lateinit var webView: WebView
    private lateinit var sheetTitle: TextView
    private lateinit var sheetToolbar: Toolbar
    private lateinit var sheetProgress: ProgressBar
    /**
     * Stops the paid result being delivered twice, since collection restarts each time the
     * activity returns to STARTED and may see a paid state again.
     */
    private var paidResultDelivered: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_spark_pay_wap)

        val contentContainer = findViewById<FrameLayout>(CoreUiR.id.shared_sheet_content)
        sheetTitle = findViewById(CoreUiR.id.shared_sheet_title)
        sheetToolbar = findViewById(CoreUiR.id.shared_sheet_toolbar)
        sheetProgress = findViewById(CoreUiR.id.shared_sheet_progress)
        // The body is inflated into the shell's content container, so the WebView has to be looked
        // up there after inflation.
        layoutInflater.inflate(R.layout.view_spark_pay_wap_body, contentContainer, true)
        webView = contentContainer.findViewById(R.id.webview_spark_pay_wap)

        setupToolbar()
        // The shell gets two callbacks: one cancels and finishes, the other handles back and walks
        // web history first.
        SharedFakeBottomSheet2026Shell.setup(
            this,
            { cancelAndFinish() },
            { handleSystemBack() },
        )

        // Invalid args end the screen as cancelled before any page is loaded or polling is
        // started, so there is nothing to stop.
        if (!viewModel.args.isValid) {
            setResult(RESULT_CANCELED)
            finish()
            return
        }

        setupWebView()
        // A restored WebView keeps its page, so the URL is not loaded again.
        if (savedInstanceState != null && webView.restoreState(savedInstanceState) != null) {
            observePaid()
            viewModel.startPolling()
            return
        }

        // Reached on a first launch, or when there is saved state but restoreState returns null,
        // so the page is loaded fresh.
        webView.loadUrl(viewModel.args.wapUrl)
        observePaid()
        viewModel.startPolling()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the WebView's history into the bundle only once the view has been assigned;
        // onCreate later passes this bundle to restoreState.
        if (::webView.isInitialized) {
            webView.saveState(outState)
        }
    }

    private fun observePaid() {
        lifecycleScope.launch {
            // Collection runs only while the activity is at least STARTED, so a paid state that
            // arrives in the background is handled once the activity is started again.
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
        // PAID is a stopping reason, so polling stops before the result is set and the activity
        // finishes.
        maybeStopPolling(SparkPayPollingStopReason.PAID)
        // The success result carries a true flag under this key together with RESULT_OK.
        val result = Intent().putExtra("checkout2026.sparkpay.result.paid", true)
        setResult(RESULT_OK, result)
        finish()
    }

    private fun setupToolbar() {
        sheetTitle.text = getString(AssetsR.string.TopUpBalanceSparkpayItem)
        sheetTitle.isVisible = true
        setSupportActionBar(sheetToolbar)
        // The title text is shown in the shell's own title view, so the action bar's title display
        // is turned off.
        supportActionBar?.setDisplayShowTitleEnabled(false)
    }

    private fun setupWebView() {
        with(webView.settings) {
            javaScriptEnabled = true
            javaScriptCanOpenWindowsAutomatically = true
            useWideViewPort = true
            loadWithOverviewMode = true
            builtInZoomControls = true
            domStorageEnabled = true
            setGeolocationEnabled(true)
            // With script-opened and multiple windows allowed, popups from the page go to the
            // popup chrome client set below.
            setSupportMultipleWindows(true)
            // Pages are always fetched from the network instead of the cache.
            cacheMode = WebSettings.LOAD_NO_CACHE
            mediaPlaybackRequiresUserGesture = false
            displayZoomControls = false
        }
        webView.setBackgroundColor(Color.WHITE)
        sheetProgress.isIndeterminate = true
        sheetProgress.isVisible = false

        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true)
        // The client reports whether a page is loading through this callback, which shows or hides
        // the sheet's indeterminate progress bar.
        webView.webViewClient = CheckoutWapWebViewClient(this) { isLoading ->
            sheetProgress.isVisible = isLoading
        }
        webView.webChromeClient = CheckoutWapPopupWebChromeClient(
            this,
            "SparkPay",
        )
    }

    private fun cancelAndFinish() {
        maybeStopPolling(SparkPayPollingStopReason.CANCEL)
        setResult(RESULT_CANCELED)
        finish()
    }

    private fun handleSystemBack() {
        // Back first steps through the page's own history; only when none is left does it stop
        // polling and finish as cancelled.
        if (webView.canGoBack()) {
            webView.goBack()
            return
        }
        maybeStopPolling(SparkPayPollingStopReason.SYSTEM_BACK)
        setResult(RESULT_CANCELED)
        finish()
    }

    /**
     * Only reasons the policy marks as stopping reach stopPolling; PAID, CANCEL and SYSTEM_BACK,
     * the only reasons passed here, all qualify.
     */
    private fun maybeStopPolling(reason: SparkPayPollingStopReason) {
        if (SparkPayPollingLifecyclePolicy.shouldStopPolling(reason)) {
            viewModel.stopPolling()
        }
    }

    companion object {
        fun createIntent(context: Context, args: SparkPayWapArgs): Intent {
            // args::putInto writes the arguments into the new intent before it is returned.
            return Intent(context, SparkPayWapActivity::class.java).also(args::putInto)
        }
    }
}
