/*
 * Handles popup windows and permission prompts for the HeroPlus WAP WebView. onCreateWindow puts a
 * JavaScript-enabled child WebView inside a full-screen Dialog and hands that child back through
 * the WebViewTransport message. The dialog's lifetime is tied to the host activity through
 * application lifecycle callbacks, and its dismiss listener unregisters those callbacks and
 * destroys the child. Media and geolocation requests are granted or denied from the requesting
 * origin through AlipayHkWebPermissionPolicy.shouldGrant.
 */
package com.lorvara.bike.feature.hk.checkout2026.screen.heropluswap.ui

import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.os.Bundle
import android.os.Message
import android.webkit.GeolocationPermissions
import android.webkit.PermissionRequest
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import com.lorvara.bike.feature.hk.checkout2026.screen.alipayhkwap.ui.AlipayHkWebPermissionPolicy

import timber.log.Timber

/**
 * HeroPlus WAP 页面使用的轻量级 [WebChromeClient]。
 *
 * 不依赖任何原生支付 SDK，仅处理新窗口与权限请求。
 * 权限决策统一经过 [AlipayHkWebPermissionPolicy]。
 */
class HeroPlusWebChromeClient(
    private val activity: Activity,
) : WebChromeClient() {

    override fun onCreateWindow(
        view: WebView?,
        isDialog: Boolean,
        isUserGesture: Boolean,
        resultMsg: Message?,
    ): Boolean {
        // 新窗口请求用一个全屏 Dialog 中的临时 WebView 承接。
        Timber.d("HeroPlus custom onCreateWindow")
        // Falls back to the activity when the parent view is null.
        val context = view?.context ?: activity
        val childWebView = WebView(context)
        childWebView.settings.javaScriptEnabled = true
        // Both overloads return false, so every navigation in the popup loads inside the child
        // WebView itself.
        childWebView.webViewClient = object : WebViewClient() {
            @Deprecated("Deprecated in Java")
            override fun shouldOverrideUrlLoading(v: WebView?, url: String?): Boolean = false
            override fun shouldOverrideUrlLoading(v: WebView?, request: WebResourceRequest?): Boolean = false
        }
        val dialog = Dialog(context, android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen)
        // Only onActivityDestroyed acts, and only for this client's activity. It dismisses the
        // dialog so that its window does not outlive the host.
        val lifecycleCallbacks = object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(a: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(a: Activity) {}
            override fun onActivityResumed(a: Activity) {}
            override fun onActivityPaused(a: Activity) {}
            override fun onActivityStopped(a: Activity) {}
            override fun onActivitySaveInstanceState(a: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(a: Activity) {
                if (a === activity) dialog.dismiss()
            }
        }
        // The dismiss listener is the only place these callbacks are unregistered, so every way of
        // closing the popup has to go through dismiss.
        activity.application.registerActivityLifecycleCallbacks(lifecycleCallbacks)
        dialog.run {
            setContentView(childWebView)
            setOnDismissListener {
                activity.application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks)
                childWebView.destroy()
            }
            show()
        }
        // When the page calls window.close(), this dismisses the dialog, which in turn unregisters
        // the callbacks and destroys the child.
        childWebView.webChromeClient = object : WebChromeClient() {
            override fun onCloseWindow(window: WebView?) {
                dialog.dismiss()
            }
        }
        // Putting the child into the transport and sending the message hands it to the parent
        // WebView. Returning true reports that a window was created.
        val transport = resultMsg?.obj as? WebView.WebViewTransport
        transport?.webView = childWebView
        resultMsg?.sendToTarget()
        return true
    }

    override fun onPermissionRequest(request: PermissionRequest?) {
        val pr = request ?: return
        activity.runOnUiThread {
            val originStr = pr.origin?.toString()
            // An approved origin receives every resource it asked for, with no filtering per
            // resource.
            if (AlipayHkWebPermissionPolicy.shouldGrant(originStr)) {
                pr.grant(pr.resources)
            } else {
                pr.deny()
            }
        }
    }

    override fun onGeolocationPermissionsShowPrompt(
        origin: String?,
        callback: GeolocationPermissions.Callback?,
    ) {
        val allow = AlipayHkWebPermissionPolicy.shouldGrant(origin)
        // allow doubles as retain, so a grant is kept beyond the current page, while a denial is
        // not retained.
        callback?.invoke(origin, allow, allow)
    }
}
