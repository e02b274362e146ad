/*
 * Validates a page call before checkout opens. The method name must match, and the options must
 * parse as a JSON object with key, userId, amount and description. The key and user id must equal
 * the values the caller passes in. The first failing check picks the error message, and only a
 * call that passes every check yields OpenCheckout.
 */
package com.lorvara.bike.feature.shared.walletweb.bridge

import com.google.gson.JsonObject
import com.google.gson.JsonParser

object WalletJsBridgeParser {
    const val METHOD_OPEN_LOCO_WALLET = "openLocoWallet"

    fun handleInvoke(
        methodName: String?,
        optionsJsonData: String?,
        expectedClientKey: String?,
        currentUserId: Int,
    ): WalletBridgeResult {
        if (methodName != METHOD_OPEN_LOCO_WALLET) {
            return WalletBridgeResult.DispatchError("Invalid call.")
        }

        // Blank, malformed or non-object JSON, such as an array, all give the same Invalid call
        // error.
        val payload = parseObject(optionsJsonData)
            ?: return WalletBridgeResult.DispatchError("Invalid call.")

        val clientKey = optString(payload, "key")
        val userId = optInt(payload, "userId")
        val amount = optInt(payload, "amount")
        val checkoutSummary = optString(payload, "description")

        // Missing fields, and fields that are objects, arrays or numbers that cannot be parsed,
        // all arrive here as null.
        if (clientKey == null || userId == null || amount == null || checkoutSummary == null) {
            return WalletBridgeResult.DispatchError("Invalid call.")
        }

        // The page must present the expected (non-empty) client key and the signed-in user's id.
        val keyMatches =
            !expectedClientKey.isNullOrEmpty() && clientKey == expectedClientKey
        val userMatches = userId == currentUserId

        if (!keyMatches || !userMatches) {
            return when {
                // When both the key and the user id mismatch, the client error is reported.
                !keyMatches -> WalletBridgeResult.DispatchError("Invalid client.")
                else -> WalletBridgeResult.DispatchError("Invalid user.")
            }
        }

        return WalletBridgeResult.OpenCheckout(
            clientKey = clientKey,
            checkoutSummary = checkoutSummary,
            amount = amount,
        )
    }

    private fun parseObject(raw: String?): JsonObject? {
        if (raw.isNullOrBlank()) return null
        return try {
            val element = JsonParser.parseString(raw)
            if (element.isJsonObject) element.asJsonObject else null
        } catch (e: Exception) {
            null
        }
    }

    private fun optString(obj: JsonObject, name: String): String? {
        val element = obj.get(name) ?: return null
        // Any primitive is accepted, so a boolean or numeric value becomes its text; for example,
        // true gives "true".
        return if (element.isJsonPrimitive) element.asString else null
    }

    private fun optInt(obj: JsonObject, name: String): Int? {
        val element = obj.get(name) ?: return null
        if (!element.isJsonPrimitive) return null
        val primitive = element.asJsonPrimitive
        return try {
            when {
                // Numbers go through their text, so 12.0 or 3000000000 fail toIntOrNull and become
                // null rather than being truncated.
                primitive.isNumber -> primitive.asString.toIntOrNull()
                // Numeric strings are also accepted after trimming, so " 42 " gives 42.
                primitive.isString -> primitive.asString.trim().toIntOrNull()
                else -> null
            }
        } catch (e: Exception) {
            null
        }
    }

    const val ERROR_INVALID_CALL = "Invalid call."
    const val ERROR_INVALID_CLIENT = "Invalid client."
    const val ERROR_INVALID_USER = "Invalid user."
}
