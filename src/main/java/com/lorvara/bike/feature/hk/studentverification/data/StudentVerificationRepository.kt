/*
 * Wraps each student-verification call to the remote data source and returns a sealed outcome
 * value instead of throwing. Every public method follows the same steps: map a
 * NetworkState.Success by its envelope's status, log and map a NetworkState.Error, rethrow
 * coroutine cancellation, and turn any other exception into a failure outcome. Student status
 * comes from the user-info endpoint and falls back to the User cached in SharedPreferences.
 * refreshUser writes that cache under the same key that cachedStatus reads, so a successful
 * refresh updates the fallback.
 */
package com.lorvara.bike.feature.hk.studentverification.data

import android.content.Context
import com.lorvara.bike.core.model.user.User
import com.lorvara.bike.core.network.data.NetworkState
import com.lorvara.bike.core.utils.SharedPrefsUtils
import com.lorvara.bike.feature.hk.studentverification.data.model.RecordsOutcome
import com.lorvara.bike.feature.hk.studentverification.data.model.SendCodeOutcome
import com.lorvara.bike.feature.hk.studentverification.data.model.StudentPlansOutcome
import com.lorvara.bike.feature.hk.studentverification.data.model.StudentStatus
import com.lorvara.bike.feature.hk.studentverification.data.model.VerifyCodeOutcome
import dagger.hilt.android.qualifiers.ApplicationContext
import java.time.LocalDate
import java.util.concurrent.CancellationException
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

/**
 * Student Verification repository. Outcomes are returned as values instead of being thrown.
 */
