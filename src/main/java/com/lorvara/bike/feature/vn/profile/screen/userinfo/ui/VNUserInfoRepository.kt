/*
 * Wraps each profile call to the remote data source in a Kotlin Result, so callers get a value or
 * an exception object instead of a thrown exception. Every method takes the same path. Only a
 * NetworkState.Success whose response status equals 1 counts as success. Any other status becomes
 * a failure carrying the server msg or a fixed fallback text. NetworkState.Error becomes a failure
 * carrying the HTTP response message, and any thrown Exception is logged and wrapped. Only
 * getUserInfo writes shared state, storing the fetched user in SharedPrefs.
 */
package com.lorvara.bike.feature.vn.profile.screen.userinfo.ui

import android.content.Context
import com.lorvara.bike.core.model.shared.UserInfoModel
import com.lorvara.bike.core.model.user.User
import com.lorvara.bike.core.network.data.NetworkState
import com.lorvara.bike.core.network.model.ApiResponse
import com.lorvara.bike.core.utils.SharedPrefsUtils
import com.lorvara.bike.feature.vn.profile.screen.userinfo.data.VNUserInfoRemoteDataSource
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import okhttp3.MultipartBody
import timber.log.Timber

/**
 * VN User Info Repository
 * Handles userinfo operations (get, update, logout)
 */
@Singleton
class VNUserInfoRepository @Inject constructor(
    @ApplicationContext private val context: Context,
    private val remoteDataSource: VNUserInfoRemoteDataSource,
) {

    /**
     * Get user info
     */
    suspend fun getUserInfo(): Result<User> {
        return try {
            val networkState = remoteDataSource.getUserInfo()
            when (networkState) {
                is NetworkState.Success -> {
                    val response = networkState.data
                    // Both status 1 and a non-null payload are required; a status-1 response with
                    // null data falls to the failure branch with the server msg or the fallback
                    // text.
                    if (response.status == 1 && response.data != null) {
                        // If the payload is not a User this cast throws ClassCastException, which
                        // the catch below turns into a failure.
                        val user = response.data as User
                        // Save to SharedPrefs
                        SharedPrefsUtils.putObject(context, "com.lorvara.sharePrefs.user", user)
                        // The user is stored only on this path, so a failed fetch leaves any
                        // previously stored user in SharedPrefs untouched.
                        Result.success(user)
                    } else {
                        Result.failure(Exception(response.msg ?: "getUserInfo failed"))
                    }
                }

                is NetworkState.Error -> {
                    // The HTTP status message can be empty, so this failure may carry an empty
                    // message.
                    Result.failure(Exception(networkState.response.message()))
                }
            }
        } catch (e: Exception) {
            // Catching Exception also catches coroutine CancellationException, so a cancelled call
            // returns a failure here instead of propagating the cancellation.
            Timber.e(e, "getUserInfo exception")
            Result.failure(e)
        }
    }

    /**
     * Update user avatar
     */
    suspend fun updateAvatar(part: MultipartBody.Part): Result<String> {
        return try {
            val networkState = remoteDataSource.updateAvatar(part)
            when (networkState) {
                is NetworkState.Success -> {
                    val response = networkState.data
                    // Unlike getUserInfo, a null payload does not fail here: status 1 alone means
                    // success.
                    if (response.status == 1) {
                        val updateResult = response.data
                        // A missing result, userData or avatar each yield "", so a success holding
                        // an empty string means the server accepted the upload but returned no
                        // URL.
                        val newAvatarUrl = updateResult?.userData?.avatar ?: ""
                        Result.success(newAvatarUrl)
                    } else {
                        Result.failure(Exception(response.msg ?: "updateAvatar failed"))
                    }
                }

                is NetworkState.Error -> {
                    Result.failure(Exception(networkState.response.message()))
                }
            }
        } catch (e: Exception) {
            Timber.e(e, "updateAvatar exception")
            Result.failure(e)
        }
    }

    /**
     * Update user nickname
     */
    suspend fun updateNickname(nickname: String): Result<String> {
        return try {
            val networkState = remoteDataSource.updateNickname(nickname)
            when (networkState) {
                is NetworkState.Success -> {
                    val response = networkState.data
                    if (response.status == 1) {
                        val updateResult = response.data
                        // Same fallback as updateAvatar: if the response omits userData or
                        // nickName, success carries "" rather than the nickname that was sent.
                        val newNickname = updateResult?.userData?.nickName ?: ""
                        Result.success(newNickname)
                    } else {
                        Result.failure(Exception(response.msg ?: "updateNickname failed"))
                    }
                }

                is NetworkState.Error -> {
                    Result.failure(Exception(networkState.response.message()))
                }
            }
        } catch (e: Exception) {
            Timber.e(e, "updateNickname exception")
            Result.failure(e)
        }
    }

    /**
     * Logout user
     */
    suspend fun logout(): Result<Unit> {
        return try {
            val networkState = remoteDataSource.logout()
            when (networkState) {
                is NetworkState.Success -> {
                    // Only the status is checked; any payload is ignored, and no stored user is
                    // cleared here.
                    if (networkState.data.status == 1) {
                        Result.success(Unit)
                    } else {
                        Result.failure(Exception(networkState.data.msg ?: "logout failed"))
                    }
                }

                is NetworkState.Error -> {
                    Result.failure(Exception(networkState.response.message()))
                }
            }
        } catch (e: Exception) {
            Timber.e(e, "logout exception")
            Result.failure(e)
        }
    }
}
