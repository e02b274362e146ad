/*
 * Keeps the phone-login form state (region, dial code, phone number, OTP code and the OTP order
 * id) in state flows that the UI writes through setters. It then uses that state to send an OTP
 * through the general login API or the VN data source, verify the code, or poll a phone-call
 * login. A successful login writes the session into shared preferences inside the commit
 * coordinator's identity mutation, then pushes region and language to the server. InitConfig
 * fetches are tagged with a coordinator request identity, so a result that arrives after the
 * identity changed is reported as IDENTITY_CHANGED. Failures come back as Result values, while
 * coroutine cancellation is always rethrown.
 */
package com.lorvara.bike.feature.shared.login.data

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import com.google.firebase.appcheck.FirebaseAppCheck
import com.lorvara.bike.core.config.ConfigCommitCoordinator
import com.lorvara.bike.core.config.ConfigCommitException
import com.lorvara.bike.core.config.ConfigCommitResult
import com.lorvara.bike.core.config.ConfigRequestIdentity
import com.lorvara.bike.core.config.ConfigRequestKind
import com.lorvara.bike.core.network.LocoApi
import com.lorvara.bike.core.network.data.NetworkState
import com.lorvara.bike.core.network.model.LoginResponse
import com.lorvara.bike.core.utils.AppUtils
import com.lorvara.bike.core.utils.LocaleHelper
import com.lorvara.bike.feature.shared.config.data.ConfigPersistence
import com.lorvara.bike.feature.shared.login.region.AppRegion
import com.lorvara.bike.feature.shared.login.region.RegionRepository
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.EOFException
import java.util.Date
import java.util.concurrent.CancellationException
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import timber.log.Timber

/**
 * Singleton, so every screen in the login flow reads and writes the same in-memory state, and the
 * session writes all go through one coordinator.
 */
