/*
 * Builds a parameter map for each saved-card operation and sends it through the one Stripe service
 * call on LocoApi. Only the "action" entry tells the operations apart. Each method returns the
 * parsed NetworkState unchanged and leaves status checks to the caller.
 */
package com.lorvara.bike.feature.vn.wallet2026.screen.savedcard.data

import com.lorvara.bike.core.model.stripe.StripeData
import com.lorvara.bike.core.network.LocoApi
import com.lorvara.bike.core.network.data.NetworkState
import com.lorvara.bike.core.network.data.parseResponse
import com.lorvara.bike.core.network.model.ApiResponse
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class SavedCardRemoteDataSource @Inject constructor(
    private val locoApi: LocoApi
) {
    companion object {
        const val TAG = "SavedCardRemoteDataSource"
    }

    suspend fun listCards(): NetworkState<ApiResponse<StripeData>> {
        val params = mapOf("action" to "listcard")
        return parseResponse(locoApi.stripe.doStripeService(params))
    }

    suspend fun deleteCard(cardId: String?): NetworkState<ApiResponse<StripeData>> {
        // The card_id value is sent exactly as given, including null.
        val params = mapOf(
            "action" to "deletecard",
            "card_id" to cardId
        )
        return parseResponse(locoApi.stripe.doStripeService(params))
    }

    suspend fun addCard(token: String?, customerId: String?): NetworkState<ApiResponse<StripeData>> {
        // A known customer gets the card appended; otherwise a new customer is created
        val action = if (!customerId.isNullOrEmpty()) "appendcard" else "createcustomer"
        // customerId only selects the action and is not itself in the request map, which carries
        // just the action and the token.
        val params = mapOf(
            "action" to action,
            "token" to token
        )
        return parseResponse(locoApi.stripe.doStripeService(params))
    }
}
