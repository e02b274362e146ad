package com.lorvara.bike.feature.hk.godtaxi.screen.handoff.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import com.lorvara.assets.R as AssetsR
import com.lorvara.bike.core.ui.R
import com.lorvara.bike.core.ui.sheet.SharedFakeBottomSheet2026Shell
import com.lorvara.bike.core.ui.web.applySharedWebView
import com.lorvara.bike.core.ui.web.detachAndDestroy
import com.lorvara.bike.core.ui.web.SharedWebViewOptions
import com.lorvara.bike.feature.hk.godtaxi.R as GodTaxiR
import com.lorvara.bike.feature.hk.godtaxi.databinding.ActivityGodtaxiHandoffBinding
import com.lorvara.bike.feature.hk.godtaxi.screen.checkout.ui.GodTaxiCheckoutActivity
import com.lorvara.bike.feature.hk.godtaxi.web.GodTaxiHandoffUrl
import com.lorvara.bike.feature.hk.godtaxi.web.GodTaxiHandoffWebViewClient
import dagger.hilt.android.AndroidEntryPoint
import timber.log.Timber

@AndroidEntryPoint(AppCompatActivity::class)
class GodTaxiHandoffActivity : Hilt_GodTaxiHandoffActivity() {

    private lateinit var binding: ActivityGodtaxiHandoffBinding
    private lateinit var webView: WebView
    private lateinit var sheetProgress: ProgressBar

    /** Guards against launching checkout twice while one checkout is still open. */
    private var hasHandedOff = false

    private val checkoutLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) { result ->
        // Reload the handoff page only when checkout returned RESULT_OK; any other result
        // leaves the current page as it is.
        if (result.resultCode == Activity.RESULT_OK) refreshAfterCheckout()
        // Reset after any result, not just RESULT_OK, so the page can request checkout again after
        // a cancelled or failed one.
        hasHandedOff = false
    }

    /**
     * Reloads the handoff WebView after a confirmed checkout. Invoked from the launcher
     * callback (after RESULT_OK), never on the checkout click itself.
     */
    private fun refreshAfterCheckout() {
        // The token check is only logged. The reload happens whether or not the current URL
        // carries it.
        val hasHandoffCheck = GodTaxiHandoffUrl.carriesHandoffToken(webView.url)
        Timber.tag(TAG).d("Reloading handoff WebView after confirmed checkout; hasToken=$hasHandoffCheck")
        webView.reload()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityGodtaxiHandoffBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val handoffUrl = intent.getStringExtra(EXTRA_URL).orEmpty()
        // A missing or blank URL closes the screen before any view is set up. onDestroy relies on
        // this through its isInitialized check.
        if (handoffUrl.isBlank()) { finish(); return }

        // Present the handoff body inside the shared fake bottom sheet scaffold.
        val content = findViewById<FrameLayout>(R.id.shared_sheet_content)
        sheetProgress = findViewById(R.id.shared_sheet_progress)
        // The body is attached to the sheet's content frame here, so the WebView lookup on the
        // next line finds it under content.
        layoutInflater.inflate(GodTaxiR.layout.view_godtaxi_handoff_body, content, true)
        webView = content.findViewById(GodTaxiR.id.webview_godtaxi_handoff)

        // A dismiss request closes the sheet; back steps the web history first.
        SharedFakeBottomSheet2026Shell.setup(
            activity = this,
            onClose = { finish() },
            onBack = { goBackOrFinish() },
        )
        setupToolbar()
        setupWebView()

        // Loaded last, so the shared settings and the handoff client are already in place for the
        // first navigation.
        webView.loadUrl(handoffUrl)
    }

    private fun setupToolbar() {
        // Show the localized GoOS Taxi title in the shared sheet header.
        findViewById<TextView>(R.id.shared_sheet_title).apply {
            text = getString(AssetsR.string.godTaxiTitle)
            visibility = View.VISIBLE
        }
    }

    /** Steps the web history back first and only closes the sheet once the history is exhausted. */
    private fun goBackOrFinish() {
        if (webView.canGoBack()) webView.goBack() else finish()
    }

    private fun setupWebView() {
        webView.applySharedWebView(
            activity = this,
            progressBar = sheetProgress,
            options = SharedWebViewOptions(allowMediaPlaybackWithoutUserGesture = true),
        )
        // With multiple windows off, a page's request for a new window gets no separate window,
        // and browsing stays in this WebView.
        webView.settings.setSupportMultipleWindows(false)

        webView.webViewClient = GodTaxiHandoffWebViewClient(
            progressBar = sheetProgress,
            onPaymentPayload = ::openCheckout,
        )
    }

    /** Launches the in-app GoOS Taxi check-out review flow, at most once per handoff. */
    internal fun openCheckout(encryptedData: String) {
        // A request that arrives while checkout is still open is dropped, not queued.
        if (hasHandedOff) return
        hasHandedOff = true
        checkoutLauncher.launch(GodTaxiCheckoutActivity.createIntent(this, encryptedData))
    }

    override fun onDestroy() {
        // Full WebView teardown through the shared helper. webView is only set up once onCreate
        // gets past the blank-URL check, which finishes early otherwise.
        if (::webView.isInitialized) webView.detachAndDestroy()
        super.onDestroy()
    }

    companion object {
        private const val TAG = "GodTaxiHandoffActivity"
        private const val EXTRA_URL = "godtaxi.handoff.url"

        /**
         * Java callers can use createIntent without going through Companion.
         */
        @JvmStatic
        fun createIntent(context: Context, url: String): Intent =
            Intent(context, GodTaxiHandoffActivity::class.java).putExtra(EXTRA_URL, url)
    }
}
