/*
 * Holds one no-parking polygon as a list of string-coordinate points, plus an optional level code,
 * icon, title and detail text, and derives map styling and geometry from them. The level string is
 * mapped once through getNoParkLevel, and the color, alpha and description methods all branch on
 * that result, so a null or unknown level is styled as MEDIUM. The geometry methods read each
 * point's latitudeFloat and longitudeFloat, which turn unparsable text into 0. containsPoint
 * rejects any area that fails isValidArea, while getCenterPoint and getBoundingBox only need a
 * non-empty list.
 */
package com.lorvara.bike.core.model.bikemap

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * No parking area model for map display
 * Represents geographic regions where parking is restricted
 */
data class NoParkAreaModel(
    @SerializedName("id")
    @Expose
    val id: Int,
    
    @SerializedName("points")
    @Expose
    val points: List<NoParkPointModel>,
    
    @SerializedName("level")
    @Expose
    val level: String? = null,
    
    @SerializedName("icon")
    @Expose
    val icon: String? = null,
    
    @SerializedName("title")
    @Expose
    val title: String? = null,
    
    @SerializedName("detail")
    @Expose
    val detail: String? = null
) : Serializable {
    
    /**
     * No parking level enumeration
     */
    enum class NoParkLevel {
        LOW,      // 輕度限制
        MEDIUM,   // 中度限制  
        HIGH,     // 嚴格禁止
        CRITICAL  // 絕對禁止
    }
    
    /**
     * Get parking level enum
     */
    fun getNoParkLevel(): NoParkLevel {
        // Word codes and numeric codes map to the same level. Matching is case-sensitive, so
        // "Low", "5" or null all fall through to MEDIUM.
        return when (level) {
            "low", "1" -> NoParkLevel.LOW
            "medium", "2" -> NoParkLevel.MEDIUM
            "high", "3" -> NoParkLevel.HIGH
            "critical", "4" -> NoParkLevel.CRITICAL
            else -> NoParkLevel.MEDIUM // Default
        }
    }
    
    /**
     * Get color for polygon fill
     */
    fun getLevelColor(): String {
        return when (getNoParkLevel()) {
            NoParkLevel.LOW -> "#FFA500"      // Orange
            NoParkLevel.MEDIUM -> "#FF6B35"   // Orange-red
            NoParkLevel.HIGH -> "#FF0000"     // Red
            NoParkLevel.CRITICAL -> "#8B0000" // Dark red
        }
    }
    
    /**
     * Get alpha transparency based on level
     */
    fun getAlpha(): Float {
        // Higher levels get a more opaque fill, from 0.3 for LOW up to 0.9 for CRITICAL.
        return when (getNoParkLevel()) {
            NoParkLevel.LOW -> 0.3f
            NoParkLevel.MEDIUM -> 0.5f
            NoParkLevel.HIGH -> 0.7f
            NoParkLevel.CRITICAL -> 0.9f
        }
    }
    
    /**
     * Check if area has custom icon
     */
    fun hasIcon(): Boolean {
        // Both null and "" count as having no icon.
        return !icon.isNullOrEmpty()
    }
    
    /**
     * Get level description
     */
    fun getLevelDescription(): String {
        return when (getNoParkLevel()) {
            NoParkLevel.LOW -> "輕度限制"
            NoParkLevel.MEDIUM -> "中度限制"
            NoParkLevel.HIGH -> "嚴格禁止"
            NoParkLevel.CRITICAL -> "絕對禁止"
        }
    }
    
    /**
     * Check if this is a valid polygon (at least 3 points)
     */
    fun isValidArea(): Boolean {
        // A single point with a zero or out-of-range coordinate makes the whole area invalid, even
        // when there are at least three points.
        return points.size >= 3 && points.all { it.hasValidLocation() }
    }
    
    /**
     * Get center point of the area
     */
    fun getCenterPoint(): NoParkPointModel? {
        // This is the plain mean of the vertices, not the centroid of the enclosed area. For
        // example, latitudes 1, 2 and 3 average to 2.0.
        if (points.isEmpty()) return null
        
        val avgLat = points.map { it.latitudeFloat }.average()
        val avgLng = points.map { it.longitudeFloat }.average()
        
        // Longitude comes first, matching the constructor order. The averages are Doubles written
        // out as text.
        return NoParkPointModel("$avgLng", "$avgLat")
    }
    
    /**
     * Check if a point is inside this polygon area
     */
    fun containsPoint(longitude: Float, latitude: Float): Boolean {
        if (!isValidArea()) return false
        
        // Ray casting counts the edges crossed by a ray running from the point toward larger
        // longitude. An odd count means the point is inside.
        var intersectionCount = 0
        // j starts at the last vertex, so the first edge checked is the closing edge from the last
        // point back to the first.
        var j = points.size - 1
        
        for (i in points.indices) {
            val xi = points[i].longitudeFloat
            val yi = points[i].latitudeFloat
            val xj = points[j].longitudeFloat
            val yj = points[j].latitudeFloat
            
            // The first test keeps only edges that straddle the point's latitude, which also
            // guarantees yj != yi for the division. For the square (1,1),(3,1),(3,3),(1,3) and the
            // point (2,2), only the edge at longitude 3 lies east of the point, so the count is 1
            // and the point is inside.
            if (((yi > latitude) != (yj > latitude)) &&
                (longitude < (xj - xi) * (latitude - yi) / (yj - yi) + xi)) {
                intersectionCount++
            }
            // j trails i by one, so every iteration checks the edge between consecutive vertices.
            j = i
        }
        
        return intersectionCount % 2 == 1
    }
    
    /**
     * Get bounding box of the area
     */
    fun getBoundingBox(): BoundingBox? {
        if (points.isEmpty()) return null
        
        // The min starts at Float.MAX_VALUE and the max at its negation, so the first point sets
        // all four bounds.
        var minLat = Float.MAX_VALUE
        var maxLat = -Float.MAX_VALUE
        var minLng = Float.MAX_VALUE
        var maxLng = -Float.MAX_VALUE
        
        points.forEach { point ->
            val lat = point.latitudeFloat
            val lng = point.longitudeFloat
            
            if (lat < minLat) minLat = lat
            if (lat > maxLat) maxLat = lat
            if (lng < minLng) minLng = lng
            if (lng > maxLng) maxLng = lng
        }
        
        // The arguments are min and max latitude, then min and max longitude.
        return BoundingBox(minLat, maxLat, minLng, maxLng)
    }
    
    data class BoundingBox(
        val minLatitude: Float,
        val maxLatitude: Float,
        val minLongitude: Float,
        val maxLongitude: Float
    ) : Serializable
    
    companion object {
        /**
         * Create NoParkAreaModel from no-park detail data
         */
        fun fromNoParkDetail(
            id: Int,
            points: List<NoParkPointModel>,
            level: String? = null,
            icon: String? = null,
            title: String? = null,
            detail: String? = null
        ): NoParkAreaModel {
            // The arguments are passed through to the primary constructor unchanged.
            return NoParkAreaModel(
                id = id,
                points = points,
                level = level,
                icon = icon,
                title = title,
                detail = detail
            )
        }
    }
}
