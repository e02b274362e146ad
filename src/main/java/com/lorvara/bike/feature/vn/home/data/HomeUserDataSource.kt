/*
 * Fetches the current user from the user info endpoint, saves a successful result to shared
 * preferences, and returns the User to the caller. A result counts as successful only when parsing
 * gives NetworkState.Success with status 1 and non-null data. Every other outcome is logged and
 * returns null, so callers get null for both a server refusal and a network failure.
 */
package com.lorvara.bike.feature.vn.home.data

import android.content.Context
import com.lorvara.bike.core.model.user.User
import com.lorvara.bike.core.network.LocoApi
import com.lorvara.bike.core.network.data.NetworkState
import com.lorvara.bike.core.network.data.parseResponse
import com.lorvara.bike.core.network.model.ApiResponse
import com.lorvara.bike.core.utils.SharedPrefsUtils
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.concurrent.CancellationException
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

/**
 * Home wallet/user balance loader: direct call to userinfov2, update cache, return [User].
 */
@Singleton
class HomeUserDataSource @Inject constructor(
    @ApplicationContext private val context: Context,
    private val locoApi: LocoApi
) {
    suspend fun fetchAndCacheUser(): User? {
        return try {
            val response = locoApi.bikingSession.getUserInfo()
            when (val parsed = response.parseResponse<ApiResponse<User>>()) {
                is NetworkState.Success -> {
                    val body = parsed.data
                    val user = body.data
                    // Both checks must pass: status 1 with null data, or data with any other
                    // status, is not cached and returns null.
                    if (body.status == 1 && user != null) {
                        SharedPrefsUtils.putObject(context, "com.lorvara.sharePrefs.user", user)
                        user
                    } else {
                        Timber.w("HomeUserDataSource: userinfov2 unsuccessful status=${body.status} msg=${body.msg}")
                        null
                    }
                }
                is NetworkState.Error -> {
                    Timber.w("HomeUserDataSource: userinfov2 error ${parsed.response.message()}")
                    null
                }
            }
        } catch (e: CancellationException) {
            // This catch sits ahead of the generic Exception catch so that coroutine cancellation
            // propagates instead of being turned into a null result.
            throw e
        } catch (e: Exception) {
            Timber.w(e, "HomeUserDataSource: fetchAndCacheUser exception")
            null
        }
    }

    companion object {
        private const val TAG = "HomeUserDataSource"
    }
}
