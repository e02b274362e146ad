/*
 * Holds one session's date, start and end times, location and remaining quota, all nullable.
 */
package com.lorvara.bike.core.model.academy

import java.io.Serializable

data class HkAcademySessionModel(
    val sessionId: String?,
    val date: String?,
    val time: String?,
    val endTime: String?,
    val locationZh: String?,
    val quotaAvailable: Int?
): Serializable
