package com.lorvara.bike.feature.hk.wallet2026.screen.savedcard.data

import com.lorvara.bike.core.model.stripe.StripeData
import com.lorvara.bike.core.network.LocoApi
import com.lorvara.bike.core.network.data.NetworkState
import com.lorvara.bike.core.network.data.parseResponse
import com.lorvara.bike.core.network.model.ApiResponse

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Remote Data Source for Saved Cards, backed by the Stripe service.
 */
@Singleton
class SavedCardRemoteDataSource @Inject constructor(
    private val locoApi: LocoApi
) {
    
    companion object {
        const val TAG = "SavedCardRemoteDataSource"
    }
    
    /**
     * List all saved cards
     */
    suspend fun listCards(): NetworkState<ApiResponse<StripeData>> {
        // Every operation goes through the same service call; only the "action" value picks what
        // the server does.
        val params = mapOf("action" to "listcard")
        val response = locoApi.stripe.doStripeService(params)
        return parseResponse(response)
    }
    
    /**
     * Delete a saved card
     */
    suspend fun deleteCard(cardId: String): NetworkState<ApiResponse<StripeData>> {
        // cardId is sent unchanged under "card_id", with no check for blank values.
        val params = mapOf("action" to "deletecard", "card_id" to cardId)
        val response = locoApi.stripe.doStripeService(params)
        return parseResponse(response)
    }
    
    /**
     * Add a new card
     * 
     * @param token Stripe payment method token
     * @param customerId Optional customer ID (null or empty creates new customer)
     */
    suspend fun addCard(
        token: String,
        customerId: String?
    ): NetworkState<ApiResponse<StripeData>> {
        // Only whether customerId is set matters: null and "" both choose "createcustomer". Any
        // other value chooses "appendcard".
        val action = if (!customerId.isNullOrEmpty()) "appendcard" else "createcustomer"
        val params = mapOf("action" to action, "token" to token)
        val response = locoApi.stripe.doStripeService(params)
        return parseResponse(response)
    }
}
