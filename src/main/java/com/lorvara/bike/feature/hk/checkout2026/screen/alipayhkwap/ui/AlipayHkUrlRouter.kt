package com.lorvara.bike.feature.hk.checkout2026.screen.alipayhkwap.ui

/**
 * Routes the URLs that flow through the AlipayHK WAP WebView into one of:
 *
 * * [AlipayHkUrlDecision.LoadInWebView] — let the WebView navigate normally
 *   (`http`, `https`, `about`, `javascript`)
 * * [AlipayHkUrlDecision.LaunchExternal] — invoke [android.content.Intent.ACTION_VIEW] on the URI
 *   (`alipayhk`, `alipay`, `intent` and any other scheme)
 * * [AlipayHkUrlDecision.Consume] — swallow the navigation request (null or blank URL).
 *
 * The router is a **pure function** over the URL string + a `isAlipayHkInstalled` flag.
 * For `alipayhk:` and `alipay:` URLs, `requireAlipayHkPackage` is true only when Alipay HK
 * is not installed.
 */
object AlipayHkUrlRouter {

    private const val ALIPAY_HK_PACKAGE = "hk.alipay.wallet"

    /**
     * @param url the URL captured from `WebViewClient.shouldOverrideUrlLoading` (null-safe)
     * @param isAlipayHkInstalled true if `hk.alipay.wallet` resolves on the device's PackageManager
     */
    fun decide(
        url: String?,
        isAlipayHkInstalled: Boolean,
    ): AlipayHkUrlDecision {
        if (url.isNullOrBlank()) return AlipayHkUrlDecision.Consume
        val scheme = url.substringBefore(":", missingDelimiterValue = "").lowercase()
        return when (scheme) {
            "https", "http" -> AlipayHkUrlDecision.LoadInWebView
            "javascript" -> AlipayHkUrlDecision.LoadInWebView
            "about" -> AlipayHkUrlDecision.LoadInWebView
            "alipayhk" -> {
                if (isAlipayHkInstalled) {
                    AlipayHkUrlDecision.LaunchExternal(uriString = url, requireAlipayHkPackage = false)
                } else {
                    AlipayHkUrlDecision.LaunchExternal(uriString = url, requireAlipayHkPackage = true)
                }
            }
            "alipay" -> {
                // Treat alipay-prefixed links like alipayhk for routing purposes.
                if (isAlipayHkInstalled) {
                    AlipayHkUrlDecision.LaunchExternal(uriString = url, requireAlipayHkPackage = false)
                } else {
                    AlipayHkUrlDecision.LaunchExternal(uriString = url, requireAlipayHkPackage = true)
                }
            }
            "intent" -> {
                // Android intent: URLs — hand off to ACTION_VIEW with default resolution.
                AlipayHkUrlDecision.LaunchExternal(uriString = url, requireAlipayHkPackage = false)
            }
            else -> {
                // Unknown scheme — hand off to the OS resolver.
                AlipayHkUrlDecision.LaunchExternal(uriString = url, requireAlipayHkPackage = false)
            }
        }
    }

    fun alipayHkPackageName(): String = ALIPAY_HK_PACKAGE
}
