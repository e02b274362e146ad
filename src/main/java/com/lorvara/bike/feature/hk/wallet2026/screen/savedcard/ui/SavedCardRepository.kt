/*
 * Converts each remote card call's NetworkState into a Kotlin Result, so callers get success or
 * failure without handling network types. Each method checks a Success state for status 1 and,
 * where required, the payload's isSuccess flag. Other replies fail with the server message or a
 * fixed fallback text. An Error state fails with its HTTP code.
 */
package com.lorvara.bike.feature.hk.wallet2026.screen.savedcard.ui

import com.lorvara.bike.core.model.stripe.CardItem
import com.lorvara.bike.core.model.stripe.StripeData
import com.lorvara.bike.core.network.data.NetworkState
import com.lorvara.bike.core.network.model.ApiResponse
import com.lorvara.bike.feature.hk.wallet2026.screen.savedcard.data.SavedCardRemoteDataSource
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

/**
 * Repository for saved cards (payment profile/card list).
 * Wraps SavedCardRemoteDataSource.
 */
@Singleton
class SavedCardRepository @Inject constructor(
    private val remoteDataSource: SavedCardRemoteDataSource,
) {
    companion object {
        const val TAG = "SavedCardRepository"
    }

    /**
     * Load the saved card list together with the customer id.
     */
    suspend fun getCardList(): Result<Pair<String?, List<CardItem>>> {
        return try {
            when (val response = remoteDataSource.listCards()) {
                is NetworkState.Success -> {
                    val apiResponse = response.data
                    // Status 1 is the only value treated as server-side success; any other status
                    // becomes a failure carrying the server message.
                    if (apiResponse.status == 1) {
                        val data = apiResponse.data
                        if (data != null && data.isSuccess) {
                            val customerId = data.customerId
                            val cards = data.cardList ?: emptyList()
                            Result.success(Pair(customerId, cards))
                        } else {
                            // A status-1 reply whose payload is null or not isSuccess still
                            // succeeds, with no customer id and no cards, so callers see an empty
                            // list rather than an error.
                            Result.success(Pair(null, emptyList()))
                        }
                    } else {
                        Result.failure(Exception(apiResponse.msg ?: "Failed to load cards"))
                    }
                }
                is NetworkState.Error -> {
                    // Only the HTTP status code is kept from the wrapped response; the response
                    // body is not read here.
                    Result.failure(Exception("Network error: ${response.response.code()}"))
                }
            }
        } catch (e: Exception) {
            // Any exception thrown while calling the data source is logged with the TAG prefix and
            // returned as a failure, so callers never see it thrown.
            Timber.e(e, "$TAG: Exception in getCardList")
            Result.failure(e)
        }
    }

    /**
     * Delete a saved card.
     */
    suspend fun deleteCard(cardId: String): Result<Unit> {
        return try {
            when (val response = remoteDataSource.deleteCard(cardId)) {
                is NetworkState.Success -> {
                    val apiResponse = response.data
                    // Unlike getCardList, deletion needs both status 1 and a payload with
                    // isSuccess true; a null payload counts as a failure.
                    if (apiResponse.status == 1 && apiResponse.data?.isSuccess == true) {
                        Result.success(Unit)
                    } else {
                        Result.failure(Exception(apiResponse.msg ?: "Failed to delete card"))
                    }
                }
                is NetworkState.Error -> {
                    Result.failure(Exception("Network error: ${response.response.code()}"))
                }
            }
        } catch (e: Exception) {
            Timber.e(e, "$TAG: Exception in deleteCard")
            Result.failure(e)
        }
    }

    /**
     * Add a new card.
     */
    suspend fun addCard(
        token: String,
        customerId: String?,
    ): Result<StripeData> {
        return try {
            when (val response = remoteDataSource.addCard(token, customerId)) {
                is NetworkState.Success -> {
                    val apiResponse = response.data
                    if (apiResponse.status == 1 && apiResponse.data?.isSuccess == true) {
                        // The non-null assertion holds because the condition above has already
                        // required data to be non-null.
                        val data = apiResponse.data!!
                        Result.success(data)
                    } else {
                        Result.failure(Exception(apiResponse.msg ?: "Failed to add card"))
                    }
                }
                is NetworkState.Error -> {
                    Result.failure(Exception("Network error: ${response.response.code()}"))
                }
            }
        } catch (e: Exception) {
            Timber.e(e, "$TAG: Exception in addCard")
            Result.failure(e)
        }
    }
}
