/*
 * Outcome of picking a checkout package: a decoded package, the debug smoke fallback, or no usable
 * package.
 */
package com.lorvara.bike.feature.vn.checkout2026.screen.checkout.ui

import com.lorvara.bike.core.model.checkout.VNCheckoutPackage

sealed interface VNCheckoutPackageResolution {
    data class Valid(val pkg: VNCheckoutPackage) : VNCheckoutPackageResolution
    data class Smoke(val pkg: VNCheckoutPackage) : VNCheckoutPackageResolution
    data object Error : VNCheckoutPackageResolution
}
