/*
 * Loads a signed partner wallet page into a WebView and connects it to native checkout, file
 * picking and downloads. onCreate reads the sign parameters and title from the intent, builds the
 * sheet UI, configures the WebView, restores any saved WebView state, then starts observing the
 * view model and asks it to load the partner sign. When a session arrives, its whitelist is pushed
 * to both WebView clients, and the signed URL is loaded once, with a uid cookie. Page calls
 * through the JS bridge can open the checkout screen, and its result comes back to the page as a
 * JS event through evaluateJavascript. Downloads go through DownloadManager only for whitelisted
 * hosts, and older API levels ask for storage permission first.
 */
package com.lorvara.bike.feature.shared.walletweb.screen.web.ui

import android.Manifest
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.webkit.CookieManager
import android.webkit.URLUtil
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.lorvara.bike.core.ui.sheet.SharedFakeBottomSheet2026Shell
import com.lorvara.bike.core.ui.web.SharedWebViewCookieHelper
import com.lorvara.bike.core.ui.web.SharedWebViewOptions
import com.lorvara.bike.core.ui.web.applySharedWebView
import com.lorvara.bike.core.ui.web.detachAndDestroy
import com.lorvara.bike.core.utils.AppUtils
import com.lorvara.bike.core.utils.SharedPrefsUtils
import com.lorvara.bike.feature.shared.walletweb.bridge.SharedWalletJsInterface
import com.lorvara.bike.feature.shared.walletweb.bridge.WalletCheckoutResultMapper
import com.lorvara.bike.feature.shared.walletweb.bridge.WalletJsEvent
import com.lorvara.bike.feature.shared.walletweb.data.SharedPartnerSession
import com.lorvara.bike.feature.shared.walletweb.databinding.ActivitySharedWalletWebBinding
import com.lorvara.bike.feature.shared.walletweb.policy.PartnerWhitelistUrlPolicy
import com.lorvara.core.navigation.AppNavigator
import com.lorvara.core.navigation.Destination
import dagger.hilt.android.AndroidEntryPoint
import java.util.HashMap
import javax.inject.Inject
import kotlinx.coroutines.launch
import timber.log.Timber

// ── JavaScript bridge object 이름 ─────────────
private const val JS_OBJECT_NAME = "__bridgeAndroid"

/**
 * Hosts a partner wallet page in a WebView inside the fake bottom-sheet
 * shell and exposes a JS bridge to the page as `__bridgeAndroid`
 * (see [SharedWalletJsInterface]).
 *
 * WebView state is saved and restored across recreation, and the signed
 * URL is only loaded once per WebView state.
 */
@AndroidEntryPoint(AppCompatActivity::class)
class SharedWalletWebActivity : Hilt_SharedWalletWebActivity() {

    private lateinit var binding: ActivitySharedWalletWebBinding

    @Inject
    lateinit var appNavigator: AppNavigator

    internal val viewModel: SharedWalletWebViewModel by viewModels()

    private lateinit var sheetTitle: TextView

    private lateinit var sheetToolbar: Toolbar

    private lateinit var sheetProgress: ProgressBar

    private lateinit var webView: WebView

    /**
     * Assigned in setupWebView, which onCreate runs before observeState, so onSessionReady can
     * always reach it.
     */
    private lateinit var webViewClient: SharedWalletWebViewClient

    /**
     * Receives whitelist updates and file chooser results, and its pending request is cancelled in
     * onDestroy.
     */
    private var chromeClient: SharedWalletWebChromeClient? = null

    private var toolbarTitle: String? = null

    /**
     * Filled from the intent in onCreate. A missing extra, or one that is not a HashMap, becomes
     * an empty map, and the map is passed to loadPartnerSign.
     */
    private var partnerSignParams: Map<String, String> = emptyMap()

    /** Guards against loading the signed URL twice, e.g. after rotation. */
    private var sessionLoadedIntoWebView: Boolean = false

