/*
 * Wraps the taxi checkout's network calls: order creation from encrypted data, authorization,
 * order lookup, payment-customer creation and consent disabling go through LocoApi, and
 * parseResponse turns each into a NetworkState. Stored card consents are instead read straight
 * from the Airwallex SDK. retrieveConsents needs a GodTaxiCustomerModel, the type createCustomer's
 * response carries, for its client secret and customer id. A consent id from that list is what
 * authorizeOrder and disableConsent take.
 */
package com.lorvara.bike.feature.hk.godtaxi.screen.checkout.data

import com.airwallex.android.core.AirwallexApiRepository
import com.airwallex.android.core.AirwallexPaymentManager
import com.airwallex.android.core.model.Options
import com.airwallex.android.core.model.PaymentConsent
import com.google.gson.JsonElement
import com.lorvara.bike.core.model.godtaxi.GodTaxiCardMetadataModel
import com.lorvara.bike.core.model.godtaxi.GodTaxiConsentModel
import com.lorvara.bike.core.model.godtaxi.GodTaxiCustomerModel
import com.lorvara.bike.core.model.godtaxi.GodTaxiOrderModel
import com.lorvara.bike.core.network.LocoApi
import com.lorvara.bike.core.network.data.NetworkState
import com.lorvara.bike.core.network.data.parseResponse
import com.lorvara.bike.core.network.model.ViewApiResponse
import com.lorvara.bike.core.network.service.GodTaxiAuthorizeBody
import com.lorvara.bike.core.network.service.GodTaxiCustomerCreateRequest
import com.lorvara.bike.core.network.service.GodTaxiOrderCreateRequest

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class GodTaxiCheckoutRemoteDataSource @Inject constructor(
    private val locoApi: LocoApi,
) {
    /**
     * Built on first use only, so the SDK manager is not created until a consent lookup runs.
     * Because the class is a singleton, every lookup shares this one manager.
     */
    private val airwallexPaymentManager by lazy {
        AirwallexPaymentManager(apiRepository = AirwallexApiRepository())
    }

    suspend fun createOrder(encryptedData: String): NetworkState<ViewApiResponse<GodTaxiOrderModel>> {
        return parseResponse(locoApi.godTaxi.createTaxiOrder(GodTaxiOrderCreateRequest(encryptedData)))
    }

    suspend fun authorizeOrder(
        orderId: String,
        paymentConsentId: String,
    ): NetworkState<ViewApiResponse<JsonElement>> {
        // The order id goes in the request path.
        return parseResponse(
            locoApi.godTaxi.authorizeTaxiOrder(
                orderId = orderId,
                body = GodTaxiAuthorizeBody.forConsent(paymentConsentId),
            ),
        )
    }

    suspend fun getOrder(orderId: String): NetworkState<ViewApiResponse<GodTaxiOrderModel>> {
        return parseResponse(locoApi.godTaxi.getTaxiOrder(orderId))
    }

    suspend fun createCustomer(): NetworkState<ViewApiResponse<GodTaxiCustomerModel>> {
        return parseResponse(
            locoApi.godTaxi.createPaymentCustomer(
                GodTaxiCustomerCreateRequest(),
            ),
        )
    }

    /**
     * Unlike the other methods, this returns a plain list rather than a NetworkState, and any
     * exception from the SDK call is not caught here. Only page 0 is requested, and only verified
     * consents that the merchant triggers next.
     */
    suspend fun retrieveConsents(customer: GodTaxiCustomerModel): List<GodTaxiConsentModel> {
        val options = Options.RetrieveAvailablePaymentConsentsOptions(
            clientSecret = customer.clientSecret,
            customerId = customer.customerId,
            nextTriggeredBy = PaymentConsent.NextTriggeredBy.MERCHANT,
            status = PaymentConsent.PaymentConsentStatus.VERIFIED,
            pageNum = 0,
            pageSize = CONSENT_PAGE_SIZE,
        )

        return airwallexPaymentManager.retrieveAvailablePaymentConsents(options)
            .items
            .filter { it.paymentMethod?.type == CARD_METHOD_TYPE }
            .map { it.toModel() }
    }

    suspend fun disableConsent(consentId: String): NetworkState<ViewApiResponse<JsonElement>> {
        return parseResponse(locoApi.godTaxi.disablePaymentConsent(consentId))
    }

    /**
     * A null id or status becomes an empty string. cardMetadata is null when the consent has no
     * card.
     */
    private fun PaymentConsent.toModel(): GodTaxiConsentModel {
        val card = paymentMethod?.card
        return GodTaxiConsentModel(
            consentId = id.orEmpty(),
            status = status?.value.orEmpty(),
            cardMetadata = card?.let {
                GodTaxiCardMetadataModel(
                    brand = it.brand,
                    last4 = it.last4,
                    expiryMonth = it.expiryMonth,
                    expiryYear = it.expiryYear,
                )
            },
            createdAt = createdAt?.let { date -> isoFormat.format(date) },
        )
    }

    /**
     * The getter builds a new formatter on every access, so no SimpleDateFormat instance is shared
     * between concurrent calls. The zone is UTC and 'Z' is a literal suffix.
     */
    private val isoFormat: SimpleDateFormat
        get() = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }

    companion object {
        const val TAG = "GodTaxiCheckoutRemoteDataSource"
        private const val CARD_METHOD_TYPE = "card"
        /**
         * Consents beyond this many are never returned, because only the first page is fetched.
         */
        private const val CONSENT_PAGE_SIZE = 1000
    }
}
