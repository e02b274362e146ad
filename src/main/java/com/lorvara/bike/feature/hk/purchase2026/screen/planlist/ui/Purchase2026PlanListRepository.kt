/*
 * Fetches user info, ride-credit criteria, plan packages, student plans and subscription detail
 * from the remote data source, and turns each reply into a Kotlin Result. Every call follows the
 * same path: a NetworkState.Success body is checked by status and msg, a NetworkState.Error
 * becomes a failure carrying the HTTP message, and any thrown Exception is logged with Timber and
 * returned as a failure rather than rethrown. Plan lists go through toUiModel, which drops
 * unusable packages, keeps the Bupa promo in the purchase flow, and takes absolute amounts in the
 * pending flow. The class holds no state beyond the injected data source, so calls can be made in
 * any order.
 */
package com.lorvara.bike.feature.hk.purchase2026.screen.planlist.ui

import com.lorvara.bike.core.model.purchase.RechargePackageModel
import com.lorvara.bike.core.model.subscription.SubscriptionDetailModel
import com.lorvara.bike.core.model.user.User
import com.lorvara.bike.core.model.user.UserRideCreditCriteriaItem
import com.lorvara.bike.core.network.data.NetworkState
import com.lorvara.bike.feature.hk.purchase2026.screen.planlist.data.Purchase2026PlanListRemoteDataSource
import com.lorvara.bike.feature.hk.purchase2026.screen.planlist.ui.model.Purchase2026PlanUiModel
import timber.log.Timber
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.math.abs

