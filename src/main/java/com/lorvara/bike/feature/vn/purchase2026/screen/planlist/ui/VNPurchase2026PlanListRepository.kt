/*
 * Wraps the remote data source's plan, student, user, ride-credit and subscription calls, turning
 * each NetworkState into a Kotlin Result. A Success response is checked for status 1, and for some
 * calls a known message is treated as an empty success; an HTTP Error becomes an
 * IllegalStateException failure. Plan packages pass through a private mapper that drops packages
 * with a blank name or no payment method, makes amounts absolute for the "pending" flow and fills
 * defaults for missing fields. Exceptions are caught and returned as failures, but the two student
 * calls rethrow CancellationException first.
 */
package com.lorvara.bike.feature.vn.purchase2026.screen.planlist.ui

import com.lorvara.bike.core.model.purchase.RechargePackageModel
import com.lorvara.bike.core.model.subscription.SubscriptionDetailModel
import com.lorvara.bike.core.model.user.User
import com.lorvara.bike.core.model.user.UserRideCreditCriteriaItem
import com.lorvara.bike.core.network.data.NetworkState
import com.lorvara.bike.feature.vn.purchase2026.screen.planlist.data.VNPurchase2026PlanListRemoteDataSource
import com.lorvara.bike.feature.vn.purchase2026.screen.planlist.ui.model.VNPurchase2026PlanUiModel
import java.util.concurrent.CancellationException
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.math.absoluteValue
import timber.log.Timber

/**
 * A single injected instance holds no state besides the data source, so its calls can run in any
 * order.
 */
