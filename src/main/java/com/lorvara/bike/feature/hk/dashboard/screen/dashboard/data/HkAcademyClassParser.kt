/*
 * Turns the academy response body into class models and reports the outcome as an
 * HkDashboardRemoteResult. parse checks the classes value, parseClass builds each class, and
 * parseSession builds each of its sessions. The small JsonObject readers at the bottom turn a
 * missing or wrongly typed field into null instead of an error.
 */
package com.lorvara.bike.feature.hk.dashboard.screen.dashboard.data

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.lorvara.bike.core.model.academy.HkAcademyClassModel
import com.lorvara.bike.core.model.academy.HkAcademySessionModel
import java.math.BigDecimal

/**
 * Parses the academy `classes` array into [HkAcademyClassModel]s. Invalid class entries are
 * dropped; a missing or null `classes` gives NoData, an empty array EmptyData, and a non-array
 * or an array without any valid entry gives Malformed.
 */
object HkAcademyClassParser {

    fun parse(body: JsonObject): HkDashboardRemoteResult<List<HkAcademyClassModel>> {
        val classesValue = body.get("classes")
        if (classesValue == null || classesValue.isJsonNull) {
            return HkDashboardRemoteResult.NoData
        }
        val classesArray = classesValue as? JsonArray
            ?: return HkDashboardRemoteResult.Malformed(
                "classes: ${classesValue.kind()}",
            )
        if (classesArray.size() == 0) {
            return HkDashboardRemoteResult.EmptyData
        }

        // Example: [{"class_id":"a"}, 5, {"class_id":" "}] gives Success with only class a,
        // because the number and the blank id are both dropped.
        val classes = classesArray.mapNotNull { element ->
            (element as? JsonObject)?.let { parseClass(it) }
            // A non-object element is dropped; it does not fail the batch on its own.
        }
        // Reached when every element was dropped, for example with [5] or [{}].
        if (classes.isEmpty()) {
            return HkDashboardRemoteResult.Malformed("classes: no valid entry")
        }
        return HkDashboardRemoteResult.Success(classes)
    }

    private fun parseClass(obj: JsonObject): HkAcademyClassModel? {
        // class_id is required and must not be blank.
        val classId = obj.text("class_id")?.takeIf { it.isNotBlank() } ?: return null
        // Every field except classId may be null. sessions falls back to an empty list when it is
        // missing or not an array, and non-object sessions are dropped, so sessions never cause a
        // class to be rejected.
        return HkAcademyClassModel(
            classId = classId,
            nameZh = obj.text("name_zh"),
            nameEn = obj.text("name_en"),
            descriptionZh = obj.text("description_zh"),
            descriptionEn = obj.text("description_en"),
            durationMinutes = obj.int("duration_minutes"),
            imageUrl = obj.text("image_url"),
            purchaseUrl = obj.text("purchase_url"),
            currency = obj.text("airwallex_currency"),
            price = obj.decimal("airwallex_price"),
            groupPrice = obj.decimal("airwallex_group_price"),
            groupMinQty = obj.int("airwallex_group_min_qty"),
            sessions = (obj.get("sessions") as? JsonArray)
                ?.mapNotNull { (it as? JsonObject)?.let(::parseSession) }
                ?: emptyList(),
        )
    }

    /**
     * No field is required here, unlike in parseClass, so a session object is never dropped even
     * when all its fields are null.
     */
    private fun parseSession(obj: JsonObject): HkAcademySessionModel = HkAcademySessionModel(
        sessionId = obj.text("session_id"),
        date = obj.text("date"),
        time = obj.text("time"),
        endTime = obj.text("end_time"),
        locationZh = obj.text("location_zh"),
        quotaAvailable = obj.int("quota_available"),
    )

    // ---- leaf readers (type mismatch => null) --------------------------

    private fun JsonObject.primitive(key: String): JsonPrimitive? =
        this.get(key) as? JsonPrimitive

    /**
     * A value that is present but not a primitive, such as an object or array, reads as null.
     */
    private fun JsonObject.text(key: String): String? = this.primitive(key)?.scalarText()

    /**
     * Reads the raw element without the primitive check that text and decimal use.
     */
    private fun JsonObject.int(key: String): Int? =
        this.get(key)?.let { it.legacyInt() }

    /**
     * Parses the primitive's string form, so both 12.5 and "12.5" give 12.5, while "abc" or true
     * throw inside runCatching and give null.
     */
    private fun JsonObject.decimal(key: String): BigDecimal? =
        this.primitive(key)?.let { runCatching { BigDecimal(it.asString) }.getOrNull() }
}
