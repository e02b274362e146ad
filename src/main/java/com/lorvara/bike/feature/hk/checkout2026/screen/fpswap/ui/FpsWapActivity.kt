/*
 * Hosts an FPS payment page in a WebView inside the shared sheet chrome and reports the outcome to
 * the caller. onCreate inflates the body and wires the toolbar and the sheet close and back
 * callbacks. Invalid args end the activity with RESULT_CANCELED. Otherwise it either restores the
 * saved WebView state or loads wapUrl, and in both cases it starts collecting view model state and
 * starts polling. A paid state finishes with RESULT_OK and a boolean extra, while closing, or
 * backing out past the page history, finishes with RESULT_CANCELED.
 */
package com.lorvara.bike.feature.hk.checkout2026.screen.fpswap.ui

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Message
import android.view.View
import android.webkit.CookieManager
import android.webkit.GeolocationPermissions
import android.webkit.PermissionRequest
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import com.lorvara.bike.core.ui.sheet.SharedFakeBottomSheet2026Shell
import com.lorvara.bike.feature.hk.checkout2026.R
import com.lorvara.bike.feature.hk.checkout2026.screen.alipayhkwap.ui.AlipayHkWebPermissionPolicy
import com.lorvara.bike.feature.hk.checkout2026.web.CheckoutWapWebViewClient

import dagger.hilt.android.AndroidEntryPoint

import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * FPS web flow shown inside the shared sheet chrome ([SharedFakeBottomSheet2026Shell]);
 * the `view_fps_wap_body` layout is inflated into the shared sheet content.
 */
@AndroidEntryPoint(AppCompatActivity::class)
class FpsWapActivity : Hilt_FpsWapActivity() {

    private val viewModel by viewModels<FpsWapViewModel>()
    /**
     * Collection of uiState restarts every time the activity returns to STARTED and can see a paid
     * state again, so this flag keeps setResult and finish to a single delivery.
     */
    private var paidResultDelivered = false

    private lateinit var sheetToolbar: Toolbar
    private lateinit var sheetTitle: TextView
    private lateinit var webView: WebView
    private lateinit var sheetProgress: ProgressBar
    /**
     * Popup windows opened by page script; each dialog removes itself from this list when
     * dismissed, and onDestroy dismisses whatever is left.
     */
    private val popupDialogs = mutableListOf<Dialog>()

