/*
 * Declares the suspend operations to save, fetch, range over, delete, clear and count biking
 * sessions and to total their riding time, plus a non-suspend flow for watching the session list
 * change.
 */
package com.lorvara.bike.feature.vn.bikingsession.data.local

import com.lorvara.bike.core.model.bikingsession.BikingSession
import kotlinx.coroutines.flow.Flow

/**
 * Local data source interface for managing biking sessions.
 */
interface BikingSessionLocalDataSource {
    suspend fun saveSession(session: BikingSession)
    suspend fun getSession(sessionId: String): BikingSession?
    suspend fun getCurrentSession(): BikingSession?
    suspend fun getSessionsInRange(startTime: Long, endTime: Long): List<BikingSession>
    suspend fun deleteSession(sessionId: String)
    suspend fun clearAllSessions()
    fun observeSessionChanges(): Flow<List<BikingSession>>
    suspend fun getSessionCount(): Int
    suspend fun getTotalRidingTime(): Long
}
