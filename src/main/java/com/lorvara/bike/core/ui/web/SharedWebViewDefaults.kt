/*
 * Configures a WebView in one call: fixed settings turn on JavaScript, wide viewport with overview
 * mode, pinch zoom without on-screen buttons, DOM storage, geolocation and multiple windows. A
 * SharedWebViewOptions value switches the optional parts, and the same progress bar is handed to
 * both the view client and the chrome client.
 */
package com.lorvara.bike.core.ui.web

import android.app.Activity
import android.webkit.CookieManager
import android.webkit.WebView
import android.widget.ProgressBar

fun WebView.applySharedWebView(
    activity: Activity,
    progressBar: ProgressBar?,
    options: SharedWebViewOptions = SharedWebViewOptions(),
) {
    settings.apply {
        javaScriptEnabled = true
        useWideViewPort = true
        loadWithOverviewMode = true
        builtInZoomControls = true
        displayZoomControls = false
        domStorageEnabled = true
        setGeolocationEnabled(true)
        setSupportMultipleWindows(true)
        javaScriptCanOpenWindowsAutomatically = true
        cacheMode = options.cacheMode
        options.userAgent?.let { userAgentString = it }
        // These flags only turn features on, so a false option leaves the WebView's current
        // setting as it was rather than forcing it off.
        if (options.allowFileAccess) allowFileAccess = true
        if (options.allowMediaPlaybackWithoutUserGesture) mediaPlaybackRequiresUserGesture = false
    }
    if (options.scrollbarsOutsideOverlay) {
        setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY)
    }
    if (options.debug) {
        // This is a static, app-wide switch, so one caller passing debug enables inspection for
        // every WebView.
        WebView.setWebContentsDebuggingEnabled(true)
    }
    if (options.thirdPartyCookies) {
        CookieManager.getInstance().setAcceptThirdPartyCookies(this, true)
    }

    webViewClient = SharedLocoWebViewClient(progressBar)
    webChromeClient = SharedLocoWebChromeClient(
        activity = activity,
        progressBar = progressBar,
        permittedOrigins = options.permittedOrigins,
        dialogPopup = options.dialogPopup,
    )
}
