/*
 * Fetches the dashboard configuration on the IO dispatcher and turns the first section named
 * "banner" in its raw Gson tree into a DashboardBannerSectionWireModel. getBanners finds that
 * section and hands its parts to parseRatio, parseItem, parseParams and parseMedia. Those use
 * small decoders (field, jsonBoolean, jsonInt, primitiveText, scalarText) that return null or a
 * DashboardWire case for a value of the wrong JSON type instead of throwing. HTTP errors, missing
 * body data and thrown exceptions become Result.failure, while a response without a usable banner
 * section is a successful empty section.
 */
package com.lorvara.bike.feature.vn.home.data

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.lorvara.bike.core.model.dashboard.DashboardBannerItemWireModel
import com.lorvara.bike.core.model.dashboard.DashboardBannerSectionWireModel
import com.lorvara.bike.core.model.dashboard.DashboardLinkParamsModel
import com.lorvara.bike.core.model.dashboard.DashboardLinkUrl
import com.lorvara.bike.core.model.dashboard.DashboardMediaModel
import com.lorvara.bike.core.model.dashboard.DashboardRatioModel
import com.lorvara.bike.core.model.dashboard.DashboardWire
import com.lorvara.bike.core.network.LocoApi
import java.math.BigDecimal
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Remote data source responsible for fetching banner configuration from the Loco API.
 */
