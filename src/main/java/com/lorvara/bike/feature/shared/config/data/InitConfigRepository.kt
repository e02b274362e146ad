/*
 * Fetches the init config from the remote source on the IO dispatcher and turns the response, the
 * persisted cache and a request identity into one FetchResult. The identity comes from the commit
 * coordinator before the network call. Every persistence write (the require-login clear or the
 * normal save) is given that identity and reports APPLIED, ALREADY_NEWER or IDENTITY_CHANGED, and
 * the code maps each of these to a result. Error codes, empty bodies and non-cancellation
 * exceptions all fall back to the cache, but only while the request is still current.
 */
package com.lorvara.bike.feature.shared.config.data

import com.lorvara.bike.core.config.ConfigCommitCoordinator
import com.lorvara.bike.core.config.ConfigCommitResult
import com.lorvara.bike.core.config.ConfigRequestIdentity
import com.lorvara.bike.core.config.ConfigRequestKind
import com.lorvara.bike.core.model.config.InitConfig
import com.lorvara.bike.core.network.model.ApiResponse
import com.lorvara.bike.core.utils.session.SessionResetBridge
import java.util.concurrent.CancellationException
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import retrofit2.Response
import timber.log.Timber

@Singleton
class InitConfigRepository @Inject constructor(
    private val configRemoteDataSource: ConfigRemoteDataSource,
    private val configPersistence: ConfigPersistence,
    private val sessionResetBridge: SessionResetBridge,
    private val commitCoordinator: ConfigCommitCoordinator,
) {
    /**
     * Result of fetchInitConfig operation.
     */
    sealed class FetchResult {
        /** API call succeeded and config was saved. */
        data object Success : FetchResult()

        /** API call failed, using cached config. */
        data object UsedCache : FetchResult()

        /** API call failed and no cached config is available. */
        data object NoCache : FetchResult()

        /** Server returned require_login=true, cleared user data. */
        data object RequireLogin : FetchResult()

        /** A stale request was rejected after identity changed. */
        data object Rejected : FetchResult()
    }

    /**
     * Config fetching strategy:
     * 1. Call the remote config API to get fresh config from server
     * 2. Handle require_login: clear data and stop if server sets require_login = true
     * 3. If API succeeds: save config + return Success
     * 4. If API fails: use cached config if available
     * 5. If no cache exists: return NoCache
     *
     * @return FetchResult indicating the outcome
     */
    suspend fun fetchInitConfig(): FetchResult = withContext(Dispatchers.IO) {
        // The identity is taken before the network call, so an identity change during the call is
        // caught by the persistence writes and by handleFetchFailure.
        val request = commitCoordinator.beginRequest(ConfigRequestKind.INIT)
        try {
            val startTime = System.currentTimeMillis()
            Timber.d("InitConfigRepository: Fetching InitConfig from API")
            val response = configRemoteDataSource.fetchInitConfig()
            // If the coroutine was cancelled during the call, this throws CancellationException. A
            // cancelled fetch then neither saves nor uses the cache, because the first catch
            // rethrows it.
            ensureActive()
            val apiEndTime = System.currentTimeMillis()
            Timber.d("InitConfigRepository: API returned in ${apiEndTime - startTime}ms, code=${response.code()}")

            if (response.isSuccessful) {
                // A successful response with a null body or null data skips both write paths and
                // goes to the cache fallback.
                val initConfig = response.body()?.data

                if (initConfig != null) {
                    // Check if server requires login
                    if (initConfig.requireLogin) {
                        Timber.w("InitConfigRepository: require_login=true, clearing user data")
                        // This path returns before saveInitConfig, so only applyRequireLoginClear
                        // persists the config. The session is reset only on APPLIED. ALREADY_NEWER
                        // means newer stored config superseded this response, so nothing is
                        // cleared and the result is Success.
                        return@withContext when (configPersistence.applyRequireLoginClear(initConfig, request)) {
                            ConfigCommitResult.APPLIED -> {
                                sessionResetBridge.onRequireLoginSessionReset()
                                FetchResult.RequireLogin
                            }
                            ConfigCommitResult.ALREADY_NEWER -> {
                                Timber.w("InitConfigRepository: require_login superseded by newer config, not clearing")
                                FetchResult.Success
                            }
                            ConfigCommitResult.IDENTITY_CHANGED -> FetchResult.Rejected
                        }
                    }

                    // APPLIED and ALREADY_NEWER both leave stored config at least as new as this
                    // response. Both therefore count as Success and ensure the default region
                    // afterwards.
                    return@withContext when (
                        configPersistence.saveInitConfig(initConfig, request)
                    ) {
                        ConfigCommitResult.APPLIED,
                        ConfigCommitResult.ALREADY_NEWER,
                        -> {
                            configPersistence.ensureDefaultHongKongRegionIfMissing()
                            val saveEndTime = System.currentTimeMillis()
                            Timber.d("InitConfigRepository: Config saved in ${saveEndTime - apiEndTime}ms. Total: ${saveEndTime - startTime}ms")
                            FetchResult.Success
                        }
                        ConfigCommitResult.IDENTITY_CHANGED -> FetchResult.Rejected
                    }
                }
                // This is reached only when initConfig is null, because the non-null branch always
                // returns.
                Timber.w("InitConfigRepository: API response body is null")
            } else {
                Timber.e("InitConfigRepository: API failed with code ${response.code()}")
            }
            handleFetchFailure(request)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Timber.e(e, "InitConfigRepository: Exception during fetch")
            handleFetchFailure(request)
        }
    }

    private fun handleFetchFailure(request: ConfigRequestIdentity): FetchResult {
        // The identity is checked before the cache is consulted. A request whose identity changed
        // mid-flight reports Rejected, even when cached config exists.
        if (!commitCoordinator.isCurrent(request)) {
            Timber.w("InitConfigRepository: Fetch failed after identity changed, not using cache")
            return FetchResult.Rejected
        }
        return if (configPersistence.hasInitConfig()) {
            Timber.w("InitConfigRepository: Fetch failed, using cached config")
            // The cache path applies the same default-region step as the success path, so either
            // outcome leaves a region in place.
            configPersistence.ensureDefaultHongKongRegionIfMissing()
            FetchResult.UsedCache
        } else {
            Timber.e("InitConfigRepository: Fetch failed, no cache available")
            FetchResult.NoCache
        }
    }

    /**
     * Check if cached config exists.
     */
    fun hasCachedConfig(): Boolean = configPersistence.hasInitConfig()
}
