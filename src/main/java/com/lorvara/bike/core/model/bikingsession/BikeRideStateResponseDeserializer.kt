/*
 * Turns the several JSON shapes a ride-state reply can take into one BikeRideStateResponse. Null
 * input or a primitive gives an empty response. A bare array or a bare session object is wrapped
 * with currentTime 0, and an object with "curtime" or "data" is read as a wrapper. Each session
 * element is handed back to the Gson context as BikeRideSession, so that type's own mapping
 * decides its fields, and with no context no sessions come out.
 */
package com.lorvara.bike.core.model.bikingsession

import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class BikeRideStateResponseDeserializer : JsonDeserializer<BikeRideStateResponse> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): BikeRideStateResponse {
        
        // Null input returns currentTime 0 and no sessions instead of throwing.
        if (json == null || json.isJsonNull) {
            return BikeRideStateResponse()
        }

        // Handle direct array response
        if (json.isJsonArray) {
            val sessions = parseSessionArray(json.asJsonArray, context)
            return BikeRideStateResponse(
                currentTime = 0L,
                sessions = sessions
            )
        }

        // Handle object response
        if (!json.isJsonObject) {
            return BikeRideStateResponse()
        }

        val obj = json.asJsonObject

        // Check if this is a wrapper object (has "curtime" or "data" fields)
        val hasTopLevelWrapper = obj.has("curtime") || obj.has("data")
        
        // An object with neither key is taken to be one session, and a null result from the
        // context gives an empty list.
        if (!hasTopLevelWrapper) {
            // Direct single session object
            val session = context?.deserialize<BikeRideSession>(json, BikeRideSession::class.java)
            return BikeRideStateResponse(
                currentTime = 0L,
                sessions = if (session != null) listOf(session) else emptyList()
            )
        }

        // Extract curtime
        val curtime = obj.get("curtime")?.takeIf { !it.isJsonNull }?.asLong ?: 0L

        // Handle data field
        val dataElement = obj.get("data")
        // curtime falls back to 0 when it is missing or JSON null. For example,
        // {"curtime":123,"data":[{…},null]} gives currentTime 123 and one session, with the null
        // skipped.
        val sessions = parseDataElement(dataElement, context)

        return BikeRideStateResponse(
            currentTime = curtime,
            sessions = sessions
        )
    }
    
    private fun parseSessionArray(
        array: JsonArray,
        context: JsonDeserializationContext?
    ): List<BikeRideSession> {
        // This returns early for an empty array, though mapNotNull below would also return an
        // empty list.
        if (array.size() == 0) {
            return emptyList()
        }
        
        // JSON null elements are dropped, and a null context drops every element, so the result
        // can be shorter than the array.
        return array.mapNotNull { element ->
            if (element != null && !element.isJsonNull && context != null) {
                context.deserialize<BikeRideSession>(element, BikeRideSession::class.java)
            } else {
                null
            }
        }
    }
    
    private fun parseDataElement(
        dataElement: JsonElement?,
        context: JsonDeserializationContext?
    ): List<BikeRideSession> {
        // A missing or null "data" key gives no sessions, while curtime is still kept.
        if (dataElement == null || dataElement.isJsonNull) {
            return emptyList()
        }
        
        // Handle different data types
        return when {
            // Uses the same element filtering as parseSessionArray, written out again inline.
            dataElement.isJsonArray -> {
                val dataArray = dataElement.asJsonArray
                when {
                    dataArray.size() == 0 -> emptyList()
                    else -> {
                        dataArray.mapNotNull { element ->
                            if (element != null && !element.isJsonNull && context != null) {
                                context.deserialize<BikeRideSession>(element, BikeRideSession::class.java)
                            } else {
                                null
                            }
                        }
                    }
                }
            }
            
            // A single object under "data" is wrapped in a one-item list. Strings or numbers under
            // "data" reach the else branch and give no sessions.
            dataElement.isJsonObject -> {
                val session = context?.deserialize<BikeRideSession>(dataElement, BikeRideSession::class.java)
                if (session != null) listOf(session) else emptyList()
            }
            
            else -> emptyList()
        }
    }
}
