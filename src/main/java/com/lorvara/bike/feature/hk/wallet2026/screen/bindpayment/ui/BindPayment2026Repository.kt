/*
 * Wraps the bind-payment remote data source and turns each NetworkState reply into a Kotlin
 * Result, so callers never handle raw network states or thrown exceptions. Each suspend method
 * calls one remote endpoint. An Error state becomes a failure carrying the response message. A
 * Success state is, in most methods, checked again against the body's own status before data is
 * returned. Any exception is logged with Timber and returned as a failure. The one synchronous
 * method reads cached trade info from shared preferences instead of the network.
 */
package com.lorvara.bike.feature.hk.wallet2026.screen.bindpayment.ui

import android.content.Context
import com.lorvara.bike.core.model.payment.AirwallexPaymentConsentListModel
import com.lorvara.bike.core.model.payment.AntomAuthConsultResponse
import com.lorvara.bike.core.model.payment.DisablePaymentConsentModel
import com.lorvara.bike.core.model.payment.PaymentConsentListModel
import com.lorvara.bike.core.model.payment.PaymentConsentModel
import com.lorvara.bike.core.network.data.NetworkState
import com.lorvara.bike.core.network.model.ApiResponse
import com.lorvara.bike.core.utils.SharedPrefsUtils
import com.lorvara.bike.core.utils.bean.AllowedFeaturesBean
import com.lorvara.bike.core.utils.bean.TradeInfo
import com.lorvara.bike.feature.hk.wallet2026.screen.bindpayment.data.BindPayment2026RemoteDataSource
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

/**
 * Scoped as a singleton, so every injection point shares this instance; it keeps no state beyond
 * its two injected dependencies.
 */
