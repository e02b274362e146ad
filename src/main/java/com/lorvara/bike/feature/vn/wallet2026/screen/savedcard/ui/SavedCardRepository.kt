/*
 * Turns the remote saved-card responses into Kotlin Results for callers. Each method calls the
 * matching data-source method. A NetworkState.Success counts as success only when the body's
 * status is 1; delete and add also need the data to report isSuccess. Every other outcome,
 * including thrown exceptions, becomes a failure. Failure details are written only to the log, and
 * the exceptions returned for API and network failures carry no message.
 */
package com.lorvara.bike.feature.vn.wallet2026.screen.savedcard.ui

import com.lorvara.bike.core.model.stripe.CardItem
import com.lorvara.bike.core.model.stripe.StripeData
import com.lorvara.bike.core.network.data.NetworkState
import com.lorvara.bike.feature.vn.wallet2026.screen.savedcard.data.SavedCardRemoteDataSource
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

@Singleton
class SavedCardRepository @Inject constructor(
    private val remoteDataSource: SavedCardRemoteDataSource
) {
    companion object {
        const val TAG = "SavedCardRepository"
    }

    /**
     * Returns the customer id together with its card list. With status 1, isSuccess true and a
     * null cardList, the result is (customerId, empty list). With status 1 and isSuccess false, it
     * is (null, empty list), which a caller cannot tell apart from a customer with no cards.
     * Status 0 gives a failure.
     */
    suspend fun getCardList(): Result<Pair<String?, List<CardItem>>> {
        return try {
            when (val result = remoteDataSource.listCards()) {
                is NetworkState.Success -> {
                    if (result.data.status == 1) {
                        if (result.data.data?.isSuccess == true) {
                            val customerId = result.data.data?.customerId
                            val cardList = result.data.data?.cardList ?: emptyList()
                            Result.success(Pair(customerId, cardList))
                        } else {
                            // Accepted response without card data means no saved cards
                            Result.success(Pair<String?, List<CardItem>>(null, emptyList()))
                        }
                    } else {
                        Timber.w("$TAG getCardList API failure: status=${result.data.status} msg=${result.data.msg}")
                        Result.failure(Exception())
                    }
                }
                is NetworkState.Error -> {
                    Timber.w("$TAG getCardList network error: code=${result.response.code()}")
                    Result.failure(Exception())
                }
            }
        } catch (e: Exception) {
            Timber.e(e, "$TAG: Exception in getCardList")
            Result.failure(e)
        }
    }

    suspend fun deleteCard(cardId: String?): Result<Unit> {
        return try {
            when (val result = remoteDataSource.deleteCard(cardId)) {
                is NetworkState.Success -> {
                    // Both conditions must hold: status 1 with isSuccess false, or with a null
                    // data object, still counts as a failed delete.
                    if (result.data.status == 1 && result.data.data?.isSuccess == true) {
                        Result.success(Unit)
                    } else {
                        Timber.w("$TAG deleteCard API failure: status=${result.data.status} msg=${result.data.msg}")
                        Result.failure(Exception())
                    }
                }
                is NetworkState.Error -> {
                    Timber.w("$TAG deleteCard network error: code=${result.response.code()}")
                    Result.failure(Exception())
                }
            }
        } catch (e: Exception) {
            Timber.e(e, "$TAG: Exception in deleteCard")
            Result.failure(e)
        }
    }

    suspend fun addCard(token: String?, customerId: String?): Result<StripeData> {
        return try {
            when (val result = remoteDataSource.addCard(token, customerId)) {
                is NetworkState.Success -> {
                    if (result.data.status == 1 && result.data.data?.isSuccess == true) {
                        // The non-null assertion holds because isSuccess == true can only be true
                        // when data is non-null; the whole StripeData is returned so the caller
                        // gets everything the service sent back.
                        Result.success(result.data.data!!)
                    } else {
                        Timber.w("$TAG addCard API failure: status=${result.data.status} msg=${result.data.msg}")
                        Result.failure(Exception())
                    }
                }
                is NetworkState.Error -> {
                    Timber.w("$TAG addCard network error: code=${result.response.code()}")
                    Result.failure(Exception())
                }
            }
        } catch (e: Exception) {
            Timber.e(e, "$TAG: Exception in addCard")
            Result.failure(e)
        }
    }
}
