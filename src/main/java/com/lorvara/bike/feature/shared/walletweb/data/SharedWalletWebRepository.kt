/*
 * Turns partner sign parameters into a SharedPartnerSession by way of
 * SharedWalletWebRemoteDataSource. The params are converted to strings and sent. A successful
 * response must then have a body, a non-blank signed URL and a non-blank partner client key before
 * the whitelist is parsed. Failed checks and any caught Exception come back as Result.failure.
 */
package com.lorvara.bike.feature.shared.walletweb.data

import com.lorvara.bike.core.network.data.NetworkState
import com.lorvara.bike.feature.shared.walletweb.policy.WhitelistEntry
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

@Singleton
class SharedWalletWebRepository @Inject constructor(
    private val remoteDataSource: SharedWalletWebRemoteDataSource,
) {
    /**
     * Exchange the partner sign params for a partner session. The session
     * carries the signed URL plus the client key and whitelist of the partner.
     */
    suspend fun fetchPartnerSession(
        partnerSignParams: Map<String, Any?>,
    ): Result<SharedPartnerSession> {
        return try {
            // Null values are dropped here, so a map of "a" to 1 and "b" to null is sent as just
            // "a" to "1".
            val params = normalizeParams(partnerSignParams)
            when (val result = remoteDataSource.postPartnerSign(params)) {
                is NetworkState.Success -> {
                    // The body's inner data can be null even on success, so the status and msg are
                    // put into the error instead.
                    val data = result.data.data
                        ?: return Result.failure(
                            Exception("Partner sign returned no data (status=${result.data.status}, msg=${result.data.msg})")
                        )

                    // A blank value counts as missing, so "  " fails the same way as null.
                    val signedUrl = data.signedUrl?.takeUnless { it.isBlank() }
                        ?: return Result.failure(Exception("Partner sign missing signed_url"))

                    val clientKey = data.partner?.clientKey?.takeUnless { it.isBlank() }
                        ?: return Result.failure(Exception("Partner sign missing partner.client_key"))

                    Result.success(
                        SharedPartnerSession(
                            signedUrl = signedUrl,
                            partnerName = data.partner?.name,
                            clientKey = clientKey,
                            whitelist = normalizeWhitelist(data.navigateWhiteList),
                        )
                    )
                }

                is NetworkState.Error ->
                    Result.failure(Exception(result.response.message()))
            }
        } catch (e: Exception) {
            Timber.tag(TAG).e(e, "fetchPartnerSession error")
            Result.failure(e)
        }
    }

    // Drops null values and turns the rest into strings.
    private fun normalizeParams(params: Map<String, Any?>): Map<String, String> =
        params.mapNotNull { (k, v) ->
            v?.toString()?.let { k to it }
        }.toMap()

    /**
     * A missing list gives an empty whitelist, and entries that WhitelistEntry.fromUrl maps to
     * null are skipped rather than failing the session.
     */
    private fun normalizeWhitelist(raw: List<String>?): List<WhitelistEntry> =
        (raw ?: emptyList())
            .mapNotNull { WhitelistEntry.fromUrl(it) }

    companion object {
        const val TAG = "SharedWalletWebRepository"
    }
}
