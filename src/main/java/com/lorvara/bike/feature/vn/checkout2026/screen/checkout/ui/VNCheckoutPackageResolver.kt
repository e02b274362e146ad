package com.lorvara.bike.feature.vn.checkout2026.screen.checkout.ui

import com.lorvara.bike.core.model.checkout.VNCheckoutPackage

/**
 * Resolves which package a VN checkout 2026 runs for.
 */
object VNCheckoutPackageResolver {

    /** Internal debug/smoke package — the only fallback admitted when no package JSON is supplied. */
    val SMOKE_PACKAGE: VNCheckoutPackage = VNCheckoutPackage(
        packageName = "DEBUG_RECHARGE",
        displayName = "Debug Recharge",
        paidAmount = 1.0,
        momoActive = true,
        zaloActive = true,
    )

    /**
     * Resolves the checkout package from the route payload.
     *
     * - Decodable [packageJson] (`RechargePackageModel` → [VNCheckoutPackage] mapping) → [VNCheckoutPackageResolution.Valid].
     * - Non-blank but undecodable payload → [VNCheckoutPackageResolution.Error].
     * - No / blank payload:
     *   - [allowSmokeFallback] = true → [VNCheckoutPackageResolution.Smoke].
     *   - otherwise → [VNCheckoutPackageResolution.Error].
     */
    fun resolve(packageJson: String?, allowSmokeFallback: Boolean): VNCheckoutPackageResolution {
        // "{}" parses but has no package name, so it yields null here.
        val pkgFromJson = VNCheckoutPackageMapper.parsePackageJson(packageJson)
        if (pkgFromJson != null) return VNCheckoutPackageResolution.Valid(pkgFromJson)
        // A non-blank payload that fails to resolve is always Error, even with the fallback
        // allowed, so bad data never turns into the debug package.
        if (!packageJson.isNullOrBlank() || !allowSmokeFallback) {
            return VNCheckoutPackageResolution.Error
        }
        // Reached only for a null or blank payload with the fallback allowed.
        return VNCheckoutPackageResolution.Smoke(SMOKE_PACKAGE)
    }
}
