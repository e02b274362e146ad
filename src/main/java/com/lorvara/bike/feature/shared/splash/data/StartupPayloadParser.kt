/*
 * Turns a launch Intent into a StartupPayload by trying sources in a fixed order: a nested push
 * bundle, forwarded push_* string extras tagged with startup_payload_type "push", the Intent's
 * data URI, and then the top-level extras rebuilt as a push. When none of these apply it returns
 * NormalStart. Each push branch builds a PushPayload that also carries a string copy of the extras
 * from captureRawExtras. Detail and image URLs come from firstNonBlank over
 * SharedStartupPushContract's key arrays, and params go through extractParamsAsJson. Most read
 * failures are logged and turned into null, so parsing moves on instead of throwing.
 */
package com.lorvara.bike.feature.shared.splash.data

import android.content.Intent
import android.net.Uri
import android.os.Bundle

import com.lorvara.bike.core.utils.constants.SharedStartupPushContract

import org.json.JSONObject

import timber.log.Timber

/**
 * StartupPayloadParser
 *
 * 解析启动入口 Intent，提取 StartupPayload。
 *
 * 入口来源优先级：
 * 1. push_bundle
 * 2. push_* 扁平字段
 * 3. Intent data（深链）
 * 4. 原始 Intent extras
 * 5. 普通启动
 *
 * 单一职责：只负责 Intent → StartupPayload 解析。
 */
object StartupPayloadParser {

    /**
     * navigate value substituted when raw extras carry a non-blank detail URL but no navigate
     * string.
     */
    private const val LOCO_BIKE_MESSAGE = "LocoBikeMessage"

    /**
     * The first source present wins even when its content is empty, and a null Intent yields
     * NormalStart.
     */
    fun parse(intent: Intent?): StartupPayload {
        if (intent == null) return NormalStart

        // Presence of the bundle alone decides this branch; an empty push_bundle still yields a
        // PushPayload whose fields are all null.
        var pushExtrasBundle = intent.getBundleExtra("push_bundle")
        if (pushExtrasBundle != null) {
            Timber.d("StartupPayloadParser: Found push extras bundle")
            return parsePushExtras(pushExtrasBundle)
        }

        // Checked before intent.data, so a forwarded push that also has a data URI is still
        // treated as a push.
        val forwardedPushPayload = parseForwardedPushExtras(intent)
        if (forwardedPushPayload != null) {
            Timber.d("StartupPayloadParser: Found forwarded push_* extras")
            return forwardedPushPayload
        }

        // Checked before raw extras, so an Intent with both a URI and a navigate extra yields a
        // DeeplinkPayload.
        val deeplinkUri = intent.data
        if (deeplinkUri != null) {
            Timber.d("StartupPayloadParser: Found deeplink URI: $deeplinkUri")
            return parseDeeplink(deeplinkUri)
        }

        val extras = intent.extras
        if (extras != null) {
            // Returns null unless the extras hold a navigate string or a non-blank detail URL.
            val pushPayload = rebuildPushPayloadFromRawExtras(extras)
            if (pushPayload != null) {
                Timber.d("StartupPayloadParser: Rebuilt push payload from raw Intent extras")
                return pushPayload
            }
        }

        Timber.d("StartupPayloadParser: No special payload, normal start")
        return NormalStart
    }

    /**
     * Unlike the raw-extras rebuild, this applies no navigate fallback and builds no params from
     * the detail URL.
     */
    private fun parsePushExtras(bundle: Bundle): PushPayload = PushPayload(
        navigate = bundle.getString("navigate"),
        action = bundle.getString("action"),
        title = bundle.getString("title"),
        detailUrl = bundle.firstNonBlank(SharedStartupPushContract.DETAIL_URL_KEYS),
        imageUrl = bundle.firstNonBlank(SharedStartupPushContract.IMAGE_URL_KEYS),
        paramsJson = extractParamsAsJson(bundle.get("params")),
        rawExtras = captureRawExtras(bundle)
    )

    private fun parseForwardedPushExtras(intent: Intent): PushPayload? {
        // Any exception while reading the type is logged and treated as having no forwarded
        // payload.
        val payloadType = try {
            intent.getStringExtra("startup_payload_type")
        } catch (e: Exception) {
            Timber.e(e, "StartupPayloadParser: Failed to read startup_payload_type")
            null
        }

        // Only the exact string "push" enables this branch; null or any other value skips to the
        // deeplink check.
        if (payloadType != "push") {
            return null
        }

        // Each field comes from exactly one push_* key, so no alternate-key search runs, and
        // push_params_json is taken as an already serialized string.
        return try {
            PushPayload(
                navigate = intent.getStringExtra("push_navigate"),
                action = intent.getStringExtra("push_action"),
                title = intent.getStringExtra("push_title"),
                detailUrl = intent.getStringExtra("push_detail_url"),
                imageUrl = intent.getStringExtra("push_image_url"),
                paramsJson = intent.getStringExtra("push_params_json"),
                rawExtras = intent.extras?.let(::captureRawExtras).orEmpty()
            )
        } catch (e: Exception) {
            Timber.e(e, "StartupPayloadParser: Failed to parse forwarded push_* extras")
            null
        }
    }

