/*
 * Shows a progress bar while pages load and routes every navigation through the partner URL
 * policy. Allowed URLs load in the WebView and blocked ones are dropped; dial, external-app and
 * PDF outcomes are launched as intents, and their failures are only logged. The whitelist starts
 * empty, which the policy treats as allow-all, until the host calls setWhitelist.
 */
package com.lorvara.bike.feature.shared.walletweb.screen.web.ui

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar

import com.lorvara.bike.feature.shared.walletweb.policy.PartnerUrlDecision
import com.lorvara.bike.feature.shared.walletweb.policy.PartnerWhitelistUrlPolicy
import com.lorvara.bike.feature.shared.walletweb.policy.WhitelistEntry

import timber.log.Timber

/**
 * [WebViewClient] for the wallet WebView.
 *
 * **Navigation policy** is decided by [PartnerWhitelistUrlPolicy]:
 * WhatsApp / HSBC / tel and PDF URLs are handed to external apps,
 * URLs outside a non-empty whitelist are blocked.
 */
class SharedWalletWebViewClient(
    private val progressBar: ProgressBar? = null,
) : WebViewClient() {

    private var whitelist: List<WhitelistEntry> = emptyList()

    fun setWhitelist(entries: List<WhitelistEntry>) { whitelist = entries }

    override fun onPageStarted(view: WebView, url: String?, favicon: android.graphics.Bitmap?) {
        super.onPageStarted(view, url, favicon)
        progressBar?.visibility = View.VISIBLE
    }

    override fun onPageFinished(view: WebView, url: String?) {
        super.onPageFinished(view, url)
        progressBar?.visibility = View.GONE
    }

    // ── Navigation policy ───────────────────────────────────────────────────

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        // Server redirects get the same whitelist check as any other navigation.
        return handle(view, request.url)
    }

    @Deprecated("Deprecated in Java")
    override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
        // A null URL returns false, leaving the WebView to load as it would without this client.
        val u = url ?: return false
        return handle(view, Uri.parse(u))
    }

    private fun handle(view: WebView, requestUrl: Uri): Boolean {
        val ctx = view.context

        // tel, whatsapp and hsbcpaymepay are decided before the whitelist is checked, so they are
        // launched even when their host is not listed.
        return when (PartnerWhitelistUrlPolicy.decide(
            scheme    = requestUrl.scheme,
            host      = requestUrl.host,
            rawUrl    = requestUrl.toString(),
            whitelist = whitelist,
        )) {
            // false lets the WebView load the URL itself; every other branch returns true, so the
            // WebView stops and the app either handles the URL or drops it.
            PartnerUrlDecision.Allow -> false
            PartnerUrlDecision.Block -> true
            PartnerUrlDecision.DialTel -> { launchDial(ctx, requestUrl); true }
            PartnerUrlDecision.ExternalApp -> { launchExternalApp(ctx, requestUrl); true }
            // PDF is judged on the URL without its query or fragment, and only against a non-empty
            // whitelist: "/f.pdf?v=2" counts but "/view?f=a.pdf" does not, and with an empty
            // whitelist a PDF URL loads in place.
            PartnerUrlDecision.ExternalPdf -> { launchPdf(ctx, requestUrl); true }
        }
    }

    private fun launchExternalApp(context: Context, requestUrl: Uri) {
        try {
            val intent = android.content.Intent.parseUri(
                requestUrl.toString(),
                android.content.Intent.URI_INTENT_SCHEME,
            )
            intent.addCategory(android.content.Intent.CATEGORY_BROWSABLE)
            // Clearing component and selector means only intent filters choose the target app,
            // never a component named inside the URL.
            intent.component = null
            intent.selector = null
            // With no matching app nothing is started and nothing is logged, yet the navigation is
            // still cancelled.
            if (intent.resolveActivity(context.packageManager) != null) {
                // The assignment replaces any flags parsed from the URL with NEW_TASK alone.
                intent.flags = android.content.Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(intent)
            }
        } catch (e: Exception) {
            Timber.w(e, "launchExternalApp failed: %s", requestUrl)
        }
    }

    private fun launchDial(context: Context, requestUrl: Uri) {
        try {
            context.startActivity(
                Intent(Intent.ACTION_DIAL, requestUrl).apply {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                },
            )
        } catch (e: Exception) {
            Timber.w(e, "launchDial failed: %s", requestUrl)
        }
    }

    private fun launchPdf(context: Context, requestUrl: Uri) {
        try {
            val pm = context.packageManager
            val mimeIntent = Intent(Intent.ACTION_VIEW).apply { type = "application/pdf" }
            val launch = Intent(Intent.ACTION_VIEW)
            // If any app accepts the PDF MIME type, the URL is sent with that type; otherwise only
            // the URL is set, so a handler matched by scheme alone can open it.
            val resolveInfoList = pm.queryIntentActivities(mimeIntent, PackageManager.MATCH_DEFAULT_ONLY)
            if (resolveInfoList.isNotEmpty()) launch.setDataAndType(requestUrl, "application/pdf")
            else launch.data = requestUrl
            launch.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(launch)
        } catch (e: Exception) {
            Timber.w(e, "launchPdf failed: %s", requestUrl)
        }
    }
}
