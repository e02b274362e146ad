/*
 * Turns an admin bike-code lookup into an HkAdminBikeLookup outcome, and reads the stored user to
 * decide admin capability. lookup calls the remote data source and maps a successful envelope to
 * Found or Failed. HTTP 401 becomes Unauthorized, and any other error response becomes Rejected,
 * with a message taken from the error body through errorOf. Unexpected exceptions become Failed,
 * while coroutine cancellation is rethrown.
 */
package com.lorvara.bike.feature.hk.bikemap.screen.adminscan.ui

import android.content.Context
import com.lorvara.bike.core.model.user.User
import com.lorvara.bike.core.network.data.NetworkState
import com.lorvara.bike.core.utils.SharedPrefsUtils
import com.lorvara.bike.feature.hk.bikemap.screen.adminscan.data.HkAdminBikeInfoRemoteDataSource
import dagger.hilt.android.qualifiers.ApplicationContext
import timber.log.Timber
import java.util.concurrent.CancellationException
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Backs the admin bike lookup by bike code.
 */
@Singleton
class HkAdminBikeInfoRepository @Inject constructor(
    private val remoteDataSource: HkAdminBikeInfoRemoteDataSource,
    @ApplicationContext private val context: Context,
) {

    /** Admin-capability gate: the stored user has a positive admin id. */
    fun isAdminCapable(): Boolean {
        val user = SharedPrefsUtils.getObject(context, "com.lorvara.sharePrefs.user", User::class.java)
        // A missing user or null adminId counts as 0; for example adminId 5 gives true, while 0 or
        // -1 gives false.
        return (user?.adminId ?: 0) > 0
    }

    suspend fun lookup(bikeCode: String): HkAdminBikeLookup =
        try {
            when (val state = remoteDataSource.fetchBikeInfoByAdmin(bikeCode)) {
                is NetworkState.Success -> {
                    val envelope = state.data
                    val detail = envelope.data
                    // A blank keyId is treated as missing, so it can never produce Found.
                    val keyId = detail?.keyId?.takeIf { it.isNotBlank() }
                    // Only maps to Found when status, detail and keyId are all present.
                    if (envelope.status == 1 && detail != null && keyId != null) {
                        HkAdminBikeLookup.Found(detail = detail, keyId = keyId)
                    } else {
                        Timber.tag(TAG).w(
                            "lookup: status=%d, detail=%s, keyId=%s",
                            envelope.status, detail != null, keyId,
                        )
                        HkAdminBikeLookup.Failed
                    }
                }
                is NetworkState.Error -> {
                    if (state.response.code() == HTTP_UNAUTHORIZED) {
                        HkAdminBikeLookup.Unauthorized
                    } else {
                        // Example: general ["", "Bike locked"] gives "Bike locked"; general ["", "
                        // "] filters and joins to "", which ifBlank turns into null, so msg is
                        // used instead. A null body leaves the message null.
                        val body = remoteDataSource.errorOf(state)
                        // Prefer errors.general, fall back to msg.
                        val message = body?.errors?.general
                            ?.filter { it.isNotBlank() }?.joinToString("\n")
                            ?.ifBlank { null }
                            ?: body?.msg?.takeIf { it.isNotBlank() }
                        Timber.tag(TAG).w("lookup: http %d", state.response.code())
                        HkAdminBikeLookup.Rejected(message)
                    }
                }
            }
        } catch (e: CancellationException) {
            // Cancellation must propagate so the caller's coroutine stops; without this rethrow
            // the generic catch below would turn it into Failed.
            throw e
        } catch (e: Exception) {
            Timber.tag(TAG).e(e, "lookup failed")
            HkAdminBikeLookup.Failed
        }

    private companion object {
        const val TAG = "HkAdminBikeInfoRepository"
        const val HTTP_UNAUTHORIZED = 401
    }
}
