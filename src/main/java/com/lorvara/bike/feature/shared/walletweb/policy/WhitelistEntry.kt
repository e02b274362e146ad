/*
 * Holds one scheme-and-host pair that the URL policy matches ignoring case; fromUrl parses a URL
 * string into a lowercased pair.
 */
package com.lorvara.bike.feature.shared.walletweb.policy

import java.net.URI

/**
 * 화이트리스트 항목 — (scheme, host) pair.
 */
data class WhitelistEntry(val scheme: String, val host: String) {
    companion object {
        /**
         * Any parse failure, or a URI without a scheme or host such as a relative path, yields
         * null.
         */
        fun fromUrl(raw: String): WhitelistEntry? = try {
            val uri = URI(raw.trim())
            val scheme = uri.scheme ?: return null
            val host   = uri.host   ?: return null
            WhitelistEntry(scheme.lowercase(), host.lowercase())
        } catch (e: Exception) { null }
    }
}
