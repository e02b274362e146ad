/*
 * Turns purchase-related LocoApi calls into NetworkState results for the plan list screen. The
 * user-info, ride-credit-criteria, subscription and student-package getters hand the raw response
 * straight to parseResponse. getSchemaPackages picks one of three schema endpoints from flowType
 * and maps the result into a Purchase2026SchemaResult. A response counts as a failure when it is
 * non-2xx, has no body or has a body status other than 1; each failure becomes NetworkState.Error
 * wrapping a synthetic Retrofit error response. The only state is the injected locoApi.
 */
package com.lorvara.bike.feature.hk.purchase2026.screen.planlist.data

import com.lorvara.bike.core.model.purchase.PurchaseSchemaPackagesDataModel
import com.lorvara.bike.core.model.subscription.SubscriptionDetailModel
import com.lorvara.bike.core.model.user.User
import com.lorvara.bike.core.model.user.UserRideCreditCriteriaItem
import com.lorvara.bike.core.network.LocoApi
import com.lorvara.bike.core.network.data.NetworkState
import com.lorvara.bike.core.network.data.parseResponse
import com.lorvara.bike.core.network.model.ApiResponse
import okhttp3.ResponseBody.Companion.toResponseBody
import retrofit2.Response
import timber.log.Timber
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class Purchase2026PlanListRemoteDataSource @Inject constructor(
    private val locoApi: LocoApi,
) {
    suspend fun getUserInfo(): NetworkState<ApiResponse<User>> =
        parseResponse(locoApi.bikingSession.getUserInfo())

    suspend fun getUserRideCreditCriteria(
        type: String?,
    ): NetworkState<ApiResponse<List<UserRideCreditCriteriaItem>>> =
        parseResponse(locoApi.user.getUserRideCreditCriteria(type))

    suspend fun getSubscriptionDetail(): NetworkState<ApiResponse<SubscriptionDetailModel>> =
        parseResponse(locoApi.wallet.getSubscriptionDetailTyped())

    /**
     * Any exception from the call or from parsing is caught and becomes an Error with HTTP code
     * 500 whose body is the exception message. Among the four simple getters, only this one
     * catches, so the other three let exceptions reach the caller.
     */
    suspend fun getStudentSchemaPackages(): NetworkState<ApiResponse<PurchaseSchemaPackagesDataModel>> =
        try {
            parseResponse(locoApi.purchase.getRechargeSchemaStudent())
        } catch (e: Exception) {
            Timber.e(e, "Purchase2026 getStudentSchemaPackages failed")
            NetworkState.Error(
                Response.error<ApiResponse<PurchaseSchemaPackagesDataModel>>(
                    500,
                    (e.message ?: "Unknown error").toResponseBody(null),
                ),
            )
        }

    /**
     * Fetches plan list packages for the given flow type.
     *
     * - top_up: recharge schema v2 envelope
     * - pending: pending charge schema envelope
     * - otherwise: recharge schema for [requestType]
     */
    suspend fun getSchemaPackages(
        flowType: String?,
        requestType: Int = 0,
    ): NetworkState<Purchase2026SchemaResult> =
        try {
            // Matching uses exact strings. A null flowType or any other value, such as "student",
            // falls through to the recharge schema with requestType, which defaults to 0.
            when (flowType) {
                "top_up" -> parseJsonEnvelopeResponse(locoApi.purchase.getRechargesSchemaV2())
                "pending" -> parseJsonEnvelopeResponse(locoApi.purchase.getPendingChargeSchema())
                else -> parseRechargeSchemaResponse(requestType)
            }
        } catch (e: Exception) {
            Timber.e(e, "Purchase2026 getSchemaPackages failed")
            NetworkState.Error(
                Response.error<Purchase2026SchemaResult>(
                    500,
                    (e.message ?: "Unknown error").toResponseBody(null),
                ),
            )
        }

    /**
     * Fetches the recharge schema and keeps the real HTTP code in both the Error and the Success
     * results. Only this path copies the coupon flags and couponId from the body.
     */
    private suspend fun parseRechargeSchemaResponse(
        requestType: Int,
    ): NetworkState<Purchase2026SchemaResult> {
        val response = locoApi.purchase.getRechargeSchema(requestType)
        if (!response.isSuccessful) {
            return NetworkState.Error(
                Response.error<Purchase2026SchemaResult>(
                    response.code(),
                    response.message().toResponseBody(null),
                ),
            )
        }
        val body = response.body()
        // A 200 response whose body status is 0 still becomes an Error with code 200, carrying the
        // body's msg, or "Empty body" when the body is null.
        if (body == null || body.status != 1) {
            return NetworkState.Error(
                Response.error<Purchase2026SchemaResult>(
                    response.code(),
                    (body?.msg ?: "Empty body").toResponseBody(null),
                ),
            )
        }
        return NetworkState.Success(
            response.code(),
            Purchase2026SchemaResult(
                packages = body.data?.packages ?: emptyList(),
                isScanCoupon = body.isScanCoupon,
                isCouponCode = body.isCouponCode,
                couponId = body.couponId,
            ),
        )
    }

    /**
     * Applies the same success and status checks as the recharge path. It is not suspending
     * because the caller has already made the request. This envelope has no coupon data, so the
     * coupon flags are always false and couponId is always null.
     */
    private fun parseJsonEnvelopeResponse(
        response: Response<ApiResponse<PurchaseSchemaPackagesDataModel>>,
    ): NetworkState<Purchase2026SchemaResult> {
        if (!response.isSuccessful) {
            return NetworkState.Error(
                Response.error<Purchase2026SchemaResult>(
                    response.code(),
                    response.message().toResponseBody(null),
                ),
            )
        }
        val body = response.body()
        if (body == null || body.status != 1) {
            return NetworkState.Error(
                Response.error<Purchase2026SchemaResult>(
                    response.code(),
                    (body?.msg ?: "Empty body").toResponseBody(null),
                ),
            )
        }
        return NetworkState.Success(
            response.code(),
            Purchase2026SchemaResult(
                packages = body.data?.packages ?: emptyList(),
                isScanCoupon = false,
                isCouponCode = false,
                couponId = null,
            ),
        )
    }
}
