/*
 * Decides, for each URL the checkout page tries to open, whether the WebView loads it or an
 * external app takes over. Both shouldOverrideUrlLoading overloads pass the URL to handleUrl,
 * which asks CheckoutWapUrlRouter for a decision and runs the matching launcher. A false result
 * lets the WebView load the URL itself, while true means it was handled here. Page start and
 * finish events are passed to onLoadingChanged so the caller can show progress. Launch failures
 * are logged, and each launcher chooses whether a failure leaves the URL to the WebView or
 * consumes it.
 */
package com.lorvara.bike.feature.hk.checkout2026.web

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.webkit.URLUtil
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import timber.log.Timber

/**
 * Checkout webview client: every URL is classified by [CheckoutWapUrlRouter] and the
 * resulting decision is enacted here.
 */
class CheckoutWapWebViewClient(
    private val host: Context,
    private val onLoadingChanged: (Boolean) -> Unit,
) : WebViewClient() {

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        onLoadingChanged(true)
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        onLoadingChanged(false)
    }

    /**
     * This overload is used on API 24 and later; a request with no URL is passed on as an empty
     * string.
     */
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
        handleUrl(view, request.url?.toString().orEmpty())

    /**
     * Older platforms call this overload, and it goes through the same routing.
     */
    @Deprecated("Deprecated in Java")
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean =
        handleUrl(view, url)

    private fun handleUrl(view: WebView, url: String): Boolean =
        when (val decision = CheckoutWapUrlRouter.decide(url)) {
            // Returning false hands the URL back to the WebView, which loads it normally.
            CheckoutWapUrlDecision.LoadInWebView -> false
            is CheckoutWapUrlDecision.OpenPdf -> openPdf(decision.url)
            is CheckoutWapUrlDecision.LaunchViewStayOnError ->
                launchViewStayOnError(decision.url)
            is CheckoutWapUrlDecision.LaunchViewConsumeOnError ->
                launchViewConsumeOnError(decision.url)
            is CheckoutWapUrlDecision.LaunchResolveFirstNewTask ->
                launchResolveFirstNewTask(decision.url)
            is CheckoutWapUrlDecision.Dial -> dial(decision.url)
            is CheckoutWapUrlDecision.HandleIntent -> handleIntent(view, decision.url)
        }

    /** pdf heuristic — resolve a PDF-capable app, otherwise fall back to a plain VIEW. */
    private fun openPdf(url: String): Boolean {
        try {
            val uri = Uri.parse(url)
            val pdfViewIntent = Intent(Intent.ACTION_VIEW)
            // capability only checks whether any app handles the PDF type; the launched intent
            // carries the PDF type only when such an app exists, and otherwise it is a plain VIEW
            // of the URI.
            val capability = Intent(Intent.ACTION_VIEW).apply { type = "application/pdf" }
            val apps = host.packageManager.queryIntentActivities(capability, PackageManager.MATCH_DEFAULT_ONLY)
            if (apps.isNotEmpty()) {
                pdfViewIntent.setDataAndType(uri, "application/pdf")
            } else {
                pdfViewIntent.data = uri
            }
            // Needed so that startActivity works even when host is not an Activity context.
            pdfViewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            host.startActivity(pdfViewIntent)
        } catch (e: Exception) {
            Timber.w(e, "WAP pdf handling error: %s", url)
        }
        // Returns true even after a failure, so the WebView never loads the PDF URL itself.
        return true // consume
    }

    /** VIEW; stay in the webview when the launch fails. */
    private fun launchViewStayOnError(url: String): Boolean {
        return try {
            host.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            true // consumed
        } catch (e: Exception) {
            Timber.w(e, "WAP external view failed; stay in webview: %s", url)
            false
        }
    }

    /** VIEW; consume the URL even when no app handles it. */
    private fun launchViewConsumeOnError(url: String): Boolean {
        try {
            host.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: Exception) {
            Timber.w(e, "WAP payment app not available; consume: %s", url)
        }
        return true // always consumed; error leaves webview unchanged
    }

    /** Parse the intent URI and launch it in a new task only when an activity resolves it. */
    private fun launchResolveFirstNewTask(url: String): Boolean {
        return try {
            val intent = parseBrowsableIntent(url)
            val pm = host.packageManager
            // resolveActivity returns null when no app matches; the URL then goes back to the
            // WebView and no launch is attempted.
            if (intent.resolveActivity(pm) != null) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                host.startActivity(intent)
                true
            } else {
                false
            }
        } catch (e: Exception) {
            Timber.w(e, "WAP resolve-first launch error: %s", url)
            false // stay in webview
        }
    }

    /** Parse an intent URI so that it can only reach browsable activities. */
    private fun parseBrowsableIntent(url: String): Intent {
        // Clearing component and selector after parsing means the intent can only be matched
        // through intent filters that accept the BROWSABLE category, not through an explicit
        // target named in the URI.
        val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
        intent.addCategory(Intent.CATEGORY_BROWSABLE)
        intent.component = null
        intent.selector = null
        return intent
    }

    private fun dial(url: String): Boolean {
        return try {
            val intent = Intent(Intent.ACTION_DIAL, Uri.parse(url))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            host.startActivity(intent)
            true
        } catch (e: Exception) {
            Timber.w(e, "WAP dial error: %s", url)
            false
        }
    }

    /** intent:// — launch if resolvable, else follow an http(s) `browser_fallback_url`. */
    private fun handleIntent(view: WebView, url: String): Boolean {
        return try {
            val intent = parseBrowsableIntent(url)
            val resolvedActivity = host.packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY)
            val scheme = intent.scheme
            // For an http or https target with a network fallback, the fallback loads inside this
            // WebView and the app launch is skipped, even when an app resolves.
            if (scheme == "http" || scheme == "https") {
                intent.getStringExtra("browser_fallback_url")?.takeIf(URLUtil::isNetworkUrl)?.let { view.loadUrl(it); return true }
            }
            if (resolvedActivity != null) {
                host.startActivity(intent)
            } else {
                // If no app resolves and there is no usable fallback, nothing is launched, but the
                // URL is still consumed.
                intent.getStringExtra("browser_fallback_url")?.takeIf(URLUtil::isNetworkUrl)?.let { fallback ->
                    host.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(fallback)))
                }
            }
            true
        } catch (e: Exception) {
            Timber.w(e, "WAP intent:// handling error: %s", url)
            false
        }
    }
}
