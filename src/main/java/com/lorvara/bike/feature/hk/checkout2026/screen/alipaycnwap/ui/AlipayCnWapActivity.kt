/*
 * Hosts an Alipay CN wap checkout page in a WebView inside the shared fake bottom sheet. Each
 * navigation goes through AlipayCnUrlRouter, which picks one of four actions: load in place,
 * swallow it, load a fallback URL, or hand off to an external app. While the page is open the view
 * model polls for payment, and the first paid state finishes the screen with RESULT_OK and a
 * boolean extra. Closing the sheet, backing out past the page history, or invalid args finish with
 * RESULT_CANCELED. Popup windows get child WebViews that are tracked in popupWebViews and
 * destroyed after an external launch or in onDestroy.
 */
package com.lorvara.bike.feature.hk.checkout2026.screen.alipaycnwap.ui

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

import com.lorvara.bike.core.ui.R as CoreUiR
import com.lorvara.bike.core.ui.sheet.SharedFakeBottomSheet2026Shell
import com.lorvara.bike.feature.hk.checkout2026.R
import com.lorvara.bike.feature.hk.checkout2026.screen.alipayhkwap.ui.AlipayHkWebPermissionPolicy

import dagger.hilt.android.AndroidEntryPoint

import kotlinx.coroutines.launch

import timber.log.Timber

@AndroidEntryPoint(AppCompatActivity::class)
class AlipayCnWapActivity : Hilt_AlipayCnWapActivity() {

    private lateinit var webView: WebView
    private lateinit var sheetToolbar: Toolbar
    private lateinit var sheetProgress: ProgressBar
    private lateinit var sheetTitle: TextView

    /**
     * Source of args, uiState and the polling start and stop calls used throughout this activity.
     */
    internal val viewModel: AlipayCnWapViewModel by viewModels()

    /**
     * Set once the paid result has been handed back, so a later paid emission cannot call
     * setResult and finish a second time.
     */
    internal var paidResultDelivered = false

