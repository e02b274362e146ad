package com.lorvara.bike.feature.hk.dashboard.screen.dashboard.data

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.lorvara.bike.core.model.dashboard.DashboardWire
import java.math.BigDecimal

/**
 * Reads one optional field of a dashboard payload into absent, null, invalid
 * or present.
 */
internal fun <T> JsonObject.field(key: String, decode: (JsonElement) -> T?): DashboardWire<T> {
    // has() separates a missing key from an explicit JSON null, which Gson keeps as JsonNull. Both
    // would otherwise reach the null check below.
    if (!has(key)) return DashboardWire.Absent
    val element = get(key)
    if (element == null || element.isJsonNull) return DashboardWire.Null
    // A decoder that returns null marks the value Invalid. The detail holds only the key and kind,
    // for example "count: string".
    return decode(element)?.let { DashboardWire.Present(it) }
        ?: DashboardWire.Invalid("$key: ${element.kind()}")
}

/** Names the kind of a value for a [HkDashboardDecodeException] detail, never its content. */
internal fun JsonElement.kind(): String = when {
    isJsonNull -> "null"
    isJsonObject -> "object"
    isJsonArray -> "array"
    // Null, object and array are ruled out above, so the element is a primitive here and
    // asJsonPrimitive cannot throw.
    asJsonPrimitive.isBoolean -> "boolean"
    asJsonPrimitive.isNumber -> "number"
    else -> "string"
}

/** Gson's lenient `asBoolean` on a primitive, or null when it is not a primitive or fails. */
internal fun JsonElement.legacyBoolean(): Boolean? =
    (this as? JsonPrimitive)?.runCatching { asBoolean }?.getOrNull()

/** Gson's lenient `asInt` on a primitive, or null when it is not a primitive or fails. */
internal fun JsonElement.legacyInt(): Int? =
    (this as? JsonPrimitive)?.runCatching { asInt }?.getOrNull()

/** Only a JSON boolean; anything else is null. */
internal fun JsonElement.jsonBoolean(): Boolean? =
    (this as? JsonPrimitive)?.takeIf { it.isBoolean }?.asBoolean

/** Text of a primitive; a number is written as an integer when exact, else as a plain decimal. */
internal fun JsonElement.scalarText(): String? {
    val primitive = this as? JsonPrimitive ?: return null
    if (!primitive.isNumber) return primitive.asString
    val raw = primitive.asString
    // Exact integers lose their fraction and exponent, so "3.0" gives "3" and "1e2" gives "100",
    // while "2.50" stays "2.50". Text that BigDecimal rejects is returned unchanged.
    val decimal = runCatching { BigDecimal(raw) }.getOrNull() ?: return raw
    return runCatching { decimal.toBigIntegerExact().toString() }.getOrNull() ?: decimal.toPlainString()
}

/**
 * Returns `null` only when the key is absent or JSON `null`; a present value
 * that still cannot become a string is a decode failure naming the key and the
 * kind, never its content.
 */
internal fun JsonObject.legacyStringOrThrow(key: String): String? {
    val element = get(key) ?: return null
    if (element.isJsonNull) return null
    return element.scalarText() ?: throw HkDashboardDecodeException("$key: ${element.kind()}")
}

/** Throws only when present, non-null, and not an object. */
internal fun JsonObject.objectOrThrow(key: String): JsonObject? {
    val element = get(key) ?: return null
    if (element.isJsonNull) return null
    return element as? JsonObject ?: throw HkDashboardDecodeException("$key: ${element.kind()}")
}

/** Throws only when present, non-null, and not an array. */
@Throws(HkDashboardDecodeException::class)
internal fun JsonObject.arrayOrThrow(key: String): JsonArray? {
    val element = get(key) ?: return null
    if (element.isJsonNull) return null
    return element as? JsonArray ?: throw HkDashboardDecodeException("$key: ${element.kind()}")
}

/**
 * Flattens any element to text: objects as `{key=value, ...}`, arrays as
 * `[...]`, numbers through `Double`, other primitives as their string.
 */
internal fun legacyObjectText(element: JsonElement): String = when {
    element.isJsonNull -> "null"
    element.isJsonObject -> element.asJsonObject.entrySet()
        .joinToString(", ", "{", "}") { (key, value) -> "$key=${legacyObjectText(value)}" }
    element.isJsonArray -> element.asJsonArray.joinToString(", ", "[", "]") { legacyObjectText(it) }
    // Every number goes through Double, so 5 becomes "5.0" and integers beyond 2^53 lose
    // precision.
    element.asJsonPrimitive.isNumber -> element.asDouble.toString()
    else -> element.asString
}
