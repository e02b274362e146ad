/*
 * Runs the phone-login flow for the login screens and reports its progress through a single
 * uiState flow. Region, country ISO code and phone number setters re-run phone validation. The OTP
 * send and verify methods, or call-verify polling, lead to Success, and every successful login
 * also starts a background InitConfig preload. finalizeLogin must come after that login: it waits
 * on the preload job and checks the identity the preload recorded before navigating, and it
 * fetches again if that identity is not current. Polling, the Vietnam OTP send and the flag load
 * each keep a Job so a second start can cancel or skip the first.
 */
package com.lorvara.bike.feature.shared.login.viewmodel

import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.lorvara.assets.R
import com.lorvara.bike.core.config.ConfigCommitException
import com.lorvara.bike.core.config.ConfigRequestIdentity
import com.lorvara.bike.feature.shared.login.config.FeatureFlags
import com.lorvara.bike.feature.shared.login.data.LoginRepository
import com.lorvara.bike.feature.shared.login.data.VnOtpChannel
import com.lorvara.bike.feature.shared.login.region.AppRegion

import dagger.hilt.android.lifecycle.HiltViewModel

import java.util.Date
import java.util.concurrent.CancellationException

import javax.inject.Inject

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * Region, dial code and phone number live in the repository and are re-exposed here. Country ISO
 * code, OTP length, invite code, user id, and the Vietnam channel and flag are held only in this
 * ViewModel.
 */
