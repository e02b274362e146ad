/*
 * Outcomes a WAP page URL can lead to: load it in the WebView, hand it to another app, load a
 * fallback page, or consume it.
 */
package com.lorvara.bike.feature.hk.checkout2026.screen.alipaycnwap.ui

/** WAP 页 URL 的处理决策。 */
sealed class AlipayCnUrlDecision {
    data object LoadInWebView : AlipayCnUrlDecision()

    /**
     * Both flags default to false unless the router sets them.
     */
    data class LaunchExternal(
        val uriString: String,
        val requireAlipayCnPackage: Boolean = false,
        val pinAlipayCnPackage: Boolean = false,
    ) : AlipayCnUrlDecision()

    data class LoadFallback(val fallbackUrl: String) : AlipayCnUrlDecision()

    data object Consume : AlipayCnUrlDecision()
}
