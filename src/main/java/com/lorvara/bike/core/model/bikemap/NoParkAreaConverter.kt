package com.lorvara.bike.core.model.bikemap

import timber.log.Timber

/**
 * Converter utility for NoParkAreas data
 * Converts NoParksData DTOs to domain models
 */
object NoParkAreaConverter {
    
    /**
     * Convert NoParksData DTO to list of NoParkAreaModel
     */
    fun convertToNoParkAreas(data: NoParksData?): List<NoParkAreaModel> {
        // A null data object, a null list and an empty list all give an empty result.
        val noParkList = data?.noParkList ?: emptyList()
        if (noParkList.isEmpty()) {
            Timber.d("NoParkAreaConverter: No data in noParkList")
            return emptyList()
        }
        
        Timber.d("NoParkAreaConverter: Converting ${noParkList.size} areas")
        
        // An entry that throws is logged and dropped, so one bad entry never loses the rest. A
        // null result from convertToNoParkArea is dropped too.
        return noParkList.mapNotNull { detail ->
            try {
                convertToNoParkArea(detail)
            } catch (e: Exception) {
                Timber.w(e, "Error converting NoParkDetail: $detail")
                null
            }
        }
    }
    
    /**
     * Convert single NoParkDetail to NoParkAreaModel
     */
    private fun convertToNoParkArea(detail: NoParksData.NoParkDetail): NoParkAreaModel? {
        // "lng" wins over "lon" when both are present. A missing value becomes "0", which
        // hasValidLocation rejects, so that point is dropped before the count check.
        val points = detail.points?.mapNotNull { pointBean ->
            // Handle both "lng" and "lon" fields
            val longitude = pointBean.lng ?: pointBean.lon ?: "0"
            val latitude = pointBean.lat ?: "0"
            
            NoParkPointModel(
                longitude = longitude,
                latitude = latitude
            ).takeIf { it.hasValidLocation() }
        } ?: emptyList()
        
        // Only create area if we have at least 3 valid points
        if (points.size < 3) {
            // Fewer than three valid points cannot form a polygon, so the whole area is dropped.
            Timber.d("NoParkAreaConverter: Skipping area with less than 3 points: ${points.size}")
            return null
        }
        
        return NoParkAreaModel(
            id = detail.id,
            points = points,
            level = detail.level,
            icon = detail.icon,
            title = detail.title,
            detail = detail.detail
        )
    }
}