    /**
     * getQueryParameter returns the first value of a repeated key, so ?a=1&a=2 stores a=1.
     */
    private fun parseDeeplink(uri: Uri): DeeplinkPayload {
        val params = mutableMapOf<String, String>()
        uri.queryParameterNames.forEach { key ->
            uri.getQueryParameter(key)?.let { params[key] = it }
        }
        // url keeps the full URI text, while scheme, host and path can each be null.
        return DeeplinkPayload(
            url = uri.toString(),
            scheme = uri.scheme,
            host = uri.host,
            path = uri.path,
            queryParams = params
        )
    }

    private fun rebuildPushPayloadFromRawExtras(rawExtras: Bundle): PushPayload? {
        return try {
            var navigate = rawExtras.getString("navigate")
            val action = rawExtras.getString("action")
            val title = rawExtras.getString("title")
            val detailUrl = rawExtras.firstNonBlank(SharedStartupPushContract.DETAIL_URL_KEYS)
            val imageUrl = rawExtras.firstNonBlank(SharedStartupPushContract.IMAGE_URL_KEYS)
            val paramsRaw = rawExtras.get("params")
            // Without params, a detail URL "abc" becomes the JSON {"link":"abc"}; with neither,
            // paramsJson stays null.
            val paramsJson = extractParamsAsJson(paramsRaw)
                ?: detailUrl?.let { JSONObject().put("link", it).toString() }

            // Example: extras with a detail URL but no navigate give navigate = "LocoBikeMessage".
            if (navigate == null && detailUrl != null) {
                navigate = LOCO_BIKE_MESSAGE
                Timber.d("StartupPayloadParser: Applied LocoBikeMessage fallback (navigate was null, detailUrl exists)")
            }

            // title or action alone is not enough, and returning null lets parse fall back to
            // NormalStart.
            if (navigate == null) {
                Timber.d("StartupPayloadParser: No navigate found, not a valid push")
                return null
            }

            PushPayload(
                navigate = navigate,
                action = action,
                title = title,
                detailUrl = detailUrl,
                imageUrl = imageUrl,
                paramsJson = paramsJson,
                rawExtras = captureRawExtras(rawExtras)
            )
        } catch (e: Exception) {
            Timber.e(e, "StartupPayloadParser: rebuildPushPayloadFromRawExtras error")
            null
        }
    }

    /**
     * Keys are tried in array order and the first non-blank value wins, so " " under the first key
     * and "u" under the second gives "u". A key holding a non-String value is logged and skipped.
     */
    private fun Bundle.firstNonBlank(keys: Array<String>): String? {
        keys.forEach { key ->
            val value = try {
                getString(key)
            } catch (e: Exception) {
                Timber.w(e, "StartupPayloadParser: Non-String value for key=%s", key)
                null
            }
            if (!value.isNullOrBlank()) {
                return value
            }
        }
        return null
    }

    /**
     * The linked map keeps the bundle's key order. Null values are dropped, and other values
     * become their toString text, so a nested bundle is stored as its string form. A failure
     * partway returns the entries captured so far.
     */
    private fun captureRawExtras(bundle: Bundle): Map<String, String> {
        val map = linkedMapOf<String, String>()
        try {
            bundle.keySet().forEach { key ->
                val value = try {
                    bundle.get(key)
                } catch (_: Exception) {
                    null
                }
                if (value != null) {
                    map[key] = value.toString()
                }
            }
        } catch (e: Exception) {
            Timber.w(e, "StartupPayloadParser: Failed to capture raw extras")
        }
        return map
    }

    /**
     * A String is passed through unchanged without JSON validation. A Map becomes a JSON object,
     * and any other type is logged and gives null.
     */
    private fun extractParamsAsJson(rawParams: Any?): String? {
        if (rawParams == null) return null
        return when (rawParams) {
            is String -> rawParams
            is Map<*, *> -> {
                try {
                    JSONObject().apply {
                        rawParams.forEach { (key, value) ->
                            if (key is String && value != null) {
                                put(key, value)
                            }
                        }
                    }.toString()
                } catch (e: Exception) {
                    Timber.e(e, "StartupPayloadParser: Failed to convert params Map to JSON")
                    null
                }
            }
            else -> {
                Timber.w("StartupPayloadParser: Unexpected params type: ${rawParams.javaClass}")
                null
            }
        }
    }
}
