package com.lorvara.bike.core.network.service

import com.google.gson.JsonElement
import com.lorvara.bike.core.model.godtaxi.GodTaxiCustomerModel
import com.lorvara.bike.core.model.godtaxi.GodTaxiOrderModel
import com.lorvara.bike.core.network.model.ViewApiResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit interface for the God Taxi v2 API.
 */
interface GodTaxiServiceInterface {

    // =====================================================================
    // Taxi Order
    // =====================================================================

    /**
     * Create a new taxi order.
     * POST /v2/payment/taxi/order
     */
    @POST("v2/payment/taxi/order")
    suspend fun createTaxiOrder(
        @Body body: GodTaxiOrderCreateRequest,
    ): Response<ViewApiResponse<GodTaxiOrderModel>>

    /**
     * Trigger order authorization.
     * POST /v2/payment/taxi/order/{orderId}/authorize
     */
    @POST("v2/payment/taxi/order/{orderId}/authorize")
    suspend fun authorizeTaxiOrder(
        @Path("orderId") orderId: String,
        @Body body: Map<String, String>,
    ): Response<ViewApiResponse<JsonElement>>

    /**
     * Fetch the current state of an order.
     * GET /v2/payment/taxi/order/{orderId}
     */
    @GET("v2/payment/taxi/order/{orderId}")
    suspend fun getTaxiOrder(
        @Path("orderId") orderId: String,
    ): Response<ViewApiResponse<GodTaxiOrderModel>>

    // =====================================================================
    // Consent / auth session
    // =====================================================================

    /**
     * Disable a consent session.
     * POST /v2/payment/consent/{id}/disable
     */
    @POST("v2/payment/consent/{id}/disable")
    suspend fun disablePaymentConsent(
        @Path("id") consentId: String,
        @Body body: GodTaxiConsentDisableRequest = GodTaxiConsentDisableRequest(),
    ): Response<ViewApiResponse<JsonElement>>

    // =====================================================================
    // Location Search
    // =====================================================================

    /**
     * Search locations.
     * GET /v2/location/search?q={query}&pickup_lat=...&pickup_lng=...
     */
    @GET("v2/location/search")
    suspend fun searchLocation(
        @Query("q") query: String,
        @Query("pickup_lat") pickupLat: Double? = null,
        @Query("pickup_lng") pickupLng: Double? = null,
    ): Response<ViewApiResponse<JsonElement>>

    // =====================================================================
    // Payment Customer
    // =====================================================================

    /**
     * Create a payment customer.
     * POST /v2/payment/customer
     */
    @POST("v2/payment/customer")
    suspend fun createPaymentCustomer(
        @Body body: GodTaxiCustomerCreateRequest,
    ): Response<ViewApiResponse<GodTaxiCustomerModel>>
}
