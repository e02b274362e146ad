package com.lorvara.bike.core.ui.web

import android.net.Uri
import android.webkit.CookieManager
import com.lorvara.bike.core.utils.AppLinkUtils

/**
 * Writes the Loco `locoUid` cookie into [CookieManager] immediately before
 * the corresponding `loadUrl` / `postUrl` call.
 *
 * @param url            Full URL about to be loaded (same one you pass to `loadUrl`).
 * @param userId         User id to store as `locoUid`.
 * @param gateByLocoHost If `true` (default), skips the write when the URL host is
 *                       not a known Loco host. Set to `false` for surfaces
 *                       that must always carry the cookie.
 *
 * Expected call pattern:
 * ```
 * SharedWebViewCookieHelper.setLocoUidCookie(url, userId)
 * webView.loadUrl(url)
 * ```
 */
object SharedWebViewCookieHelper {
    fun setLocoUidCookie(url: String, userId: String, gateByLocoHost: Boolean = true) {
        CookieManager.getInstance().apply {
            setAcceptCookie(true)
            if (!gateByLocoHost || AppLinkUtils.isLocoHost(Uri.parse(url).host)) {
                setCookie(url, "locoUid=$userId")
            }
        }
    }
}
