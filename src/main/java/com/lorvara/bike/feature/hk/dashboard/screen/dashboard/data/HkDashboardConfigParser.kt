/*
 * Turns a dashboard config JSON object into a DashboardConfigModel by reading its sections list,
 * its popup list and the godtaxi flag. Each section or popup entry is sent to a typed variant by
 * its "name" string. A non-object entry or a missing name is recorded as Invalid with its array
 * index, not thrown. Item arrays under "data" go through the shared items helper, and item
 * decoders throw HkDashboardDecodeException, which items turns into a path such as
 * "data[2].medias[0]: ..." inside DashboardWire.Invalid.
 */
package com.lorvara.bike.feature.hk.dashboard.screen.dashboard.data

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.lorvara.bike.core.model.dashboard.DashboardAdBannerItemModel
import com.lorvara.bike.core.model.dashboard.DashboardConfigModel
import com.lorvara.bike.core.model.dashboard.DashboardExploreItemModel
import com.lorvara.bike.core.model.dashboard.DashboardLinkModel
import com.lorvara.bike.core.model.dashboard.DashboardMediaItemModel
import com.lorvara.bike.core.model.dashboard.DashboardMediaModel
import com.lorvara.bike.core.model.dashboard.DashboardPopupEntryModel
import com.lorvara.bike.core.model.dashboard.DashboardPopupModel
import com.lorvara.bike.core.model.dashboard.DashboardRatioModel
import com.lorvara.bike.core.model.dashboard.DashboardSectionModel
import com.lorvara.bike.core.model.dashboard.DashboardWire

/**
 * Legacy-PHP normalization only: the decision to fail a section/item is the
 * coordinator's. This parser may quote the first bad wire value in a
 * diagnostic; it never drops an item, clamps a ratio, or otherwise re-decides
 * a playable shape.
 *
 * `retired` section names are not decoded into items at all.
 */
object HkDashboardConfigParser {

    /**
     * Each top-level key is read by field with its own decoder lambda, and a non-array sections or
     * popupdailog value makes its lambda yield null rather than fail the whole config.
     */
    fun parse(config: JsonObject): DashboardConfigModel =
        DashboardConfigModel(
            sections = config.field(KEY_SECTIONS) { (it as? JsonArray)?.parseSections() },
            popupDialogs = config.field(KEY_POPUP_DIALOG) { (it as? JsonArray)?.parsePopups() },
            // Bool or string → nullable Boolean; any other shape → null.
            godTaxi = config.field(KEY_GOD_TAXI) { element ->
                (element as? JsonPrimitive)?.let { primitive ->
                    when {
                        primitive.isBoolean -> primitive.asBoolean
                        // String.toBoolean is true only for "true" in any letter case, so "1" or
                        // "yes" give false, not null.
                        primitive.isString -> primitive.asString.toBoolean()
                        else -> null
                    }
                }
            },
        )

    /**
     * Produces one model per wire element, in order, and passes the index so an Invalid entry
     * points back to its position.
     */
    private fun JsonArray.parseSections(): List<DashboardSectionModel> =
        mapIndexed { index, element -> parseSection(index, element) }

    private fun JsonArray.parsePopups(): List<DashboardPopupEntryModel> =
        mapIndexed { index, element -> parsePopupEntry(index, element) }

    /**
     * A numeric or boolean name still passes the JsonPrimitive check and is read as its text, so 5
     * becomes Unknown("5"); only an absent name, JSON null or a non-primitive name yields "name
     * missing".
     */
    private fun parseSection(index: Int, element: JsonElement): DashboardSectionModel {
        val obj = element as? JsonObject
            ?: return DashboardSectionModel.Invalid(index, "section: ${element.kind()}")
        val name = (obj.get(KEY_NAME) as? JsonPrimitive)?.asString
            ?: return DashboardSectionModel.Invalid(index, "name missing")
        // Total is read before dispatch, so it is decoded even for Retired and Unknown sections,
        // which then ignore it.
        val total = obj.field(KEY_TOTAL, JsonElement::legacyInt)
        // Names match exactly and by case, and retired names are tested after the four live ones;
        // any other name is kept raw in Unknown.
        return when (name) {
            "banner" -> DashboardSectionModel.Banner(
                autoplay = obj.field(KEY_AUTOPLAY, JsonElement::legacyBoolean),
                ratio = obj.field(KEY_RATIO) { element -> parseRatio(element) },
                data = obj.items { item -> parseMediaItem(item) },
                total = total,
            )
            "explore" -> DashboardSectionModel.Explore(
                data = obj.items { item -> parseExploreItem(item) },
                total = total,
            )
            "adBanner" -> DashboardSectionModel.AdBanner(
                data = obj.items { item ->
                    // Only the display flag is read from ad banner items.
                    DashboardAdBannerItemModel(display = item.field("display", JsonElement::legacyBoolean))
                },
                total = total,
            )
            "featured" -> DashboardSectionModel.Featured(
                data = obj.items { item -> parseMediaItem(item) },
                total = total,
            )
            in retired -> DashboardSectionModel.Retired(name)
            else -> DashboardSectionModel.Unknown(name)
        }
    }

    internal fun parseRatio(element: JsonElement): DashboardRatioModel? {
        // Returns null for a non-object, a missing width or height, or a value legacyInt rejects;
        // accepted values have no range check here, so {"width":16,"height":9} gives 16 by 9 and
        // nothing is clamped.
        val obj = element as? JsonObject ?: return null
        val width = (obj.get("width") ?: return null).legacyInt() ?: return null
        val height = (obj.get("height") ?: return null).legacyInt() ?: return null
        return DashboardRatioModel(width = width, height = height)
    }