@Singleton
class VNPurchase2026PlanListRepository @Inject constructor(
    private val remoteDataSource: VNPurchase2026PlanListRemoteDataSource
) {
    /**
     * requestType is passed straight to the data source. The result also carries the response's
     * coupon fields unchanged next to the mapped plans.
     */
    suspend fun getPlans(
        flowType: String,
        requestType: Int = 0
    ): Result<VNPurchase2026PlanResult> {
        return try {
            when (val result = remoteDataSource.getSchemaPackages(flowType = flowType, requestType = requestType)) {
                is NetworkState.Success -> {
                    val packages = result.data.packages
                        .mapNotNull { pkg -> pkg.toUiModel(flowType) }
                        .let { mappedPackages ->
                            if (flowType == "purchase") {
                                // In the purchase flow a plan must cost more than zero. A package
                                // whose paidAmount is null maps to 0.0 here and is dropped, while
                                // every other flow keeps such plans.
                                mappedPackages.filter { planUiModel -> planUiModel.paidAmount > 0.0 }
                            } else {
                                mappedPackages
                            }
                        }
                    Result.success(
                        VNPurchase2026PlanResult(
                            plans = packages,
                            isScanCoupon = result.data.isScanCoupon,
                            isCouponCode = result.data.isCouponCode,
                            couponId = result.data.couponId
                        )
                    )
                }

                is NetworkState.Error -> {
                    // The failure carries the HTTP status message, whereas the student calls
                    // report the numeric code instead.
                    Result.failure(IllegalStateException(result.response.message()))
                }
            }
        } catch (e: Exception) {
            // The exception is logged and then returned as a failure, so callers never see it
            // thrown.
            Timber.e(e, "VNPurchase2026 getPlans exception")
            Result.failure(e)
        }
    }

    suspend fun getStudentPlans(): Result<List<VNPurchase2026PlanUiModel>> {
        return try {
            when (val result = remoteDataSource.getStudentSchemaPackages()) {
                is NetworkState.Success -> {
                    // Only status 1 counts as success. A null data block or package list then
                    // yields an empty list, not a failure.
                    if (result.data.status == 1) {
                        // Student packages are mapped as the "purchase" flow, so their amounts are
                        // not made absolute and zero-priced ones are filtered out.
                        val packages = result.data.data?.packages.orEmpty()
                            .mapNotNull { pkg -> pkg.toUiModel("purchase") }
                            .filter { planUiModel -> planUiModel.paidAmount > 0.0 }
                        Result.success(packages)
                    } else {
                        Result.failure(IllegalStateException(result.data.msg ?: "Student plans are unavailable"))
                    }
                }

                is NetworkState.Error -> {
                    Result.failure(IllegalStateException("HTTP ${result.response.code()}"))
                }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    suspend fun getStudentUserInfo(): Result<User> {
        return try {
            when (val result = remoteDataSource.getStudentUserInfo()) {
                is NetworkState.Success -> {
                    val user = result.data.data
                    // Status 1 with a null user is still a failure, falling back to the default
                    // text when the server gives no message.
                    if (result.data.status == 1 && user != null) {
                        Result.success(user)
                    } else {
                        Result.failure(IllegalStateException(result.data.msg ?: "User info is unavailable"))
                    }
                }

                is NetworkState.Error -> {
                    Result.failure(IllegalStateException("HTTP ${result.response.code()}"))
                }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    suspend fun getUserRideCreditCriteria(
        type: String
    ): Result<List<UserRideCreditCriteriaItem>> {
        return try {
            when (val result = remoteDataSource.getUserRideCreditCriteria(type)) {
                is NetworkState.Success -> {
                    // This method never fails on a Success response. Status 1 gives the list, with
                    // null treated as empty, and "empty data set" or any other status gives an
                    // empty list, the latter only with a warning.
                    when {
                        result.data.status == 1 -> {
                            Result.success(result.data.data.orEmpty())
                        }
                        result.data.msg == "empty data set" -> {
                            Result.success(emptyList())
                        }
                        else -> {
                            Timber.w(
                                "$TAG getUserRideCreditCriteria unexpected: status=${result.data.status} msg=${result.data.msg}"
                            )
                            Result.success(emptyList())
                        }
                    }
                }

                is NetworkState.Error -> {
                    Result.failure(IllegalStateException(result.response.message()))
                }
            }
        } catch (e: Exception) {
            Timber.e(e, "$TAG getUserRideCreditCriteria exception type=$type")
            Result.failure(e)
        }
    }

    suspend fun getUserInfo(): Result<User> {
        return try {
            when (val result = remoteDataSource.getUserInfo()) {
                is NetworkState.Success -> {
                    val user = result.data.data
                    if (result.data.status == 1 && user != null) {
                        Result.success(user)
                    } else {
                        Result.failure(IllegalStateException(result.data.msg ?: "User info is unavailable"))
                    }
                }

                is NetworkState.Error -> {
                    Result.failure(IllegalStateException(result.response.message()))
                }
            }
        } catch (e: Exception) {
            Timber.e(e, "$TAG getUserInfo exception")
            Result.failure(e)
        }
    }

    suspend fun getSubscriptionDetail(): Result<SubscriptionDetailModel?> {
        return try {
            when (val result = remoteDataSource.getSubscriptionDetail()) {
                is NetworkState.Success -> {
                    when {
                        // Status 1 may still carry a null detail. The "no record" message also
                        // maps to success(null), so a missing subscription is told apart from a
                        // real failure.
                        result.data.status == 1 -> Result.success(result.data.data)
                        result.data.msg == "no record" -> Result.success(null)
                        else -> Result.failure(
                            IllegalStateException(result.data.msg ?: "Subscription detail is unavailable")
                        )
                    }
                }

                is NetworkState.Error -> {
                    Result.failure(IllegalStateException(result.response.message()))
                }
            }
        } catch (e: Exception) {
            Timber.e(e, "$TAG getSubscriptionDetail exception")
            Result.failure(e)
        }
    }

    private fun RechargePackageModel.toUiModel(flowType: String): VNPurchase2026PlanUiModel? {
        // The package name serves as the plan's id. A null or blank name returns null, and
        // mapNotNull in the callers then drops the package.
        val packageId = packageName.orEmpty().takeIf { it.isNotBlank() } ?: return null
        // A package without a payment method is dropped the same way.
        val normalizedPackage = if (paymentMethod == null) return null else {
            // Pending plans are shown with absolute amounts and credits
            if (flowType == "pending") {
                // For example, a pending package with paidAmount -50000.0 is shown as 50000.0.
                // Null amounts stay null and default to 0.0 when building the UI model.
                copy(
                    paidAmount = paidAmount?.absoluteValue,
                    originalAmount = originalAmount?.absoluteValue,
                    rechargeAmount = rechargeAmount?.absoluteValue,
                    giveAmount = giveAmount?.absoluteValue,
                    credits = credits?.absoluteValue
                )
            } else {
                this
            }
        }
        // Text fields default to empty strings, the two flags treat null as false, and
        // sourcePackage keeps the normalized package rather than the raw one.
        return VNPurchase2026PlanUiModel(
            packageName = packageId,
            displayName = normalizedPackage.displayName.orEmpty(),
            description = normalizedPackage.description.orEmpty(),
            subDescription = normalizedPackage.subDescription.orEmpty(),
            detailLink = normalizedPackage.detailLink.orEmpty(),
            badgeLabel = normalizedPackage.badgeLabel.orEmpty(),
            paidAmount = normalizedPackage.paidAmount ?: 0.0,
            originalAmount = normalizedPackage.originalAmount ?: 0.0,
            isOriginalAmount = normalizedPackage.isOriginalAmount == true,
            isDisabled = normalizedPackage.disabled == true,
            sourcePackage = normalizedPackage
        )
    }

    companion object {
        /**
         * This prefixes log lines in the user, ride-credit and subscription calls, while getPlans
         * logs with its own literal.
         */
        const val TAG = "VNPurchase2026Repository"
    }
}