    /**
     * Child WebViews created by onCreateWindow, held so every one still open can be destroyed in
     * onDestroy.
     */
    private val popupWebViews = mutableListOf<WebView>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_alipay_cn_wap)

        val sheetContent = findViewById<FrameLayout>(CoreUiR.id.shared_sheet_content)
        sheetTitle = findViewById(CoreUiR.id.shared_sheet_title)
        sheetToolbar = findViewById(CoreUiR.id.shared_sheet_toolbar)
        sheetProgress = findViewById(CoreUiR.id.shared_sheet_progress)

        // The body layout is attached straight into the shell's content frame, so the WebView is
        // looked up inside sheetContent rather than the activity root.
        layoutInflater.inflate(R.layout.view_alipay_cn_wap_body, sheetContent, true)
        webView = sheetContent.findViewById(R.id.webview_alipay_cn_wap)
        sheetTitle.text = getString(com.lorvara.assets.R.string.TopUpBalanceAliPayItem)
        sheetTitle.visibility = View.VISIBLE

        setSupportActionBar(sheetToolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        SharedFakeBottomSheet2026Shell.setup(
            activity = this,
            onClose = { cancelAndFinish() },
            onBack = { handleSystemBack() },
        )

        // Invalid args end the screen before any WebView setup, page load or polling happens.
        if (!viewModel.args.isValid) {
            setResult(RESULT_CANCELED); finish(); return
        }
        setupWebView()
        // The first check short-circuits, so restoreState runs only on recreation. A null result
        // from it means nothing was restored, and the wap URL is loaded fresh.
        if (savedInstanceState == null || webView.restoreState(savedInstanceState) == null) {
            webView.loadUrl(viewModel.args.wapUrl)
        }
        observePaid()
        // Polling starts on every onCreate that gets past the args check, including after
        // recreation.
        viewModel.startPolling()
    }

    /**
     * Back first walks the WebView's own history. Only when no page is left does it cancel and
     * finish.
     */
    private fun handleSystemBack() {
        if (webView.canGoBack()) webView.goBack()
        else {
            maybeStopPolling(AlipayCnPollingStopReason.SYSTEM_BACK)
            setResult(RESULT_CANCELED); finish()
        }
    }

    override fun onDestroy() {
        // Child popup views are destroyed before super.onDestroy and the list is emptied.
        popupWebViews.forEach { it.destroy() }
        popupWebViews.clear()
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores the WebView history so the restoreState call in onCreate can bring it back.
        if (::webView.isInitialized) webView.saveState(outState)
    }

    private fun observePaid() {
        lifecycleScope.launch {
            // Collection runs only while STARTED and restarts on each return to STARTED, which can
            // deliver the current state again. The paidResultDelivered check keeps delivery to
            // one.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect { state ->
                    if (!state.paid || paidResultDelivered) return@collect
                    paidResultDelivered = true
                    deliverPaidResult()
                }
            }
        }
    }

    /**
     * Polling is stopped, subject to policy, before the result is set and the activity finishes.
     */
    internal fun deliverPaidResult() {
        maybeStopPolling(AlipayCnPollingStopReason.PAID)
        setResult(RESULT_OK, Intent().putExtra("checkout2026.alipaycn.result.paid", true))
        finish()
    }

    private fun cancelAndFinish() {
        maybeStopPolling(AlipayCnPollingStopReason.CANCEL)
        setResult(RESULT_CANCELED); finish()
    }

    private fun maybeStopPolling(reason: AlipayCnPollingStopReason) {
        // The policy decides per stop reason whether the view model is actually told to stop
        // polling.
        if (AlipayCnPollingLifecyclePolicy.shouldStopPolling(reason)) viewModel.stopPolling()
    }

    private fun setupWebView() {
        webView.settings.apply {
            @Suppress("SetJavaScriptEnabled")
            javaScriptEnabled = true
            // Letting scripts open windows and enabling multiple windows is what routes
            // window.open calls to onCreateWindow below.
            javaScriptCanOpenWindowsAutomatically = true
            setSupportMultipleWindows(true)
            useWideViewPort = true; loadWithOverviewMode = true
            builtInZoomControls = true; displayZoomControls = false; setSupportZoom(true)
            domStorageEnabled = true
            setGeolocationEnabled(true)
        }
        webView.setBackgroundColor(Color.WHITE)
        sheetProgress.isIndeterminate = true
        sheetProgress.visibility = View.GONE
        CookieManager.getInstance().setAcceptCookie(true)
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true)

        webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                // The indeterminate progress bar shows only between page start and page finish.
                sheetProgress.visibility = View.VISIBLE
            }
            override fun onPageFinished(view: WebView?, url: String?) {
                sheetProgress.visibility = View.GONE
            }
            override fun shouldOverrideUrlLoading(
                view: WebView, request: WebResourceRequest,
            ): Boolean = handleUrl(view, request.url.toString())

            // The deprecated String overload is still called on older API levels, so both
            // overloads go through the same handleUrl routing.
            @Suppress("DEPRECATION")
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean =
                handleUrl(view, url)
        }

        webView.webChromeClient = object : WebChromeClient() {

            // Popup windows get their own WebView, destroyed once an external app is launched from it.
            override fun onCreateWindow(
                view: WebView?, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message?,
            ): Boolean {
                // A child view for the popup. Its URL handler passes a callback that removes and
                // destroys this child once an external app has been started from it.
                val childView = WebView(this@AlipayCnWapActivity)
                popupWebViews.add(childView)
                childView.settings.javaScriptEnabled = true
                CookieManager.getInstance().setAcceptThirdPartyCookies(childView, true)
                childView.webViewClient = object : WebViewClient() {
                    override fun shouldOverrideUrlLoading(
                        v: WebView, request: WebResourceRequest,
                    ): Boolean = handleUrl(v, request.url.toString()) {
                        popupWebViews.remove(childView); childView.destroy()
                    }

                    @Suppress("DEPRECATION")
                    override fun shouldOverrideUrlLoading(v: WebView, url: String): Boolean =
                        handleUrl(v, url) { popupWebViews.remove(childView); childView.destroy() }
                }
                (resultMsg?.obj as? WebView.WebViewTransport)?.webView = childView
                // Sending the message hands the child to the WebView set in the transport, and
                // returning true reports that a window was created.
                resultMsg?.sendToTarget()
                return true
            }

            override fun onPermissionRequest(request: PermissionRequest?) {
                if (request == null) return
                runOnUiThread {
                    // The origin's string form goes to the shared HK permission policy. A grant
                    // covers every resource the page requested.
                    if (AlipayHkWebPermissionPolicy.shouldGrant(request.origin?.toString())) {
                        request.grant(request.resources)
                    } else {
                        request.deny()
                    }
                }
            }

            override fun onGeolocationPermissionsShowPrompt(
                origin: String?,
                callback: GeolocationPermissions.Callback?,
            ) {
                // The final false asks WebView not to retain the decision, so the policy is
                // consulted for each prompt.
                callback?.invoke(origin, AlipayHkWebPermissionPolicy.shouldGrant(origin), false)
            }
        }
    }

    private fun isAlipayCnInstalled(): Boolean {
        return try {
            // getPackageInfo throws NameNotFoundException when the package is absent, which maps
            // to false.
            packageManager.getPackageInfo("com.eg.android.AlipayGphone", 0)
            true
        } catch (_: PackageManager.NameNotFoundException) {
            false
        }
    }

    /**
     * Returns true when the WebView must not load the URL itself. LoadInWebView returns false.
     * Consume returns true. LoadFallback loads the fallback URL and returns true. LaunchExternal
     * always ends in true, whether or not an app started.
     */
    private fun handleUrl(
        view: WebView,
        url: String,
        onExternalLaunch: (() -> Unit)? = null,
    ): Boolean {
        val decision = AlipayCnUrlRouter.decide(url, isAlipayCnInstalled())
        if (decision == AlipayCnUrlDecision.LoadInWebView) return false
        if (decision == AlipayCnUrlDecision.Consume) return true
        if (decision is AlipayCnUrlDecision.LoadFallback) {
            view.loadUrl(decision.fallbackUrl)
            return true
        }
        // Acts as the else branch of an exhaustive when, failing loudly on any decision type not
        // handled above.
        if (decision !is AlipayCnUrlDecision.LaunchExternal) throw NoWhenBranchMatchedException()
        val external = decision
        // When the router requires the Alipay CN app and it is not installed, a toast is shown and
        // the URL is consumed without a launch attempt.
        if (external.requireAlipayCnPackage && !isAlipayCnInstalled()) {
            Toast.makeText(
                this,
                getString(com.lorvara.assets.R.string.text_message_check_charge_invalid),
                Toast.LENGTH_LONG,
            ).show()
            return true
        }
        // intent: URLs are parsed from the original url rather than the router's uriString.
        if (url.startsWith("intent:", ignoreCase = true)) {
            return handleIntentUrl(view, url, onExternalLaunch)
        }
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(external.uriString)).apply {
                // Pinning limits resolution to the Alipay CN package only.
                if (external.pinAlipayCnPackage) setPackage("com.eg.android.AlipayGphone")
            }
            // With no matching activity, a toast is shown only when Alipay CN was required or
            // pinned. Otherwise the URL is swallowed silently.
            if (packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                startActivity(intent)
                // Runs only after startActivity returns normally, so a popup is destroyed only
                // when a launch actually went out.
                onExternalLaunch?.invoke()
            } else if (external.requireAlipayCnPackage || external.pinAlipayCnPackage) {
                Toast.makeText(
                    this,
                    getString(com.lorvara.assets.R.string.text_message_check_charge_invalid),
                    Toast.LENGTH_LONG,
                ).show()
            }
        } catch (e: Exception) {
            // Any failure, for example ActivityNotFoundException from startActivity, is logged,
            // and the URL is still consumed.
            Timber.w(e, "AlipayCN external launch failed: %s", url)
            if (external.requireAlipayCnPackage || external.pinAlipayCnPackage) {
                Toast.makeText(
                    this,
                    getString(com.lorvara.assets.R.string.text_message_check_charge_invalid),
                    Toast.LENGTH_LONG,
                ).show()
            }
        }
        return true
    }

    private fun handleIntentUrl(
        view: WebView,
        url: String,
        onExternalLaunch: (() -> Unit)?,
    ): Boolean {
        try {
            // A malformed URI makes parseUri throw, which is logged in the catch below, and the
            // URL is still consumed.
            val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
            // Adding the browsable category and clearing the component, selector and URI grant
            // flags leaves only package and action matching from the page's intent.
            intent.addCategory(Intent.CATEGORY_BROWSABLE)
            intent.component = null
            intent.selector = null
            intent.flags = intent.flags and (
                Intent.FLAG_GRANT_READ_URI_PERMISSION or
                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION or
                    Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION or
                    Intent.FLAG_GRANT_PREFIX_URI_PERMISSION
                ).inv()
            // An intent that names no package is pointed at the Alipay CN package, so it resolves
            // only there.
            if (intent.getPackage() == null) {
                intent.setPackage("com.eg.android.AlipayGphone")
            }
            if (packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                startActivity(intent)
                onExternalLaunch?.invoke()
            } else {
                // The fallback is loaded only when it is an http or https URL. Other schemes and a
                // missing extra are ignored.
                val fallback = intent.getStringExtra("browser_fallback_url")
                if (fallback != null && URLUtil.isNetworkUrl(fallback)) view.loadUrl(fallback)
            }
        } catch (e: Exception) {
            Timber.w(e, "AlipayCN intent:// parse error: %s", url)
        }
        return true
    }

    companion object {
        /**
         * Args are written into the intent's extras by putInto before the activity is started.
         */
        fun createIntent(context: Context, args: AlipayCnWapArgs): Intent {
            return Intent(context, AlipayCnWapActivity::class.java).also { args.putInto(it) }
        }
    }
}
