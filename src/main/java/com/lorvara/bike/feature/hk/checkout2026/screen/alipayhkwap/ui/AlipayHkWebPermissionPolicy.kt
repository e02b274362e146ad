package com.lorvara.bike.feature.hk.checkout2026.screen.alipayhkwap.ui

/**
 * Grants web permission requests only to origins that contain one of the known payment provider names.
 */
internal object AlipayHkWebPermissionPolicy {

    fun shouldGrant(origin: String?): Boolean {
        if (origin.isNullOrBlank()) return false
        return origin.contains("airwallex") ||
            origin.contains("sparkwallet") ||
            origin.contains("poffices.ai")
    }
}
