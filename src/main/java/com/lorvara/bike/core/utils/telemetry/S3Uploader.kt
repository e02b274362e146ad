/*
 * Signs and sends single-object S3 PUT requests using AWS Signature Version 4, and sorts the HTTP
 * result into retry, fatal or success. put builds a canonical request from the key, the body's
 * SHA-256 and the current UTC time. It then derives a per-day signing key from the secret and
 * attaches the signature in the Authorization header. The only state shared between calls is the
 * configured OkHttp client.
 */
package com.lorvara.bike.core.utils.telemetry

import java.io.IOException
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/** SigV4 PUT to S3. One ndjson object per request. */
class S3Uploader(
    private val accessKey: String,
    private val secretKey: String,
    private val region: String,
    private val bucket: String,
) {
    /**
     * Result of one put call: the object was stored, is worth sending again later, or should be
     * given up.
     */
    sealed class Outcome {
        object Ok : Outcome()
        data class Retry(val reason: String) : Outcome()          // 429/5xx/network/clock skew
        data class Fatal(val code: Int) : Outcome()               // other non-success codes
    }

    private val host = "s3.$region.amazonaws.com"
    private val client = OkHttpClient.Builder()
        .connectTimeout(20, TimeUnit.SECONDS)
        .writeTimeout(60, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .retryOnConnectionFailure(true)
        .build()
    private val ndjson = "application/x-ndjson".toMediaType()

    fun put(key: String, body: ByteArray): Outcome {
        // Object keys are restricted to a character whitelist.
        require(key.all { it in 'a'..'z' || it in 'A'..'Z' || it in '0'..'9' || it in "/_.-" }) {
            "unsafe key: $key"
        }
        val now = Date()
        val amzDate = fmt("yyyyMMdd'T'HHmmss'Z'", now)
        // The first eight characters are the yyyyMMdd scope date, so the timestamp and the scope
        // always come from the same instant.
        val date = amzDate.substring(0, 8)
        val payloadHash = sha256Hex(body)
        val canonicalUri = "/$bucket/$key"
        // The lines are the method, the URI, an empty query string, the sorted lowercase headers
        // each ending in a newline, the signed header list and the payload hash. content-type and
        // host are not set explicitly; they come from the body's media type and the URL, and must
        // match these lines.
        val canonicalReq = listOf(
            "PUT", canonicalUri, "",
            "content-type:application/x-ndjson\nhost:$host\nx-amz-content-sha256:$payloadHash\nx-amz-date:$amzDate\n",
            "content-type;host;x-amz-content-sha256;x-amz-date", payloadHash
        ).joinToString("\n")
        val scope = "$date/$region/s3/aws4_request"
        val sts = listOf("AWS4-HMAC-SHA256", amzDate, scope, sha256Hex(canonicalReq.toByteArray()))
            .joinToString("\n")

        fun hmac(k: ByteArray, s: String) = hmacSha256(k, s)
        val kDate = hmac(("AWS4$secretKey").toByteArray(), date)
        // The secret is prefixed with AWS4 and HMACs the date, then the region, s3 and
        // aws4_request in turn; the result signs the string-to-sign.
        val sig = hmac(hmac(hmac(hmac(kDate, region), "s3"), "aws4_request"), sts).hex()

        val auth = "AWS4-HMAC-SHA256 Credential=$accessKey/$scope, " +
            "SignedHeaders=content-type;host;x-amz-content-sha256;x-amz-date, Signature=$sig"

        val req = Request.Builder().url("https://$host$canonicalUri")
            .put(body.toRequestBody(ndjson))
            .header("x-amz-date", amzDate)
            .header("x-amz-content-sha256", payloadHash)
            .header("Authorization", auth)
            .build()

        return try {
            client.newCall(req).execute().use { r ->
                when {
                    r.isSuccessful -> Outcome.Ok
                    r.code == 429 || r.code >= 500 -> Outcome.Retry("http ${r.code}")
                    // A 403 is retried only when the body reports clock skew, since a later
                    // attempt gets a fresh timestamp; any other 403 is fatal.
                    r.code == 403 && r.body?.string().orEmpty().contains("RequestTimeTooSkewed") ->
                        Outcome.Retry("clock skew")
                    else -> Outcome.Fatal(r.code)
                }
            }
        } catch (e: IOException) {
            Outcome.Retry(e.javaClass.simpleName)
        }
    }

    private fun fmt(p: String, d: Date) = SimpleDateFormat(p, Locale.US)
        .apply { timeZone = TimeZone.getTimeZone("UTC") }.format(d)
    private fun hmacSha256(k: ByteArray, s: String) =
        Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(k, "HmacSHA256")) }
            .doFinal(s.toByteArray())
    private fun sha256Hex(b: ByteArray) =
        MessageDigest.getInstance("SHA-256").digest(b).hex()
    /**
     * Two lowercase hex digits per byte, so a 32-byte SHA-256 digest becomes 64 characters.
     */
    private fun ByteArray.hex() = joinToString("") { "%02x".format(it) }
}