    private fun parsePopupEntry(index: Int, element: JsonElement): DashboardPopupEntryModel {
        val obj = element as? JsonObject
            ?: return DashboardPopupEntryModel.Invalid(index, "popup: ${element.kind()}")
        val name = (obj.get(KEY_NAME) as? JsonPrimitive)?.asString
            ?: return DashboardPopupEntryModel.Invalid(index, "name missing")
        // Only the exact name "popUp" is recognised, and displaytimestamp is kept as scalar text
        // rather than converted to a number.
        return when (name) {
            "popUp" -> DashboardPopupEntryModel.PopUp(
                DashboardPopupModel(
                    autoplay = obj.field(KEY_AUTOPLAY, JsonElement::legacyBoolean),
                    ratio = obj.field(KEY_RATIO) { element -> parseRatio(element) },
                    displayDay = obj.field(KEY_DISPLAY_DAY, JsonElement::legacyInt),
                    displayTimestamp = obj.field(KEY_DISPLAY_TIMESTAMP, JsonElement::scalarText),
                    data = obj.items { item -> parseMediaItem(item) },
                ),
            )
            else -> DashboardPopupEntryModel.Unknown(name)
        }
    }

    private fun <T> JsonObject.items(decode: (JsonObject) -> T): DashboardWire<List<T>> {
        // The has check tells an absent key apart from an explicit {"data": null}, which Gson
        // stores as JsonNull and which becomes Null on the next check.
        if (!has(KEY_DATA)) return DashboardWire.Absent
        val data = get(KEY_DATA)
        if (data == null || data.isJsonNull) return DashboardWire.Null
        val array = data as? JsonArray
            ?: return DashboardWire.Invalid("data: ${data.kind()}")
        val out = ArrayList<T>(array.size())
        // The first bad element ends the whole list: for [obj, 3, obj] the result is
        // Invalid("data[1]: ...") and item 0, already decoded, is dropped.
        for ((i, element) in array.withIndex()) {
            val item = element as? JsonObject
                ?: return DashboardWire.Invalid("data[$i]: ${element.kind()}")
            try {
                out.add(decode(item))
            } catch (e: HkDashboardDecodeException) {
                return DashboardWire.Invalid("data[$i].${e.message}")
            }
        }
        return DashboardWire.Present(out)
    }

    internal fun parseMediaItem(item: JsonObject): DashboardMediaItemModel =
        DashboardMediaItemModel(
            id = item.get("id")?.scalarText(),
            link = parseLink(item),
            media = item.objectOrThrow("media")?.let(::parseMedia),
            medias = item.arrayOrThrow("medias")?.mapIndexed { i, element ->
                (element as? JsonObject)?.let(::parseMedia)
                    ?: throw HkDashboardDecodeException("medias[$i]: ${element.kind()}")
            },
            sort = item.get("sort")?.scalarText(),
        )

    internal fun parseExploreItem(item: JsonObject): DashboardExploreItemModel =
        DashboardExploreItemModel(
            link = parseLink(item),
            icon = item.legacyStringOrThrow("icon"),
        )

    /**
     * Wire values coerced to their playable form. `bannerLink` is resolved
     * here, once, from the parsed params.
     */
    private fun parseLink(item: JsonObject): DashboardLinkModel {
        // Action, label and params are all read before resolve is called, since the target is
        // derived from those three parsed values; the "label" key is the one passed to resolve as
        // the action name.
        val action = item.legacyStringOrThrow("action")
        val actionName = item.legacyStringOrThrow("label")
        val params = item.objectOrThrow("params")?.let(HkDashboardLinkResolver::parseParams)
        return DashboardLinkModel(
            action = action,
            label = actionName,
            params = params,
            requireLogin = item.field("require_login", JsonElement::jsonBoolean),
            target = HkDashboardLinkResolver.resolve(action, actionName, params),
        )
    }

    /**
     * Width and height here are optional: an absent key gives null through the safe call, unlike
     * parseRatio, where a missing side makes the whole ratio null.
     */
    private fun parseMedia(media: JsonObject): DashboardMediaModel =
        DashboardMediaModel(
            id = media.get("id")?.scalarText(),
            type = media.legacyStringOrThrow("type"),
            url = media.legacyStringOrThrow("url"),
            thumbnail = media.legacyStringOrThrow("thumbnail"),
            video = media.legacyStringOrThrow("video"),
            caption = media.legacyStringOrThrow("caption"),
            color = media.legacyStringOrThrow("color"),
            width = media.get("width")?.legacyInt(),
            height = media.get("height")?.legacyInt(),
        )

    /**
     * Keys are matched exactly as written and by case, so editing one changes which wire field is
     * read.
     */
    private const val KEY_SECTIONS = "sections"
    private const val KEY_DISPLAY = "display"
    private const val KEY_GOD_TAXI = "godtaxi"
    private const val KEY_POPUP_DIALOG = "popupdailog"
    private const val KEY_NAME = "name"
    private const val KEY_TOTAL = "total"
    private const val KEY_AUTOPLAY = "autoplay"
    private const val KEY_RATIO = "ratio"
    private const val KEY_DATA = "data"
    private const val KEY_DISPLAY_DAY = "displayday"
    private const val KEY_DISPLAY_TIMESTAMP = "displaytimestamp"

    /**
     * Section names decoded as [DashboardSectionModel.Retired] without reading
     * their items.
     */
    private val retired = setOf("fruit", "shopline", "locofun")
}
