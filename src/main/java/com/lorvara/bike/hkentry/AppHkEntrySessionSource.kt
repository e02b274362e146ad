/*
 * Tracks a session generation number that advances whenever the login flag, user id, token or
 * saved region changes, and keeps it in private shared preferences so it survives restarts.
 * currentSession builds a fingerprint from those values under the object lock, compares it with
 * the last one, and on a change bumps and saves the generation before returning the session. A
 * change, or an explicit invalidation, posts at most one pending notification to the main thread,
 * which then runs the registered listeners. Stored state is loaded lazily on the first locked
 * call.
 */
package com.lorvara.bike.hkentry

import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import com.lorvara.bike.core.utils.SharedPrefsUtils
import com.lorvara.bike.core.utils.session.HkSessionGenerationSource
import com.lorvara.utils.LocoUtils
import com.lorvara.utils.UserUtils
import java.util.concurrent.CopyOnWriteArrayList
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AppHkEntrySessionSource @Inject constructor() : HkEntrySessionSource, HkSessionGenerationSource {

    private val listeners = CopyOnWriteArrayList<Runnable>()
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Starts at GENERATION_UNSET so ensureLoaded can tell that the stored value has not been read
     * yet; once loaded it is 0 or more.
     */
    private var generation = GENERATION_UNSET
    private var lastFingerprint: String? = null
    /**
     * Lets only one main-thread post be outstanding at a time, so a burst of changes yields one
     * notification.
     */
    private var notifyPending = false
    private var notifying = false

    override fun currentSession(): HkEntrySession {
        val changed: Boolean
        val session: HkEntrySession
        synchronized(this) {
            ensureLoaded()
            val fingerprint = readFingerprint()
            // On the first call, ensureLoaded has just stored the current fingerprint, so this is
            // false and the loaded generation is returned unchanged.
            changed = fingerprint != lastFingerprint
            if (changed) {
                lastFingerprint = fingerprint
                generation++
                persistGeneration()
            }
            session = HkEntrySession(generation, publicId(fingerprint), fingerprint.hashCode())
        }
        // scheduleNotify takes the lock itself, so it is called after leaving it.
        if (changed) scheduleNotify()
        return session
    }

    override fun currentGeneration(): Long = currentSession().generation

    override fun addInvalidationListener(listener: Runnable) {
        listeners.add(listener)
    }

    override fun removeInvalidationListener(listener: Runnable) {
        listeners.remove(listener)
    }

    /**
     * Bumps the generation even when nothing in the fingerprint changed. Clearing lastFingerprint
     * makes the next currentSession see a change and bump again, for example 4 goes to 5 here and
     * to 6 on the next read.
     */
    fun onSessionInvalidated() {
        synchronized(this) {
            ensureLoaded()
            generation++
            persistGeneration()
            lastFingerprint = null
        }
        scheduleNotify()
    }

    private fun scheduleNotify() {
        synchronized(this) {
            if (notifyPending) return
            notifyPending = true
        }
        mainHandler.post {
            // The flag is cleared before the listeners run, so a change raised by a listener
            // schedules a fresh post instead of being dropped.
            synchronized(this) { notifyPending = false }
            notifyListeners()
        }
    }

    private fun notifyListeners() {
        if (notifying) return
        notifying = true
        try {
            // Listeners that are added or removed by a callback during this run take effect on the
            // next notification.
            val snapshot = CopyOnWriteArrayList(listeners)
            snapshot.forEach { it.run() }
        } finally {
            notifying = false
        }
    }

    private fun ensureLoaded() {
        if (generation != GENERATION_UNSET) return
        generation = sessionPrefs().getLong(PREF_GENERATION, 0L)
        lastFingerprint = readFingerprint()
    }

    private fun persistGeneration() {
        // commit writes synchronously, so the saved value matches the in-memory one before the
        // lock is released.
        sessionPrefs().edit().putLong(PREF_GENERATION, generation).commit()
    }

    private fun readFingerprint(): String {
        val region = SharedPrefsUtils.getString(
            LocoUtils.getApplicationContext(),
            "com.lorvara.sharePrefs.app.region",
            null
        )
        // For example, a logged-in user 42 in region HK gives "true|42|<token>|HK"; null values
        // are written as the text "null".
        return listOf(
            UserUtils.isLogin(),
            UserUtils.getUserId(),
            UserUtils.getUserToken(),
            region
        ).joinToString("|")
    }

    /**
     * "true|42|tok|HK" gives "user:42@HK", and a logged-out fingerprint gives "guest@HK". A null
     * region shows as "null", because the fallback applies only when there are too few parts.
     */
    private fun publicId(fingerprint: String): String {
        val parts = fingerprint.split("|")
        val isLogin = parts.getOrNull(0) == "true"
        val userId = parts.getOrNull(1) ?: "?"
        val region = parts.getOrNull(3) ?: "-"
        return (if (isLogin) "user:$userId@" else "guest@") + region
    }

    private fun sessionPrefs(): SharedPreferences =
        LocoUtils.getApplicationContext()
            .getSharedPreferences(PREFS_SESSION, Context.MODE_PRIVATE)

    private companion object {
        const val PREFS_SESSION = "hk_entry_session"
        const val PREF_GENERATION = "session_generation"
        const val GENERATION_UNSET = -1L
    }
}
