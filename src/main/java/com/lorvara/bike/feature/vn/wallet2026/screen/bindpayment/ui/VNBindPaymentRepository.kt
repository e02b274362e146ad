/*
 * Wraps the remote data source's three payment-consent calls (create, list, disable) and turns
 * each NetworkState into a Kotlin Result, so callers deal with one success or failure type. A
 * network error state becomes an IllegalStateException carrying the response message. A thrown
 * exception is logged under TAG and returned as a failure instead of propagating. The list and
 * disable calls also check the body's status field.
 */
package com.lorvara.bike.feature.vn.wallet2026.screen.bindpayment.ui

import com.lorvara.bike.core.model.payment.AirwallexPaymentConsentListModel
import com.lorvara.bike.core.model.payment.DisablePaymentConsentModel
import com.lorvara.bike.core.model.payment.PaymentConsentModel
import com.lorvara.bike.core.network.data.NetworkState
import com.lorvara.bike.core.network.model.ApiResponse
import com.lorvara.bike.feature.vn.wallet2026.screen.bindpayment.data.VNBindPaymentRemoteDataSource

import javax.inject.Inject
import javax.inject.Singleton

import timber.log.Timber

@Singleton
class VNBindPaymentRepository @Inject constructor(
    private val remoteDataSource: VNBindPaymentRemoteDataSource
) {
    companion object {
        const val TAG = "VNBindPaymentRepository"
    }

    /**
     * On success this returns the whole ApiResponse without checking its status field, unlike the
     * other two calls, so the caller must inspect that status itself.
     */
    suspend fun createPaymentConsent(): Result<ApiResponse<PaymentConsentModel>> {
        return try {
            when (val state = remoteDataSource.createPaymentConsent()) {
                is NetworkState.Success -> Result.success(state.data)
                is NetworkState.Error -> Result.failure(IllegalStateException(state.response.message()))
            }
        } catch (e: Exception) {
            Timber.e(e, "$TAG createPaymentConsent exception")
            Result.failure(e)
        }
    }

    suspend fun getPaymentConsentList(): Result<AirwallexPaymentConsentListModel?> {
        return try {
            when (val state = remoteDataSource.getPaymentConsentList()) {
                is NetworkState.Success -> {
                    val data = state.data
                    // Only status 1 counts as success, and data.data may still be null, giving a
                    // successful null. For example, status 0 with a null msg fails with the
                    // fallback text below.
                    if (data.status == 1) {
                        Result.success(data.data)
                    } else {
                        Result.failure(IllegalStateException(data.msg ?: "Payment consent list unavailable"))
                    }
                }
                is NetworkState.Error -> Result.failure(IllegalStateException(state.response.message()))
            }
        } catch (e: Exception) {
            Timber.e(e, "$TAG getPaymentConsentList exception")
            Result.failure(e)
        }
    }

    suspend fun disablePaymentConsent(consentId: String): Result<DisablePaymentConsentModel?> {
        return try {
            when (val state = remoteDataSource.disablePaymentConsent(consentId)) {
                is NetworkState.Success -> {
                    val data = state.data
                    // Same status rule as the list call: only 1 succeeds, and the result may be a
                    // successful null.
                    if (data.status == 1) {
                        Result.success(data.data)
                    } else {
                        Result.failure(IllegalStateException(data.msg ?: "Disable payment consent failed"))
                    }
                }
                is NetworkState.Error -> Result.failure(IllegalStateException(state.response.message()))
            }
        } catch (e: Exception) {
            Timber.e(e, "$TAG disablePaymentConsent exception")
            Result.failure(e)
        }
    }
}
