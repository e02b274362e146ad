package com.lorvara.bike.feature.hk.checkout2026.screen.checkout.ui

import com.google.gson.Gson
import com.lorvara.bike.core.model.purchase.RechargePackageModel

/**
 * Parses the raw package JSON string into [RechargePackageModel].
 * Returns null when the JSON is blank or invalid, the package name is blank,
 * or the paid amount is missing or not positive.
 */
object CheckoutPackageParser {
    private val gson = Gson()

    fun parse(packageJson: String?): RechargePackageModel? {
        // Null, empty and whitespace-only input returns null before Gson is called.
        if (packageJson.isNullOrBlank()) return null
        return try {
            // Gson can return null, for example for the literal "null", so that case also gives
            // null.
            val normalized = gson.fromJson(packageJson, RechargePackageModel::class.java) ?: return null
            val paid = normalized.paidAmount
            val name = normalized.packageName
            // A paidAmount of 0.0 or -5.0, or a blank packageName, rejects the whole package.
            if (name.isNullOrBlank() || paid == null || paid <= 0.0) null else normalized
        } catch (_: Exception) {
            // Malformed JSON and type mismatches are reported as null instead of being thrown.
            null
        }
    }
}
