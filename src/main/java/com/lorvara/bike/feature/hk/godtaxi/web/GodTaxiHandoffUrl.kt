package com.lorvara.bike.feature.hk.godtaxi.web

import android.net.Uri

/**
 * Recognizes God Taxi booking-handoff URLs. Stateless.
 */
object GodTaxiHandoffUrl {

    /** Query param carrying the booking handoff token. */
    private const val PARAM_TOKEN = "query"

    /**
     * `true` when the URL carries a non-blank `query` token to hand off.
     * `Uri.getQueryParameter` percent-decodes the value.
     */
    @JvmStatic
    fun carriesHandoffToken(url: String?): Boolean {
        if (url.isNullOrBlank()) return false
        // getQueryParameter throws on opaque URIs such as "mailto:x"; runCatching turns that into
        // null, so they read as carrying no token.
        val token = runCatching { Uri.parse(url).getQueryParameter(PARAM_TOKEN) }.getOrNull()
        return !token.isNullOrBlank()
    }

    /** `true` when the URL is a God Taxi booking-handoff intercept (host contains "godtaxi"). */
    @JvmStatic
    fun matches(url: String?): Boolean {
        if (url.isNullOrBlank()) return false
        // A URL with no host, such as a relative or opaque one, is rejected.
        val host = runCatching { Uri.parse(url).host }.getOrNull() ?: return false
        // Substring match in any case, so any host containing "godtaxi" qualifies.
        return host.contains("godtaxi", ignoreCase = true)
    }
}
