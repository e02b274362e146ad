/*
 * Gives the main screen one place for its config work: a stream of config snapshots, a stream of
 * refresh requests, a network refresh, a check on whether a request identity is still current, and
 * a connectivity check. The store is read again each time a snapshot is needed, so consumers see
 * its values at the moment of the change rather than a cached copy.
 */
package com.lorvara.bike.feature.hk.shell.screen.main.ui

import android.content.Context
import android.net.ConnectivityManager
import com.lorvara.bike.core.config.AppConfigRefreshTrigger
import com.lorvara.bike.core.config.AppConfigSnapshot
import com.lorvara.bike.core.config.AppConfigStore
import com.lorvara.bike.core.config.ConfigCommitCoordinator
import com.lorvara.bike.core.config.ConfigRequestIdentity
import com.lorvara.bike.feature.shared.config.data.AppConfigRepository
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

internal class HkMainRepository @Inject constructor(
    private val configStore: AppConfigStore,
    private val configRepository: AppConfigRepository,
    private val refreshTrigger: AppConfigRefreshTrigger,
    private val commitCoordinator: ConfigCommitCoordinator,
    @ApplicationContext private val context: Context,
) {

    // Emits the current snapshot once on collection, then again after every store change.
    fun snapshots(): Flow<AppConfigSnapshot> =
        configStore.changes()
            .onStart { emit(Unit) }
            .map { configStore.snapshot() }

    fun refreshRequests(): Flow<Unit> = refreshTrigger.requests()

    suspend fun refresh(): AppConfigRepository.FetchResult = configRepository.refresh()

    fun isCurrent(identity: ConfigRequestIdentity): Boolean = commitCoordinator.isCurrent(identity)

    /**
     * True only when the system service is a ConnectivityManager and its active network reports
     * available; a missing service or no active network gives false.
     */
    fun isNetworkConnected(): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        return manager?.activeNetworkInfo?.isAvailable == true
    }

    /**
     * Reads the store directly, without waiting for a change notification.
     */
    fun snapshot(): AppConfigSnapshot = configStore.snapshot()
}
