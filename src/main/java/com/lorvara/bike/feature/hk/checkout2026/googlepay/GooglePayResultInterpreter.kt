/*
 * Maps Google Pay activity results and already-extracted payment fields to GooglePaySdkResult,
 * using Gson and no Intent or Activity objects. interpret mirrors
 * CheckoutGooglePayClient.handleActivityResult for raw result codes. parseOk is the final success
 * check that the client relies on. extractDescription separately reads the card description
 * straight from the payment JSON.
 */
package com.lorvara.bike.feature.hk.checkout2026.googlepay

import com.google.gson.JsonParser
import com.google.gson.JsonSyntaxException

/**
 * Pure mapping from Play Services Wallet activity results (no Android UI types).
 */
object GooglePayResultInterpreter {

    fun interpret(
        requestCode: Int,
        resultCode: Int,
        paymentJson: String?,
        tokenId: String?,
        description: String?,
    ): GooglePaySdkResult? {
        if (requestCode != GooglePayCapabilityPolicy.LOAD_PAYMENT_DATA_REQUEST_CODE) {
            return null
        }
        return when (resultCode) {
            android.app.Activity.RESULT_OK -> parseOk(paymentJson, tokenId, description)
            android.app.Activity.RESULT_CANCELED -> GooglePaySdkResult.Cancelled
            // Result code 1 maps to the RESULT_ERROR failure, and any other unlisted code becomes
            // UNKNOWN.
            1 -> GooglePaySdkResult.Failed(GooglePaySdkResult.FailureReason.RESULT_ERROR)
            else -> GooglePaySdkResult.Failed(GooglePaySdkResult.FailureReason.UNKNOWN)
        }
    }

    /**
     * Checks run in order. Blank JSON gives NULL_PAYMENT_DATA. JSON that is not an object, or that
     * lacks a non-null paymentMethodData, gives PARSE_FAILED. A blank tokenId then gives
     * NULL_TOKEN. A blank description becomes null but never fails the result, and tokenId is
     * taken as given rather than read from the JSON.
     */
    fun parseOk(
        paymentJson: String?,
        tokenId: String?,
        description: String?,
    ): GooglePaySdkResult {
        if (paymentJson.isNullOrBlank()) {
            return GooglePaySdkResult.Failed(GooglePaySdkResult.FailureReason.NULL_PAYMENT_DATA)
        }
        return try {
            val root = JsonParser.parseString(paymentJson).asJsonObject
            if (!root.has("paymentMethodData") || root.get("paymentMethodData").isJsonNull) {
                return GooglePaySdkResult.Failed(GooglePaySdkResult.FailureReason.PARSE_FAILED)
            }
            val resolvedDescription = description?.takeIf { it.isNotBlank() }
            when {
                !tokenId.isNullOrBlank() ->
                    GooglePaySdkResult.Success(stripeTokenId = tokenId, cardDescription = resolvedDescription)
                else ->
                    GooglePaySdkResult.Failed(GooglePaySdkResult.FailureReason.NULL_TOKEN)
            }
        } catch (_: JsonSyntaxException) {
            GooglePaySdkResult.Failed(GooglePaySdkResult.FailureReason.PARSE_FAILED)
        } catch (_: IllegalStateException) {
            GooglePaySdkResult.Failed(GooglePaySdkResult.FailureReason.PARSE_FAILED)
        } catch (_: Exception) {
            GooglePaySdkResult.Failed(GooglePaySdkResult.FailureReason.PARSE_FAILED)
        }
    }

    /**
     * Returns null instead of throwing for blank input, a missing or non-object paymentMethodData,
     * a JSON null or blank description, or any parse error.
     */
    fun extractDescription(paymentJson: String?): String? {
        if (paymentJson.isNullOrBlank()) return null
        return try {
            val root = JsonParser.parseString(paymentJson).asJsonObject
            val pmData = root.getAsJsonObject("paymentMethodData") ?: return null
            val desc = pmData.get("description") ?: return null
            if (desc.isJsonNull) null else desc.asString.takeIf { it.isNotBlank() }
        } catch (_: Exception) {
            null
        }
    }
}
