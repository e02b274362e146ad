/*
 * Turns a JSON payload into a checkout package in two steps. Gson first decodes it into a
 * RechargePackageModel, then fromModel copies the fields. Any failure yields null instead of an
 * exception.
 */
package com.lorvara.bike.feature.vn.checkout2026.screen.checkout.ui

import com.google.gson.Gson
import com.lorvara.bike.core.model.checkout.VNCheckoutPackage
import com.lorvara.bike.core.model.purchase.RechargePackageModel
import timber.log.Timber

/**
 * Maps the JSON-encoded [RechargePackageModel] into a [VNCheckoutPackage].
 * Malformed / absent JSON is treated as "no package".
 */
object VNCheckoutPackageMapper {
    private const val TAG = "VNCheckoutPackageMapper"
    private val gson = Gson()

    fun parsePackageJson(json: String?): VNCheckoutPackage? {
        if (json.isNullOrBlank()) return null
        return try {
            // Gson returns null for a literal null payload, so that case also ends as no package.
            val model = gson.fromJson(json, RechargePackageModel::class.java) ?: return null
            fromModel(model)
        } catch (e: Exception) {
            Timber.tag(TAG).w(e, "parsePackageJson failed")
            null
        }
    }

    fun fromModel(model: RechargePackageModel): VNCheckoutPackage? {
        // A model without packageName is rejected. Missing displayName falls back to it and
        // missing paidAmount to 0.0, and a payment method missing at any level counts as inactive.
        val name = model.packageName ?: return null
        return VNCheckoutPackage(
            packageName = name,
            displayName = model.displayName ?: name,
            paidAmount = model.paidAmount ?: 0.0,
            momoActive = model.paymentMethod?.momo?.active == true,
            zaloActive = model.paymentMethod?.zaloPay?.active == true,
            vietQrActive = model.paymentMethod?.vietQr?.active == true,
            airwallexActive = model.paymentMethod?.airwallexCreditCard?.active == true,
            stripeActive = model.paymentMethod?.stripe?.active == true,
        )
    }
}
