/*
 * Turns the checkout data source's network results into Kotlin Result values or an
 * AuthorizeOutcome, so callers never see NetworkState or a thrown Exception. Each call is a
 * separate suspend function; the only shared state is the injected data source. The consent steps
 * chain through one path: awaitVerifiedConsent calls getVerifiedConsents on every poll, and that
 * calls retrieveConsents. authorizeOrder splits its results three ways, so a caller that gets
 * Unknown still has getOrder to read the order's state.
 */
package com.lorvara.bike.feature.hk.godtaxi.screen.checkout.ui

import com.lorvara.bike.core.model.godtaxi.GodTaxiConsentModel
import com.lorvara.bike.core.model.godtaxi.GodTaxiCustomerModel
import com.lorvara.bike.core.model.godtaxi.GodTaxiOrderModel
import com.lorvara.bike.core.network.data.NetworkState
import com.lorvara.bike.feature.hk.godtaxi.screen.checkout.data.GodTaxiCheckoutRemoteDataSource
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.delay
import timber.log.Timber

/**
 * Repository for the God.Taxi checkout flow (HK).
 *
 * Wraps [GodTaxiCheckoutRemoteDataSource] and adds the client-side steps:
 *
 * 1. [getVerifiedConsents] — single retrieve, returns only `VERIFIED`
 *    consents.
 * 2. [awaitVerifiedConsent] — polls retrieve up to 10 × 1s until a
 *    verified consent shows up.
 * 3. [disableConsent] — disables a consent; a 404 counts as success.
 * 4. [authorizeOrder] — tolerant of 409/network errors; never cancels
 *    the consent itself.
 */
