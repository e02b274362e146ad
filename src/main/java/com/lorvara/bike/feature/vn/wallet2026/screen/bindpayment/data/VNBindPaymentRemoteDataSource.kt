/*
 * Thin suspend wrappers over the payment service's Airwallex consent endpoints. Each call fetches
 * the service from LocoApi, calls one endpoint and passes the raw result through parseResponse.
 * Callers then get a NetworkState around an ApiResponse instead of handling the response
 * themselves.
 */
package com.lorvara.bike.feature.vn.wallet2026.screen.bindpayment.data

import com.lorvara.bike.core.model.payment.AirwallexPaymentConsentListModel
import com.lorvara.bike.core.model.payment.DisablePaymentConsentModel
import com.lorvara.bike.core.model.payment.PaymentConsentModel
import com.lorvara.bike.core.network.LocoApi
import com.lorvara.bike.core.network.data.NetworkState
import com.lorvara.bike.core.network.data.parseResponse
import com.lorvara.bike.core.network.model.ApiResponse

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class VNBindPaymentRemoteDataSource @Inject constructor(
    private val locoApi: LocoApi
) {

    suspend fun createPaymentConsent(): NetworkState<ApiResponse<PaymentConsentModel>> {
        return locoApi.getPayment().createAirwallexPaymentConsent().parseResponse()
    }

    suspend fun getPaymentConsentList(): NetworkState<ApiResponse<AirwallexPaymentConsentListModel>> {
        return locoApi.getPayment().getAirwallexPaymentConsentList().parseResponse()
    }

    /**
     * The consentId is passed through unchanged, so callers must supply the id of an existing
     * consent.
     */
    suspend fun disablePaymentConsent(consentId: String): NetworkState<ApiResponse<DisablePaymentConsentModel>> {
        return locoApi.getPayment().disableAirwallexPaymentConsent(consentId)
            .parseResponse()
    }

}
