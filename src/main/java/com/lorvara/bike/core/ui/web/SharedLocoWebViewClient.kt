/*
 * Intercepts WebView navigations and sends many of them to other apps: URLs containing .pdf, some
 * http(s) hosts matched by substring, and a fixed set of app and payment schemes. The public
 * override forwards to a private Uri overload, which checks the PDF case first and then branches
 * on the scheme. Returning true keeps the WebView from loading the URL, while false lets it load.
 * Intent-style URLs pass through parseBrowsableIntent, and the optional progress bar is shown on
 * page start and hidden on page finish.
 */
package com.lorvara.bike.core.ui.web

import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.webkit.URLUtil
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import timber.log.Timber

/**
 * Default [WebViewClient] used across Loco web surfaces.
 *
 * Handles: progress bar lifecycle, deep-link / external-app interception
 * (Instagram, WhatsApp, tel, payment apps, PDF open-in-app, etc.).
 */
open class SharedLocoWebViewClient(
    private val progressBar: ProgressBar? = null
) : WebViewClient() {

    override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        progressBar?.visibility = View.VISIBLE
    }

    override fun onPageFinished(view: WebView, url: String?) {
        super.onPageFinished(view, url)
        progressBar?.visibility = View.GONE
    }

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
        shouldOverrideUrlLoading(view, request.url)

    /**
     * The suppression covers the resolveActivity and queryIntentActivities overloads that take an
     * int flag, which are deprecated on newer API levels.
     */
    @Suppress("DEPRECATION")
    private fun shouldOverrideUrlLoading(view: WebView, requestUrl: Uri): Boolean {
        val requestUrlScheme = requestUrl.scheme
        val requestUrlHost   = requestUrl.host
        val context          = view.context
        val packageManager   = context.packageManager

        Timber.d("requestUrl = %s", requestUrl)
        Timber.d("requestUrlHost = %s", requestUrlHost)
        Timber.d("requestUrlScheme = %s", requestUrlScheme)

        // --- PDF intercept ----------------------------------------------------
        if (requestUrl.toString().contains(".pdf")) {
            try {
                val pdfCheckIntent   = Intent(Intent.ACTION_VIEW)
                val pdfViewerIntent  = Intent(Intent.ACTION_VIEW)
                pdfCheckIntent.type  = "application/pdf"

                val resolveInfoList: List<ResolveInfo> =
                    packageManager.queryIntentActivities(
                        pdfCheckIntent,
                        PackageManager.MATCH_DEFAULT_ONLY
                    )
                // When a PDF viewer is installed, the intent carries the PDF MIME type so that it
                // goes to a viewer. Otherwise only the URL is set and any handler may take it.
                // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when view.context is not an
                // Activity.
                if (resolveInfoList.isNotEmpty()) {
                    pdfViewerIntent.setDataAndType(requestUrl, "application/pdf")
                    pdfViewerIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                } else {
                    pdfViewerIntent.data  = requestUrl
                    pdfViewerIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
                context.startActivity(pdfViewerIntent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return true
        }

        // --- Scheme-based routing ---------------------------------------------
        when (requestUrlScheme) {

            "http", "https" -> {
                // An http(s) URL without a host is left for the WebView to load.
                if (requestUrlHost == null) return false

                // WhatsApp web deep link, otherwise Instagram web → open in app
                val handled = if (requestUrlHost.contains("whatsapp")) {
                    try {
                        val intent = parseBrowsableIntent(requestUrl.toString())
                        if (intent.resolveActivity(packageManager) != null) {
                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            context.startActivity(intent)
                            true
                        } else false
                    } catch (e: Exception) {
                        e.printStackTrace()
                        false
                    }
                } else if (requestUrlHost.contains("instagram")) {
                    try {
                        val intent = Intent(Intent.ACTION_VIEW, requestUrl)
                        intent.`package` = "com.instagram.android"
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        context.startActivity(intent)
                        true
                    } catch (e: Exception) {
                        e.printStackTrace()
                        false
                    }
                } else false

                // Airwallex / Alipay hosted payment pages
                if (requestUrlHost.contains("alipay") || requestUrlHost == "api.airwallex.com") {
                    try {
                        val intent = parseBrowsableIntent(requestUrl.toString())
                        if (intent.resolveActivity(packageManager) != null) {
                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            context.startActivity(intent)
                            return true
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                return handled
            }

            "whatsapp" -> {
                return try {
                    val intent = parseBrowsableIntent(requestUrl.toString())
                    if (intent.resolveActivity(packageManager) != null) {
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        context.startActivity(intent)
                        true
                    } else false
                } catch (e: Exception) {
                    e.printStackTrace()
                    false
                }
            }

            "tel" -> {
                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call.
                return try {
                    val intent = Intent(Intent.ACTION_DIAL, requestUrl)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    context.startActivity(intent)
                    true
                } catch (e: Exception) {
                    e.printStackTrace()
                    false
                }
            }

            "intent" -> {
                // Always returns true, so the WebView never loads an intent: URL itself. If an app
                // resolves the intent, it is launched. Otherwise a network browser_fallback_url is
                // loaded in view when the intent's own scheme is http(s), or handed to an external
                // viewer when it is not. With neither, nothing happens.
                return try {
                    val intent    = parseBrowsableIntent(requestUrl.toString())
                    val resInfo   = packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY)
                    val fallback  = intent.getStringExtra("browser_fallback_url")
                    if (resInfo != null) {
                        context.startActivity(intent)
                    } else if (fallback != null && URLUtil.isNetworkUrl(fallback)) {
                        if (intent.scheme == "https" || intent.scheme == "http") {
                            view.loadUrl(fallback)
                        } else {
                            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(fallback)))
                        }
                    }
                    true
                } catch (e: Exception) {
                    Timber.w(e, "Unable to handle intent link: %s", requestUrl)
                    true
                }
            }

            "octopus", "alipay", "alipayhk", "fb" -> {
                // No resolve check is made here. A missing app raises an exception, which is
                // caught, and false then lets the WebView try to load the URL.
                return try {
                    context.startActivity(Intent(Intent.ACTION_VIEW, requestUrl))
                    true
                } catch (e: Exception) {
                    e.printStackTrace()
                    false
                }
            }

            "zalopay", "momo" -> {
                // Only ActivityNotFoundException is caught. Returning true keeps the WebView from
                // loading the app scheme while a toast asks the user to install the app.
                val intent = Intent(Intent.ACTION_VIEW, requestUrl).apply {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
                return try {
                    context.startActivity(intent)
                    true
                } catch (e: android.content.ActivityNotFoundException) {
                    Timber.w(e, "Payment app not available: %s", requestUrl)
                    android.widget.Toast.makeText(
                        context,
                        "Please install the payment app to complete payment.",
                        android.widget.Toast.LENGTH_LONG
                    ).show()
                    true
                }
            }

            "payme", "hsbcpaymepay" -> {
                // Same handling as the branch above, except that FLAG_ACTIVITY_NEW_TASK is not
                // set.
                val paymeIntent = Intent(Intent.ACTION_VIEW, requestUrl)
                return try {
                    context.startActivity(paymeIntent)
                    true
                } catch (e: android.content.ActivityNotFoundException) {
                    Timber.w(e, "PayMe app not available: %s", requestUrl)
                    android.widget.Toast.makeText(
                        context,
                        "Please install the PayMe app to complete payment.",
                        android.widget.Toast.LENGTH_LONG
                    ).show()
                    true
                }
            }
        }

        // Any scheme not listed above is loaded by the WebView.
        return false
    }

    /**
     * Parses an intent: or plain URL into an Intent. CATEGORY_BROWSABLE and the cleared component
     * and selector restrict launches to activities that accept browsable links. parseUri throws
     * URISyntaxException on malformed input, which every caller catches.
     */
    private fun parseBrowsableIntent(url: String): Intent =
        Intent.parseUri(url, Intent.URI_INTENT_SCHEME).apply {
            addCategory(Intent.CATEGORY_BROWSABLE)
            component = null
            selector = null
        }
}
