package com.lorvara.bike.feature.shared.ridesession.domain.identity

import java.security.MessageDigest

/**
 * The Shared-side pseudonym derivation: 16 lowercase hex chars (first 8 bytes) of SHA-256
 * over the trimmed raw identifier's UTF-8 bytes.
 */
object SharedPseudonym {
    fun of(raw: String): String {
        val digest = MessageDigest.getInstance("SHA-256").digest(raw.trim().toByteArray(Charsets.UTF_8))
        // Negative bytes format as unsigned, so each byte gives exactly two hex digits.
        return digest.take(8).joinToString("") { "%02x".format(it) }
    }
}
