/*
 * Turns a Checkout2026 destination into a launch spec. The mode supplier goes to the resolver,
 * whose target picks the New2026 or Legacy spec, and the five destination fields are copied
 * unchanged into either one. A separate entry point builds a Legacy spec without reading any mode.
 */
package com.lorvara.bike.navigation

import com.lorvara.core.navigation.Destination

/**
 * Plans HK checkout launch from [Destination.Checkout2026]. The mode is read through
 * [readMode] and resolved by [HkCheckoutRouteResolver].
 */
object HkCheckoutRoutePlanner {

    fun plan(
        destination: Destination.Checkout2026,
        readMode: () -> HkCheckoutRouteMode
    ): HkCheckoutLaunchSpec {
        // readMode is passed on uninvoked; if it throws, the resolver falls back to LEGACY, so a
        // failed mode read yields a Legacy spec.
        return when (HkCheckoutRouteResolver.resolveTarget(readMode)) {
            HkCheckoutTarget.NEW_2026 -> HkCheckoutLaunchSpec.New2026(
                sourceType = destination.sourceType,
                packageJson = destination.packageJson,
                isScanCoupon = destination.isScanCoupon,
                isCouponCode = destination.isCouponCode,
                couponId = destination.couponId
            )
            HkCheckoutTarget.LEGACY -> HkCheckoutLaunchSpec.Legacy(
                sourceType = destination.sourceType,
                packageJson = destination.packageJson,
                isScanCoupon = destination.isScanCoupon,
                isCouponCode = destination.isCouponCode,
                couponId = destination.couponId
            )
        }
    }

    /** Forced legacy checkout. Ignores pilot mode. */
    fun planForcedLegacy(destination: Destination.Purchase2026LegacyCheckout): HkCheckoutLaunchSpec.Legacy {
        // Same field mapping as the LEGACY branch of plan, but readMode is never consulted, so the
        // pilot setting cannot redirect this path.
        return HkCheckoutLaunchSpec.Legacy(
            sourceType = destination.sourceType,
            packageJson = destination.packageJson,
            isScanCoupon = destination.isScanCoupon,
            isCouponCode = destination.isCouponCode,
            couponId = destination.couponId
        )
    }
}
