/*
 * Turns the remote student-verification calls into sealed outcome and status values that callers
 * can branch on without handling network errors. Each public suspend method calls one data-source
 * method and maps a NetworkState.Success by the numeric status in the body. A NetworkState.Error
 * is logged through logTransportError, and any thrown exception becomes a failure value, except
 * coroutine cancellation, which is rethrown. Student status is computed from a live user fetch and
 * falls back to the User object stored in SharedPrefs. refreshUser writes that object under the
 * same key, so the fallback is only as current as the last save.
 */
package com.lorvara.bike.feature.vn.studentverification.screen.verification.ui

import android.content.Context
import com.lorvara.bike.core.model.user.User
import com.lorvara.bike.core.network.data.NetworkState
import com.lorvara.bike.core.utils.SharedPrefsUtils
import com.lorvara.bike.feature.vn.studentverification.data.model.VNRecordsOutcome
import com.lorvara.bike.feature.vn.studentverification.data.model.VNSendCodeOutcome
import com.lorvara.bike.feature.vn.studentverification.data.model.VNStudentPlansOutcome
import com.lorvara.bike.feature.vn.studentverification.data.model.VNStudentStatus
import com.lorvara.bike.feature.vn.studentverification.data.model.VNVerifyCodeOutcome
import com.lorvara.bike.feature.vn.studentverification.screen.verification.data.VNStudentVerificationRemoteDataSource
import dagger.hilt.android.qualifiers.ApplicationContext
import java.time.LocalDate
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

