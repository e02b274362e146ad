/*
 * Keeps biking sessions in a process-wide map keyed by session id, with one mutex so every read
 * and write runs one at a time. Each save, delete or clear pushes a snapshot of all sessions into
 * a state flow that observers collect. A separate id tracks the open session, meaning one with no
 * end time.
 */
package com.lorvara.bike.feature.vn.bikingsession.data.local

import com.lorvara.bike.core.model.bikingsession.BikingSession
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import timber.log.Timber

/**
 * In-memory implementation of BikingSessionLocalDataSource.
 * 
 * Uses MutableMap with Mutex for thread-safe access.
 * Persists to memory only - data lost on app restart unless persisted separately.
 */
@Singleton
class BikingSessionLocalDataSourceImpl @Inject constructor() : 
    BikingSessionLocalDataSource {
    
    companion object {
        private const val TAG = "BikingSessionLocalDataSource"
    }
    
    // Thread-safe in-memory storage using Mutex
    private val mutex = Mutex()
    /**
     * Keyed by sessionId, so saving a session whose id is already stored replaces that entry
     * rather than adding another.
     */
    private val sessions = mutableMapOf<String, BikingSession>()
    /**
     * Only one id is kept, so saving a second session with a null endTime makes it current in
     * place of the first.
     */
    private var currentSessionId: String? = null
    
    // Flow for session changes
    private val _sessionChanges = MutableStateFlow<List<BikingSession>>(emptyList())
    
    override suspend fun saveSession(session: BikingSession) {
        mutex.withLock {
            sessions[session.sessionId] = session
            // Update current session if this is an active session
            if (session.endTime == null) {
                currentSessionId = session.sessionId
            } else if (currentSessionId == session.sessionId) {
                currentSessionId = null
            }
            // Emit updated list
            _sessionChanges.value = sessions.values.toList()
            Timber.d("$TAG: Saved session: ${session.sessionId}")
        }
    }
    
    override suspend fun getSession(sessionId: String): BikingSession? {
        return mutex.withLock {
            sessions[sessionId]
        }
    }
    
    override suspend fun getCurrentSession(): BikingSession? {
        return mutex.withLock {
            currentSessionId?.let { sessions[it] }
        }
    }
    
    override suspend fun getSessionsInRange(startTime: Long, endTime: Long): List<BikingSession> {
        return mutex.withLock {
            // Both bounds are inclusive and test startTime only, so with a range of 100 to 200 a
            // session starting at 100 matches even if it ends after 200; results come newest
            // first.
            sessions.values
                .filter { it.startTime >= startTime && it.startTime <= endTime }
                .sortedByDescending { it.startTime }
        }
    }
    
    override suspend fun deleteSession(sessionId: String) {
        mutex.withLock {
            sessions.remove(sessionId)
            if (currentSessionId == sessionId) {
                currentSessionId = null
            }
            // Publishes a copied list, so later changes to the map do not alter the value
            // observers already hold.
            _sessionChanges.value = sessions.values.toList()
            Timber.d("$TAG: Deleted session: $sessionId")
        }
    }
    
    override suspend fun clearAllSessions() {
        mutex.withLock {
            sessions.clear()
            currentSessionId = null
            _sessionChanges.value = emptyList()
            Timber.d("$TAG: Cleared all sessions")
        }
    }
    
    override fun observeSessionChanges(): Flow<List<BikingSession>> {
        // Needs no lock, and each new collector first receives the latest snapshot.
        return _sessionChanges.asStateFlow()
    }
    
    override suspend fun getSessionCount(): Int {
        return mutex.withLock {
            sessions.size
        }
    }
    
    override suspend fun getTotalRidingTime(): Long {
        return mutex.withLock {
            // Sums getDurationSeconds over every stored session, the open one included; the result
            // is zero when the map is empty.
            sessions.values.sumOf { it.getDurationSeconds() }
        }
    }
}
