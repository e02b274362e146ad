/*
 * Serves as the chrome client for the app's WebViews: it drives an optional progress bar, sends
 * `<input type="file">` picks through an activity-result launcher registered at construction,
 * grants or denies page permission requests by origin, and answers `window.open()`. The one
 * pending upload callback is shared by onShowFileChooser, the launcher's result lambda and a
 * lifecycle observer, and each of them clears it after answering so a callback gets one value.
 * Popups get either a full-screen Dialog hosting a child WebView with a SharedLocoWebViewClient,
 * or a hidden WebView whose first navigation goes to handleExternalUrl. Because
 * registerForActivityResult runs in init, and AndroidX rejects registration once the owner is
 * STARTED, the client has to be built before the activity starts.
 */
package com.lorvara.bike.core.ui.web

import android.app.Activity
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.webkit.CookieManager
import android.webkit.GeolocationPermissions
import android.webkit.PermissionRequest
import android.webkit.URLUtil
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import android.widget.Toast
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import timber.log.Timber

/**
 * Default [WebChromeClient] used across Loco web surfaces.
 *
 * Handles: progress bar reporting, file chooser (`<input type="file">`) using the
 * activity as [ActivityResultCaller], permission grants for configured origins,
 * geolocation prompts, and optional `window.open()` handling — either as an in-place
 * system dialog ([dialogPopup]) or via external intents.
 *
 * For the File chooser use:
 *  - [ActivityResultCaller] owner.
 *  - [LifecycleOwner] for cleanup.
 *
 * @param activity            Activity used for [Activity.runOnUiThread], dialog creation, and
 *                            [androidx.activity.ComponentActivity.registerForActivityResult].
 *                            May extend [ActivityResultCaller] and [LifecycleOwner].
 * @param progressBar         Optional progress bar driven by [onProgressChanged].
 * @param permittedOrigins    Origins, hosts (with their subdomains) or bare site names, for which permission requests are granted.
 * @param dialogPopup         When `true`, `window.open()` shows a [Dialog] WebView;
 *                            when `false`, delegates to [handleExternalUrl].
 */
