/*
 * Distinguishes coupon outcomes, carrying a mode, from redirects, carrying a URL.
 */
package com.lorvara.bike.core.model.ridesession

/** coupon/discount code | third-party redirect. */
sealed interface NonRentalKind {
    data class Coupon(val mode: CouponMode) : NonRentalKind
    data class Redirect(val url: String) : NonRentalKind
}
