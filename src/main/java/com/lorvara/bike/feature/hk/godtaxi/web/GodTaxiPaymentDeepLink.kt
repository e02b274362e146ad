package com.lorvara.bike.feature.hk.godtaxi.web

import android.net.Uri

/**
 * Recognizes God Taxi's payment-handoff intercept — the
 * `locobike://godTaxiPayment` URI. Stateless.
 */
object GodTaxiPaymentDeepLink {

    const val SCHEME = "locobike"
    const val HOST = "godTaxiPayment"

    /** The query param carrying the raw payment payload JSON. */
    private const val PARAM_DATA = "data"

    /** `true` when [uri] is a God Taxi payment intercept (scheme and host, case-insensitive). */
    fun matches(uri: Uri): Boolean =
        uri.scheme.equals(SCHEME, ignoreCase = true) &&
            uri.host.equals(HOST, ignoreCase = true)

    /**
     * Returns the raw payment payload carried by the `data` query param, or
     * `null` when [uri] is not a payment intercept or the param is missing or
     * blank. `Uri.getQueryParameter` percent-decodes the value.
     */
    fun extractData(uri: Uri): String? {
        // Checks the match again, so any Uri can be passed in. A matched URI has a host, so it is
        // hierarchical and getQueryParameter will not throw.
        if (!matches(uri)) return null
        // A missing or blank value both give null, so callers handle one "no payload" case.
        return uri.getQueryParameter(PARAM_DATA)?.takeIf { it.isNotBlank() }
    }
}
