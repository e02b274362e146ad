/*
 * Sorts a URL by its scheme into an AlipayCnUrlDecision and recognises Alipay hosts. It keeps no
 * state, so the caller passes in whether the Alipay CN app is installed.
 */
package com.lorvara.bike.feature.hk.checkout2026.screen.alipaycnwap.ui

import java.util.Locale

/** 纯 URL/scheme 路由策略。 */
object AlipayCnUrlRouter {
    const val ALIPAY_CN_PACKAGE = "com.eg.android.AlipayGphone"

    fun alipayCnPackageName(): String = ALIPAY_CN_PACKAGE

    fun isAlipayCnHost(host: String?): Boolean {
        val normalizedHost = host?.lowercase(Locale.ROOT).orEmpty()
        if (normalizedHost.isBlank()) return false
        // Matches the bare domain or any subdomain, so "m.alipay.com" passes but "fakealipay.com"
        // fails, because the suffix check includes the dot.
        return normalizedHost == "alipayplus.com" ||
            normalizedHost.endsWith(".alipayplus.com") ||
            normalizedHost == "alipay.com" ||
            normalizedHost.endsWith(".alipay.com")
    }

    /** 把 WAP 页面 URL 路由到统一处理决策。 */
    fun decide(url: String?, isAlipayCnInstalled: Boolean): AlipayCnUrlDecision {
        if (url.isNullOrBlank()) return AlipayCnUrlDecision.Consume
        val scheme = url.substringBefore(":", missingDelimiterValue = "").lowercase(Locale.ROOT)
        return when (scheme) {
            "alipaycn", "alipay" -> if (isAlipayCnInstalled) {
                AlipayCnUrlDecision.LaunchExternal(url, pinAlipayCnPackage = true)
            } else {
                AlipayCnUrlDecision.LaunchExternal(
                    uriString = url,
                    requireAlipayCnPackage = true,
                    pinAlipayCnPackage = true,
                )
            }
            "intent" -> AlipayCnUrlDecision.LaunchExternal(url, pinAlipayCnPackage = true)
            "http", "https", "about", "javascript" -> AlipayCnUrlDecision.LoadInWebView
            else -> AlipayCnUrlDecision.LaunchExternal(url)
        }
    }
}
