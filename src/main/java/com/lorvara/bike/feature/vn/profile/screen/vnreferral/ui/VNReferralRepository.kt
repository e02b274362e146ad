/*
 * Turns the remote invite-code call into a Kotlin Result, so callers handle one success-or-failure
 * value. A NetworkState.Success counts as success only when the body has status 1 and a non-null
 * model. Any other body, an Error state or a thrown exception becomes a failure.
 */
package com.lorvara.bike.feature.vn.profile.screen.vnreferral.ui

import com.lorvara.bike.core.model.InviteCodeModel
import com.lorvara.bike.core.network.data.NetworkState
import com.lorvara.bike.feature.vn.profile.screen.vnreferral.data.VNReferralRemoteDataSource
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

@Singleton
class VNReferralRepository @Inject constructor(
    private val remoteDataSource: VNReferralRemoteDataSource
) {
    suspend fun getInviteCode(): Result<InviteCodeModel> {
        return try {
            when (val networkState = remoteDataSource.getInviteCode()) {
                is NetworkState.Success -> {
                    val body = networkState.data
                    val model = body.data
                    // Both checks are needed: a status of 1 with null data still fails, so callers
                    // never get a success without a model.
                    if (body.status == 1 && model != null) {
                        Result.success(model)
                    } else {
                        // Uses a fixed text when the server sends no msg.
                        Result.failure(Exception(body.msg ?: "getInviteCode failed"))
                    }
                }
                is NetworkState.Error -> {
                    Result.failure(Exception(networkState.response.message()))
                }
            }
        } catch (e: Exception) {
            // Exceptions are logged and returned as failures, never rethrown to the caller.
            Timber.e(e, "Exception in getInviteCode")
            Result.failure(e)
        }
    }

    companion object {
        const val TAG = "VNReferralRepository"
    }
}
