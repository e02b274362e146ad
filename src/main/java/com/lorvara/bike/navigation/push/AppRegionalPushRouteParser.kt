/*
 * Classifies a push payload into a route by matching its effective navigate value against three
 * constants. Null payloads and blank navigate values become Unknown. URLs are read from the params
 * JSON one key at a time, and bad JSON counts as absent rather than thrown.
 */
package com.lorvara.bike.navigation.push

import com.google.gson.JsonParser
import com.lorvara.bike.feature.shared.splash.data.PushPayload
import timber.log.Timber

/**
 * Classifies an already-parsed [PushPayload] into an [AppRegionalPushRoute].
 *
 * `params` is decoded with Gson. Every parse failure is treated as
 * "absent" rather than thrown.
 */
internal object AppRegionalPushRouteParser {

    private const val NAVIGATE_USER_MESSAGES = "LocoMessage"
    private const val NAVIGATE_GENERAL = "General"
    private const val NAVIGATE_LEGACY_WEB_MESSAGE = "LocoBikeMessage"

    private const val PARAM_URL = "url"
    private const val PARAM_LINK = "link"

    fun classify(payload: PushPayload?): AppRegionalPushRoute {
        if (payload == null) return AppRegionalPushRoute.Unknown(null)

        // A blank navigate value becomes null here, so it reaches the else branch and produces
        // Unknown(null).
        val navigate = payload.effectiveNavigate?.takeIf { it.isNotBlank() }

        return when (navigate) {
            NAVIGATE_USER_MESSAGES -> AppRegionalPushRoute.UserMessages

            NAVIGATE_GENERAL -> AppRegionalPushRoute.General(
                action = payload.action?.takeIf { it.isNotBlank() },
                url = readParam(payload.paramsJson, PARAM_URL)
            )

            NAVIGATE_LEGACY_WEB_MESSAGE -> {
                // The "link" param wins over detailUrl. For example, params {"link":""} with a
                // non-blank detailUrl uses detailUrl, because a blank link counts as absent. If
                // neither is present, the route is Unknown.
                val url = readParam(payload.paramsJson, PARAM_LINK)
                    ?: payload.detailUrl?.takeIf { it.isNotBlank() }
                if (url != null) AppRegionalPushRoute.LegacyWebMessage(url)
                else AppRegionalPushRoute.Unknown(navigate)
            }

            else -> AppRegionalPushRoute.Unknown(navigate)
        }
    }

    private fun readParam(paramsJson: String?, key: String): String? {
        if (paramsJson.isNullOrBlank()) return null
        return try {
            val element = JsonParser.parseString(paramsJson)
            // Top-level arrays or primitives yield null. Nested objects, arrays and JSON null
            // values are not primitives, so they also yield null. Numbers are stringified, so
            // {"url":5} gives "5".
            if (!element.isJsonObject) return null
            element.asJsonObject.get(key)
                ?.takeIf { it.isJsonPrimitive }
                ?.asString
                ?.takeIf { it.isNotBlank() }
        } catch (exception: Exception) {
            // Malformed JSON is logged and treated as a missing key, so classification never
            // throws on bad params.
            Timber.w(exception, "AppRegionalPushRouteParser: malformed params JSON, ignoring key=%s", key)
            null
        }
    }
}
