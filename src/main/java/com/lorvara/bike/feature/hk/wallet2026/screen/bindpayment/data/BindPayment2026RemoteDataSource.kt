/*
 * Gives the bind-payment screen suspend calls that create, list and disable stored payment
 * consents, run Antom authorization and revocation, set the default consent type and fetch the
 * current bike ride state. Each method forwards to one LocoApi endpoint and returns the parsed
 * NetworkState. The class keeps no state between calls, so they need no set order and may be
 * repeated.
 */
package com.lorvara.bike.feature.hk.wallet2026.screen.bindpayment.data

import com.lorvara.bike.core.model.bikingsession.BikeRideStateResponse
import com.lorvara.bike.core.model.payment.AirwallexPaymentConsentListModel
import com.lorvara.bike.core.model.payment.AntomAuthConsultResponse
import com.lorvara.bike.core.model.payment.AntomRevokeResponse
import com.lorvara.bike.core.model.payment.DisablePaymentConsentModel
import com.lorvara.bike.core.model.payment.PaymentConsentListModel
import com.lorvara.bike.core.model.payment.PaymentConsentModel
import com.lorvara.bike.core.network.LocoApi
import com.lorvara.bike.core.network.data.NetworkState
import com.lorvara.bike.core.network.data.parseResponse
import com.lorvara.bike.core.network.model.ApiResponse
import javax.inject.Inject
import javax.inject.Singleton

/**
 * API calls for payment/consent related features.
 *
 * Wraps consent/authorization API calls with [parseResponse] for consistent
 * [NetworkState] handling.
 */
@Singleton
class BindPayment2026RemoteDataSource @Inject constructor(
    private val locoApi: LocoApi,
) {
    // ========================================
    // Payment consent (Airwallex)
    // ========================================

    suspend fun createPaymentConsent(): NetworkState<ApiResponse<PaymentConsentModel>> =
        parseResponse(locoApi.payment.createAirwallexPaymentConsent())

    /**
     * Returns the Airwallex-only consent list, which is separate from getPaymentConsentList and
     * its general PaymentConsentListModel.
     */
    suspend fun getAirwallexPaymentConsentList(): NetworkState<ApiResponse<AirwallexPaymentConsentListModel>> =
        parseResponse(locoApi.payment.getAirwallexPaymentConsentList())

    /**
     * consentId is passed through unchecked, so an empty or unknown id reaches the server as it
     * is.
     */
    suspend fun disablePaymentConsent(
        consentId: String,
    ): NetworkState<ApiResponse<DisablePaymentConsentModel>> =
        parseResponse(locoApi.payment.disableAirwallexPaymentConsent(consentId))

    // ========================================
    // Payment consent list
    // ========================================

    suspend fun getPaymentConsentList(): NetworkState<ApiResponse<PaymentConsentListModel>> =
        parseResponse(locoApi.payment.getPaymentConsentList())

    /**
     * Unlike the Airwallex calls, the Antom results are not wrapped in ApiResponse, so callers
     * read AntomAuthConsultResponse straight from the NetworkState.
     */
    suspend fun antomAuthConsult(): NetworkState<AntomAuthConsultResponse> =
        parseResponse(locoApi.payment.antomAuthConsult())

    suspend fun antomRevoke(): NetworkState<AntomRevokeResponse> =
        parseResponse(locoApi.payment.antomRevoke())

    /**
     * A successful call carries no payload, and consentType is forwarded unchanged.
     */
    suspend fun setDefaultConsent(consentType: String): NetworkState<ApiResponse<Unit>> =
        parseResponse(locoApi.payment.setDefaultConsent(consentType))

    /**
     * Uses the bikingSession API group instead of payment and returns the ride state inside
     * ApiResponse.
     */
    suspend fun getBikingState(): NetworkState<ApiResponse<BikeRideStateResponse>> =
        parseResponse(locoApi.bikingSession.getBikingState())
}
