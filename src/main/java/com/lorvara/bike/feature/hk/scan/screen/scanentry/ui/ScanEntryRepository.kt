/*
 * Classifies the result of the remote multi-ride check and reads the saved user for the scan entry
 * screen. checkMultiRide turns the data source's NetworkState, or any thrown exception, into one
 * MultiRideCheckResult, so callers branch on four cases. isAdminCapable reads shared preferences
 * on every call. The two methods share no state and need no call order.
 */
package com.lorvara.bike.feature.hk.scan.screen.scanentry.ui

import android.content.Context
import com.lorvara.bike.core.model.user.User
import com.lorvara.bike.core.network.data.NetworkState
import com.lorvara.bike.core.utils.SharedPrefsUtils
import com.lorvara.bike.feature.hk.scan.screen.scanentry.data.ScanEntryRemoteDataSource
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.concurrent.CancellationException
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

/**
 * ScanEntry 的 data layer：
 * - multi-ride 預掃描呼叫（透過 [ScanEntryRemoteDataSource]）。
 * - 回應 → [MultiRideCheckResult] 的分類對映。
 * - admin-mode capability 從 [User.adminId] 衍生。
 */
@Singleton
open class ScanEntryRepository @Inject constructor(
    private val remoteDataSource: ScanEntryRemoteDataSource,
    @ApplicationContext private val context: Context
) {
    /**
     * 預掃描呼叫 `CheckMultiRide` endpoint，分類結果：
     *  - [MultiRideCheckResult.Success] → 帶 moreThanOneBike
     *  - [MultiRideCheckResult.Unauthorized] → HTTP 401
     *  - [MultiRideCheckResult.HttpError] → 其他 HTTP 錯誤
     *  - [MultiRideCheckResult.NetworkError] → 其他例外
     *
     * `CancellationException` 不在此攔截，會直接重新拋出。
     */
    open suspend fun checkMultiRide(): MultiRideCheckResult {
        // The catches below also cover exceptions thrown inside the when, such as while reading
        // the error response code.
        return try {
            val state = remoteDataSource.checkMultiRide()
            when (state) {
                is NetworkState.Success ->
                    MultiRideCheckResult.Success(state.data.moreThanOneBike)
                is NetworkState.Error -> {
                    // Only code 401 maps to Unauthorized; any other error code, such as 404 or
                    // 500, becomes HttpError.
                    if (state.response.code() == HTTP_UNAUTHORIZED) {
                        MultiRideCheckResult.Unauthorized
                    } else {
                        MultiRideCheckResult.HttpError
                    }
                }
            }
        } catch (e: CancellationException) {
            // This is rethrown before the generic catch so that coroutine cancellation keeps
            // propagating instead of being reported as NetworkError.
            throw e
        } catch (e: Exception) {
            Timber.tag(TAG).e(e, "checkMultiRide failed")
            MultiRideCheckResult.NetworkError
        }
    }

    /**
     * 從本地儲存的 [User.adminId] 衍生 admin-mode capability（adminId > 0）。
     */
    open fun isAdminCapable(): Boolean {
        val user = SharedPrefsUtils.getObject(context, "com.lorvara.sharePrefs.user", User::class.java)
        // A missing user counts as adminId 0, so a null user or a non-positive id gives false,
        // while adminId 3 gives true.
        return (user?.adminId ?: 0) > 0
    }

    companion object {
        const val TAG = "ScanEntryRepository"
        private const val HTTP_UNAUTHORIZED = 401
    }
}