@Singleton
class Purchase2026PlanListRepository @Inject constructor(
    private val remoteDataSource: Purchase2026PlanListRemoteDataSource,
) {
    /**
     * Succeeds only when status is 1 and data is non-null; any other body becomes a failure that
     * carries the server msg, or a fixed text when msg is null.
     */
    suspend fun getUserInfo(): Result<User> {
        return try {
            when (val response = remoteDataSource.getUserInfo()) {
                is NetworkState.Success -> {
                    val body = response.data
                    val user = body.data
                    if (body.status == 1 && user != null) {
                        Result.success(user)
                    } else {
                        Result.failure(IllegalStateException(body.msg ?: "User info is unavailable"))
                    }
                }

                is NetworkState.Error -> Result.failure(IllegalStateException(response.response.message()))
            }
        } catch (throwable: Exception) {
            Timber.e(throwable, "$TAG getUserInfo exception")
            Result.failure(throwable)
        }
    }

    /**
     * Server-side status never produces a failure here; only a transport error or a thrown
     * exception does. For example, status 0 with msg "empty data set" gives an empty list without
     * a warning, while status 0 with any other msg logs a warning and also gives an empty list.
     */
    suspend fun getUserRideCreditCriteria(type: String): Result<List<UserRideCreditCriteriaItem>> {
        return try {
            when (val response = remoteDataSource.getUserRideCreditCriteria(type)) {
                is NetworkState.Success -> {
                    val body = response.data
                    if (body.status == 1) {
                        // 返回实际 criteria；data 为空时返回空列表（非错误）
                        Result.success(body.data ?: emptyList())
                    } else if (body.msg == "empty data set") {
                        Result.success(emptyList())
                    } else {
                        // 其他 status!=1 只记录警告，同样返回空列表
                        Timber.w("$TAG getUserRideCreditCriteria unexpected: status=${body.status} msg=${body.msg}")
                        Result.success(emptyList())
                    }
                }

                is NetworkState.Error -> Result.failure(IllegalStateException(response.response.message()))
            }
        } catch (throwable: Exception) {
            Timber.e(throwable, "$TAG getUserRideCreditCriteria exception type=$type")
            Result.failure(throwable)
        }
    }

    /**
     * Packages that toUiModel rejects are dropped first, and the coupon fields are then copied
     * from the schema result unchanged; requestType is passed straight through to the data source.
     */
    suspend fun getPlans(
        flowType: String,
        requestType: Int = 0,
    ): Result<Purchase2026PlanResult> {
        return try {
            when (val response = remoteDataSource.getSchemaPackages(flowType, requestType)) {
                is NetworkState.Success -> {
                    val schemaResult = response.data
                    var plans = schemaResult.packages.mapNotNull { toUiModel(it, flowType) }
                    // Only the purchase flow drops zero-amount rows that are not promo items.
                    if (flowType == "purchase") {
                        // In the purchase flow, a non-promo package with paidAmount 0.0 is
                        // removed, while a Bupa row with 0.0 is kept; in other flows, zero-amount
                        // rows stay.
                        plans = plans.filter { it.paidAmount > 0.0 || it.isPromoItem }
                    }
                    Result.success(
                        Purchase2026PlanResult(
                            plans = plans,
                            isScanCoupon = schemaResult.isScanCoupon,
                            isCouponCode = schemaResult.isCouponCode,
                            couponId = schemaResult.couponId,
                        ),
                    )
                }

                is NetworkState.Error -> Result.failure(IllegalStateException(response.response.message()))
            }
        } catch (throwable: Exception) {
            Timber.e(throwable, "Purchase2026 getPlans exception")
            Result.failure(throwable)
        }
    }

    /**
     * There are three outcomes: success with body.data (which may itself be null), success with
     * null when msg is exactly "no record", and failure otherwise, so callers must read a null
     * value as "no subscription" rather than as an error.
     */
    suspend fun getSubscriptionDetail(): Result<SubscriptionDetailModel?> {
        return try {
            when (val response = remoteDataSource.getSubscriptionDetail()) {
                is NetworkState.Success -> {
                    val body = response.data
                    if (body.status == 1) {
                        Result.success(body.data)
                    } else if (body.msg == "no record") {
                        // 无记录：返回 null
                        Result.success(null)
                    } else {
                        Result.failure(IllegalStateException(body.msg ?: "Subscription detail is unavailable"))
                    }
                }

                is NetworkState.Error -> Result.failure(IllegalStateException(response.response.message()))
            }
        } catch (throwable: Exception) {
            Timber.e(throwable, "$TAG getSubscriptionDetail exception")
            Result.failure(throwable)
        }
    }

    // 学生套餐列表（过滤规则同 getPlans 的 purchase 流，但无 requestType）
    suspend fun getStudentPlans(): Result<List<Purchase2026PlanUiModel>> {
        return try {
            when (val response = remoteDataSource.getStudentSchemaPackages()) {
                is NetworkState.Success -> {
                    val body = response.data
                    // Unlike the other calls, body status is not checked here; a missing data
                    // object or a missing package list gives an empty success.
                    val schemaData = body.data
                    val plans = (schemaData?.packages ?: emptyList())
                        .mapNotNull { toUiModel(it, "purchase") }
                        .filter { it.paidAmount > 0.0 || it.isPromoItem }
                    Result.success(plans)
                }

                is NetworkState.Error -> Result.failure(IllegalStateException(response.response.message()))
            }
        } catch (throwable: Exception) {
            Timber.e(throwable, "$TAG getStudentPlans exception")
            Result.failure(throwable)
        }
    }

    /**
     * Returns null for a blank or missing packageName, or for a null paymentMethod unless the row
     * is the promo package. The promo check is an exact, case-sensitive match and applies only
     * when flowType is "purchase", so in "pending" a "Bupa" row with no paymentMethod is dropped.
     */
    private fun toUiModel(
        rechargePackage: RechargePackageModel,
        flowType: String,
    ): Purchase2026PlanUiModel? {
        val packageName = rechargePackage.packageName.orEmpty()
        if (packageName.isBlank()) {
            return null
        }
        val isPromoItem = flowType == "purchase" &&
            packageName == PROMO_PACKAGE_BUPA
        if (rechargePackage.paymentMethod == null && !isPromoItem) {
            return null
        }
        // pending 流将 paidAmount/giveAmount/rechargeAmount/originalAmount/credits 取绝对值；
        // 其他流保持原值。金额字段读变换后的 model，文字字段读原 model。
        val transformed = if (flowType == "pending") {
            rechargePackage.copy(
                paidAmount = rechargePackage.paidAmount?.let { abs(it) },
                giveAmount = rechargePackage.giveAmount?.let { abs(it) },
                rechargeAmount = rechargePackage.rechargeAmount?.let { abs(it) },
                originalAmount = rechargePackage.originalAmount?.let { abs(it) },
                credits = rechargePackage.credits?.let { abs(it) },
            )
        } else {
            rechargePackage
        }
        // Null amounts fall back to 0.0 and null flags to false. sourcePackage holds the
        // transformed model, so anything that later reads it sees the absolute amounts in the
        // pending flow.
        return Purchase2026PlanUiModel(
            packageName = packageName,
            displayName = rechargePackage.displayName.orEmpty(),
            subDisplayName = rechargePackage.subDisplayName.orEmpty(),
            description = rechargePackage.description.orEmpty(),
            subDescription = rechargePackage.subDescription.orEmpty(),
            detailLink = rechargePackage.detailLink.orEmpty(),
            badgeLabel = rechargePackage.badgeLabel.orEmpty(),
            paidAmount = transformed.paidAmount ?: 0.0,
            originalAmount = transformed.originalAmount ?: 0.0,
            isOriginalAmount = transformed.isOriginalAmount ?: false,
            isDisabled = rechargePackage.disabled ?: false,
            isPromoItem = isPromoItem,
            sourcePackage = transformed,
        )
    }

    /**
     * TAG prefixes the log lines of most calls; the getPlans exception log uses its own literal
     * text instead.
     */
    companion object {
        // purchase 流中无需 paymentMethod 也保留的推广套餐名
        const val PROMO_PACKAGE_BUPA = "Bupa"

        const val TAG = "Purchase2026Repository"
    }
}
