/*
 * Fetches the app config from the remote source on the IO dispatcher and saves it through the
 * persistence layer, tagging the work with a request identity from the commit coordinator. Each
 * HTTP, empty-body or exception failure is passed through failureFor, which reports it only while
 * that identity is still current. The persistence commit result decides between Success and
 * Rejected.
 */
package com.lorvara.bike.feature.shared.config.data

import com.lorvara.bike.core.config.ConfigCommitCoordinator
import com.lorvara.bike.core.config.ConfigCommitResult
import com.lorvara.bike.core.config.ConfigRequestIdentity
import com.lorvara.bike.core.config.ConfigRequestKind
import java.util.concurrent.CancellationException
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import timber.log.Timber

@Singleton
class AppConfigRepository @Inject constructor(
    private val configRemoteDataSource: ConfigRemoteDataSource,
    private val configPersistence: ConfigPersistence,
    private val commitCoordinator: ConfigCommitCoordinator
) {

    /**
     * Rejected means the request was superseded, either before the save or when the persistence
     * layer refused it.
     */
    sealed class FetchResult {
        data object Success : FetchResult()
        data class Unauthorized(val requestIdentity: ConfigRequestIdentity) : FetchResult()
        data object Failed : FetchResult()
        data object Rejected : FetchResult()
    }

    suspend fun refresh(): FetchResult = withContext(Dispatchers.IO) {
        val identity = commitCoordinator.beginRequest(ConfigRequestKind.CONFIG_REFRESH)
        try {
            val response = configRemoteDataSource.fetchAppConfig()
            // Stops here if the coroutine was cancelled while the network call ran, before
            // anything is saved.
            coroutineContext.ensureActive()

            // Checked before isSuccessful because a 401 is also unsuccessful but needs its own
            // result.
            if (response.code() == 401) {
                return@withContext failureFor(identity, FetchResult.Unauthorized(identity))
            }

            if (!response.isSuccessful) {
                Timber.e("AppConfigRepository: API failed with code ${response.code()}")
                return@withContext failureFor(identity, FetchResult.Failed)
            }

            val apiData = response.body()?.data
            if (apiData == null) {
                Timber.w("AppConfigRepository: data is null")
                return@withContext failureFor(identity, FetchResult.Failed)
            }

            when (configPersistence.saveAppConfig(apiData, identity)) {
                ConfigCommitResult.APPLIED,
                ConfigCommitResult.ALREADY_NEWER -> FetchResult.Success
                ConfigCommitResult.IDENTITY_CHANGED -> FetchResult.Rejected
            }
        } catch (e: CancellationException) {
            // Rethrown so the generic catch below does not report cancellation as Failed.
            throw e
        } catch (e: Exception) {
            Timber.e(e, "AppConfigRepository: Exception during refresh")
            failureFor(identity, FetchResult.Failed)
        }
    }

    /**
     * For example, once a later request has begun, a 401 here becomes Rejected rather than
     * Unauthorized.
     */
    private fun failureFor(
        request: ConfigRequestIdentity,
        failure: FetchResult
    ): FetchResult {
        return if (commitCoordinator.isCurrent(request)) {
            failure
        } else {
            FetchResult.Rejected
        }
    }
}