open class SharedLocoWebChromeClient(
    private val activity: Activity,
    private val progressBar: ProgressBar? = null,
    private val permittedOrigins: List<String> = emptyList(),
    private val dialogPopup: Boolean = false
) : WebChromeClient() {

    /**
     * Holds the page's file-picker callback from launch until a result, a new chooser or destroy
     * answers it; only one is kept at a time.
     */
    private var uploadCallback: ValueCallback<Array<Uri>>? = null

    /**
     * Launches the system file/camera picker ([ActivityResultContracts.StartActivityForResult]).
     *
     * `null` when [activity] is not an [ActivityResultCaller]; [onShowFileChooser] then
     * returns `false` and WebView keeps `<input type="file">` inert.
     */
    private val fileChooserLauncher: ActivityResultLauncher<Intent>?

    init {
        // The lambda runs when the picker returns. parseResult turns the result code and data into
        // the Uri array, or null when the result is not RESULT_OK, which the page reads as a
        // cancelled pick. If no callback is pending, the result is dropped.
        fileChooserLauncher = (activity as? ActivityResultCaller)?.registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            val callback = uploadCallback ?: return@registerForActivityResult
            callback.onReceiveValue(
                WebChromeClient.FileChooserParams.parseResult(result.resultCode, result.data)
            )
            // Cleared after answering so a later onDestroy or a new chooser does not answer the
            // same callback a second time.
            uploadCallback = null
        }

        (activity as? LifecycleOwner)?.let { lifecycleOwner ->
            lifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
                // Only onDestroy does any work; the other lifecycle callbacks are empty.
                override fun onCreate(owner: LifecycleOwner) = Unit
                override fun onStart(owner: LifecycleOwner) = Unit
                override fun onResume(owner: LifecycleOwner) = Unit
                override fun onPause(owner: LifecycleOwner) = Unit
                override fun onStop(owner: LifecycleOwner) = Unit

                override fun onDestroy(owner: LifecycleOwner) {
                    // Resolve any pending picker callback if the host is destroyed without a result.
                    uploadCallback?.onReceiveValue(null)
                    uploadCallback = null
                }
            })
        }
    }

    override fun onShowFileChooser(
        webView: WebView,
        filePathCallback: ValueCallback<Array<Uri>>,
        fileChooserParams: FileChooserParams
    ): Boolean {
        val launcher = fileChooserLauncher ?: return false

        // A callback still pending from an earlier chooser is answered with null, so it is not
        // left unanswered when the new one replaces it.
        uploadCallback?.onReceiveValue(null)
        uploadCallback = filePathCallback

        return try {
            // createIntent builds the picker intent from the input's accept types and
            // multiple-selection flag. Returning true tells WebView that the callback will be
            // answered later, by the launcher's result lambda.
            launcher.launch(fileChooserParams.createIntent())
            true
        } catch (e: Exception) {
            Timber.w(e, "onShowFileChooser launch failed")
            // On a launch failure the stored callback is dropped, and false hands the chooser back
            // to WebView's default handling.
            uploadCallback = null
            false
        }
    }

    /**
     * Shows the bar while progress is below the bar's max and hides it 800 ms after progress
     * reaches max. For example, with max 100, progress 60 sets VISIBLE and returns, while progress
     * 100 sets the value and posts the hide. Does nothing when no bar was given.
     */
    override fun onProgressChanged(view: WebView, newProgress: Int) {
        val pb = progressBar ?: return
        val max = pb.max
        pb.progress = newProgress
        if (newProgress < max) {
            pb.visibility = View.VISIBLE
            return
        }

        // The 800 ms delay keeps the full bar on screen for a moment before it is removed.
        Handler(Looper.getMainLooper()).postDelayed({
            pb.visibility = View.GONE
        }, 800)
    }

    /**
     * Runs on the UI thread. Each request gets exactly one answer: all its requested resources are
     * granted on the first permittedOrigins entry that matches, and it is denied otherwise. With
     * an empty list, every request is denied.
     */
    override fun onPermissionRequest(request: PermissionRequest) {
        activity.runOnUiThread {
            val originUrl = request.origin.toString()
            for (allowedOrigin in permittedOrigins) {
                if (matchesOrigin(originUrl, allowedOrigin)) {
                    request.grant(request.resources)
                    return@runOnUiThread
                }
            }
            request.deny()
        }
    }

    override fun onGeolocationPermissionsShowPrompt(
        origin: String,
        callback: GeolocationPermissions.Callback
    ) {
        // Allows geolocation for any origin without consulting permittedOrigins. With retain set
        // to false, WebView does not remember the answer, so this prompt is called again for later
        // requests.
        callback.invoke(origin, true, false)
    }

    /**
     * Returns false when the origin has no host. Otherwise, any one of four case-insensitive tests
     * matches: the whole origin equals allowed once trailing slashes are removed; the host equals
     * allowed; the host ends with "." plus allowed; or the host's second-to-last label equals
     * allowed.
     */
    private fun matchesOrigin(origin: String, allowed: String): Boolean {
        val host = Uri.parse(origin).host ?: return false
        val labels = host.split('.')
        return origin.trimEnd('/').equals(allowed.trimEnd('/'), ignoreCase = true) ||
            host.equals(allowed, ignoreCase = true) ||
            host.endsWith(".$allowed", ignoreCase = true) ||
            // A bare name such as "airwallex" stands for its site under a top-level domain, e.g. checkout.airwallex.com.
            (labels.size >= 2 && labels[labels.size - 2].equals(allowed, ignoreCase = true))
    }

    /**
     * Handles a JavaScript `window.open()` call.
     * - Dialog mode: creates an in-dialog WebView, wires [onCloseWindow], sends the message.
     * - Intent mode: captures the URL the new window navigates to and opens it in an external app/browser.
     */
    override fun onCreateWindow(
        view: WebView,
        isDialog: Boolean,
        isUserGesture: Boolean,
        resultMsg: Message
    ): Boolean {
        if (dialogPopup) {
            return openInDialog(view, resultMsg)
        }
        // In intent mode this WebView is never shown. It only receives the new window's first
        // navigation, which is passed to handleExternalUrl with the opener's context and WebView.
        val target = WebView(view.context)
        target.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(popup: WebView, request: WebResourceRequest): Boolean {
                // The result of handleExternalUrl is ignored here, and true always blocks the
                // popup from loading the URL itself. Any http(s) URL is loaded into the opener
                // view instead.
                handleExternalUrl(view.context, view, request.url.toString())
                // Destroy is posted to a later turn of the main loop so that it runs after this
                // callback has returned.
                Handler(Looper.getMainLooper()).post { popup.destroy() }
                return true
            }
        }
        (resultMsg.obj as WebView.WebViewTransport).webView = target
        resultMsg.sendToTarget()
        return true
    }

    // -------------------------------------------------------------------------
    // Dialog popup
    // -------------------------------------------------------------------------

    private fun openInDialog(parent: WebView, resultMsg: Message): Boolean {
        // A new WebView starts from default settings rather than the opener's, so the child gets
        // JavaScript, multiple windows, DOM storage, wide viewport and third-party cookies set
        // explicitly.
        val childWebView = WebView(parent.context)
        childWebView.settings.apply {
            javaScriptEnabled = true
            setSupportMultipleWindows(true)
            domStorageEnabled = true
            useWideViewPort = true
            loadWithOverviewMode = true
        }
        CookieManager.getInstance().setAcceptThirdPartyCookies(childWebView, true)
        // The child uses a SharedLocoWebViewClient without a progress bar, so links inside the
        // popup get the same deep-link routing as the main pages.
        childWebView.webViewClient = SharedLocoWebViewClient()

        val dialog = Dialog(
            activity,
            android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen
        )
        dialog.setContentView(childWebView, ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT))
        dialog.window?.setLayout(MATCH_PARENT, MATCH_PARENT)
        // Every way of dismissing the dialog, including `window.close()` through onCloseWindow
        // below, destroys the child WebView along with it.
        dialog.setOnDismissListener { childWebView.destroy() }

        // The child's chrome client handles only `window.close()`. The popup has no progress
        // reporting, file chooser or permission handling of its own.
        childWebView.webChromeClient = object : WebChromeClient() {
            override fun onCloseWindow(window: WebView) {
                if (dialog.isShowing) dialog.dismiss()
            }
        }

        // The dialog is shown before the transport message is sent, so the child is already on
        // screen when the opener attaches it.
        dialog.show()

        val transport = resultMsg.obj as WebView.WebViewTransport
        transport.webView = childWebView
        resultMsg.sendToTarget()
        return true
    }

    // -------------------------------------------------------------------------
    // External URL routing (scheme-based popups)
    // -------------------------------------------------------------------------

    private fun handleExternalUrl(context: Context, view: WebView, url: String): Boolean {
        // Routes a popup URL by scheme in this order: intent:, the instagram scheme, http(s), and
        // then any other scheme through ACTION_VIEW. It returns false when the URL was loaded into
        // view and true otherwise, including when only a toast was shown. Any exception not caught
        // in a branch ends in the outer catch, which shows a toast.
        try {
            val uri = Uri.parse(url)
            val scheme = uri.scheme

            if ("intent".equals(scheme, ignoreCase = true)) {
                return try {
                    // Adding CATEGORY_BROWSABLE and clearing component and selector limit the
                    // parsed intent to activities that accept browsable links, ignoring any
                    // explicit target named in the URL.
                    val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME).apply {
                        addCategory(Intent.CATEGORY_BROWSABLE)
                        component = null
                        selector = null
                    }
                    when {
                        intent.resolveActivity(context.packageManager) != null -> {
                            context.startActivity(intent)
                            true
                        }
                        // When no app resolves the intent, an http(s) data URI is loaded in the
                        // opener view.
                        intent.data != null &&
                            (intent.data?.scheme?.equals("http", true) == true ||
                                intent.data?.scheme?.equals("https", true) == true) -> {
                            view.loadUrl(intent.data.toString())
                            false
                        }
                        else -> {
                            // As a last resort, the browser_fallback_url extra is loaded if it is
                            // a network URL; otherwise a toast is shown.
                            val fallback = intent.getStringExtra("browser_fallback_url")
                            if (fallback != null && URLUtil.isNetworkUrl(fallback)) {
                                view.loadUrl(fallback)
                                false
                            } else {
                                Toast.makeText(context, "No app found to open this link", Toast.LENGTH_SHORT).show()
                                true
                            }
                        }
                    }
                } catch (e: Exception) {
                    Timber.e(e, "Error processing intent URL: %s", url)
                    Toast.makeText(context, "Unable to process this link", Toast.LENGTH_SHORT).show()
                    true
                }
            }

            // scheme may be null. Kotlin's String?.equals extension then returns false, so a URL
            // without a scheme skips every check and ends in the ACTION_VIEW branch.
            val isInstagramScheme = scheme.equals("instagram", ignoreCase = true)
            if (isInstagramScheme) {
                return try {
                    context.startActivity(Intent(Intent.ACTION_VIEW, uri))
                    true
                } catch (e: ActivityNotFoundException) {
                    // If no app handles the scheme, the site's home page is loaded in view
                    // instead.
                    view.loadUrl("https://www.instagram.com/")
                    false
                }
            }

            val isHttpScheme = scheme.equals("http", ignoreCase = true) ||
                scheme.equals("https", ignoreCase = true)

            if (isHttpScheme) {
                val host = uri.host
                return when {
                    // contains matches any host that includes the text. The app is tried only when
                    // its package resolves the URI; otherwise the page is loaded in view.
                    host?.contains("instagram") == true -> {
                        val instagramIntent = Intent(Intent.ACTION_VIEW, uri).apply {
                            `package` = "com.instagram.android"
                        }
                        if (instagramIntent.resolveActivity(context.packageManager) != null) {
                            context.startActivity(instagramIntent)
                            true
                        } else {
                            view.loadUrl(uri.toString())
                            false
                        }
                    }
                    else -> {
                        view.loadUrl(uri.toString())
                        false
                    }
                }
            }

            // All remaining schemes go to whichever app resolves them. The result is true either
            // way, because nothing is loaded in the WebView.
            val intent = Intent(Intent.ACTION_VIEW, uri)
            if (intent.resolveActivity(context.packageManager) != null) {
                context.startActivity(intent)
            } else {
                Toast.makeText(context, "No app found to open this link", Toast.LENGTH_SHORT).show()
            }
            return true
        } catch (e: Exception) {
            Timber.e(e, "Error handling external URL: %s", url)
            Toast.makeText(context, "Unable to open link", Toast.LENGTH_SHORT).show()
            return true
        }
    }
}