@HiltViewModel
class LoginViewModel @Inject constructor(
    private val loginRepository: LoginRepository
) : ViewModel() {

    /**
     * Timing for call-verify polling: a 1500 ms wait, then up to 2 login attempts with 1750 ms
     * between them.
     */
    companion object {
        private const val INITIAL_DELAY_MS = 1500L
        private const val RETRY_DELAY_MS = 1750L
        private const val MAX_RETRY_ATTEMPTS = 2

        /** Twilio verify number for call-based login */
        const val TWILIO_VERIFY_NUMBER = "+85220000000"
    }

    /**
     * Holds the running call-verify polling coroutine so that a restart, stopPolling or onCleared
     * can cancel it.
     */
    private var pollingJob: Job? = null

    /**
     * Track if country selection has been initialized (for FTU flow)
     */
    private val _isCountrySelectionInitialized = MutableStateFlow(false)
    /**
     * Only ever moves from false to true here; nothing in this class resets it.
     */
    val isCountrySelectionInitialized: StateFlow<Boolean> = _isCountrySelectionInitialized.asStateFlow()

    /**
     * Mark country selection as initialized (called from CountrySelectionScreen)
     */
    fun markCountrySelectionInitialized() {
        _isCountrySelectionInitialized.value = true
        Timber.d("LoginViewModel: Country selection marked as initialized")
    }

    /**
     * Each async operation first writes Loading and later one terminal state. Error and
     * SendOtpFailed carry the exception message when it is non-empty, and otherwise a fallback
     * string resource.
     */
    sealed class UiState {
        object Idle : UiState()
        /**
         * messageResId stays null everywhere except the refetch in finalizeLogin, which passes a
         * loading text.
         */
        data class Loading(@StringRes val messageResId: Int? = null) : UiState()

        /**
         * OTP sent successfully, navigate to OTP verify screen.
         */
        object OtpSent : UiState()

        /**
         * Send OTP failed, show error but stay on current screen.
         */
        data class SendOtpFailed(
            val message: String? = null,
            @StringRes val messageResId: Int? = null
        ) : UiState()

        /**
         * Navigate to call verify screen.
         */
        object NavigateToCallVerify : UiState()

        /**
         * Polling for call verification.
         */
        data class Polling(val attempt: Int, val maxAttempts: Int) : UiState()

        /**
         * Login successful, navigate to main screen.
         * @param token The authentication token
         * @param isNewRegister True for new user registration
         * @param lastLoginAt Last login date/time for returning user login
         */
        data class Success(
            val token: String,
            val isNewRegister: Boolean = false,
            val lastLoginAt: Date? = null
        ) : UiState()

        /**
         * Emitted by verifyOtp, call-verify polling and finalizeLogin; messageResId alone is used
         * when there is no server text to show.
         */
        data class Error(
            val message: String? = null,
            @StringRes val messageResId: Int? = null
        ) : UiState()

        data class InitConfigSuccess(
            val lastLoginAt: Date?,
            val isNewRegister: Boolean
        ) : UiState()

        /**
         * Navigate to main screen (InitConfig loaded successfully).
         */
        object NavigateToMain : UiState()
    }

    /**
     * Starts as Idle, and resetUiState returns it to Idle.
     */
    private val _uiState = MutableStateFlow<UiState>(UiState.Idle)
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    /**
     * Read-only views of repository state; setRegion, setDialCode and setPhoneNumber write through
     * the repository.
     */
    val region: StateFlow<AppRegion?> = loginRepository.region
    val phoneNumber: StateFlow<String?> = loginRepository.phoneNumber
    val countryCode: StateFlow<String> = loginRepository.countryCode

    /**
     * ISO region code passed to the phone parser as the default region. It defaults to "HK" and is
     * overwritten by setRegion (region.code) and setCountryCode.
     */
    private val _selectedCountryCode = MutableStateFlow("HK")
    val selectedCountryIso: StateFlow<String> = _selectedCountryCode.asStateFlow()

    /**
     * Both regions currently set 6, so this value never changes from its default.
     */
    private val _otpLength = MutableStateFlow(6)
    val otpLength: StateFlow<Int> = _otpLength.asStateFlow()

    private val _inviteCode = MutableStateFlow<String?>(null)
    val inviteCode: StateFlow<String?> = _inviteCode.asStateFlow()

    private val _userId = MutableStateFlow<String?>(null)
    val userId: StateFlow<String?> = _userId.asStateFlow()

    /**
     * The repository and the ISO code are updated before validation runs, so the number is
     * re-checked against the new region.
     */
    fun setRegion(region: AppRegion) {
        loginRepository.setRegion(region)
        // Update otpLength based on region
        _selectedCountryCode.value = region.code
        when (region) {
            AppRegion.HONG_KONG -> {
                _otpLength.value = 6
            }

            AppRegion.VIETNAM -> {
                _otpLength.value = 6
            }
        }
        // The VN OTP channel only applies to Vietnam
        if (region != AppRegion.VIETNAM) {
            _vnOtpChannel.value = null
        }
        // The locally stored number is re-validated; if none was ever set, the empty string marks
        // it invalid.
        validatePhoneNumber(_phoneNumber.value ?: "", region)
    }

    /**
     * Check if current phone number is in the OTP test phones list.
     */
    fun isOtpTestPhone(): Boolean {
        // The match key is the dial code without "+" joined to the number, e.g. "+852" and
        // "12345678" give "85212345678". Any region other than Hong Kong always returns false.
        if (region.value != AppRegion.HONG_KONG) return false
        val code = countryCode.value.removePrefix("+")
        val phone = phoneNumber.value
        return FeatureFlags.OTP_TEST_PHONES.contains(code + phone)
    }

    /**
     * Changes only the ISO code used for parsing; the repository's region and dial code are left
     * as they are.
     */
    fun setCountryCode(isoCode: String) {
        _selectedCountryCode.value = isoCode
        Timber.d("LoginViewModel: Country code set to: $isoCode")
        // Re-validate with new region
        validatePhoneNumber(_phoneNumber.value ?: "", region.value)
    }

    /**
     * Does not re-run validation, because parsing uses the ISO code rather than the dial code.
     */
    fun setDialCode(dialCode: String) {
        loginRepository.setDialCode(dialCode)
        Timber.d("LoginViewModel: DialCode set to: $dialCode")
    }

    /**
     * Local copy of the number so setRegion and setCountryCode can re-validate without going back
     * through the repository.
     */
    private val _phoneNumber = MutableStateFlow<String?>(null)

    fun setPhoneNumber(phone: String) {
        _phoneNumber.value = phone
        loginRepository.setPhoneNumber(phone)
        validatePhoneNumber(phone, region.value)
    }

    /**
     * Stays false until a parse with the current ISO code succeeds and the number is valid.
     */
    private val _isPhoneValid = MutableStateFlow(false)
    val isPhoneValid: StateFlow<Boolean> = _isPhoneValid.asStateFlow()

    /**
     * Each call launches its own coroutine. A number without a leading "+" is read as a national
     * number of _selectedCountryCode, while an international "+" form carries its own country. A
     * parse failure throws and is caught, leaving the result false.
     */
    private fun validatePhoneNumber(phone: String, currentRegion: AppRegion?) {
        viewModelScope.launch {
            if (phone.isEmpty()) {
                _isPhoneValid.value = false
                return@launch
            }

            try {
                val phoneUtil = PhoneNumberUtil.getInstance()
                val regionCode = _selectedCountryCode.value
                Timber.d("LoginViewModel: Validating $phone for region $regionCode")
                val numberProto = phoneUtil.parse(phone, regionCode)
                val isValid = phoneUtil.isValidNumber(numberProto)
                Timber.d("LoginViewModel: Validation result for $phone: $isValid")
                _isPhoneValid.value = isValid
            } catch (e: Exception) {
                Timber.e(e, "LoginViewModel: Validation error")
                _isPhoneValid.value = false
            }
        }
    }

    fun setInviteCode(code: String) {
        _inviteCode.value = code
        Timber.d("LoginViewModel: Invite code set to: $code")
    }

    fun setUserId(userId: String) {
        _userId.value = userId
        Timber.d("LoginViewModel: User ID set to: $userId")
    }

    private val _vnOtpChannel = MutableStateFlow<VnOtpChannel?>(null)
    val vnOtpChannel: StateFlow<VnOtpChannel?> = _vnOtpChannel.asStateFlow()

    /** Null when flag is being (re)fetched. */
    private val _vnZaloOtpEnabled = MutableStateFlow<Boolean?>(null)
    val vnZaloOtpEnabled: StateFlow<Boolean?> = _vnZaloOtpEnabled.asStateFlow()

    private var vnZaloFlagJob: Job? = null
    private var vnSendOtpJob: Job? = null

    /**
     * Initiates the OTP sending process.
     */
    fun sendOtp() {
        // No in-flight guard here: every call starts a new request, and whichever finishes last
        // sets uiState.
        viewModelScope.launch {
            _uiState.value = UiState.Loading()
            val result = loginRepository.sendOtp()
            // A non-empty exception message is shown as-is; a null or empty one is replaced by the
            // generic SMS-failed string.
            result.fold(
                onSuccess = {
                    Timber.d("LoginViewModel: OTP sent successfully")
                    _uiState.value = UiState.OtpSent
                },
                onFailure = { exception ->
                    Timber.e("LoginViewModel: Failed to send OTP")
                    _uiState.value = UiState.SendOtpFailed(
                        message = exception.message,
                        messageResId = if (exception.message.isNullOrEmpty()) R.string.text_toast_msm_send_failed else null
                    )
                }
            )
        }
    }

    /** No-op if a send is already in flight. */
    fun sendVnOtp(channel: VnOtpChannel) {
        // isActive is true only while the send is running, so a finished or never-started job lets
        // a new send through.
        if (vnSendOtpJob?.isActive == true) {
            Timber.d("LoginViewModel: VN OTP send already in flight, ignoring $channel")
            return
        }
        vnSendOtpJob = viewModelScope.launch {
            _uiState.value = UiState.Loading()
            // The channel is recorded only on success, so after a failed switch resendOtp reuses
            // the last channel that worked.
            loginRepository.sendVnOtp(channel).fold(
                onSuccess = {
                    Timber.d("LoginViewModel: VN OTP sent via $channel")
                    _vnOtpChannel.value = channel
                    _uiState.value = UiState.OtpSent
                },
                onFailure = { exception ->
                    Timber.e("LoginViewModel: Failed to send VN OTP via $channel")
                    _uiState.value = UiState.SendOtpFailed(
                        message = exception.message,
                        messageResId = if (exception.message.isNullOrEmpty())
                            R.string.vnLoginSendOtpFailed else null
                    )
                }
            )
        }
    }

    /** Idempotent; safe to call repeatedly. */
    fun loadVnZaloOtpFlag() {
        // Returns early once a value has been loaded or while a fetch is running, so at most one
        // fetch is ever in progress.
        if (_vnZaloOtpEnabled.value != null) return
        if (vnZaloFlagJob?.isActive == true) return
        vnZaloFlagJob = viewModelScope.launch {
            val enabled = loginRepository.fetchVnZaloOtpEnabled()
            Timber.d("LoginViewModel: Zalo OTP enabled=$enabled")
            _vnZaloOtpEnabled.value = enabled
        }
    }

    /**
     * Resend OTP.
     * Reuses the last VN OTP channel if one was used; otherwise sends the default OTP.
     */
    fun resendOtp() {
        // The decision is made on the channel of the last successful VN send; setRegion clears it
        // when leaving Vietnam.
        val flowChannel = _vnOtpChannel.value
        if (flowChannel != null) {
            sendVnOtp(flowChannel)
        } else {
            sendOtp()
        }
    }

    /**
     * Verifies the OTP and logs in.
     * @param code The OTP code entered by user.
     */
    fun verifyOtp(code: String) {
        // The code is stored in the repository before verifying, and the invite code may be null.
        // On success the preload starts before Success is emitted, so preloadJob already exists
        // when the UI reacts and calls finalizeLogin.
        viewModelScope.launch {
            _uiState.value = UiState.Loading()
            loginRepository.setOtpCode(code)
            val result = loginRepository.verifyOtp(code, _inviteCode.value)
            result.fold(
                onSuccess = { loginResult ->
                    Timber.d("LoginViewModel: OTP verified")
                    // Start preloading init config in background
                    preloadInitConfig()
                    _uiState.value = UiState.Success(
                        token = loginResult.token,
                        isNewRegister = loginResult.isNewRegister,
                        lastLoginAt = loginResult.lastLoginAt
                    )
                },
                onFailure = { exception ->
                    Timber.e("LoginViewModel: Failed to verify OTP")
                    _uiState.value = UiState.Error(
                        message = exception.message,
                        messageResId = if (exception.message.isNullOrEmpty()) R.string.text_login_failed_error_verify_code else null
                    )
                }
            )
        }
    }

    /**
     * Navigate to call verify screen.
     */
    fun navigateToCallVerify() {
        _uiState.value = UiState.NavigateToCallVerify
    }

    /**
     * Start polling for call verification.
     */
    fun startCallVerifyPolling() {
        // Restarting cancels any earlier polling run, so two loops never write uiState at the same
        // time.
        pollingJob?.cancel()
        pollingJob = viewModelScope.launch {
            _uiState.value = UiState.Loading()
            Timber.d("LoginViewModel: Starting polling after ${INITIAL_DELAY_MS}ms delay")

            delay(INITIAL_DELAY_MS)

            // With 2 attempts: attempt 0 emits Polling(1,2) and, if still pending, waits 1750 ms.
            // Attempt 1 emits Polling(2,2) and, if pending, falls out of the loop to the timeout
            // error. fold is inline, so return@launch inside its lambdas ends the whole coroutine.
            repeat(MAX_RETRY_ATTEMPTS) { attempt ->
                _uiState.value = UiState.Polling(attempt + 1, MAX_RETRY_ATTEMPTS)

                // Each attempt re-reads the invite code, so a change made between attempts is used
                // on the next call.
                val result = loginRepository.loginByPhoneCall(_inviteCode.value)
                result.fold(
                    onSuccess = { loginResult ->
                        Timber.d("LoginViewModel: loginV2 success on attempt ${attempt + 1}")
                        // Start preloading init config in background (phone call flow)
                        preloadInitConfig()
                        _uiState.value = UiState.Success(
                            token = loginResult.token,
                            isNewRegister = loginResult.isNewRegister,
                            lastLoginAt = loginResult.lastLoginAt
                        )
                        return@launch
                    },
                    onFailure = { exception ->
                        when (exception) {
                            is LoginRepository.PendingVerificationException -> {
                                Timber.d("LoginViewModel: Attempt ${attempt + 1}/$MAX_RETRY_ATTEMPTS - pending")
                                // No wait after the last attempt, so the timeout error follows at
                                // once.
                                if (attempt < MAX_RETRY_ATTEMPTS - 1) {
                                    delay(RETRY_DELAY_MS)
                                }
                            }

                            is ConfigCommitException -> {
                                // A rejected InitConfig commit ends polling with the generic
                                // failure text, and no other attempt is made.
                                Timber.w("LoginViewModel: loginV2 InitConfig rejected, identity changed")
                                _uiState.value = UiState.Error(
                                    messageResId = R.string.text_login_failed_unknown
                                )
                                return@launch
                            }

                            else -> {
                                Timber.e("LoginViewModel: loginV2 failed - ${exception.message}")
                                _uiState.value = UiState.Error(
                                    message = exception.message,
                                    messageResId = if (exception.message.isNullOrEmpty()) R.string.phoneNumIncorrect else null
                                )
                                return@launch
                            }
                        }
                    }
                )
            }

            // Reached only when every attempt came back pending.
            Timber.w("LoginViewModel: Polling timeout after $MAX_RETRY_ATTEMPTS attempts")
            _uiState.value = UiState.Error(messageResId = R.string.phoneNumIncorrect)
        }
    }

    /**
     * Nulling the reference after cancel leaves no handle to a stopped job.
     */
    fun stopPolling() {
        pollingJob?.cancel()
        pollingJob = null
    }

    fun resetUiState() {
        _uiState.value = UiState.Idle
    }

    /**
     * Job that runs the InitConfig preload query in background.
     * Can be awaited in finalizeLogin() to ensure preload completes.
     */
    private var preloadJob: Job? = null

    /**
     * Identity for which the preload already committed prefs. Consumed by
     * finalizeLogin() to confirm prefs are current; cleared when a new
     * preload starts so a stale success cannot skip a needed fetch.
     */
    private var preloadIdentity: ConfigRequestIdentity? = null

    /**
     * Preload InitConfig in background after login success.
     */
    private fun preloadInitConfig() {
        // Cancelling first keeps at most one preload running, and clearing the identity means
        // finalizeLogin refetches unless this new preload succeeds.
        preloadJob?.cancel()
        preloadIdentity = null
        preloadJob = viewModelScope.launch {
            Timber.d("LoginViewModel: Preloading InitConfig in background...")
            // Cancellation is rethrown so a cancelled preload ends as cancelled instead of being
            // logged as a failure. Other failures leave preloadIdentity null, which makes
            // finalizeLogin fetch again.
            loginRepository.fetchAndSaveInitConfig()
                .onSuccess { request ->
                    Timber.d("LoginViewModel: InitConfig preloaded successfully")
                    // The identity returned by the repository is kept for finalizeLogin to test
                    // with isLoggedInAndCurrent.
                    preloadIdentity = request
                }
                .onFailure { error ->
                    if (error is CancellationException) throw error
                    if (error is ConfigCommitException) {
                        Timber.w("LoginViewModel: InitConfig preload rejected, finalize will refetch")
                    } else {
                        Timber.w("LoginViewModel: InitConfig preload failed - ${error.message}")
                    }
                    // Don't update state on failure - finalizeLogin will retry
                }
        }
    }

    /**
     * True only while [request] was made while logged in AND the repository
     * still considers it the current InitConfig request.
     */
    private fun isLoggedInAndCurrent(request: ConfigRequestIdentity): Boolean =
        request.loggedIn && loginRepository.isInitCurrent(request)

    /**
     * Finalize login.
     *
     * Flow:
     * 1. Wait for preload job to complete
     * 2. If preload succeeded for the current identity → navigate immediately
     * 3. Otherwise → show loading, fetch again, then navigate
     * 4. If fetch fails → show error
     */
    fun finalizeLogin() {
        // Must run after a login that started a preload; with no preload, preloadIdentity is null
        // and the method goes straight to a fresh fetch.
        viewModelScope.launch {
            Timber.d("LoginViewModel: Finalizing login...")

            // join returns at once for a null, completed or cancelled job, and otherwise suspends
            // until the preload settles.
            preloadJob?.join()
            Timber.d("LoginViewModel: Preload job completed")

            // All three must hold: the preload recorded an identity, that identity is logged in
            // and still current, and the prefs contain an InitConfig. A null identity gives false.
            val prefsAreCurrent = preloadIdentity?.let { request ->
                isLoggedInAndCurrent(request) && loginRepository.hasInitConfigInPrefs()
            } ?: false

            if (prefsAreCurrent) {
                Timber.d("LoginViewModel: InitConfig already loaded, navigating immediately")
                _uiState.value = UiState.NavigateToMain
                return@launch
            }

            Timber.d("LoginViewModel: InitConfig not loaded for current identity, fetching now...")
            // Unlike the other Loading states, this one carries a message resource for the loading
            // text.
            _uiState.value = UiState.Loading(R.string.LocoLoadingViewLoading)
            // The identity is checked again after this fetch because login state can change while
            // it runs. A stale or logged-out result shows an error instead of navigating.
            loginRepository.fetchAndSaveInitConfig()
                .onSuccess { request ->
                    if (isLoggedInAndCurrent(request)) {
                        Timber.d("LoginViewModel: InitConfig fetched successfully, navigating to Main")
                        _uiState.value = UiState.NavigateToMain
                    } else {
                        Timber.w("LoginViewModel: InitConfig fetched but identity changed or logged out, not navigating")
                        _uiState.value = UiState.Error(
                            messageResId = R.string.text_login_failed_unknown
                        )
                    }
                }
                .onFailure { error ->
                    if (error is CancellationException) throw error
                    // A commit rejection always uses the generic string; other failures show their
                    // own message when non-empty.
                    if (error is ConfigCommitException) {
                        Timber.w("LoginViewModel: InitConfig rejected, not navigating")
                        _uiState.value = UiState.Error(
                            messageResId = R.string.text_login_failed_unknown
                        )
                    } else {
                        Timber.e("LoginViewModel: Failed to fetch InitConfig - ${error.message}")
                        _uiState.value = UiState.Error(
                            message = error.message,
                            messageResId = if (error.message.isNullOrEmpty()) R.string.text_login_failed_unknown else null
                        )
                    }
                }
        }
    }

    /**
     * Fetch and save InitConfig.
     * Returns Result to indicate success/failure.
     */
    suspend fun fetchInitConfig(): Result<Unit> {
        // Returns only success or failure and discards the request identity. It changes neither
        // uiState nor preloadIdentity.
        return loginRepository.fetchAndSaveInitConfig()
            .map { }
    }

    /**
     * Clearing the ViewModel cancels viewModelScope and every job launched in it; pollingJob is
     * also cancelled by name here.
     */
    override fun onCleared() {
        super.onCleared()
        pollingJob?.cancel()
    }
}
