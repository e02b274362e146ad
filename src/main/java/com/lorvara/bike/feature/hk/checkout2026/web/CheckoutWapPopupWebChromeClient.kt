/*
 * Intercepts WebView popup requests and answers web permission prompts. onCreateWindow takes the
 * URL of the touched element and passes it to handleExternalUrl, which branches on scheme:
 * http/https loads in the same WebView, intent: URLs are launched or fall back to an in-place
 * load, and any other scheme goes to an ACTION_VIEW app. A true result consumes the popup; false
 * falls through to the superclass. Camera/microphone and geolocation prompts are decided by
 * AlipayHkWebPermissionPolicy.shouldGrant on the requesting origin.
 */
package com.lorvara.bike.feature.hk.checkout2026.web

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Message
import android.webkit.GeolocationPermissions
import android.webkit.PermissionRequest
import android.webkit.URLUtil
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.lorvara.bike.feature.hk.checkout2026.screen.alipayhkwap.ui.AlipayHkWebPermissionPolicy
import timber.log.Timber
import java.util.Locale

/**
 * 處理 [WebView] 內開新視窗的請求：
 * http/https 在原 WebView 載入，其它可由外部 App 開啟的 URL（intent: 等）交給系統。
 */
class CheckoutWapPopupWebChromeClient(
    private val activity: Activity,
    private val providerLogTag: String,
) : WebChromeClient() {

    override fun onCreateWindow(
        view: WebView?,
        isDialog: Boolean,
        isUserGesture: Boolean,
        resultMsg: Message?,
    ): Boolean {
        if (view != null) {
            // extra holds the URL of the link or image under the touch; when it is null, no URL
            // handling happens and the superclass decides.
            val raw = view.hitTestResult.extra
            if (raw != null && handleExternalUrl(view.context, view, raw)) {
                return true
            }
        }
        return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg)
    }

    /** @return true 表示已接管 URL，不再開新視窗。 */
    private fun handleExternalUrl(
        context: Context,
        contentView: WebView,
        raw: String,
    ): Boolean {
        try {
            val uri = Uri.parse(raw)
            // Locale.ROOT keeps the lowercasing independent of the device language, so "HTTPS"
            // still matches "https".
            val scheme = uri.scheme?.lowercase(Locale.ROOT)
            when (scheme) {
                "http", "https" -> return handleHttp(contentView, uri)
                "intent" -> return handleIntentScheme(context, contentView, raw)
                else -> Unit
            }
            // Schemes not handled above, such as mailto:, go to whichever app resolves
            // ACTION_VIEW; the URL counts as handled even when no app exists.
            val view = Intent(Intent.ACTION_VIEW, uri)
            if (view.resolveActivity(context.packageManager) != null) {
                context.startActivity(view)
            } else {
                Timber.w("%s: no app to open external URL; consume: %s", providerLogTag, raw)
            }
            return true
        } catch (e: Exception) {
            // Parse or launch failures are logged and still reported as handled, so no new window
            // opens.
            Timber.e(e, "%s: error handling external URL: %s", providerLogTag, raw)
            return true
        }
    }

    private fun handleIntentScheme(
        context: Context,
        contentView: WebView,
        raw: String,
    ): Boolean {
        try {
            val intent = Intent.parseUri(raw, Intent.URI_INTENT_SCHEME).apply {
                addCategory(Intent.CATEGORY_BROWSABLE)
                // Clearing component and selector and adding BROWSABLE restrict the launch to
                // activities accepting browsable implicit intents, not a component named inside
                // the URL.
                component = null
                selector = null
            }
            if (intent.resolveActivity(context.packageManager) != null) {
                context.startActivity(intent)
            } else {
                val sch = intent.data?.scheme?.lowercase(Locale.ROOT)
                if (sch == "http" || sch == "https") {
                    contentView.loadUrl(intent.data.toString())
                    // Returning false after an in-place load lets onCreateWindow fall through to
                    // the superclass.
                    return false
                }
                // Set by the intent URL's S.browser_fallback_url parameter. An http(s) one is loaded
                // in place when no app matches.
                val fb = intent.getStringExtra("browser_fallback_url")
                if (fb != null && URLUtil.isNetworkUrl(fb)) {
                    contentView.loadUrl(fb)
                    return false
                }
                Timber.w("%s: no app to open intent URL; consume: %s", providerLogTag, raw)
            }
        } catch (e: Exception) {
            Timber.e(e, "%s: error processing intent URL: %s", providerLogTag, raw)
        }
        // Reached after a launch, after logging an unmatched intent, or after an exception.
        return true
    }

    private fun handleHttp(
        contentView: WebView,
        uri: Uri,
    ): Boolean {
        // 在同一 WebView 內載入。
        contentView.loadUrl(uri.toString())
        return false
    }

    override fun onPermissionRequest(request: PermissionRequest?) {
        if (request == null) return
        // The grant or deny call is posted to the UI thread.
        activity.runOnUiThread {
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
        // The final false asks WebView not to retain this decision for later requests from the
        // origin.
        callback?.invoke(origin, AlipayHkWebPermissionPolicy.shouldGrant(origin), false)
    }
}
