/*
 * Runs a destination search with an optional pickup position and turns the response into location
 * models. search converts the call result into a NetworkState, and only on success passes the body
 * to parseList. parseList walks the data array and builds one model per JSON object through the
 * stringOr, stringOrNull and doubleOr readers, so a missing or mistyped field falls back to a
 * default.
 */
package com.lorvara.bike.feature.hk.godtaxi.screen.searchdestination.data

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.lorvara.bike.core.model.godtaxi.GodTaxiLocationModel
import com.lorvara.bike.core.network.LocoApi
import com.lorvara.bike.core.network.data.NetworkState
import com.lorvara.bike.core.network.data.parseResponse
import com.lorvara.bike.core.network.model.ViewApiResponse
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Search Destination — RemoteDataSource.
 *
 * Calls [LocoApi.getGodTaxi] `.searchLocation` and parses the wrapped `data[]` array into a
 * flat `List<GodTaxiLocationModel>`.
 */
@Singleton
class SearchDestinationRemoteDataSource @Inject constructor(
    private val locoApi: LocoApi,
) {

    companion object {
        const val TAG = "SearchDestinationRemoteDataSource"
    }

    suspend fun search(
        query: String,
        pickupLat: Double?,
        pickupLng: Double?,
    ): NetworkState<List<GodTaxiLocationModel>> {
        val state = locoApi.godTaxi.searchLocation(
            query = query,
            pickupLat = pickupLat,
            pickupLng = pickupLng,
        ).parseResponse()
        // Errors pass through with the same response. Only a success payload is reshaped.
        return when (state) {
            is NetworkState.Success -> NetworkState.Success(state.code, parseList(state.data))
            is NetworkState.Error -> NetworkState.Error(state.response)
        }
    }

    private fun parseList(body: ViewApiResponse<JsonElement>?): List<GodTaxiLocationModel> {
        // A null body, missing data or non-array data all give an empty list, the same as a search
        // with no matches.
        val element = body?.data ?: return emptyList()
        if (!element.isJsonArray) return emptyList()
        // Entries that are not objects, JSON nulls included, are dropped, so [{...}, "x", null]
        // yields one model.
        return element.asJsonArray.mapNotNull { entry ->
            if (!entry.isJsonObject) return@mapNotNull null
            val obj = entry.asJsonObject
            // Absent text fields become empty strings, but url stays null, which
            // GodTaxiSearchHistoryStore.record treats as not worth recording.
            GodTaxiLocationModel(
                nameEN = obj.stringOr("nameEN"),
                nameZH = obj.stringOr("nameZH"),
                addressEN = obj.stringOr("addressEN"),
                addressZH = obj.stringOr("addressZH"),
                districtEN = obj.stringOr("districtEN"),
                districtZH = obj.stringOr("districtZH"),
                latitude = obj.doubleOr("latitude"),
                longitude = obj.doubleOr("longitude"),
                url = obj.stringOrNull("url"),
            )
        }
    }

    private fun JsonObject.stringOr(key: String): String = stringOrNull(key).orEmpty()

    private fun JsonObject.stringOrNull(key: String): String? {
        val v = get(key) ?: return null
        // A JSON null is not a primitive and gives null; a number such as 12 comes back as "12".
        return if (v.isJsonPrimitive) v.asString else null
    }

    private fun JsonObject.doubleOr(key: String): Double {
        val v = get(key) ?: return 0.0
        // A non-numeric string such as "abc" makes asDouble throw, and the throw is caught as 0.0.
        return if (v.isJsonPrimitive) runCatching { v.asDouble }.getOrDefault(0.0) else 0.0
    }
}
