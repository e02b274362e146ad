/*
 * Loads the data the plan-list purchase screen needs from the remote API and wraps every result in
 * a NetworkState. The simple getters hand their Retrofit responses straight to parseResponse.
 * getSchemaPackages picks one of three purchase endpoints by flow type and turns each into a
 * single VNPurchase2026SchemaResult. The two private parsers apply the same checks in order: HTTP
 * failure first, then a null body or a status other than 1, and only then build a Success. The
 * only state is the injected locoApi.
 */
package com.lorvara.bike.feature.vn.purchase2026.screen.planlist.data

import com.lorvara.bike.core.model.purchase.PurchaseSchemaPackagesDataModel
import com.lorvara.bike.core.model.subscription.SubscriptionDetailModel
import com.lorvara.bike.core.model.user.User
import com.lorvara.bike.core.model.user.UserRideCreditCriteriaItem
import com.lorvara.bike.core.network.LocoApi
import com.lorvara.bike.core.network.data.NetworkState
import com.lorvara.bike.core.network.data.parseResponse
import com.lorvara.bike.core.network.model.ApiResponse
import javax.inject.Inject
import javax.inject.Singleton
import okhttp3.ResponseBody
import retrofit2.Response
import timber.log.Timber

/**
 * Remote data source for VN Purchase 2026 Plan List
 */
@Singleton
class VNPurchase2026PlanListRemoteDataSource @Inject constructor(
    private val locoApi: LocoApi
) {
    /**
     * Get user info
     */
    suspend fun getUserInfo(): NetworkState<ApiResponse<User>> {
        return parseResponse(locoApi.bikingSession.getUserInfo())
    }

    /**
     * Get student user info (for student flow)
     * Uses VNStudentVerificationService to get student verification info
     */
    suspend fun getStudentUserInfo(): NetworkState<ApiResponse<User>> {
        // Same return type as getUserInfo, but it is served by the student verification endpoint
        // instead of the biking session one.
        return parseResponse(locoApi.vnStudentVerification.getUserInfo())
    }

    /**
     * Get student schema packages (for student flow)
     * Uses VNStudentVerificationService to get packages
     */
    suspend fun getStudentSchemaPackages(): NetworkState<ApiResponse<PurchaseSchemaPackagesDataModel>> {
        return parseResponse(locoApi.vnStudentVerification.getRechargeSchemaStudent())
    }

    /**
     * Get user ride credit criteria by type
     */
    suspend fun getUserRideCreditCriteria(type: String): NetworkState<ApiResponse<List<UserRideCreditCriteriaItem>>> {
        // The type string is forwarded unchanged; this method does not check it.
        return parseResponse(locoApi.user.getUserRideCreditCriteria(type))
    }

    /**
     * Get subscription detail
     */
    suspend fun getSubscriptionDetail(): NetworkState<ApiResponse<SubscriptionDetailModel>> {
        return parseResponse(locoApi.wallet.getSubscriptionDetailTyped())
    }

    /**
     * Get schema packages depending on flow type
     * - top_up: uses PurchaseService recharges schema V2 (envelope response)
     * - pending: uses PurchaseService pending charge schema (envelope response)
     * - any other flow type: uses PurchaseService recharge schema with the request type
     */
    suspend fun getSchemaPackages(flowType: String, requestType: Int = 0): NetworkState<VNPurchase2026SchemaResult> {
        return try {
            // Flow types are matched by exact string, so a value like "Top_up" or an empty string
            // goes to the else branch with requestType.
            when (flowType) {
                "top_up" -> {
                    val response = locoApi.purchase.getRechargesSchemaV2()
                    parseJsonEnvelopeResponse(response)
                }
                "pending" -> {
                    val response = locoApi.purchase.getPendingChargeSchema()
                    parseJsonEnvelopeResponse(response)
                }
                else -> {
                    // requestType defaults to 0 when the caller omits it; it is used only in this
                    // branch.
                    parseRechargeSchemaResponse(requestType)
                }
            }
        } catch (e: Exception) {
            Timber.e(e, "VNPurchase2026 getSchemaPackages failed")
            // Any thrown exception becomes an Error with a fixed code of 500, whatever the real
            // cause. The body text is the exception message, or "Unknown error" when the message
            // is null.
            NetworkState.Error(Response.error<Any>(500, ResponseBody.create(null, e.message ?: "Unknown error")))
        }
    }

    /**
     * Parse PurchaseRechargeSchemaResponseModel response
     */
    private suspend fun parseRechargeSchemaResponse(
        requestType: Int
    ): NetworkState<VNPurchase2026SchemaResult> {
        val response = locoApi.purchase.getRechargeSchema(requestType)
        if (!response.isSuccessful) {
            // The Error keeps the real HTTP code and status message, so a 404 stays 404.
            return NetworkState.Error(Response.error<Any>(response.code(), ResponseBody.create(null, response.message())))
        }
        val body = response.body()
        // A status of 1 marks success in the envelope. Any other value, for example 0 on an HTTP
        // 200, becomes an Error that still carries code 200 and the server's msg.
        if (body == null || body.status != 1) {
            return NetworkState.Error(
                Response.error<Any>(response.code(), ResponseBody.create(null, body?.msg ?: "Empty body"))
            )
        }
        val data = body.data
        // Missing data is not an error: it yields a Success with an empty package list.
        val packages = data?.packages ?: emptyList()
        // Only this path copies the coupon flags and couponId into the result.
        return NetworkState.Success(
            code = response.code(),
            data = VNPurchase2026SchemaResult(
                packages = packages,
                isScanCoupon = body.isScanCoupon,
                isCouponCode = body.isCouponCode,
                couponId = body.couponId
            )
        )
    }

    /**
     * Parse ApiResponse<PurchaseSchemaPackagesDataModel> envelope for top_up/pending
     */
    private fun parseJsonEnvelopeResponse(
        response: retrofit2.Response<ApiResponse<PurchaseSchemaPackagesDataModel>>
    ): NetworkState<VNPurchase2026SchemaResult> {
        if (!response.isSuccessful) {
            return NetworkState.Error(Response.error<Any>(response.code(), ResponseBody.create(null, response.message())))
        }
        val body = response.body()
        if (body == null || body.status != 1) {
            return NetworkState.Error(
                Response.error<Any>(response.code(), ResponseBody.create(null, body?.msg ?: "Empty body"))
            )
        }
        // As in the recharge parser, a null data or packages gives an empty list rather than an
        // Error.
        val packages = body.data?.packages ?: emptyList()
        return NetworkState.Success(
            code = response.code(),
            data = VNPurchase2026SchemaResult(packages = packages)
        )
    }
}
