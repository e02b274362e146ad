package com.lorvara.bike.feature.hk.checkout2026.screen.alipayhkwap.ui

/**
 * What the Alipay HK WAP screen should do for a URL it intercepted.
 */
sealed class AlipayHkUrlDecision {
    /** WebView should navigate normally (https:// / about: / javascript: etc). */
    data object LoadInWebView : AlipayHkUrlDecision()

    /**
     * Hand off to the OS resolver via [android.content.Intent.ACTION_VIEW].
     *
     * @param requireAlipayHkPackage set by the router for `alipay:` / `alipayhk:` URLs when
     *   Alipay HK is not installed on the device.
     */
    data class LaunchExternal(
        val uriString: String,
        val requireAlipayHkPackage: Boolean = false,
    ) : AlipayHkUrlDecision()

    /**
     * Push the fallback URL into the WebView. The router currently never emits this decision.
     */
    data class LoadFallback(val fallbackUrl: String) : AlipayHkUrlDecision()

    /** Swallow the navigation (null or blank URLs). */
    data object Consume : AlipayHkUrlDecision()
}
