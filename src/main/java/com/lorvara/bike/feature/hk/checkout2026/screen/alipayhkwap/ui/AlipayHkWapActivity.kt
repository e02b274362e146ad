/*
 * Shows a payment page in a WebView inside the shared sheet shell and returns a paid or cancelled
 * result to the caller. onCreate inflates the sheet, connects close and back to the cancel path,
 * checks the args, configures the WebView, and then either restores its history or loads the start
 * URL. Polling runs between onStart and onStop, and every exit path stops it. A collector that
 * runs only while the Activity is STARTED finishes on the first paid state. Every navigation in
 * the main WebView or a popup goes through handleUrl, which follows the decision AlipayHkUrlRouter
 * makes from the URL and whether the package is installed.
 */
package com.lorvara.bike.feature.hk.checkout2026.screen.alipayhkwap.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Message
import android.view.View
import android.webkit.CookieManager
import android.webkit.GeolocationPermissions
import android.webkit.PermissionRequest
import android.webkit.URLUtil
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import com.lorvara.assets.R as AssetsR
import com.lorvara.bike.core.ui.R as CoreUiR
import com.lorvara.bike.core.ui.sheet.SharedFakeBottomSheet2026Shell
import com.lorvara.bike.feature.hk.checkout2026.R

import dagger.hilt.android.AndroidEntryPoint

