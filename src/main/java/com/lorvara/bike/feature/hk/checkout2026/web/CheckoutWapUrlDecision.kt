package com.lorvara.bike.feature.hk.checkout2026.web

/**
 * WAP 結帳頁 URL 的路由結果。
 */
sealed class CheckoutWapUrlDecision {
    /**
     * 讓 `WebView` 自己載入。
     */
    data object LoadInWebView : CheckoutWapUrlDecision()

    /** http/https 且 host 含 `alipay` 或等於 `api.airwallex.com` 的 URL。 */
    data class LaunchResolveFirstNewTask(
        val url: String,
    ) : CheckoutWapUrlDecision()

    /** `alipay:`、`alipayhk:`、`octopus:` scheme。 */
    data class LaunchViewStayOnError(
        val url: String,
    ) : CheckoutWapUrlDecision()

    /**
     * `payme:`、`hsbcpaymepay:` scheme。
     */
    data class LaunchViewConsumeOnError(
        val url: String,
    ) : CheckoutWapUrlDecision()

    /** `intent:` scheme。 */
    data class HandleIntent(
        val url: String,
    ) : CheckoutWapUrlDecision()

    /** `tel:` scheme。 */
    data class Dial(
        val url: String,
    ) : CheckoutWapUrlDecision()

    /** URL 含 `.pdf`。 */
    data class OpenPdf(
        val url: String,
    ) : CheckoutWapUrlDecision()
}
