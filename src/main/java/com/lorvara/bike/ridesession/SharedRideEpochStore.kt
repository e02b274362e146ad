package com.lorvara.bike.ridesession

import android.content.Context

import com.lorvara.bike.core.model.ridesession.AccountEpoch

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Durable, monotonic `AccountEpoch` kept in plain `SharedPreferences`.
 */
@Singleton
class SharedRideEpochStore @Inject constructor(
    @ApplicationContext context: Context,
) {
    private val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    /** The current epoch; `AccountEpoch(0)` before any bump. */
    fun current(): AccountEpoch = AccountEpoch(prefs.getLong(KEY_EPOCH, 0L))

    /** Advance the epoch by one, written synchronously with `commit`. Returns the new epoch. */
    @Synchronized
    fun bump(): AccountEpoch {
        // Read and write share one lock, so two concurrent bumps from 4 yield 5 and 6, never 5
        // twice.
        val next = prefs.getLong(KEY_EPOCH, 0L) + 1L
        // commit writes before returning, so the new epoch is stored before callers act on it.
        prefs.edit().putLong(KEY_EPOCH, next).commit()
        return AccountEpoch(next)
    }

    private companion object {
        const val PREFS = "shared_ride_runtime"
        const val KEY_EPOCH = "epoch"
    }
}