@Singleton
class StudentVerificationRepository @Inject constructor(
    private val dataSource: StudentVerificationRemoteDataSource,
    @ApplicationContext private val context: Context
) {

    /**
     * Status codes compared against the envelope's numeric status field. TAG prefixes every Timber
     * line written here.
     */
    companion object {
        private const val TAG = "StudentVerificationRepo"

        /** `status == 1` is success; the other non-1 variants of the envelope are failures. */
        private const val STATUS_OK = 1

        /** `status == 0` on the send-code endpoint means the school was not accepted. */
        private const val STATUS_EMAIL_NOT_IN_LIST = 0
    }

    /** Sends the verification code to the student's school email. */
    suspend fun sendEmailCode(schoolName: String, email: String): SendCodeOutcome {
        // Only Exception subclasses are caught. An Error thrown by the data source still
        // propagates to the caller.
        return try {
            when (val state = dataSource.sendStudentEmailCode(email, schoolName)) {
                is NetworkState.Success -> {
                    val envelope = state.data
                    // The order of checks matters: status 0 must be tested before the generic
                    // non-1 check. Otherwise 0 would become Failed instead of SchoolNotAccepted.
                    // For example, status 2 gives Failed and status 1 gives Sent.
                    when {
                        envelope.status == STATUS_EMAIL_NOT_IN_LIST ->
                            SendCodeOutcome.SchoolNotAccepted(envelope.msg)
                        // A blank or null server message is passed on as null rather than as an
                        // empty string.
                        envelope.status != STATUS_OK ->
                            SendCodeOutcome.Failed(envelope.msg?.takeIf { it.isNotBlank() })
                        else -> SendCodeOutcome.Sent(refId = envelope.data?.refId)
                    }
                }
                is NetworkState.Error -> {
                    logTransportError("sendEmailCode", state)
                    // The transport details are only logged; the outcome carries no message.
                    SendCodeOutcome.Failed(null)
                }
            }
        } catch (cancellation: CancellationException) {
            // The coroutine CancellationException is this same type, so cancellation keeps
            // propagating instead of being reported as a failed send.
            throw cancellation
        } catch (throwable: Exception) {
            Timber.tag(TAG).e(throwable, "sendEmailCode")
            // throwable.message may itself be null.
            SendCodeOutcome.Failed(throwable.message)
        }
    }

    /** Confirms the code the student received by email. */
    suspend fun verifyCode(schoolName: String, email: String, code: String): VerifyCodeOutcome {
        return try {
            when (val state = dataSource.verifyStudentEmailCode(email, schoolName, code)) {
                is NetworkState.Success -> {
                    val envelope = state.data
                    // Any status other than 1 counts as a wrong code, even on failures unrelated
                    // to the code, and the envelope's msg is dropped.
                    if (envelope.status == STATUS_OK) VerifyCodeOutcome.Approved
                    else VerifyCodeOutcome.IncorrectCode
                }
                is NetworkState.Error -> {
                    logTransportError("verifyCode", state)
                    VerifyCodeOutcome.Failed(null)
                }
            }
        } catch (cancellation: CancellationException) {
            throw cancellation
        } catch (throwable: Exception) {
            Timber.tag(TAG).e(throwable, "verifyCode")
            VerifyCodeOutcome.Failed(throwable.message)
        }
    }

    /**
     * Resolves the student verification state from the user info endpoint.
     *
     * On any failure or a missing user this falls back to the `User` cached in
     * SharedPreferences, which holds the same `studentOffer` / `studentInfo` fields.
     */
    suspend fun fetchStudentStatus(): StudentStatus {
        return try {
            when (val state = dataSource.getUserInfo()) {
                is NetworkState.Success -> {
                    val envelope = state.data
                    val user = envelope.data
                    // Both a success status and a non-null user are required. Anything else uses
                    // the cached user rather than reporting a failure.
                    if (envelope.status == STATUS_OK && user != null) {
                        resolveStatus(user)
                    } else {
                        cachedStatus()
                    }
                }
                // On a transport failure fall back to what we last knew.
                is NetworkState.Error -> cachedStatus()
            }
        } catch (cancellation: CancellationException) {
            throw cancellation
        } catch (throwable: Exception) {
            Timber.tag(TAG).e(throwable, "fetchStudentStatus")
            // Unexpected exceptions also fall back to the cache, so this method never returns a
            // failure outcome.
            cachedStatus()
        }
    }

    /**
     * The key must match the one in saveUserInfo. If nothing is stored, or the stored object
     * cannot be read, the resulting null user resolves to Unknown.
     */
    private fun cachedStatus(): StudentStatus {
        val user = SharedPrefsUtils.getObject(
            context,
            "com.lorvara.sharePrefs.user",
            User::class.java
        )
        return resolveStatus(user)
    }

    private fun resolveStatus(user: User?): StudentStatus {
        // Resolution by studentOffer: true with studentInfo gives Verified, true without
        // studentInfo gives Unknown, false gives NotVerified, and null gives Unknown.
        if (user == null) return StudentStatus.Unknown
        if (user.studentOffer == true) {
            val info = user.studentInfo ?: return StudentStatus.Unknown
            // A missing expiryAt becomes an empty string. The blank check below then treats it as
            // not expired.
            val expiryAt = info.expiryAt.orEmpty()
            return StudentStatus.Verified(
                schoolName = info.schoolName.orEmpty(),
                expiryAt = expiryAt,
                isExpired = expiryAt.isBlank().not() && expiryAt.isExpired()
            )
        }
        if (user.studentOffer == false) {
            // The student has not applied.
            return StudentStatus.NotVerified
        }
        return StudentStatus.Unknown
    }

    /**
     * Compares the calendar day of this date string against today. An offer that ends today
     * is still valid today; an unparseable date counts as not expired.
     */
    private fun String.isExpired(): Boolean {
        // Only the first ten characters are parsed, so a timestamp that continues past a
        // yyyy-MM-dd date still parses. Parse errors are swallowed and count as not expired.
        val expiryDate = runCatching { LocalDate.parse(take(10)) }.getOrNull() ?: return false
        // isAfter is strict, so the expiry day itself is still valid. The day after it is expired.
        // now() uses the device's default time zone.
        return LocalDate.now().isAfter(expiryDate)
    }

    /** Loads the verification records list. */
    suspend fun getRecords(): RecordsOutcome {
        return try {
            when (val state = dataSource.getStudentVerificationRecords()) {
                is NetworkState.Success -> {
                    val envelope = state.data
                    if (envelope.status == STATUS_OK) {
                        // A null list from the server becomes an empty Loaded list, not a failure.
                        RecordsOutcome.Loaded(records = envelope.data.orEmpty())
                    } else {
                        RecordsOutcome.Failed(envelope.msg?.takeIf { it.isNotBlank() })
                    }
                }
                is NetworkState.Error -> {
                    logTransportError("getRecords", state)
                    RecordsOutcome.Failed(null)
                }
            }
        } catch (cancellation: CancellationException) {
            throw cancellation
        } catch (throwable: Exception) {
            Timber.tag(TAG).e(throwable, "getRecords")
            RecordsOutcome.Failed(throwable.message)
        }
    }

    /**
     * Fetches the student packages via [StudentVerificationRemoteDataSource]. Signals failure
     * instead of throwing.
     */
    suspend fun getStudentPlans(): StudentPlansOutcome {
        return try {
            when (val state = dataSource.getStudentSchemaPackages()) {
                is NetworkState.Success -> {
                    val envelope = state.data
                    if (envelope.status == STATUS_OK) {
                        // Both a null data object and a null packages field yield an empty Loaded
                        // list.
                        StudentPlansOutcome.Loaded(packages = envelope.data?.packages.orEmpty())
                    } else {
                        StudentPlansOutcome.Failed(envelope.msg?.takeIf { it.isNotBlank() })
                    }
                }
                is NetworkState.Error -> {
                    logTransportError("getStudentPlans", state)
                    StudentPlansOutcome.Failed(null)
                }
            }
        } catch (cancellation: CancellationException) {
            throw cancellation
        } catch (throwable: Exception) {
            Timber.tag(TAG).e(throwable, "getStudentPlans")
            StudentPlansOutcome.Failed(throwable.message)
        }
    }

    /**
     * Re-reads the current user from the backend and caches it on success.
     */
    suspend fun refreshUser(): Result<User> {
        return try {
            when (val state = dataSource.getUserInfo()) {
                is NetworkState.Success -> {
                    val envelope = state.data
                    val user = envelope.data
                    // The cache is written only when the status is 1 and a user is present. A
                    // failed refresh leaves the previous cached user in place.
                    if (envelope.status == STATUS_OK && user != null) {
                        saveUserInfo(user)
                        Result.success(user)
                    } else {
                        Result.failure(
                            IllegalStateException(envelope.msg ?: "User info is unavailable")
                        )
                    }
                }
                // No cache write — the stored `User` is left untouched.
                is NetworkState.Error -> {
                    logTransportError("refreshUser", state)
                    // The failure message carries only the HTTP status code. Body details go to
                    // the log.
                    Result.failure(IllegalStateException("http ${state.response.code()}"))
                }
            }
        } catch (cancellation: CancellationException) {
            throw cancellation
        } catch (throwable: Exception) {
            Timber.tag(TAG).e(throwable, "refreshUser")
            // The caught exception is returned as is, so callers can inspect its type.
            Result.failure(throwable)
        }
    }

    /**
     * Stores under the key that cachedStatus reads back.
     */
    private fun saveUserInfo(user: User) {
        SharedPrefsUtils.putObject(context, "com.lorvara.sharePrefs.user", user)
    }

    private fun logTransportError(op: String, response: NetworkState.Error<*>) {
        // Reading errorBody consumes the response body, so nothing else can read it afterwards. A
        // read failure just omits the body from the log.
        val errorBodyText = try {
            response.response.errorBody()?.string()
        } catch (e: Exception) {
            null
        }
        // Logged as a warning with operation name, HTTP code, reason phrase and body text. A
        // missing body prints as empty.
        Timber.tag(TAG).w(
            "%s http %d %s %s",
            op,
            response.response.code(),
            response.response.message(),
            errorBodyText.orEmpty()
        )
    }
}
