package com.lorvara.bike.feature.hk.checkout2026.screen.alipayhkwap.ui

import android.net.Uri

/**
 * Grants web permission requests only to origins whose host lies in one of the known payment provider sites
 * (the site domain of the host, e.g. checkout.airwallex.com), not to any origin that merely contains the name.
 */
internal object AlipayHkWebPermissionPolicy {

    fun shouldGrant(origin: String?): Boolean {
        if (origin.isNullOrBlank()) return false
        val labels = Uri.parse(origin).host?.lowercase()?.split('.') ?: return false
        val site = if (labels.size >= 2) labels[labels.size - 2] else ""
        return site == "airwallex" ||
            site == "sparkwallet" ||
            (site == "poffices" && labels.last() == "ai")
    }
}