@Singleton
class BindPayment2026Repository @Inject constructor(
    private val remoteDataSource: BindPayment2026RemoteDataSource,
    @ApplicationContext private val context: Context,
) {

    companion object {
        const val TAG = "BindPayment2026Repository"

        /**
         * Public consent-type keys for callers; inside this class, setDefaultConsent passes
         * whatever consentType it is given through unchanged.
         */
        const val CONSENT_TYPE_ALIPAY_HK = "payment_alipay_hk"
        const val CONSENT_TYPE_AIRWALLEX = "payment_airwallex"
    }

    /**
     * Unlike the other calls, this one does not check a status field: on success it returns the
     * whole ApiResponse wrapper, so the caller must inspect its status and data itself.
     */
    suspend fun createPaymentConsent(): Result<ApiResponse<PaymentConsentModel>> {
        return try {
            when (val networkState = remoteDataSource.createPaymentConsent()) {
                is NetworkState.Success -> Result.success(networkState.data)

                is NetworkState.Error -> Result.failure(
                    IllegalStateException(networkState.response.message())
                )
            }
        } catch (e: Exception) {
            // Any exception from the data source or from reading the body ends here, so callers
            // only ever see a failed Result and never a throw.
            Timber.e(e, "$TAG createPaymentConsent exception")
            Result.failure(e)
        }
    }

    suspend fun getAirwallexPaymentConsentList(): Result<AirwallexPaymentConsentListModel?> {
        return try {
            when (val networkState = remoteDataSource.getAirwallexPaymentConsentList()) {
                is NetworkState.Success -> {
                    val body = networkState.data
                    // The call only succeeds when the body status is exactly 1. For example,
                    // status 0 with msg null gives a failure whose message is the fallback text
                    // below.
                    if (body.status == 1) {
                        // Success may still carry null data, which is why the Result type is
                        // nullable; callers must treat null separately from a populated list.
                        Result.success(body.data)
                    } else {
                        Result.failure(
                            IllegalStateException(body.msg ?: "Airwallex payment consent list unavailable")
                        )
                    }
                }

                is NetworkState.Error -> Result.failure(
                    IllegalStateException(networkState.response.message())
                )
            }
        } catch (e: Exception) {
            Timber.e(e, "$TAG getAirwallexPaymentConsentList exception")
            Result.failure(e)
        }
    }

    /**
     * The consentId is forwarded as is, with no blank or format check, and the same
     * status-equals-1 rule as the list calls decides success.
     */
    suspend fun disablePaymentConsent(consentId: String): Result<DisablePaymentConsentModel?> {
        return try {
            when (val networkState = remoteDataSource.disablePaymentConsent(consentId)) {
                is NetworkState.Success -> {
                    val body = networkState.data
                    if (body.status == 1) {
                        Result.success(body.data)
                    } else {
                        Result.failure(IllegalStateException(body.msg ?: "Disable payment consent failed"))
                    }
                }
                is NetworkState.Error -> Result.failure(IllegalStateException(networkState.response.message()))
            }
        } catch (e: Exception) {
            Timber.e(e, "$TAG disablePaymentConsent exception")
            Result.failure(e)
        }
    }

    suspend fun getPaymentConsentList(): Result<PaymentConsentListModel?> {
        return try {
            when (val networkState = remoteDataSource.getPaymentConsentList()) {
                is NetworkState.Success -> {
                    val body = networkState.data
                    if (body.status == 1) {
                        Result.success(body.data)
                    } else {
                        Result.failure(IllegalStateException(body.msg ?: "Payment consent list unavailable"))
                    }
                }

                is NetworkState.Error -> Result.failure(
                    IllegalStateException(networkState.response.message())
                )
            }
        } catch (e: Exception) {
            Timber.e(e, "$TAG getPaymentConsentList exception")
            Result.failure(e)
        }
    }

    /**
     * Reads synchronously from shared preferences, so there is no Result wrapper. It returns null
     * both when no TradeInfo is stored under this key and when the stored object has no
     * allowedFeatures.
     */
    fun getAllowedFeatures(): AllowedFeaturesBean? {
        return SharedPrefsUtils.getObject(
            context,
            "com.lorvara.sharePrefs.tradeInfo",
            TradeInfo::class.java,
        )?.allowedFeatures
    }

    suspend fun isBiking(): Result<Boolean> {
        return try {
            when (val networkState = remoteDataSource.getBikingState()) {
                is NetworkState.Success -> {
                    val body = networkState.data
                    // A missing data object or sessions list counts as not biking. For example,
                    // sessions [inactive, active] gives true, and an empty list gives false. Any
                    // Success reply yields a success Result here, because no body status is
                    // checked.
                    val hasActive = body.data?.sessions?.any { it.isActive() } ?: false
                    Result.success(hasActive)
                }
                is NetworkState.Error -> Result.failure(
                    IllegalStateException(networkState.response.message())
                )
            }
        } catch (e: Exception) {
            Timber.e(e, "$TAG isBiking exception")
            Result.failure(e)
        }
    }

    suspend fun antomAuthConsult(): Result<AntomAuthConsultResponse> {
        return try {
            when (val networkState = remoteDataSource.antomAuthConsult()) {
                is NetworkState.Success -> {
                    val body = networkState.data
                    // Success is decided by isOk() rather than a status comparison, and the whole
                    // response body is returned so callers can read its authorization fields.
                    if (body.isOk()) {
                        Result.success(body)
                    } else {
                        Result.failure(IllegalStateException(body.msg ?: "AlipayHK authorization unavailable"))
                    }
                }
                is NetworkState.Error -> Result.failure(
                    IllegalStateException(networkState.response.message())
                )
            }
        } catch (e: Exception) {
            Timber.e(e, "$TAG antomAuthConsult exception")
            Result.failure(e)
        }
    }

    suspend fun antomRevoke(): Result<Unit> {
        return try {
            when (val networkState = remoteDataSource.antomRevoke()) {
                is NetworkState.Success -> {
                    val body = networkState.data
                    // The body's payload is discarded; callers learn only whether the revoke was
                    // accepted, with msg or the fallback text as the failure reason.
                    if (body.isOk()) Result.success(Unit)
                    else Result.failure(IllegalStateException(body.msg ?: "AlipayHK revoke failed"))
                }
                is NetworkState.Error -> Result.failure(
                    IllegalStateException(networkState.response.message())
                )
            }
        } catch (e: Exception) {
            Timber.e(e, "$TAG antomRevoke exception")
            Result.failure(e)
        }
    }

    /**
     * The consentType string is sent as given. Only a body status of 1 counts as success, and no
     * data is returned.
     */
    suspend fun setDefaultConsent(consentType: String): Result<Unit> {
        return try {
            when (val networkState = remoteDataSource.setDefaultConsent(consentType)) {
                is NetworkState.Success -> {
                    val body = networkState.data
                    if (body.status == 1) {
                        Result.success(Unit)
                    } else {
                        Result.failure(IllegalStateException(body.msg ?: "Set default payment method failed"))
                    }
                }
                is NetworkState.Error -> Result.failure(
                    IllegalStateException(networkState.response.message())
                )
            }
        } catch (e: Exception) {
            Timber.e(e, "$TAG setDefaultConsent exception")
            Result.failure(e)
        }
    }

}
