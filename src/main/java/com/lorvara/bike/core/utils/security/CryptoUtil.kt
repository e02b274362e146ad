package com.lorvara.bike.core.utils.security

import android.util.Base64
import java.io.ByteArrayOutputStream
import java.nio.charset.Charset
import java.security.KeyFactory
import java.security.PrivateKey
import java.security.interfaces.RSAKey
import java.security.spec.PKCS8EncodedKeySpec
import javax.crypto.Cipher

/**
 * Decrypts data that the server encrypts with the app's RSA public key.
 */
object CryptoUtil {

    object RSA256 {
        private const val TRANSFORMATION = "RSA/ECB/PKCS1Padding"

        /**
         * Base64 PKCS#8 private key. The app ships none: it is set here, or through the
         * "lorvara.rsa.privateKey" system property, by whoever provides the key.
         */
        @Volatile
        @JvmStatic
        var privateKeyBase64: String? = null

        private fun privateKey(): PrivateKey {
            val encoded = (privateKeyBase64 ?: System.getProperty("lorvara.rsa.privateKey"))
                ?.takeIf { it.isNotBlank() }
                ?: throw IllegalStateException("RSA private key not configured")
            val keyBytes = Base64.decode(encoded, Base64.DEFAULT)
            return KeyFactory.getInstance("RSA").generatePrivate(PKCS8EncodedKeySpec(keyBytes))
        }

        /** Decrypts Base64 [data] block by block and returns the plaintext as [charset] text. */
        @JvmStatic
        @JvmOverloads
        fun decrypt(data: String, charset: Charset = Charsets.UTF_8): String {
            val key = privateKey()
            val cipher = Cipher.getInstance(TRANSFORMATION)
            cipher.init(Cipher.DECRYPT_MODE, key)
            val input = Base64.decode(data, Base64.DEFAULT)
            val blockSize = ((key as? RSAKey)?.modulus?.bitLength() ?: 2048) / 8
            val out = ByteArrayOutputStream()
            var offset = 0
            while (offset < input.size) {
                val length = minOf(blockSize, input.size - offset)
                out.write(cipher.doFinal(input, offset, length))
                offset += length
            }
            return String(out.toByteArray(), charset)
        }
    }
}