// Maps the student-verification API responses to the outcome and status types.
@Singleton
class VNStudentVerificationRepository @Inject constructor(
    private val dataSource: VNStudentVerificationRemoteDataSource,
    @ApplicationContext private val context: Context,
) {
    suspend fun sendEmailCode(schoolName: String, email: String): VNSendCodeOutcome =
        try {
            // The data source takes email before schoolName, the reverse of this method's
            // parameter order.
            when (val response = dataSource.sendStudentEmailCode(email, schoolName)) {
                is NetworkState.Success -> {
                    val body = response.data
                    when (body.status) {
                        // Status 0 maps to SchoolNotAccepted and passes msg through as is. Unlike
                        // the Failed branch, a blank message is not turned into null here.
                        STATUS_EMAIL_NOT_IN_LIST -> VNSendCodeOutcome.SchoolNotAccepted(body.msg)
                        // refId is null when the body carries no data object. Sent is still
                        // returned in that case.
                        STATUS_OK -> VNSendCodeOutcome.Sent(body.data?.refId)
                        else -> VNSendCodeOutcome.Failed(body.msg?.ifBlank { null })
                    }
                }
                is NetworkState.Error -> {
                    logTransportError("sendEmailCode", response)
                    VNSendCodeOutcome.Failed(null)
                }
            }
        } catch (ce: kotlinx.coroutines.CancellationException) {
            // Rethrowing keeps the generic catch below from turning a cancelled coroutine into a
            // Failed outcome. The other methods follow the same pattern.
            throw ce
        } catch (e: Exception) {
            Timber.tag(TAG).e(e, "sendEmailCode")
            VNSendCodeOutcome.Failed(e.message)
        }

    suspend fun verifyCode(schoolName: String, email: String, code: String): VNVerifyCodeOutcome =
        try {
            when (val response = dataSource.verifyStudentEmailCode(email, schoolName, code)) {
                is NetworkState.Success -> {
                    // A successful HTTP response with any body status other than 1 is treated as a
                    // wrong code, including server errors reported inside the body.
                    if (response.data.status == STATUS_OK) VNVerifyCodeOutcome.Approved
                    else VNVerifyCodeOutcome.IncorrectCode
                }
                is NetworkState.Error -> {
                    logTransportError("verifyCode", response)
                    VNVerifyCodeOutcome.Failed(null)
                }
            }
        } catch (ce: kotlinx.coroutines.CancellationException) {
            throw ce
        } catch (e: Exception) {
            Timber.tag(TAG).e(e, "verifyCode")
            VNVerifyCodeOutcome.Failed(e.message)
        }

    /**
     * Derives the student verification status from a live userInfo fetch. When
     * the fetch fails or returns no user, falls back to the user cached in
     * SharedPrefs.
     */
    suspend fun fetchStudentStatus(): VNStudentStatus =
        try {
            // A live user is used only when data is non-null and status is 1. A missing user, a
            // non-OK status or a transport error all fall back to the cached user.
            when (val response = dataSource.getUserInfo()) {
                is NetworkState.Success -> response.data.data
                    ?.takeIf { response.data.status == STATUS_OK }
                    ?.let { resolveStatus(it) }
                    ?: cachedStatus()
                is NetworkState.Error -> cachedStatus()
            }
        } catch (ce: kotlinx.coroutines.CancellationException) {
            throw ce
        } catch (e: Exception) {
            Timber.tag(TAG).e(e, "fetchStudentStatus")
            cachedStatus()
        }

    /**
     * Reads the key that saveUserInfo writes. If nothing is stored or it cannot be read,
     * resolveStatus receives null and returns Unknown.
     */
    private fun cachedStatus(): VNStudentStatus =
        resolveStatus(
            SharedPrefsUtils.getObject(context, "com.lorvara.sharePrefs.user", User::class.java)
        )

    private fun resolveStatus(user: User?): VNStudentStatus {
        user ?: return VNStudentStatus.Unknown
        // studentOffer is a nullable Boolean, so three branches are needed. A true value still
        // yields Unknown when studentInfo is missing.
        return when (user.studentOffer) {
            true -> {
                val info = user.studentInfo ?: return VNStudentStatus.Unknown
                // A missing expiry becomes an empty string. isExpired cannot parse it and returns
                // false, so such a Verified status counts as not expired.
                val expiration = info.expiryAt.orEmpty()
                VNStudentStatus.Verified(
                    info.schoolName.orEmpty(),
                    expiration,
                    isExpired(expiration),
                )
            }
            false -> VNStudentStatus.NotVerified
            null -> VNStudentStatus.Unknown
        }
    }

    /** True once the verification's expiration date is earlier than today. */
    private fun isExpired(expiration: String): Boolean {
        // Only the first ten characters are parsed as an ISO date, so a timestamp with a time part
        // still parses. Text that cannot be parsed yields false rather than an exception.
        val date = runCatching { LocalDate.parse(expiration.take(10)) }.getOrNull() ?: return false
        // The expiration day itself still counts as valid. The result turns true from the
        // following day, judged by the device's default clock and zone.
        return LocalDate.now().isAfter(date)
    }

    suspend fun getRecords(): VNRecordsOutcome =
        try {
            when (val response = dataSource.getStudentVerificationRecords()) {
                is NetworkState.Success -> {
                    val body = response.data
                    // A null record list becomes an empty Loaded, so callers cannot tell "no
                    // records" from "no data field".
                    if (body.status == STATUS_OK) VNRecordsOutcome.Loaded(body.data.orEmpty())
                    else VNRecordsOutcome.Failed(body.msg?.ifBlank { null })
                }
                is NetworkState.Error -> {
                    logTransportError("getRecords", response)
                    VNRecordsOutcome.Failed(null)
                }
            }
        } catch (ce: kotlinx.coroutines.CancellationException) {
            throw ce
        } catch (e: Exception) {
            Timber.tag(TAG).e(e, "getRecords")
            VNRecordsOutcome.Failed(e.message)
        }

    /** Loads the available student packages. */
    suspend fun getStudentPlans(): VNStudentPlansOutcome =
        try {
            when (val response = dataSource.getStudentSchemaPackages()) {
                is NetworkState.Success -> {
                    val body = response.data
                    if (body.status == STATUS_OK)
                        // A null data object or a null packages list both produce an empty Loaded.
                        VNStudentPlansOutcome.Loaded(body.data?.packages.orEmpty())
                    else
                        VNStudentPlansOutcome.Failed(body.msg?.ifBlank { null })
                }
                is NetworkState.Error -> {
                    logTransportError("getStudentPlans", response)
                    VNStudentPlansOutcome.Failed(null)
                }
            }
        } catch (ce: kotlinx.coroutines.CancellationException) {
            throw ce
        } catch (e: Exception) {
            Timber.tag(TAG).e(e, "getStudentPlans")
            VNStudentPlansOutcome.Failed(e.message)
        }

    /**
     * Refetches user info and persists it to SharedPrefs.
     */
    suspend fun refreshUser(): Result<User> =
        try {
            when (val response = dataSource.getUserInfo()) {
                is NetworkState.Success -> {
                    // Requires both a non-null user and status 1. Otherwise the server msg, or a
                    // fixed text, becomes the failure message.
                    val user = response.data.data.takeIf { response.data.status == STATUS_OK }
                    if (user != null) {
                        // Saved before returning, so a later fetchStudentStatus that falls back to
                        // the cache sees this user.
                        saveUserInfo(user)
                        Result.success(user)
                    } else {
                        Result.failure(IllegalStateException(response.data.msg ?: "User info is unavailable"))
                    }
                }
                is NetworkState.Error -> {
                    logTransportError("refreshUser", response)
                    // The failure message holds only the HTTP code. The status text and error body
                    // go only to the log.
                    Result.failure(IllegalStateException("http ${response.response.code()}"))
                }
            }
        } catch (ce: kotlinx.coroutines.CancellationException) {
            throw ce
        } catch (e: Exception) {
            Timber.tag(TAG).e(e, "refreshUser")
            Result.failure(e)
        }

    private fun saveUserInfo(user: User) {
        SharedPrefsUtils.putObject(context, "com.lorvara.sharePrefs.user", user)
    }

    private fun logTransportError(op: String, response: NetworkState.Error<*>) {
        // Reading errorBody consumes it. Any failure while reading is swallowed so that logging
        // cannot throw out of the error path.
        val errorBody = try {
            response.response.errorBody()?.string()
        } catch (_: Exception) {
            null
        }
        Timber.tag(TAG).w(
            "%s http %d %s %s",
            op,
            response.response.code(),
            response.response.message(),
            errorBody.orEmpty(),
        )
    }

    companion object {
        private const val TAG = "StudentVerificationRepo"
        /**
         * Every method compares body.status with this value to decide between success and failure.
         */
        private const val STATUS_OK = 1
        // Status returned when the school email is not accepted.
        private const val STATUS_EMAIL_NOT_IN_LIST = 0
    }
}