import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * AlipayHK WAP payment page in a WebView, hosted inside the shared fake bottom sheet.
 *
 * Owns: WebView setup (popup windows, permissions, external app / intent:// routing),
 * starting and stopping the ViewModel's polling with the lifecycle, and delivering the
 * result via setResult.
 *
 * The Activity finishes with RESULT_OK once the polled UI state reports `paid`; sheet
 * dismiss or system back with no WebView history finishes with RESULT_CANCELED.
 *
 * Top bar = shared sheet chrome only ([SharedFakeBottomSheet2026Shell]).
 */
@AndroidEntryPoint(AppCompatActivity::class)
class AlipayHkWapActivity : Hilt_AlipayHkWapActivity() {

    private val viewModel: AlipayHkWapViewModel by viewModels()
    /**
     * Assigned in onCreate before the args check, so it is set even when the Activity finishes
     * early. onSaveInstanceState still checks isInitialized before using it.
     */
    private lateinit var webView: WebView
    private lateinit var sheetTitle: TextView
    private lateinit var sheetToolbar: Toolbar
    private lateinit var sheetProgress: ProgressBar

    // One-shot: deliver the paid result at most once even if several StateFlow emissions
    // still say paid.
    private var paidResultDelivered = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_alipay_hk_wap)
        val content = findViewById<FrameLayout>(CoreUiR.id.shared_sheet_content)
        sheetTitle = findViewById(CoreUiR.id.shared_sheet_title)
        sheetToolbar = findViewById(CoreUiR.id.shared_sheet_toolbar)
        sheetProgress = findViewById(CoreUiR.id.shared_sheet_progress)
        // The body is inflated with attachToRoot true, so the WebView lookup on the next line
        // searches inside the sheet content.
        layoutInflater.inflate(R.layout.view_alipay_hk_wap_body, content, true)
        webView = content.findViewById(R.id.webview_alipay_hk_wap)

        setupToolbar()
        // Shared sheet chrome: dismiss cancels; system back routed here.
        SharedFakeBottomSheet2026Shell.setup(
            activity = this,
            onClose = { cancelAndFinish() },
            onBack = { handleSystemBack() },
        )

        // The invalid-args exit returns before setupWebView, the first load and observePaid.
        // Nothing is loaded or collected, and this path does not call stopPolling.
        if (!viewModel.args.isValid) {
            setResult(RESULT_CANCELED)
            finish()
            return
        }

        setupWebView()
        // restoreState returns null when it could not restore. For example, after a configuration
        // change the saved back stack is reused and the page is not reloaded from wapUrl, so
        // goBack still works.
        if (savedInstanceState != null && webView.restoreState(savedInstanceState) != null) {
            // WebView history restored (goBack stays available).
        } else {
            webView.loadUrl(viewModel.args.wapUrl)
        }
        observePaid()
    }

    // region ── Top bar ──
    private fun setupToolbar() {
        sheetTitle.text = getString(AssetsR.string.TopUpBalanceAliPayItem)
        sheetTitle.visibility = View.VISIBLE
        setSupportActionBar(sheetToolbar)
        // The toolbar becomes the action bar with its own title hidden, so only sheetTitle shows
        // the text.
        supportActionBar?.setDisplayShowTitleEnabled(false)
    }
    // endregion

    // region ── System back: WebView history first, then cancel and finish ──
    private fun handleSystemBack() {
        // Each back press pops one WebView page. Only when the history is empty does back cancel
        // the flow.
        if (webView.canGoBack()) {
            webView.goBack()
            return
        }
        cancelAndFinish()
    }
    // endregion

    // region ── Lifecycle ──
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Pairs with restoreState in onCreate.
        if (::webView.isInitialized) webView.saveState(outState)
    }

    override fun onStart() {
        super.onStart()
        // Polling is tied to visibility: it starts on every onStart. onStop stops it before
        // calling super.
        viewModel.startPolling()
    }

    override fun onStop() {
        viewModel.stopPolling()
        super.onStop()
    }
    // endregion

    // region ── Result delivery (once) ──
    private fun observePaid() {
        lifecycleScope.launch {
            // Collection is cancelled below STARTED and restarts on return. The one-shot flag
            // keeps those restarts, or repeated paid states, from finishing twice.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect { state ->
                    if (state.paid && !paidResultDelivered) {
                        // The flag is set before delivery, so any later emission that still says
                        // paid is ignored.
                        paidResultDelivered = true
                        deliverPaidResult()
                    }
                }
            }
        }
    }

    private fun deliverPaidResult() {
        viewModel.stopPolling()
        // The caller reads this boolean extra, which is always true on the RESULT_OK path.
        setResult(RESULT_OK, Intent().putExtra("checkout2026.alipayhk.result.paid", true))
        finish()
    }

    /**
     * Shared by sheet dismiss and by back with no history. Polling is stopped before finishing so
     * no further state arrives.
     */
    private fun cancelAndFinish() {
        viewModel.stopPolling()
        setResult(RESULT_CANCELED)
        finish()
    }
    // endregion

    // region ── WebView ──
    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        webView.settings.apply {
            javaScriptEnabled = true
            // With multiple windows enabled, window.open and target=_blank go to onCreateWindow
            // instead of replacing the current page.
            javaScriptCanOpenWindowsAutomatically = true
            domStorageEnabled = true
            setSupportMultipleWindows(true) // popups go through onCreateWindow
            useWideViewPort = true
            loadWithOverviewMode = true
            builtInZoomControls = true
            displayZoomControls = false
            setSupportZoom(true)
            setGeolocationEnabled(true)
        }
        webView.setBackgroundColor(Color.WHITE)
        // The bar stays hidden until onPageStarted. There is no count of overlapping loads, so the
        // first onPageFinished hides it.
        sheetProgress.isIndeterminate = true
        sheetProgress.visibility = View.GONE
        CookieManager.getInstance().setAcceptCookie(true)
        // Third-party cookies are enabled per WebView. The popup below enables them for itself as
        // well.
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true)

        webView.webViewClient = object : WebViewClient() {
            // Both overloads forward to handleUrl. Returning true stops the WebView from loading
            // the URL, and false lets it proceed.
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
                handleUrl(view, request.url.toString())

            @Deprecated("Deprecated in Java")
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean =
                handleUrl(view, url)

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                sheetProgress.visibility = View.VISIBLE
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                // Hides the bar on every finished page, including pages that handleUrl loaded
                // itself.
                sheetProgress.visibility = View.GONE
            }
        }

        webView.webChromeClient = object : WebChromeClient() {
            // Spawn a throwaway popup WebView and route its navigations.
            override fun onCreateWindow(
                view: WebView?,
                isDialog: Boolean,
                isUserGesture: Boolean,
                resultMsg: Message?
            ): Boolean {
                // The popup gets only JavaScript enabled and is not added to any layout here. Its
                // navigations use the same routing. After an external app launch, onExternalLaunch
                // destroys the popup.
                val popup = WebView(this@AlipayHkWapActivity).apply {
                    settings.javaScriptEnabled = true
                    CookieManager.getInstance().setAcceptThirdPartyCookies(this, true)
                    webViewClient = object : WebViewClient() {
                        override fun shouldOverrideUrlLoading(
                            v: WebView,
                            request: WebResourceRequest
                        ): Boolean =
                            handleUrl(v, request.url.toString(), onExternalLaunch = { destroy() })

                        @Deprecated("Deprecated in Java")
                        override fun shouldOverrideUrlLoading(v: WebView, url: String): Boolean =
                            handleUrl(v, url, onExternalLaunch = { destroy() })
                    }
                }
                // The popup is handed to the opener through the transport in resultMsg. If
                // resultMsg is null or holds no transport, no handoff happens, yet true is still
                // returned.
                val transport = resultMsg?.obj as? WebView.WebViewTransport
                transport?.webView = popup
                resultMsg?.sendToTarget()
                return true
            }

            override fun onPermissionRequest(request: PermissionRequest?) {
                if (request == null) return
                // A null origin becomes an empty string before the policy check. Either every
                // requested resource is granted or the request is denied.
                if (AlipayHkWebPermissionPolicy.shouldGrant(request.origin?.toString().orEmpty())) {
                    request.grant(request.resources)
                } else {
                    request.deny()
                }
            }

            override fun onGeolocationPermissionsShowPrompt(
                origin: String?,
                callback: GeolocationPermissions.Callback?,
            ) {
                // Passing false for retain means the decision is not remembered, so the prompt
                // comes back for later requests.
                callback?.invoke(origin, AlipayHkWebPermissionPolicy.shouldGrant(origin.orEmpty()), false)
            }
        }
    }
    // endregion

    // region ── URL routing ──
    private fun handleUrl(
        view: WebView,
        url: String,
        onExternalLaunch: (() -> Unit)? = null
    ): Boolean {
        // The package check runs on every navigation, before the router decides.
        val pkgInstalled = isPackageInstalled(AlipayHkUrlRouter.alipayHkPackageName())
        return when (val decision = AlipayHkUrlRouter.decide(url, pkgInstalled)) {
            AlipayHkUrlDecision.LoadInWebView -> false // let the WebView load it
            AlipayHkUrlDecision.Consume -> true

            is AlipayHkUrlDecision.LoadFallback -> {
                // The fallback loads in whichever WebView raised the navigation, so inside a popup
                // it loads in the popup.
                view.loadUrl(decision.fallbackUrl)
                true
            }

            is AlipayHkUrlDecision.LaunchExternal -> {
                // When the target app is required but missing, a toast is shown and the navigation
                // is consumed without loading anything.
                if (decision.requireAlipayHkPackage && !pkgInstalled) {
                    Toast.makeText(this, getString(AssetsR.string.alertInstallAlipayHK), Toast.LENGTH_LONG).show()
                    return true
                }
                when {
                    // intent: URLs are parsed from the original url. Deep links instead launch
                    // decision.uriString.
                    url.startsWith("intent:", ignoreCase = true) ->
                        handleIntentUrl(view, url, onExternalLaunch = onExternalLaunch)

                    isAlipayDeepLink(url) -> {
                        try {
                            // If the launch throws, the error is logged and a toast is shown. The
                            // URL is still consumed.
                            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(decision.uriString)))
                            onExternalLaunch?.invoke()
                        } catch (e: Exception) {
                            Timber.w(e, "AlipayHK external launch failed: %s", url)
                            Toast.makeText(
                                this,
                                getString(AssetsR.string.text_message_check_charge_invalid),
                                Toast.LENGTH_LONG
                            ).show()
                        }
                        true
                    }
                    else -> launchUnknownScheme(url, onExternalLaunch)
                }
            }
        }
    }

    // Launches any other non-web scheme only if an installed app handles it; the WebView
    // never loads such a URL either way.
    private fun launchUnknownScheme(url: String, onExternalLaunch: (() -> Unit)?): Boolean {
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            // When no activity resolves, nothing happens and the URL is still consumed.
            if (packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                startActivity(intent)
                onExternalLaunch?.invoke()
            }
        } catch (e: Exception) {
            Timber.w(e, "AlipayHK unknown scheme launch error: %s", url)
        }
        return true
    }

    private fun handleIntentUrl(
        view: WebView,
        url: String,
        onExternalLaunch: (() -> Unit)?
    ): Boolean {
        try {
            val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
            // With the component and selector cleared and BROWSABLE added, resolution uses only
            // action, data and categories. An explicit target in the intent: URL cannot pick the
            // activity.
            intent.addCategory(Intent.CATEGORY_BROWSABLE)
            intent.component = null
            intent.selector = null
            if (packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                startActivity(intent)
                onExternalLaunch?.invoke()
            } else {
                // The fallback is loaded only when it is an http or https URL. Otherwise nothing
                // is loaded, and a parse error is just logged.
                val fallback = intent.getStringExtra("browser_fallback_url")
                if (fallback != null && URLUtil.isNetworkUrl(fallback)) view.loadUrl(fallback)
            }
        } catch (e: Exception) {
            Timber.w(e, "intent:// parse error")
        }
        return true
    }

    private fun isPackageInstalled(packageName: String): Boolean = try {
        // Flag 0 requests no extra package details. Only the absence of NameNotFoundException
        // matters here.
        packageManager.getPackageInfo(packageName, 0)
        true
    } catch (_: PackageManager.NameNotFoundException) {
        false
    }

    private fun isAlipayDeepLink(url: String): Boolean {
        val scheme = url.substringBefore(":", "").lowercase()
        return scheme == "alipayhk" || scheme == "alipay"
    }
    // endregion

    companion object {
        /**
         * The args write themselves into the new Intent through putInto, and also returns that
         * same Intent.
         */
        fun createIntent(context: Context, args: AlipayHkWapArgs): Intent =
            Intent(context, AlipayHkWapActivity::class.java).also(args::putInto)
    }
}