    /** Maps the native checkout result to a JS event for the page. */
    private val checkoutLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) { result -> onCheckoutResult(result) }

    /**
     * Passes the picker's result code and data back to the chrome client that started the chooser
     * through the lambda in setupWebView.
     */
    private val fileChooserLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) { result ->
        chromeClient?.deliverResult(result.resultCode, result.data)
    }

    /**
     * Clears pendingDownload before checking the grant, so a denied request drops the download
     * instead of keeping it for later.
     */
    private val writeStorageLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission(),
    ) { granted ->
        val pending = pendingDownload
        pendingDownload = null
        if (granted && pending != null) {
            doEnqueueDownload(pending.first, pending.second)
        }
    }

    /**
     * Holds (filename, url) between the permission request and its callback. It is a single slot,
     * so a second request made before the callback replaces the first.
     */
    private var pendingDownload: Pair<String, String>? = null

    /**
     * Called by the JS interface, which WebView invokes off the UI thread, so the UI work here is
     * posted with runOnUiThread.
     */
    private val bridgeCallback = object : SharedWalletJsInterface.Callback {
        override fun currentClientKey(): String = viewModel.getClientKey().orEmpty()
        override fun currentUserId(): Int {
            val raw = SharedPrefsUtils.getString(
                this@SharedWalletWebActivity,
                "com.lorvara.sharePrefs.userId",
                "0",
            )
            // A stored "123" gives 123. A missing value falls back to "0" and gives 0. Any
            // non-numeric text, such as "abc", gives -1.
            return (raw ?: "0").toIntOrNull() ?: -1
        }

        override fun openCheckout(clientKey: String, checkoutSummary: String, amount: Int) {
            // Destination.SharedWalletCheckout takes the amount as a Double, so the Int from the
            // page is widened here.
            runOnUiThread { launchCheckout(clientKey, checkoutSummary, amount.toDouble()) }
        }

        override fun dispatchError(message: String) {
            // No thread hop is needed here because dispatchJs posts to the UI thread itself.
            dispatchJs(WalletJsEvent.Error(message))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySharedWalletWebBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The shell layout supplies the title, toolbar, progress bar and content frame. The body
        // is inflated into the content frame, and the WebView is then looked up inside it.
        val sheetContent = findViewById<FrameLayout>(com.lorvara.bike.core.ui.R.id.shared_sheet_content)
        sheetTitle = findViewById(com.lorvara.bike.core.ui.R.id.shared_sheet_title)
        sheetToolbar = findViewById(com.lorvara.bike.core.ui.R.id.shared_sheet_toolbar)
        sheetProgress = findViewById(com.lorvara.bike.core.ui.R.id.shared_sheet_progress)

        layoutInflater.inflate(
            com.lorvara.bike.feature.shared.walletweb.R.layout.view_shared_wallet_web_body,
            sheetContent,
            true,
        )
        webView = sheetContent.findViewById(com.lorvara.bike.feature.shared.walletweb.R.id.webview_shared_wallet_web)

        // Back moves through the WebView history first and finishes the activity only when there
        // is no history left.
        SharedFakeBottomSheet2026Shell.setup(
            activity = this,
            onClose = { finish() },
            onBack = {
                if (webView.canGoBack()) {
                    webView.goBack()
                } else {
                    finish()
                }
            },
        )

        toolbarTitle = intent.getStringExtra(EXTRA_TOOLBAR_TITLE)
        @Suppress("UNCHECKED_CAST")
        partnerSignParams = (intent.getSerializableExtra(EXTRA_PARTNER_SIGN_PARAMS) as? HashMap<String, String>)
            ?: HashMap()

        setupToolbar()
        // The WebView gets its clients, user agent and JS interface before any saved history is
        // restored into it.
        setupWebView()

        if (savedInstanceState != null) {
            val restored = webView.restoreState(savedInstanceState)
            // The load is treated as already done only if it was dispatched before and
            // restoreState returned a non-empty history. If the flag was true but restore returned
            // null, the signed URL is loaded again.
            sessionLoadedIntoWebView = savedInstanceState.getBoolean(STATE_LOAD_DISPATCHED, false) &&
                restored != null && restored.size > 0
        }

        observeState()
        // Called on every creation, including recreation, and the sessionLoadedIntoWebView guard
        // keeps a restored page from being reloaded.
        viewModel.loadPartnerSign(partnerSignParams)
    }

    private fun setupToolbar() {
        val customTitle = toolbarTitle
        if (!customTitle.isNullOrEmpty()) {
            sheetTitle.text = customTitle
            sheetTitle.visibility = View.VISIBLE
        } else {
            sheetTitle.visibility = View.GONE
        }
        setSupportActionBar(sheetToolbar)
        // Hides the action bar's own title so that only sheetTitle shows text.
        supportActionBar?.setDisplayShowTitleEnabled(false)
    }

    private fun setupWebView() {
        // Reads the WebView's default user agent before applySharedWebView replaces it with the
        // extended one.
        val baseUa = buildWalletUserAgent(webView)
        webView.applySharedWebView(
            this,
            sheetProgress,
            SharedWebViewOptions(userAgent = baseUa),
        )

        webViewClient = SharedWalletWebViewClient(sheetProgress)
        webView.webViewClient = webViewClient

        // The lambda reports true when the chooser activity launched and false when the launch
        // threw.
        chromeClient = SharedWalletWebChromeClient(this, sheetProgress) { intent ->
            try {
                fileChooserLauncher.launch(intent)
                true
            } catch (e: Exception) {
                Timber.w(e, "file chooser launch failed")
                false
            }
        }
        webView.webChromeClient = chromeClient

        // Downloads are only allowed from hosts on the partner session's whitelist.
        webView.setDownloadListener { url, _, _, _, _ ->
            val session = viewModel.uiState.value.session ?: return@setDownloadListener
            val parsed = runCatching { Uri.parse(url) }.getOrElse { return@setDownloadListener }
            if (!PartnerWhitelistUrlPolicy.isDownloadAllowed(parsed.scheme, parsed.host, session.whitelist)) {
                return@setDownloadListener
            }
            // No content disposition or MIME type is passed, so the name is derived from the URL
            // alone.
            val filename = URLUtil.guessFileName(url, null, null)
            enqueueDownload(filename, url)
        }

        // The page reaches bridgeCallback as window.__bridgeAndroid.
        webView.addJavascriptInterface(
            SharedWalletJsInterface(bridgeCallback),
            "__bridgeAndroid",
        )
    }

    private fun buildWalletUserAgent(webView: WebView): String {
        val versionName = AppUtils.getPackageInfo(this)?.versionName ?: ""
        val base = webView.settings.userAgentString.orEmpty()
        // For "(Linux; Android 14; Pixel; wv)" with version 1.2.3, this gives "(Linux; Android 14;
        // Pixel; Loco/1.2.3; wv)". Without "wv)", the tag is inserted before the first ")", so
        // "(X11)" becomes "(X11Loco/1.2.3)". Missing package info leaves "Loco/" with no version.
        return if (base.contains("wv)")) {
            base.replaceFirst("wv)", "Loco/$versionName; wv)")
        } else {
            base.replaceFirst(")", "Loco/$versionName)")
        }
    }

    private fun observeState() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Collects only while the activity is started. Every emission that has a session
                // goes to onSessionReady, and errors are only logged.
                viewModel.uiState.collect { state ->
                    state.session?.let { onSessionReady(it) }
                    state.errorMessage?.let {
                        Timber.tag("SharedWalletWeb").w("partner sign error: %s", it)
                    }
                }
            }
        }
    }

    /**
     * Refreshes the whitelist on every emission; the cookie injection and
     * URL load run only once, guarded by [sessionLoadedIntoWebView].
     */
    private fun onSessionReady(session: SharedPartnerSession) {
        // Runs on every emission, even after the page has loaded, so later session updates change
        // the URL policy of both clients.
        webViewClient.setWhitelist(session.whitelist)
        chromeClient?.setWhitelist(session.whitelist)
        if (sessionLoadedIntoWebView) return
        // The flag is set before loadUrl, so any later emission returns early.
        sessionLoadedIntoWebView = true
        val uid = SharedPrefsUtils.getString(
            this,
            "com.lorvara.sharePrefs.userId",
            "0",
        ) ?: "0"
        // The uid cookie is set for the signed URL before the load, so the first request can carry
        // it. Third-party cookies are enabled for this WebView only.
        SharedWebViewCookieHelper.setLocoUidCookie(session.signedUrl, uid, true)
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true)
        webView.loadUrl(session.signedUrl)
    }

    private fun enqueueDownload(filename: String, url: String) {
        // API levels above 30 enqueue directly. Older levels need WRITE_EXTERNAL_STORAGE, and the
        // download waits for writeStorageLauncher when the permission has not been granted.
        if (Build.VERSION.SDK_INT > 30) {
            doEnqueueDownload(filename, url)
            return
        }
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            doEnqueueDownload(filename, url)
        } else {
            pendingDownload = Pair(filename, url)
            writeStorageLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
    }

    private fun doEnqueueDownload(filename: String, url: String) {
        try {
            // Saves to the public Downloads directory and shows a notification when complete. Any
            // exception, such as one from a malformed URL or storage, is logged, and no toast is
            // shown.
            val request = DownloadManager.Request(Uri.parse(url)).apply {
                allowScanningByMediaScanner()
                setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, filename)
            }
            val dm = getSystemService(DOWNLOAD_SERVICE) as DownloadManager
            dm.enqueue(request)
            Toast.makeText(this, com.lorvara.assets.R.string.SVHUDDownloading, Toast.LENGTH_LONG).show()
        } catch (e: Exception) {
            Timber.w(e, "enqueueDownload failed")
        }
    }

    private fun launchCheckout(clientKey: String, checkoutSummary: String, amount: Double) {
        try {
            // If building or launching the intent throws, the page receives an Error event instead
            // of the checkout screen.
            val intent = appNavigator.createIntent(
                this,
                Destination.SharedWalletCheckout(clientKey, checkoutSummary, amount),
            )
            checkoutLauncher.launch(intent)
        } catch (e: Exception) {
            Timber.e(e, "launchCheckout failed")
            dispatchJs(WalletJsEvent.Error("Unable to open checkout."))
        }
    }

    private fun onCheckoutResult(result: ActivityResult) {
        val token = result.data?.getStringExtra("com.lorvara.payment.extraCheckoutToken")
        val errMsg = result.data?.getStringExtra("com.lorvara.payment.extraCheckoutError")
        // Token and error are read from the checkout result extras. When the mapper returns null,
        // nothing is sent to the page.
        val mapped = WalletCheckoutResultMapper.map(result.resultCode, token, errMsg)
        if (mapped != null) dispatchJs(mapped)
    }

    /** Evaluates the event's JS in the WebView on the UI thread. */
    private fun dispatchJs(event: WalletJsEvent) {
        // evaluateJavascript must run on the UI thread, and dispatchJs is also reached from the
        // bridge thread.
        runOnUiThread {
            try {
                webView.evaluateJavascript(event.toJs(), null)
            } catch (e: Exception) {
                Timber.w(e, "dispatchJs failed")
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        webView.saveState(outState)
        // Saved together with the WebView state, and onCreate reads both back to decide whether to
        // reload.
        outState.putBoolean(STATE_LOAD_DISPATCHED, sessionLoadedIntoWebView)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases any pending file chooser request before the WebView is detached and destroyed.
        chromeClient?.cancelPending()
        webView.detachAndDestroy()
    }

    companion object {
        const val EXTRA_PARTNER_SIGN_PARAMS = "com.lorvara.bike.walletweb.partnerSignParams"

        const val EXTRA_TOOLBAR_TITLE = "com.lorvara.bike.walletweb.toolbarTitle"

        private const val STATE_LOAD_DISPATCHED = "com.lorvara.bike.walletweb.loadDispatched"

        /** Builds the `Intent` for launching this activity. */
        @JvmStatic
        fun createIntent(
            context: Context,
            partnerSignParams: Map<String, String>,
            toolbarTitle: String?,
        ): Intent = Intent(context, SharedWalletWebActivity::class.java).apply {
            // The map is copied into a HashMap so it can travel as a Serializable extra, which
            // onCreate casts back to HashMap.
            putExtra(EXTRA_PARTNER_SIGN_PARAMS, HashMap(partnerSignParams))
            putExtra(EXTRA_TOOLBAR_TITLE, toolbarTitle)
        }
    }
}
