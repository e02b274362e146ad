/*
 * Hashes a string to lowercase hex MD5, returning an empty string for empty input or when MD5 is
 * unavailable.
 */
package com.lorvara.bike.core.utils

import android.text.TextUtils
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import kotlin.text.toHexString

object HashUtil {
    @OptIn(ExperimentalStdlibApi::class)
    fun md5(string: String): String {
        if (TextUtils.isEmpty(string)) {
            return ""
        }

        val digest: MessageDigest
        try {
            digest = MessageDigest.getInstance("MD5")
            // Hashes the UTF-8 bytes, giving 32 hex characters.
            val bytes = digest.digest(string.toByteArray())
            return bytes.toHexString()
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        }
        return ""
    }
}
