package com.lorvara.bike.feature.hk.godtaxi.web

import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.ProgressBar

import com.lorvara.bike.core.ui.web.SharedLocoWebViewClient

/**
 * `WebViewClient` for the God Taxi booking WebView. It layers the
 * payment intercept (`locobike://godTaxiPayment`) over the shared loco
 * navigation rule ([SharedLocoWebViewClient]).
 *
 * Every non-payment request is delegated to `super`, which routes
 * through [com.lorvara.bike.core.ui.web.SharedLocoWebViewClient]'s handling.
 */
class GodTaxiHandoffWebViewClient(
    progressBar: ProgressBar?,
    private val onPaymentPayload: (paymentDataJson: String) -> Unit
) : SharedLocoWebViewClient(progressBar) {

    override fun shouldOverrideUrlLoading(
        view: WebView,
        request: WebResourceRequest
    ): Boolean {
        // The payment check runs before super, so the shared rule never sees the locobike scheme.
        // Returning true stops the WebView from trying to load it.
        if (consumePaymentHandoff(request.url)) return true
        return super.shouldOverrideUrlLoading(view, request)
    }

    /**
     * Returns `true` (consumed) when the request is the God Taxi payment
     * intercept. On an intercepted navigation the raw `data` payload is passed
     * to [onPaymentPayload]; a request with no data still consumes the call
     * but triggers nothing.
     */
    private fun consumePaymentHandoff(uri: Uri?): Boolean {
        // A null URI falls through to the shared handling.
        if (uri == null || !GodTaxiPaymentDeepLink.matches(uri)) return false
        // The callback fires only for a non-blank payload. extractData repeats the match check,
        // which is harmless here.
        GodTaxiPaymentDeepLink.extractData(uri)?.let { onPaymentPayload(it) }
        return true
    }
}
