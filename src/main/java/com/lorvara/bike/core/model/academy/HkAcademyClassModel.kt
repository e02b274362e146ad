package com.lorvara.bike.core.model.academy

import java.io.Serializable
import java.math.BigDecimal

/**
 * HK Academy class with localized names and descriptions and its sessions.
 */
data class HkAcademyClassModel(
    val classId: String,
    val nameZh: String?,
    val nameEn: String?,
    val descriptionZh: String?,
    val descriptionEn: String?,
    val durationMinutes: Int?,
    val imageUrl: String?,
    val purchaseUrl: String?,
    val currency: String?,
    val price: BigDecimal?,
    val groupPrice: BigDecimal?,
    val groupMinQty: Int?,
    val sessions: List<HkAcademySessionModel>
): Serializable
