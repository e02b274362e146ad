package com.lorvara.bike.feature.vn.studentverification.screen.verification.ui

import android.os.SystemClock
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorvara.bike.feature.vn.studentverification.data.model.VNSendCodeOutcome
import com.lorvara.bike.feature.vn.studentverification.data.model.VNVerifyCodeOutcome
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import timber.log.Timber

@HiltViewModel
class VNStudentVerificationViewModel @Inject constructor(
    private val repository: VNStudentVerificationRepository,
    private val savedStateHandle: SavedStateHandle
) : ViewModel() {

    companion object {
        /**
         * Also the default for `remainingAttempts` when nothing is saved yet.
         */
        const val MAX_ATTEMPTS = 3
        const val OTP_LENGTH = 6
        const val RESEND_COOLDOWN_MS = 60_000L

        // SavedStateHandle keys.
        private const val KEY_SCHOOL_NAME = "vn_sv_school_name"
        private const val KEY_EMAIL = "vn_sv_email"
        private const val KEY_REMAINING_ATTEMPTS = "vn_sv_remaining_attempts"
        private const val KEY_RESEND_DEADLINE = "vn_sv_resend_deadline_ms"
    }

    sealed class UiState {
        data object Idle : UiState()
        data object Loading : UiState()
        data object CodeSent : UiState()
        data object Verified : UiState()
        data class EmailNotSupported(val message: String?) : UiState()
        data class OtpFailed(val remainingAttempts: Int) : UiState()
        data class Error(val message: String?) : UiState()
    }

    private val _uiState = MutableStateFlow<UiState>(UiState.Idle)
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    /** Synchronous busy gate — a coroutine-set `Loading` state alone can't stop a
     *  rapid double-tap before the coroutine runs. */
    private val _busy = MutableStateFlow(false)
    val busy: StateFlow<Boolean> = _busy.asStateFlow()

    // Input fields — backed by SavedStateHandle, so they survive process death.
    val schoolName: StateFlow<String> =
        savedStateHandle.getStateFlow(KEY_SCHOOL_NAME, "")
    val email: StateFlow<String> =
        savedStateHandle.getStateFlow(KEY_EMAIL, "")

    /** Remaining OTP guesses; [verifyCode] is refused once this reaches zero. */
    val remainingAttempts: StateFlow<Int> =
        savedStateHandle.getStateFlow(KEY_REMAINING_ATTEMPTS, MAX_ATTEMPTS)

    /**
     * Absolute `elapsedRealtime()` millis when a resend becomes allowed.
     * `elapsedRealtime()` is monotonic and keeps ticking while the app is
     * backgrounded / the screen is off, so the cooldown can't be waited out by
     * leaving the app.
     */
    val resendDeadlineMs: StateFlow<Long> =
        savedStateHandle.getStateFlow(KEY_RESEND_DEADLINE, 0L)

    init {
        // A deadline more than the cooldown away can't be legitimate (e.g.
        // `elapsedRealtime()` restarted after a reboot), so reset it.
        val stored = savedStateHandle.get<Long>(KEY_RESEND_DEADLINE) ?: 0L
        // For example, stored 200_000 with now 100_000 leaves a 100_000 gap, more than 60_000, so
        // it is cleared. Deadlines already in the past are kept, since they block nothing.
        if (stored > 0L && stored - SystemClock.elapsedRealtime() > RESEND_COOLDOWN_MS) {
            savedStateHandle[KEY_RESEND_DEADLINE] = 0L
        }
    }

    /**
     * Whitespace-only input counts as missing.
     */
    fun hasVerificationContext(): Boolean =
        schoolName.value.isNotBlank() && email.value.isNotBlank()

    fun setSchoolName(value: String) {
        savedStateHandle[KEY_SCHOOL_NAME] = value
    }

    fun setEmail(value: String) {
        savedStateHandle[KEY_EMAIL] = value
    }

    /** Reset the UI state back to [UiState.Idle] without clearing input fields. */
    fun resetUiState() {
        _uiState.value = UiState.Idle
    }

    /** Returns true iff a request was actually dispatched. */
    fun sendCode(): Boolean {
        // Guarded by the synchronous `_busy` flag, not the coroutine-set `Loading`
        // state alone (see `_busy` doc). `finally` releases `_busy` inside the
        // coroutine body, so it is cancellation-safe.
        if (_busy.value || !hasVerificationContext()) return false
        // Set before `launch` so a second tap in the same frame is refused even though the
        // coroutine hasn't started yet.
        _busy.value = true
        viewModelScope.launch {
            try {
                _uiState.value = UiState.Loading
                // Inputs are stored as typed and trimmed only here, at request time.
                when (val outcome = repository.sendEmailCode(
                    schoolName = schoolName.value.trim(),
                    email = email.value.trim()
                )) {
                    is VNSendCodeOutcome.Sent -> {
                        // Attempts and the cooldown are reset only on `Sent`. A rejected or failed
                        // send leaves both untouched.
                        savedStateHandle[KEY_REMAINING_ATTEMPTS] = MAX_ATTEMPTS
                        // For example, at `elapsedRealtime()` 500_000 the resend deadline becomes
                        // 560_000.
                        savedStateHandle[KEY_RESEND_DEADLINE] =
                            SystemClock.elapsedRealtime() + RESEND_COOLDOWN_MS
                        _uiState.value = UiState.CodeSent
                    }
                    is VNSendCodeOutcome.SchoolNotAccepted ->
                        _uiState.value = UiState.EmailNotSupported(outcome.message)
                    is VNSendCodeOutcome.Failed -> {
                        Timber.w("sendCode failed: %s", outcome.message)
                        _uiState.value = UiState.Error(outcome.message)
                    }
                }
            } finally {
                releaseBusy()
            }
        }
        // True means dispatched, not succeeded. The outcome arrives later through `uiState`.
        return true
    }

    /**
     * Shares `sendCode`'s busy gate, so a resend also restores full attempts and restarts the
     * cooldown.
     */
    fun resendCode(): Boolean = sendCode()

    /** Returns true iff a request was actually dispatched. */
    fun verifyCode(code: String): Boolean {
        // Guarded by the synchronous `_busy` flag (see `sendCode`).
        if (_busy.value || !hasVerificationContext() || remainingAttempts.value <= 0) return false
        _busy.value = true
        viewModelScope.launch {
            try {
                _uiState.value = UiState.Loading
                when (val outcome = repository.verifyCode(
                    schoolName = schoolName.value.trim(),
                    email = email.value.trim(),
                    code = code
                )) {
                    is VNVerifyCodeOutcome.Approved -> {
                        _uiState.value = UiState.Verified
                    }
                    is VNVerifyCodeOutcome.IncorrectCode -> {
                        // Decrement the persisted attempt counter and surface the remaining count.
                        val remaining = (remainingAttempts.value - 1).coerceAtLeast(0)
                        // The new count is persisted before the state is emitted, so it survives
                        // process death. For example, with 1 left, a wrong code stores 0 and later
                        // `verifyCode` calls return false until a successful `sendCode` restores
                        // `MAX_ATTEMPTS`.
                        savedStateHandle[KEY_REMAINING_ATTEMPTS] = remaining
                        _uiState.value = UiState.OtpFailed(remainingAttempts = remaining)
                    }
                    is VNVerifyCodeOutcome.Failed -> {
                        Timber.w("verifyCode failed: %s", outcome.message)
                        _uiState.value = UiState.Error(outcome.message)
                    }
                }
            } finally {
                releaseBusy()
            }
        }
        return true
    }

    /**
     * Runs in the caller's coroutine without touching `busy` or `uiState`.
     */
    suspend fun refreshUserAfterVerify() {
        repository.refreshUser()
    }

    /** Clear the busy gate, preserving any terminal `_uiState` the coroutine set. */
    private fun releaseBusy() {
        // Only `Loading` is reverted to `Idle`. If the coroutine is cancelled mid-request, the
        // spinner state would otherwise stick, while a terminal result set just before is left
        // visible.
        if (_uiState.value is UiState.Loading) {
            _uiState.value = UiState.Idle
        }
        _busy.value = false
    }
}
