/*
 * Describes one checkout launch. Both variants carry identical fields, so the subtype alone tells
 * the caller which checkout flavour to open.
 */
package com.lorvara.bike.navigation

/**
 * Inputs needed to open HK checkout, in the legacy or the 2026 flavour.
 */
sealed interface HkCheckoutLaunchSpec {
    val sourceType: String
    val packageJson: String
    val isScanCoupon: Boolean
    val isCouponCode: Boolean
    val couponId: Int?

    data class Legacy(
        override val sourceType: String,
        override val packageJson: String,
        override val isScanCoupon: Boolean,
        override val isCouponCode: Boolean,
        override val couponId: Int?
    ) : HkCheckoutLaunchSpec

    /**
     * Being sealed, an exhaustive when over this interface must handle both variants, and a new
     * one forces each such when to change.
     */
    data class New2026(
        override val sourceType: String,
        override val packageJson: String,
        override val isScanCoupon: Boolean,
        override val isCouponCode: Boolean,
        override val couponId: Int?
    ) : HkCheckoutLaunchSpec
}