@Singleton
class HomeBannerRemoteDataSource @Inject constructor(
    private val locoApi: LocoApi,
) {

    suspend fun getBanners(): Result<DashboardBannerSectionWireModel> = withContext(Dispatchers.IO) {
        try {
            val response = locoApi.getDashboard().getDashboardConfig()
            // Any non-2xx status fails with the code in the message, e.g. "HTTP Error: 500".
            if (!response.isSuccessful) {
                return@withContext Result.failure(Exception("HTTP Error: ${response.code()}"))
            }

            val data = response.body()?.data
            Timber.d("HomeBannerRemoteDataSource: data isNull=%b", data == null)
            if (data == null) {
                return@withContext Result.failure(Exception("No data in response"))
            }

            // Navigate: sections[name=="banner"].data
            val sections = data.takeIf { it.isJsonObject }?.asJsonObject
                ?.getAsJsonArray("sections")
            // If data is not an object, or sections is absent, sections is null, and control falls
            // through to the empty-section success below.
            if (sections != null) {
                for (sectionEl in sections) {
                    if (!sectionEl.isJsonObject) continue
                    val sectionObj = sectionEl.asJsonObject
                    val sectionName = sectionObj.getAsJsonPrimitive("name")?.asString
                    if (sectionName != "banner") continue

                    // A banner section without a data array is skipped, and the search continues
                    // with later sections.
                    val bannerArray = sectionObj.getAsJsonArray("data") ?: continue
                    val domain = DashboardBannerSectionWireModel(
                        autoplay = field(sectionObj, "autoplay", ::jsonBoolean),
                        ratio = parseRatio(sectionObj),
                        items = bannerArray.mapNotNull { parseItem(it) },
                        total = field(sectionObj, "total", ::jsonInt),
                    )
                    Timber.d(
                        "HomeBannerRemoteDataSource: parsed %d banners, ratio=%dx%d",
                        domain.items.size, domain.ratio.width, domain.ratio.height,
                    )
                    // Only the first matching banner section is used, and any later ones are
                    // ignored.
                    return@withContext Result.success(domain)
                }
            }

            // Reached when no section qualified, so callers get "no banners" as success rather
            // than as an error.
            Result.success(emptySection())
        } catch (e: Exception) {
            Timber.e(e, "Error fetching banners")
            Result.failure(e)
        }
    }

    private fun emptySection() = DashboardBannerSectionWireModel(
        autoplay = DashboardWire.Absent,
        ratio = defaultRatio(),
        items = emptyList(),
        total = DashboardWire.Absent,
    )

    /**
     * Each dimension falls back on its own, e.g. {"width":16} gives width 16 with the default
     * height. A non-object ratio or a non-numeric dimension throws, and the whole ratio becomes
     * the default.
     */
    private fun parseRatio(sectionObj: com.google.gson.JsonObject): DashboardRatioModel {
        return try {
            val ratioObj = sectionObj.getAsJsonObject("ratio")
            if (ratioObj != null) {
                DashboardRatioModel(
                    width = ratioObj.getAsJsonPrimitive("width")?.asInt ?: BannerRatio.DEFAULT.width,
                    height = ratioObj.getAsJsonPrimitive("height")?.asInt ?: BannerRatio.DEFAULT.height,
                )
            } else {
                defaultRatio()
            }
        } catch (_: Exception) {
            defaultRatio()
        }
    }

    private fun defaultRatio() = DashboardRatioModel(BannerRatio.DEFAULT.width, BannerRatio.DEFAULT.height)

    /**
     * asJsonObject throws for a non-object element, so that item is logged and returns null, and
     * getBanners' mapNotNull drops it. Params and media are parsed only when they are objects, and
     * are null otherwise.
     */
    private fun parseItem(itemElement: JsonElement): DashboardBannerItemWireModel? {
        return try {
            val obj = itemElement.asJsonObject
            DashboardBannerItemWireModel(
                id = obj.get("id")?.let(::scalarText),
                action = primitiveText(obj, "action"),
                label = primitiveText(obj, "label"),
                params = obj.get("params")?.takeIf { it is JsonObject }?.let {
                    parseParams(it.asJsonObject)
                },
                requireLogin = field(obj, "require_login", ::jsonBoolean),
                media = obj.get("media")?.takeIf { it is JsonObject }?.let {
                    parseMedia(it.asJsonObject)
                },
                sort = obj.get("sort")?.let(::scalarText),
            )
        } catch (e: Exception) {
            Timber.w(e, "Failed to parse individual banner item")
            null
        }
    }

    private fun parseParams(params: JsonObject): DashboardLinkParamsModel {
        // Three outcomes: no url key gives Absent, a string gives Text, and anything else,
        // including JSON null, gives NotText with its kind, e.g. 5 gives NotText("number").
        val url = when {
            !params.has("url") -> DashboardLinkUrl.Absent
            else -> {
                val element = params.get("url")
                val primitive = element as? JsonPrimitive
                if (primitive != null && primitive.isString) {
                    DashboardLinkUrl.Text(primitive.asString)
                } else {
                    DashboardLinkUrl.NotText(element.kind())
                }
            }
        }
        // Only a literal JSON true counts, so "true" as a string or a missing key yields false.
        val externalWeb = params.get("external_web")?.let(::jsonBoolean) == true
        // The linked map keeps the JSON key order, and every non-null entry, url and external_web
        // included, is copied as text.
        val legacyExtras = linkedMapOf<String, String>()
        for ((key, value) in params.entrySet()) {
            if (!value.isJsonNull) {
                legacyExtras[key] = legacyObjectText(value)
            }
        }
        return DashboardLinkParamsModel(url, externalWeb, legacyExtras)
    }

    private fun parseMedia(media: JsonObject): DashboardMediaModel {
        return DashboardMediaModel(
            id = media.get("id")?.let(::scalarText),
            type = primitiveText(media, "type"),
            url = primitiveText(media, "url"),
            thumbnail = primitiveText(media, "thumbnail"),
            video = primitiveText(media, "video"),
            caption = primitiveText(media, "caption"),
            color = primitiveText(media, "color"),
            width = media.get("width")?.let(::jsonInt),
            height = media.get("height")?.let(::jsonInt),
        )
    }

    /**
     * Separates four states: key missing gives Absent, JSON null gives Null, a decoder returning
     * null gives Invalid naming the key and kind (e.g. "autoplay: string"), and any other value
     * gives Present.
     */
    private fun <T> field(
        obj: JsonObject,
        key: String,
        decode: (JsonElement) -> T?,
    ): DashboardWire<T> {
        if (!obj.has(key)) return DashboardWire.Absent
        val element = obj.get(key)
        if (element == null || element.isJsonNull) return DashboardWire.Null
        return decode(element)?.let { DashboardWire.Present(it) }
            ?: DashboardWire.Invalid("$key: ${element.kind()}")
    }

    /**
     * The else branch is reached only by string primitives, because every other JSON type is
     * matched above.
     */
    private fun JsonElement.kind(): String = when {
        isJsonNull -> "null"
        isJsonObject -> "object"
        isJsonArray -> "array"
        isJsonPrimitive && asJsonPrimitive.isBoolean -> "boolean"
        isJsonPrimitive && asJsonPrimitive.isNumber -> "number"
        else -> "string"
    }

    private fun jsonBoolean(element: JsonElement): Boolean? = when {
        element.isJsonPrimitive && element.asJsonPrimitive.isBoolean -> element.asBoolean
        else -> null
    }

    private fun jsonInt(element: JsonElement): Int? = when {
        // Gson parses string primitives too, so "3" gives 3 and the number 3.7 truncates to 3. A
        // non-numeric string or a boolean fails and yields null.
        element.isJsonPrimitive -> runCatching { element.asInt }.getOrNull()
        else -> null
    }

    /**
     * Objects, arrays and JSON null give null, and numbers and booleans come back as their text.
     */
    private fun primitiveText(obj: JsonObject, key: String): String? {
        val element = obj.get(key) ?: return null
        return if (element.isJsonPrimitive) element.asString else null
    }

    /**
     * Numbers are normalised through BigDecimal: 12.0 and 1e2 become "12" and "100", while 1.50
     * has a fraction and stays "1.50". Strings and booleans are returned unchanged.
     */
    private fun scalarText(element: JsonElement): String? {
        if (!element.isJsonPrimitive) return null
        val primitive = element.asJsonPrimitive
        if (!primitive.isNumber) return primitive.asString
        val decimal = runCatching { BigDecimal(primitive.asString) }.getOrElse { return primitive.asString }
        return runCatching { decimal.toBigIntegerExact().toString() }
            .getOrElse { decimal.toPlainString() }
    }

    /**
     * Renders nested values as text, objects as {k=v, ...} and arrays as [a, b].
     */
    private fun legacyObjectText(element: JsonElement): String = when {
        element.isJsonNull -> "null"
        element.isJsonObject -> element.asJsonObject.entrySet().joinToString(
            prefix = "{",
            postfix = "}",
            separator = ", ",
        ) { (key, value) -> "$key=${legacyObjectText(value)}" }
        element.isJsonArray -> element.asJsonArray.joinToString(
            prefix = "[",
            postfix = "]",
            separator = ", ",
        ) { legacyObjectText(it) }
        // Numbers go through Double, so 5 becomes "5.0" and 1 becomes "1.0".
        element.asJsonPrimitive.isNumber -> element.asDouble.toString()
        else -> element.asString
    }
}