@Singleton
class GodTaxiCheckoutRepository @Inject constructor(
    private val dataSource: GodTaxiCheckoutRemoteDataSource,
) {

    /**
     * Only TAG is public, so other classes can log under the same tag; the rest tune the polling
     * and pick out the HTTP codes handled specially.
     */
    companion object {
        const val TAG = "GodTaxiCheckoutRepository"
        /**
         * With 1000 ms between attempts, awaitVerifiedConsent makes at most 10 retrieves and waits
         * about 10 seconds plus request time in the worst case.
         */
        private const val CONSENT_POLL_ATTEMPTS = 10
        private const val CONSENT_POLL_INTERVAL_MS = 1000L
        private const val HTTP_CONFLICT = 409
        private const val HTTP_NOT_FOUND = 404
    }

    // ------------------------------------------------------------------
    // Create order
    // ------------------------------------------------------------------

    suspend fun createOrder(
        encryptedData: String,
    ): Result<GodTaxiOrderModel> {
        // The try turns any Exception thrown by the data source into a failed Result, so callers
        // only need to check the Result.
        return try {
            when (val state = dataSource.createOrder(encryptedData)) {
                is NetworkState.Success -> {
                    // A 2xx with an empty envelope still counts as a failure, so success always
                    // carries a non-null order.
                    val order = state.data.data
                    if (order != null) {
                        Result.success(order)
                    } else {
                        Result.failure(IllegalStateException("Order response carried no data"))
                    }
                }
                is NetworkState.Error -> {
                    logError("createOrder", state)
                    // Only the HTTP status message goes into the exception; the error body is
                    // written to the log by logError.
                    Result.failure(Exception(state.response.message()))
                }
            }
        } catch (e: Exception) {
            Timber.tag(TAG).e(e, "Exception in createOrder")
            Result.failure(e)
        }
    }

    // ------------------------------------------------------------------
    // Create customer
    // ------------------------------------------------------------------

    suspend fun createCustomer(): Result<GodTaxiCustomerModel> {
        return try {
            when (val state = dataSource.createCustomer()) {
                is NetworkState.Success -> {
                    val customer = state.data.data
                    // The customer is rejected unless both customerId and clientSecret are
                    // non-blank, so a successful Result is ready for the consent calls.
                    if (customer != null && customer.customerId.isNotBlank() && customer.clientSecret.isNotBlank()) {
                        Result.success(customer)
                    } else {
                        Result.failure(IllegalStateException("Customer response missing id/secret"))
                    }
                }
                is NetworkState.Error -> {
                    logError("createCustomer", state)
                    Result.failure(Exception(state.response.message()))
                }
            }
        } catch (e: Exception) {
            Timber.tag(TAG).e(e, "Exception in createCustomer")
            Result.failure(e)
        }
    }

    // ------------------------------------------------------------------
    // Retrieve consents, return only `VERIFIED`, oldest first.
    //
    // Also used by the polling loop in [awaitVerifiedConsent].
    // ------------------------------------------------------------------

    suspend fun getVerifiedConsents(
        customer: GodTaxiCustomerModel,
    ): Result<List<GodTaxiConsentModel>> {
        return try {
            // retrieveConsents returns a plain list rather than a NetworkState, so its only
            // failure path is a thrown exception.
            val all = dataSource.retrieveConsents(customer)
            val verified = all
                .filter { it.isVerified }
                .sortedBy { it.createdAt ?: "" }
            Result.success(verified)
        } catch (e: Exception) {
            Timber.tag(TAG).e(e, "Exception in getVerifiedConsents")
            Result.failure(e)
        }
    }

    // ------------------------------------------------------------------
    // Poll retrieve up to [CONSENT_POLL_ATTEMPTS] times, 1s apart, until
    // a VERIFIED consent shows up.
    // ------------------------------------------------------------------

    suspend fun awaitVerifiedConsent(
        customer: GodTaxiCustomerModel,
    ): Result<List<GodTaxiConsentModel>> {
        // attempt runs from 0 to 9, so the log below reports it as 1 to 10.
        repeat(CONSENT_POLL_ATTEMPTS) { attempt ->
            val result = getVerifiedConsents(customer)
            val verified = result.getOrNull()
            // A failed retrieve gives null here, so it is retried like an empty list rather than
            // ending the loop early.
            if (!verified.isNullOrEmpty()) {
                Timber.tag(TAG).d("Consent verified after %d attempt(s)", attempt + 1)
                return Result.success(verified)
            }
            // A failure on attempts 1 to 9 is ignored. Only a failure on the tenth attempt is
            // returned, so the caller can tell "could not check" from "not verified yet".
            if (result.isFailure && attempt == CONSENT_POLL_ATTEMPTS - 1) {
                // Surface the final retrieve failure instead of returning empty.
                return result
            }
            // The wait comes after the checks, so the first retrieve runs at once.
            delay(CONSENT_POLL_INTERVAL_MS)
        }
        Timber.tag(TAG).w("Consent still not VERIFIED after %d attempts", CONSENT_POLL_ATTEMPTS)
        // An empty success means every retrieve answered but none showed a VERIFIED consent in
        // time.
        return Result.success(emptyList())
    }

    // ------------------------------------------------------------------
    // Disable consent
    // ------------------------------------------------------------------

    suspend fun disableConsent(consentId: String): Result<Unit> {
        return try {
            when (val state = dataSource.disableConsent(consentId)) {
                is NetworkState.Success -> Result.success(Unit)
                is NetworkState.Error -> {
                    // Counting 404 as success lets a repeated disable of the same consent id
                    // finish without error.
                    if (state.response.code() == HTTP_NOT_FOUND) {
                        // Consent_not_found → already removed; treated as success.
                        Timber.tag(TAG).w("consent_not_found — already removed, continuing as success")
                        Result.success(Unit)
                    } else {
                        logError("disableConsent", state)
                        Result.failure(Exception(state.response.message()))
                    }
                }
            }
        } catch (e: Exception) {
            Timber.tag(TAG).e(e, "Exception in disableConsent")
            Result.failure(e)
        }
    }

    // ------------------------------------------------------------------
    // Final authorize_order
    //
    // A request that errors or times out is ambiguous: the server may
    // have acted on it, so it is reported as unknown rather than failed.
    //
    //   2xx            → [AuthorizeOutcome.Placed]                 (hold placed)
    //   409            → [AuthorizeOutcome.Placed]                 (already_authorized — hold exists)
    //   other 4xx/5xx  → [AuthorizeOutcome.Rejected]
    //   error/timeout  → [AuthorizeOutcome.Unknown]
    // ------------------------------------------------------------------

    suspend fun authorizeOrder(
        orderId: String,
        paymentConsentId: String,
    ): AuthorizeOutcome {
        return try {
            when (val state = dataSource.authorizeOrder(orderId, paymentConsentId)) {
                is NetworkState.Success -> AuthorizeOutcome.Placed
                is NetworkState.Error -> {
                    // A 409 is treated like a 2xx, so a retried authorize for an order that
                    // already has a hold does not end up Rejected.
                    if (state.response.code() == HTTP_CONFLICT) {
                        // already_authorized — a prior request already landed.
                        Timber.tag(TAG).w("already_authorized — hold exists, polling for it")
                        AuthorizeOutcome.Placed
                    } else {
                        logError("authorizeOrder", state)
                        // Only a real HTTP reply other than 409 is mapped to Rejected, carrying
                        // the status message.
                        AuthorizeOutcome.Rejected(state.response.message())
                    }
                }
            }
        } catch (e: Exception) {
            // Error/timeout → outcome unknown (server may have acted).
            Timber.tag(TAG).e(e, "authorizeOrder did not complete — polling for the truth")
            // Any thrown Exception, such as a timeout or I/O failure, lands here. Because the
            // request may have reached the server, it is reported as Unknown rather than Rejected.
            AuthorizeOutcome.Unknown
        }
    }

    // ------------------------------------------------------------------
    // Poll the order status.
    // ------------------------------------------------------------------

    suspend fun getOrder(orderId: String): Result<GodTaxiOrderModel> {
        return try {
            // Same mapping as createOrder: an empty data envelope on 2xx is a failure, not a null
            // order.
            when (val state = dataSource.getOrder(orderId)) {
                is NetworkState.Success -> {
                    val order = state.data.data
                    if (order != null) {
                        Result.success(order)
                    } else {
                        Result.failure(IllegalStateException("Order poll carried no data"))
                    }
                }
                is NetworkState.Error -> {
                    logError("getOrder", state)
                    Result.failure(Exception(state.response.message()))
                }
            }
        } catch (e: Exception) {
            Timber.tag(TAG).e(e, "Exception in getOrder")
            Result.failure(e)
        }
    }

    private fun <T> logError(where: String, error: NetworkState.Error<T>) {
        // Reading the error body can itself throw. Catching Throwable here keeps a logging problem
        // from replacing the caller's Result, and a missing or unreadable body logs as null.
        val body = try { error.response.errorBody()?.string() } catch (_: Throwable) { null }
        // Each line logs the operation name, the HTTP code and the body, so failures from the
        // different calls can be told apart under one tag.
        Timber.tag(TAG).e("%s failed: HTTP %d, body=%s", where, error.response.code(), body)
    }
}