@Singleton
class LoginRepository @Inject constructor(
    private val locoApi: LocoApi,
    @ApplicationContext private val context: Context,
    private val sharedPreferences: SharedPreferences,
    private val configPersistence: ConfigPersistence,
    private val commitCoordinator: ConfigCommitCoordinator,
    private val vnOtpDataSource: VnLoginOtpRemoteDataSource
) {
    /**
     * Starts as null until setRegion is called; updateUserRegion falls back to it only when no
     * region is persisted.
     */
    private val _region = MutableStateFlow<AppRegion?>(null)
    val region: StateFlow<AppRegion?> = _region.asStateFlow()

    /**
     * Holds the local number without a dial code; each send and verify call prepends the dial code
     * itself.
     */
    private val _phoneNumber = MutableStateFlow("")
    val phoneNumber: StateFlow<String> = _phoneNumber.asStateFlow()

    /**
     * Either derived from the region or set directly from the picker, whichever setter ran last.
     * It may still carry a leading "+".
     */
    private val _countryCode = MutableStateFlow("")
    val countryCode: StateFlow<String> = _countryCode.asStateFlow()

    /**
     * Written by the UI only; verifyOtp takes its code as a parameter and never reads this flow.
     */
    private val _otpCode = MutableStateFlow("")
    val otpCode: StateFlow<String> = _otpCode.asStateFlow()

    // order_id returned by the send-OTP calls, paired with the code in verifyOtp
    private val _otpOrderId = MutableStateFlow("")

    /**
     * Set the selected region
     * Also sets the dial code from the region
     */
    fun setRegion(region: AppRegion) {
        // Writing the region also overwrites any dial code picked earlier, so call setDialCode
        // after setRegion if the picker should win.
        _region.value = region
        _countryCode.value = region.dialCode
        Timber.d("LoginRepository: Region set to $region")
    }

    /**
     * Set the dial code (separate from region for picker)
     */
    fun setDialCode(dialCode: String) {
        _countryCode.value = dialCode
        Timber.d("LoginRepository: DialCode set to $dialCode")
    }

    /**
     * Set the phone number
     */
    fun setPhoneNumber(phone: String) {
        _phoneNumber.value = phone
        Timber.d("LoginRepository: Phone number set to $phone")
    }

    /**
     * Set the OTP code
     */
    fun setOtpCode(code: String) {
        _otpCode.value = code
        Timber.d("LoginRepository: OTP code set")
    }

    /**
     * Send OTP to the phone number
     * Returns Result with success or failure
     */
    suspend fun sendOtp(): Result<Unit> {
        // Returns a failure with an empty or server-supplied message rather than throwing, so
        // callers decide what text to show.
        return try {
            val dialCode = _countryCode.value
            val phone = _phoneNumber.value
            // Used for logging only; the request strips the plus sign.
            val fullPhone = "$dialCode$phone"

            Timber.d("LoginRepository: Sending OTP to $fullPhone")

            // For example, a dial code "+84" and phone "912345678" give cellNo "84912345678". A
            // missing App Check token or version name is sent as an empty string.
            val response = locoApi.login.sendOtp(
                cellNo = dialCode.removePrefix("+") + phone,
                appCheckToken = fetchAppCheckToken().orEmpty(),
                clientVersion = AppUtils.getPackageInfo(context)?.versionName.orEmpty()
            )

            // Both the HTTP status and a body status of 1 are required; a 200 with any other
            // status falls to the failure branch.
            if (response.isSuccessful && response.body()?.status == 1) {
                val data = response.body()?.data
                // A map body carries the order_id
                if (data is Map<*, *>) {
                    val orderId = data["order_id"] as? String ?: ""
                    _otpOrderId.value = orderId
                    Timber.d("LoginRepository: OTP sent, orderId=$orderId")
                } else {
                    // Any other data shape is stored as its string form, and a null payload clears
                    // the order id to "". That id is what verifyOtp later sends as otpToken.
                    _otpOrderId.value = data?.toString() ?: ""
                    Timber.d("LoginRepository: OTP sent successfully")
                }
                Result.success(Unit)
            } else {
                // Blank server messages become null, so the failure below carries an empty message
                // instead of whitespace.
                val errorMsg = response.body()?.msg?.takeIf { it.isNotBlank() }
                Timber.e(
                    "LoginRepository: Failed to send OTP - code=%d status=%s msg=%s",
                    response.code(),
                    response.body()?.status,
                    errorMsg
                )
                Result.failure(Exception(errorMsg ?: ""))
            }
        } catch (e: CancellationException) {
            // Rethrown so cancelling the caller's coroutine stops it, instead of turning
            // cancellation into a failed Result.
            throw e
        } catch (e: Exception) {
            Timber.e(e, "LoginRepository: Failed to send OTP exception")
            // The original exception is kept only as the cause; its message is not exposed.
            Result.failure(Exception("", e))
        }
    }

    /**
     * Send a VN-region OTP via the given channel. Stores the returned `order_id`
     * so the subsequent `verifyOtp` call can pair code + order_id correctly.
     */
    suspend fun sendVnOtp(channel: VnOtpChannel): Result<Unit> {
        return try {
            // The plus sign is stripped before joining, so "+84" and "84" produce the same phone
            // string.
            val dialCode = _countryCode.value.removePrefix("+")
            val phone = "$dialCode${_phoneNumber.value}"

            Timber.d("LoginRepository: Sending VN OTP via $channel to $phone")

            val result = vnOtpDataSource.sendOtp(
                channel = channel,
                phone = phone,
                appCheckToken = fetchAppCheckToken().orEmpty(),
                appVersion = AppUtils.getPackageInfo(context)?.versionName.orEmpty()
            )

            when (result) {
                is NetworkState.Success -> {
                    val body = result.data
                    val orderId = body.data?.orderIdOrNull()
                    // Success needs both status 1 and an order id. Without the id a later
                    // verifyOtp could not pair the code, so that case counts as a failure.
                    if (body.status == 1 && orderId != null) {
                        _otpOrderId.value = orderId
                        Timber.d("LoginRepository: VN OTP sent via $channel, method=${body.method}, orderId=$orderId")
                        Result.success(Unit)
                    } else {
                        // The server message is used only when the status itself is a rejection.
                        // Status 1 with no order id fails with an empty message.
                        val errorMsg = body.msg?.takeIf { body.status != 1 && it.isNotBlank() }
                        Timber.e(
                            "LoginRepository: VN OTP via %s rejected - status=%d method=%s msg=%s hasOrderId=%s",
                            channel,
                            body.status,
                            body.method,
                            body.msg,
                            orderId != null
                        )
                        Result.failure(Exception(errorMsg ?: ""))
                    }
                }
                is NetworkState.Error -> {
                    // HTTP-level errors are logged with their code but return an empty message.
                    Timber.e("LoginRepository: VN OTP via %s HTTP failure - code=%d", channel, result.response.code())
                    Result.failure(Exception(""))
                }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Timber.e(e, "LoginRepository: VN OTP via $channel exception")
            Result.failure(Exception("", e))
        }
    }

    /**
     * Outcome of a successful login — carries the token and the account-state metadata
     * (`isNewRegister`, `lastLoginAt`) from the login response.
     */
    data class LoginResult(
        val token: String,
        val isNewRegister: Boolean,
        val lastLoginAt: Date?
    )

    /**
     * Verify OTP code.
     * Returns a [LoginResult] with account-state flags.
     */
    suspend fun verifyOtp(code: String, inviteCode: String? = null): Result<LoginResult> {
        /**
         * The phone, dial code and order id come from the repository state, so a send call and the
         * setters must run before this.
         */
        return try {
            val dialCode = _countryCode.value.removePrefix("+")
            val phone = _phoneNumber.value
            val fullPhone = "$dialCode$phone"

            // Get FCM device token from SharedPreferences
            val deviceToken = getFcmToken()

            // The package lookup can throw; that exception is caught below and returned as the
            // failure.
            val appVersion = context.packageManager.getPackageInfo(context.packageName, 0).versionName
            Timber.d("LoginRepository: Verifying OTP for $fullPhone, deviceToken=$deviceToken")

            // otpToken is the order id stored by the last sendOtp or sendVnOtp; if neither stored
            // one, an empty string is sent.
            val response = locoApi.login.verifyOtp(
                cellNo = fullPhone,
                otpToken = _otpOrderId.value,
                otpValue = code,
                mobileDeviceVersion = Build.VERSION.RELEASE,
                mobileAppVersion = appVersion,
                deviceToken = deviceToken,
                dsbDevId = inviteCode
            )

            val body = response.body()
            // A missing body or any status other than 1 fails with the server message, or an empty
            // one.
            if (!response.isSuccessful || body == null || body.status != 1) {
                val errorMsg = body?.msg ?: ""
                Timber.e("LoginRepository: verifyOtp failed - $errorMsg")
                return Result.failure(Exception(errorMsg))
            }

            val loginData = body.data
            val token = loginData?.token
            if (loginData == null || token == null) {
                // A success response without data or a token still fails, and nothing is saved.
                return Result.failure(Exception())
            }

            // Save session and config from login response
            saveUserSession(loginData.userId, token, loginData)
            // Runs only after the session is saved, so the follow-up server calls below run once
            // the token has been written.
            syncLocalePrefs()

            // Update user region after the session is saved
            updateUserRegion()

            // Update preferred language after the session is saved
            updatePreferredLanguage()

            Timber.d("LoginRepository: OTP verified, session saved successfully")
            // The region and language results are ignored; both helpers return success even when
            // their calls fail, so login never fails because of them.
            Result.success(
                LoginResult(
                    token = token,
                    isNewRegister = body.isNewRegister,
                    lastLoginAt = body.lastLoginAt
                )
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Timber.e(e, "LoginRepository: verifyOtp exception")
            Result.failure(e)
        }
    }

    /**
     * Login by phone call status
     * Calls loginV2 to check if the user has verified via phone call
     *
     * Flow: After calling the phone number, the API checks verification status
     *       If verified (status=1), returns TOKEN and logs in
     *       If not verified yet, returns PendingVerificationException (will retry)
     *
     * @return Result<LoginResult> on success, failure on pending/error
     */
    suspend fun loginByPhoneCall(inviteCode: String? = null): Result<LoginResult> {
        // Meant to be called repeatedly. PendingVerificationException marks a "not verified yet"
        // answer that the caller can retry, as opposed to a final error.
        return try {
            val dialCode = _countryCode.value.removePrefix("+")
            val phone = _phoneNumber.value
            val fullPhone = "$dialCode$phone"

            // Get FCM device token from SharedPreferences
            val deviceToken = getFcmToken()

            val appVersion = context.packageManager.getPackageInfo(context.packageName, 0).versionName
            Timber.d("LoginRepository: Calling loginV2 for $fullPhone, deviceToken=$deviceToken (using HK API)")

            // Phone call verification uses the HK API
            val response = locoApi.loginHk.loginV2(
                cellNo = fullPhone,
                deviceToken = deviceToken,
                osVersion = Build.VERSION.RELEASE,
                appVersion = appVersion,
                dsbDevId = inviteCode
            )

            val body = response.body()
            Timber.d("LoginRepository: loginV2 response code=${response.code()}, isSuccessful=${response.isSuccessful}")

            // The checks below run in order: pending-message patterns, then an empty body, then
            // keyword matching, and finally a plain failure.
            if (!response.isSuccessful || body == null || body.status != 1) {
                val errorMsg = body?.msg

                // Check for pending verification patterns
                if (errorMsg != null && (errorMsg.contains("phone_number_incorrt") || errorMsg.contains("incorrt"))) {
                    Timber.d("LoginRepository: loginV2 pending - phone not verified yet")
                    return Result.failure(PendingVerificationException())
                }

                // Empty response body is treated as pending
                if (body == null) {
                    Timber.w("LoginRepository: loginV2 empty response, treating as pending")
                    return Result.failure(PendingVerificationException())
                }

                // If the body has no message, a generic text with the HTTP code is used, such as
                // "Login failed (500)".
                val finalErrorMsg = body.msg ?: "Login failed (${response.code()})"
                Timber.e("LoginRepository: loginV2 failed - $finalErrorMsg")

                // Messages about phone/verify/call are treated as pending
                if (finalErrorMsg.contains("phone") || finalErrorMsg.contains("verify") || finalErrorMsg.contains("call")) {
                    return Result.failure(PendingVerificationException())
                }

                return Result.failure(Exception(finalErrorMsg))
            }

            // Success - save token and return result with account-state flags
            val loginData = body.data
            val token = loginData?.token
            if (loginData == null || token == null) {
                Timber.e("LoginRepository: loginV2 success but no token")
                return Result.failure(Exception())
            }

            // Save session and config from login response
            saveUserSession(loginData.userId, token, loginData)
            syncLocalePrefs()

            // Update user region after the session is saved
            updateUserRegion()

            // Update preferred language after the session is saved
            updatePreferredLanguage()

            Timber.d("LoginRepository: loginV2 success, user=${loginData.userId}, fetching InitConfig...")

            // Fetch InitConfig immediately after successful login
            val initResult = fetchAndSaveInitConfig()
            if (initResult.isSuccess) {
                Timber.d("LoginRepository: InitConfig fetched successfully, login complete")
                Result.success(
                    LoginResult(
                        token = token,
                        isNewRegister = body.isNewRegister,
                        lastLoginAt = body.lastLoginAt
                    )
                )
            } else {
                Timber.e("LoginRepository: InitConfig fetch failed")
                Result.failure(initResult.exceptionOrNull() ?: Exception())
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: EOFException) {
            // Empty response from server (pending verification) - treat as pending
            Timber.w(e, "LoginRepository: loginV2 EOF error, treating as pending")
            Result.failure(PendingVerificationException())
        } catch (e: Exception) {
            Timber.e(e, "LoginRepository: loginV2 exception")
            // Check if it's a parsing error or connection error that might be pending
            if (e.message?.contains("END OF INPUT") == true || e.message?.contains("timeout") == true || e.message?.contains("connect") == true) {
                return Result.failure(PendingVerificationException())
            }
            Result.failure(e)
        }
    }

    /**
     * Update preferred language for the current user
     * This should be called after successful login
     *
     * @return Result indicating success/failure
     */
    suspend fun updatePreferredLanguage(): Result<Unit> {
        // Always returns success unless the coroutine is cancelled. The Result type only keeps the
        // call shape the same as the other helpers.
        return try {
            // The language comes from LocaleHelper's stored preference, not from any state kept in
            // this repository.
            val languageValue = getSelectedLanguageValue()
            Timber.d("LoginRepository: Updating preferred language to $languageValue")

            val response = locoApi.login.updatePreferredLanguage(languageValue)
            val body = response.body()

            if (response.isSuccessful && body != null && body.status == 1) {
                Timber.d("LoginRepository: Language preference updated successfully")
                Result.success(Unit)
            } else {
                Timber.w("LoginRepository: Failed to update language preference")
                // Don't fail login if language update fails - just log it
                Result.success(Unit)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Timber.e(e, "LoginRepository: updatePreferredLanguage exception")
            // Don't fail login if language update fails - just log it
            Result.success(Unit)
        }
    }

    /**
     * Update user region for the current user.
     * Skipped when no region is selected.
     */
    suspend fun updateUserRegion(): Result<Unit> {
        // Like updatePreferredLanguage, every outcome except cancellation returns success.
        return try {
            // Prefer the persisted region, then repository state.
            val regionCode = RegionRepository(context).getSavedRegion()?.code
                ?: _region.value?.code

            // With neither a persisted nor an in-memory region, nothing is sent to the server.
            if (regionCode.isNullOrBlank()) {
                Timber.w("LoginRepository: Skipping user region sync, no region selected")
                return Result.success(Unit)
            }

            Timber.d("LoginRepository: Updating user region to $regionCode")
            val response = locoApi.login.changeUserRegion(regionCode)
            val body = response.body()

            if (response.isSuccessful && body != null && body.status == 1) {
                Timber.d("LoginRepository: User region updated successfully")
                Result.success(Unit)
            } else {
                Timber.w("LoginRepository: Failed to update user region")
                Result.success(Unit)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Timber.e(e, "LoginRepository: updateUserRegion exception")
            Result.success(Unit)
        }
    }

    /**
     * Strict region and language sync used by profile update flow.
     * Returns failure if either API call fails.
     */
    suspend fun changeRegionAndLanguageStrict(
        regionCode: String,
        preferLanguageValue: String
    ): Result<Unit> = withContext(Dispatchers.IO) {
        try {
            val regionResponse = locoApi.login.changeUserRegion(regionCode)
            val regionBody = regionResponse.body()
            if (!regionResponse.isSuccessful || regionBody == null || regionBody.status != 1) {
                return@withContext Result.failure(IllegalStateException("changeuserregion failed"))
            }

            val languageResponse = locoApi.login.updatePreferredLanguage(preferLanguageValue)
            val languageBody = languageResponse.body()
            if (!languageResponse.isSuccessful || languageBody == null || languageBody.status != 1) {
                return@withContext Result.failure(IllegalStateException("changepreferlanguage failed"))
            }

            Result.success(Unit)
        } catch (e: Exception) {
            Timber.e(e, "LoginRepository: changeRegionAndLanguageStrict exception")
            Result.failure(e)
        }
    }

    /**
     * Wait up to [APP_CHECK_TIMEOUT_MS] for App Check token and return null on timeout.
     * If App Check is slow, the request is sent without it.
     */
    private suspend fun fetchAppCheckToken(): String? {
        // Callers turn a null result into an empty token, so the request still goes out without
        // one.
        return try {
            withTimeoutOrNull(APP_CHECK_TIMEOUT_MS) {
                // Passing false to getAppCheckToken lets Firebase return a cached, still-valid
                // token instead of forcing a refresh.
                FirebaseAppCheck.getInstance().getAppCheckToken(false).await().token
            } ?: run {
                Timber.w("LoginRepository: App Check token unavailable or timed out")
                null
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Timber.w(e, "LoginRepository: App Check token failed")
            null
        }
    }

    /**
     * Get FCM device token from SharedPreferences
     */
    private fun getFcmToken(): String {
        // Any missing value or read error yields the literal "empty", which is sent to the server
        // as the device token.
        return try {
            val prefs = context.getSharedPreferences("_", Context.MODE_PRIVATE)
            prefs.getString("com.lorvara.bike.fcm.token", "empty") ?: "empty"
        } catch (e: Exception) {
            "empty"
        }
    }

    private fun getSelectedLanguageValue(): String {
        return LocaleHelper.getUserPreferLanguageValue(context)
    }

    /**
     * Save user session after successful login
     * Does NOT fetch InitConfig - that's handled separately
     */
    private fun saveUserSession(userId: String?, token: String?, loginData: LoginResponse? = null) {
        // Nothing is written unless both the id and the token are present. The login flag, id and
        // token are written together in one editor inside the coordinator's identity mutation.
        if (userId != null && token != null) {
            commitCoordinator.mutateIdentity {
                sharedPreferences.edit()
                    .putInt("com.lorvara.sharePrefs.userIsLogin", 1)
                    .putString("com.lorvara.sharePrefs.userId", userId)
                    .putString("com.lorvara.sharePrefs.userToken", token)
                    .apply()
            }
            Timber.d("LoginRepository: Session saved for User $userId")
        }
    }

    /**
     * Only reads and logs the persisted locale and region; it writes nothing, and read errors are
     * logged and swallowed.
     */
    private fun syncLocalePrefs() {
        try {
            val language = LocaleHelper.getPersistedLocale(context)
            val region = LocaleHelper.getPersistedRegion(context)
            Timber.d("LoginRepository: Locale prefs already shared - language=$language, region=$region")
        } catch (e: Exception) {
            Timber.e(e, "LoginRepository: Failed to sync locale prefs")
        }
    }

    /**
     * Clear all login data (for logout or reset)
     */
    fun clear() {
        // Resets the in-memory form state and removes the stored user id and token through the
        // same coordinator mutation used when saving a session.
        _region.value = null
        _phoneNumber.value = ""
        _countryCode.value = ""
        _otpCode.value = ""
        commitCoordinator.mutateIdentity {
            sharedPreferences.edit()
                .remove("com.lorvara.sharePrefs.userId")
                .remove("com.lorvara.sharePrefs.userToken")
                .apply()
        }
        Timber.d("LoginRepository: Cleared all state and session")
    }

    /**
     * Public method to fetch InitConfig
     * Fetches InitConfig and saves it through ConfigPersistence
     */
    suspend fun fetchAndSaveInitConfig(): Result<ConfigRequestIdentity> {
        // Runs on the IO dispatcher. The request identity is taken before the network call, so
        // later identity changes can be detected against it.
        return withContext(Dispatchers.IO) {
            val request = commitCoordinator.beginRequest(ConfigRequestKind.INIT)
            try {
                val startTime = System.currentTimeMillis()
                Timber.d("LoginRepository: Fetching InitConfig...")
                val response = locoApi.login.getInitConfig()
                // Throws if the coroutine was cancelled while the call was in flight, so a
                // cancelled fetch never reaches the save step.
                ensureActive()
                val apiTime = System.currentTimeMillis() - startTime
                Timber.d("LoginRepository: InitConfig API returned in ${apiTime}ms")
                Timber.d("LoginRepository: InitConfig response code=${response.code()}, isSuccessful=${response.isSuccessful}")

                if (response.isSuccessful) {
                    val initConfig = response.body()?.data
                    if (initConfig != null) {
                        val saveStartTime = System.currentTimeMillis()
                        // APPLIED and ALREADY_NEWER both count as success, and the identity is
                        // returned so callers can check it later with isInitCurrent.
                        when (val result = configPersistence.saveInitConfig(initConfig, request)) {
                            ConfigCommitResult.APPLIED,
                            ConfigCommitResult.ALREADY_NEWER -> {
                                val saveTime = System.currentTimeMillis() - saveStartTime
                                val totalTime = System.currentTimeMillis() - startTime
                                Timber.d("LoginRepository: InitConfig saved in ${saveTime}ms. Total time: ${totalTime}ms")
                                Result.success(request)
                            }
                            ConfigCommitResult.IDENTITY_CHANGED -> {
                                Timber.w("LoginRepository: InitConfig commit rejected, identity changed")
                                Result.failure(ConfigCommitException(result))
                            }
                        }
                    } else {
                        Timber.w("LoginRepository: InitConfig data is null")
                        // A successful HTTP response with no data is still a failure, passed
                        // through initFailure like any other.
                        initFailure(request, Exception())
                    }
                } else {
                    val errorMsg = "Failed to fetch InitConfig - ${response.code()} ${response.message()}"
                    Timber.e("LoginRepository: $errorMsg")
                    initFailure(request, Exception(errorMsg))
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Timber.e(e, "LoginRepository: Error fetching InitConfig")
                initFailure(request, e)
            }
        }
    }

    /**
     * Lets callers holding an identity from fetchAndSaveInitConfig check whether it is still the
     * coordinator's current one.
     */
    fun isInitCurrent(request: ConfigRequestIdentity): Boolean {
        return commitCoordinator.isCurrent(request)
    }

    private fun initFailure(
        request: ConfigRequestIdentity,
        cause: Exception
    ): Result<ConfigRequestIdentity> {
        // If the identity is still current, the real cause is returned. Otherwise the failure is
        // reported as IDENTITY_CHANGED, so callers treat it as stale rather than as a network
        // error.
        return if (commitCoordinator.isCurrent(request)) {
            Result.failure(cause)
        } else {
            Timber.w("LoginRepository: InitConfig failed after identity changed")
            Result.failure(ConfigCommitException(ConfigCommitResult.IDENTITY_CHANGED))
        }
    }

    /**
     * Check if InitConfig exists in SharedPreferences
     */
    fun hasInitConfigInPrefs(): Boolean {
        // Only checks stored config and makes no network call.
        return configPersistence.hasInitConfig()
    }

    /**
     * Fetch InitConfig and return its Zalo OTP flag; false on any failure.
     */
    suspend fun fetchVnZaloOtpEnabled(): Boolean {
        // Fetches InitConfig separately from fetchAndSaveInitConfig and saves nothing; only the
        // Zalo flag is read from the response.
        return withContext(Dispatchers.IO) {
            try {
                val response = locoApi.login.getInitConfig()
                val config = response.body()?.data
                if (response.isSuccessful && config != null) {
                    config.useZaloOtp
                } else {
                    Timber.w("LoginRepository: init for Zalo OTP flag failed, code=${response.code()}")
                    false
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Timber.e(e, "LoginRepository: init for Zalo OTP flag failed")
                false
            }
        }
    }

    /**
     * Six seconds is the longest the OTP send calls wait for App Check before sending the request
     * without a token.
     */
    private companion object {
        /** Max time to wait for App Check token before sending OTP request without it */
        const val APP_CHECK_TIMEOUT_MS = 6_000L
    }

    /**
     * Exception for when phone verification is still pending
     */
    class PendingVerificationException : Exception("Phone verification pending")
}
