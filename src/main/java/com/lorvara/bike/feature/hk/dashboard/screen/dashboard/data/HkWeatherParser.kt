/*
 * Turns the weather `data` element into a HkDashboardRemoteResult. An absent or JSON null element
 * gives NoData and an empty array gives EmptyData. A non-array element or a non-object first
 * element gives Malformed naming its kind. Otherwise only the first object is read into a
 * HkWeatherHourlyModel.
 */
package com.lorvara.bike.feature.hk.dashboard.screen.dashboard.data

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.lorvara.bike.core.model.weather.HkWeatherHourlyModel
import com.lorvara.bike.core.model.weather.HkWeatherLightning

/**
 * Parses the weather `data` array. Only the first element is read.
 */
internal object HkWeatherParser {
    fun parse(data: JsonElement?): HkDashboardRemoteResult<HkWeatherHourlyModel> {
        if (data == null || data.isJsonNull) return HkDashboardRemoteResult.NoData
        val array = data as? JsonArray
            ?: return HkDashboardRemoteResult.Malformed("data: ${data.kind()}")
        if (array.size() == 0) return HkDashboardRemoteResult.EmptyData
        val first = array[0] as? JsonObject
            ?: return HkDashboardRemoteResult.Malformed("data[0]: ${array[0].kind()}")
        // Each `?: return missing(...)` leaves parse early, so the first absent field in the order
        // Temp, Humidity, UVindex, Rainfall, Lightning is reported, e.g.
        // Malformed("data[0].Humidity").
        return HkDashboardRemoteResult.Success(
            HkWeatherHourlyModel(
                temp = first.int("Temp") ?: return missing("Temp"),
                humidity = first.int("Humidity") ?: return missing("Humidity"),
                uvIndex = first.int("UVindex") ?: return missing("UVindex"),
                rainfall = first.int("Rainfall") ?: return missing("Rainfall"),
                lightning = parseLightning(first.get("Lightning"))
                    ?: return missing("Lightning"),
            ),
        )
    }

    private fun JsonObject.int(key: String): Int? = get(key)?.legacyInt()

    private fun parseLightning(element: JsonElement?): HkWeatherLightning? {
        // Objects, arrays and JSON null are not primitives, so they count as a missing Lightning.
        val primitive = element as? JsonPrimitive ?: return null
        // A string goes through Gson's asBoolean, so only "true" in any case is true; a number
        // keeps its value and reports false.
        return when {
            primitive.isBoolean -> HkWeatherLightning(primitive.asBoolean, HkWeatherLightning.WireKind.BOOLEAN, null)
            primitive.isNumber -> HkWeatherLightning(false, HkWeatherLightning.WireKind.NUMBER, primitive.asDouble)
            else -> HkWeatherLightning(primitive.asBoolean, HkWeatherLightning.WireKind.STRING, null)
        }
    }

    private fun missing(field: String): HkDashboardRemoteResult<HkWeatherHourlyModel> =
        HkDashboardRemoteResult.Malformed("data[0].$field")
}
