package com.lorvara.bike.feature.hk.checkout2026.web

import java.util.Locale

/**
 * WAP 結帳頁 URL 的純決策函式。
 *
 * 路由順序（先命中者贏）：
 *  1. 空 URL → [CheckoutWapUrlDecision.LoadInWebView]
 *  2. `.pdf` 子字串 → [CheckoutWapUrlDecision.OpenPdf]
 *  3. scheme（取第一個 `:` 前）為以下集合之一：
 *     * `intent` → [CheckoutWapUrlDecision.HandleIntent]
 *     * `tel` → [CheckoutWapUrlDecision.Dial]
 *     * `alipay`、`alipayhk`、`octopus` → [CheckoutWapUrlDecision.LaunchViewStayOnError]
 *     * `payme`、`hsbcpaymepay` → [CheckoutWapUrlDecision.LaunchViewConsumeOnError]
 *     * `http`、`https` → 依 host 決定，不然 [CheckoutWapUrlDecision.LoadInWebView]
 *  4. 任何其它 scheme → [CheckoutWapUrlDecision.LoadInWebView]
 *
 * HTTP/HTTPS 的 host 檢查：
 *  * host 包含 `alipay` → [CheckoutWapUrlDecision.LaunchResolveFirstNewTask]
 *  * host 等於 `api.airwallex.com` → [CheckoutWapUrlDecision.LaunchResolveFirstNewTask]
 *  * 其它 → `LoadInWebView`
 */
object CheckoutWapUrlRouter {

    fun decide(url: String?): CheckoutWapUrlDecision {
        if (url.isNullOrBlank()) return CheckoutWapUrlDecision.LoadInWebView
        if (url.contains(".pdf")) return CheckoutWapUrlDecision.OpenPdf(url)
        val scheme = url.substringBefore(":", "").lowercase()
        return when (scheme) {
            "intent" -> CheckoutWapUrlDecision.HandleIntent(url)
            "tel" -> CheckoutWapUrlDecision.Dial(url)
            "alipay", "alipayhk", "octopus" -> CheckoutWapUrlDecision.LaunchViewStayOnError(url)
            "payme", "hsbcpaymepay" -> CheckoutWapUrlDecision.LaunchViewConsumeOnError(url)
            "http", "https" -> decideHttp(url)
            else -> CheckoutWapUrlDecision.LoadInWebView
        }
    }

    private fun decideHttp(url: String): CheckoutWapUrlDecision {
        val host = hostOf(url)
        return when {
            // This is a substring match, so "m.alipay.com" and "alipayhk.com" both launch
            // externally.
            host.contains("alipay") -> CheckoutWapUrlDecision.LaunchResolveFirstNewTask(url)
            host == "api.airwallex.com" -> CheckoutWapUrlDecision.LaunchResolveFirstNewTask(url)
            else -> CheckoutWapUrlDecision.LoadInWebView
        }
    }

    private fun hostOf(url: String): String =
        url.substringAfter("://", "").substringBefore("/").substringBefore("?").substringBefore("#")
            .substringAfterLast("@").substringBefore(":").lowercase()
}