    companion object {
        // Args travel to the activity as intent extras written by putInto.
        fun createIntent(context: Context, args: FpsWapArgs): Intent =
            Intent(context, FpsWapActivity::class.java).also { args.putInto(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fps_wap)

        val sheetContent = findViewById<FrameLayout>(com.lorvara.bike.core.ui.R.id.shared_sheet_content)
        sheetToolbar = findViewById(com.lorvara.bike.core.ui.R.id.shared_sheet_toolbar)
        sheetTitle = findViewById(com.lorvara.bike.core.ui.R.id.shared_sheet_title)
        sheetProgress = findViewById(com.lorvara.bike.core.ui.R.id.shared_sheet_progress)

        layoutInflater.inflate(R.layout.view_fps_wap_body, sheetContent, true)
        webView = sheetContent.findViewById(R.id.webview_fps_wap)

        setupToolbar()
        // The sheet callbacks are set before args are validated, so close and back already route
        // through cancelAndFinish and handleSystemBack.
        SharedFakeBottomSheet2026Shell.setup(
            activity = this,
            onClose = { cancelAndFinish() },
            onBack = { handleSystemBack() },
        )
        // With invalid args no page is loaded and polling never starts; the caller gets
        // RESULT_CANCELED with no data.
        if (!viewModel.args.isValid()) {
            setResult(Activity.RESULT_CANCELED)
            finish()
            return
        }
        setupWebView()
        // restoreState returns null when the bundle holds no WebView state, and then control falls
        // through to a fresh load. On success, loadUrl is skipped to keep the restored history,
        // but observation and polling must still start for this new instance.
        if (savedInstanceState != null) {
            val state = webView.restoreState(savedInstanceState)
            if (state != null) {
                observePaid()
                viewModel.startPolling()
                return
            }
        }
        webView.loadUrl(viewModel.args.wapUrl)
        observePaid()
        viewModel.startPolling()
    }

    private fun setupToolbar() {
        sheetTitle.text = getString(com.lorvara.assets.R.string.topUpBalanceAlipayItem)
        sheetTitle.visibility = View.VISIBLE
        setSupportActionBar(sheetToolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
    }

    private fun handleSystemBack() {
        // Back first walks the page's own history and cancels only from its first page.
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            cancelAndFinish()
        }
    }

    override fun onDestroy() {
        // Iterates a copy because each dismiss fires the listener that removes that dialog from
        // popupDialogs during the loop.
        popupDialogs.toList().forEach { it.dismiss() }
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (::webView.isInitialized) {
            webView.saveState(outState)
        }
    }

    private fun observePaid() {
        lifecycleScope.launch {
            // The collector is cancelled when the activity drops below STARTED and is relaunched
            // when it returns, so a paid state is acted on only while the activity is at least
            // started.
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
        // Paid and cancel both go through FpsPollingLifecyclePolicy, which decides whether polling
        // actually stops.
        maybeStopPolling(FpsPollingStopReason.PAID)
        // On RESULT_OK the caller reads this boolean extra, which is always true.
        val data = Intent().putExtra("checkout2026.fps.result.paid", true)
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    private fun cancelAndFinish() {
        maybeStopPolling(FpsPollingStopReason.CANCEL)
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    private fun maybeStopPolling(reason: FpsPollingStopReason) {
        if (FpsPollingLifecyclePolicy.shouldStopPolling(reason)) {
            viewModel.stopPolling()
        }
    }

    private fun setupWebView() {
        val settings = webView.settings
        settings.javaScriptEnabled = true
        settings.javaScriptCanOpenWindowsAutomatically = true
        settings.useWideViewPort = true
        settings.loadWithOverviewMode = true
        settings.builtInZoomControls = true
        settings.domStorageEnabled = true
        settings.setGeolocationEnabled(true)
        // Together with javaScriptCanOpenWindowsAutomatically, this makes script-opened windows
        // reach onCreateWindow below instead of replacing the current page.
        settings.setSupportMultipleWindows(true)
        // Every load goes to the network rather than to cached copies.
        settings.cacheMode = WebSettings.LOAD_NO_CACHE
        settings.mediaPlaybackRequiresUserGesture = false
        settings.displayZoomControls = false
        webView.setBackgroundColor(Color.WHITE)
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY)
        // Pages receive this fixed user agent instead of the WebView default.
        webView.settings.userAgentString =
            "Mozilla/5.0 (X11; U; Linux i686; en-US; rv:1.9.0.4) Gecko/20100101 Firefox/4.0"
        sheetProgress.isIndeterminate = true
        // The progress bar starts hidden, and the WebViewClient callback shows it only while a
        // page loads.
        sheetProgress.visibility = View.GONE
        CookieManager.getInstance().setAcceptCookie(true)
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true)

        // Downloads are not saved by the app; each one is handed to another app through
        // ACTION_VIEW.
        webView.setDownloadListener { url, _, _, mimetype, _ ->
            try {
                val uri = Uri.parse(url)
                val action = Intent(Intent.ACTION_VIEW)
                // For a PDF, the MIME type is set explicitly only if some installed activity
                // handles application/pdf; otherwise only the URI is passed so another viewer can
                // resolve it.
                if (url.contains(".pdf") || mimetype == "application/pdf") {
                    val pdfProbe = Intent(Intent.ACTION_VIEW).apply { type = "application/pdf" }
                    val list = packageManager.queryIntentActivities(pdfProbe, PackageManager.MATCH_DEFAULT_ONLY)
                    if (list.isNotEmpty()) action.setDataAndType(uri, "application/pdf") else action.data = uri
                } else {
                    action.data = uri
                }
                // NEW_TASK starts the viewer in its own task.
                action.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(action)
            } catch (e: Exception) {
                Timber.w(e, "FPS download handling error")
            }
        }

        webView.webViewClient = CheckoutWapWebViewClient(this) { loading ->
            sheetProgress.visibility = if (loading) View.VISIBLE else View.GONE
        }

        webView.webChromeClient = object : WebChromeClient() {
            override fun onCreateWindow(
                view: WebView?,
                isDialog: Boolean,
                isUserGesture: Boolean,
                resultMsg: Message?,
            ): Boolean {
                // Each popup gets its own WebView shown in a full-screen dialog; it enables
                // JavaScript and third-party cookies but uses a plain WebViewClient.
                val newWebView = WebView(this@FpsWapActivity)
                newWebView.settings.javaScriptEnabled = true
                CookieManager.getInstance().setAcceptThirdPartyCookies(newWebView, true)
                newWebView.webViewClient = WebViewClient()
                val dlg = Dialog(
                    this@FpsWapActivity,
                    android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen,
                )
                newWebView.webChromeClient = object : WebChromeClient() {
                    // When the popup's script closes its window, the dialog is dismissed, and its
                    // listener then untracks it and destroys the WebView.
                    override fun onCloseWindow(window: WebView?) {
                        dlg.dismiss()
                    }
                }
                dlg.setOnDismissListener {
                    popupDialogs.remove(dlg)
                    newWebView.destroy()
                }
                popupDialogs.add(dlg)
                dlg.setContentView(newWebView)
                dlg.show()
                (resultMsg?.obj as? WebView.WebViewTransport)?.webView = newWebView
                resultMsg?.sendToTarget()
                return true
            }

            override fun onPermissionRequest(request: PermissionRequest?) {
                // A null request is neither granted nor denied.
                request ?: return
                // A missing origin reaches the policy as an empty string.
                val origin = request.origin?.toString().orEmpty()
                if (AlipayHkWebPermissionPolicy.shouldGrant(origin)) {
                    // The decision rests only on the origin: either all requested resources are
                    // granted or the whole request is denied.
                    request.grant(request.resources)
                } else {
                    request.deny()
                }
            }

            override fun onGeolocationPermissionsShowPrompt(
                origin: String?,
                callback: GeolocationPermissions.Callback?,
            ) {
                val allowed = AlipayHkWebPermissionPolicy.shouldGrant(origin.orEmpty())
                // Passing retain=false means the decision is not remembered, so the prompt can
                // return on a later request.
                callback?.invoke(origin, allowed, false)
            }
        }
    }
}
