/*
 * Runs an email one-time-code student verification flow. The setters store school and email in the
 * SavedStateHandle, sendCode asks the repository to email a code, and verifyCode submits the
 * user's entry; each repository outcome becomes a UiState. Both requests share one busy flag, set
 * before the coroutine starts and cleared in finally through releaseBusy, so only one request runs
 * at a time. A successful send resets the attempt count to MAX_ATTEMPTS and starts the resend
 * cooldown, and each wrong code lowers the count.
 */
package com.lorvara.bike.feature.hk.studentverification.viewmodel

import android.os.SystemClock
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorvara.bike.feature.hk.studentverification.data.StudentVerificationRepository
import com.lorvara.bike.feature.hk.studentverification.data.model.SendCodeOutcome
import com.lorvara.bike.feature.hk.studentverification.data.model.VerifyCodeOutcome
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * 學生認證的 ViewModel —— 透過電子郵件驗證碼（OTP）完成認證。
 *
 * - OTP 嘗試次數有上限（[MAX_ATTEMPTS]），重寄有冷卻時間（[RESEND_COOLDOWN_MS]）。
 * - 學校名稱、電子郵件、剩餘次數與重寄截止時間存放於 `SavedStateHandle`，
 *   螢幕旋轉及程序被系統回收後都能保留。
 */
@HiltViewModel
class StudentVerificationViewModel @Inject constructor(
    private val repository: StudentVerificationRepository,
    private val savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * Loading is shown only while a request runs; after it, releaseBusy leaves the result state or
     * falls back to Idle.
     */
    sealed class UiState {
        data object Idle : UiState()
        data object Loading : UiState() // 发送或检查中
        data object CodeSent : UiState()
        data class EmailNotSupported(val message: String?) : UiState()
        data object Verified : UiState()
        /**
         * 使用者輸入了錯誤的 OTP；剩餘的嘗試次數在此。
         * 次數為 0 時，使用者需重新發送。
         */
        data class OtpFailed(val remainingAttempts: Int) : UiState()
        data class Error(val message: String?) : UiState()
    }

    private val _uiState = MutableStateFlow<UiState>(UiState.Idle)
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    // 請求進行中時為 true，防止重複提交
    private val _busy = MutableStateFlow(false)
    val busy: StateFlow<Boolean> = _busy.asStateFlow()

    // 表單資料——程序被回收後仍可用於發送或重寄。
    val schoolName: StateFlow<String> = savedStateHandle.getStateFlow(KEY_SCHOOL_NAME, "")
    val email: StateFlow<String> = savedStateHandle.getStateFlow(KEY_EMAIL, "")

    /** 剩餘的 OTP 嘗試次數；每次成功發送後重置。 */
    val remainingAttempts: StateFlow<Int> =
        savedStateHandle.getStateFlow(KEY_REMAINING_ATTEMPTS, MAX_ATTEMPTS)

    /**
     * The value is on the SystemClock.elapsedRealtime clock, not wall time, and 0 means no
     * cooldown is pending.
     */
    val resendDeadlineMs: StateFlow<Long> =
        savedStateHandle.getStateFlow(KEY_RESEND_DEADLINE_MS, 0L)

    init {
        // 截止時間不應超過現在加一個冷卻週期；若超過則視為無效並清除，
        // 以免用戶看到永遠無法結束的倒數計時。
        val saved = savedStateHandle.get<Long>(KEY_RESEND_DEADLINE_MS) ?: 0L
        // elapsedRealtime restarts from zero after a reboot, so a restored deadline can sit far
        // ahead. For example, if 1,000,000 was saved and now is 5,000, the gap of 995,000 is more
        // than 60,000, so the deadline is cleared.
        if (saved > 0L && saved - SystemClock.elapsedRealtime() > RESEND_COOLDOWN_MS) {
            savedStateHandle[KEY_RESEND_DEADLINE_MS] = 0L
        }
    }

    /**
     * isNotBlank treats whitespace-only input as missing, which matches the trim applied before
     * the repository calls.
     */
    fun hasVerificationContext(): Boolean =
        schoolName.value.isNotBlank() && email.value.isNotBlank()

    fun setSchoolName(value: String) {
        savedStateHandle[KEY_SCHOOL_NAME] = value
    }

    fun setEmail(value: String) {
        savedStateHandle[KEY_EMAIL] = value
    }

    fun resetUiState() {
        _uiState.value = UiState.Idle
    }

    // 發送驗證碼到電子郵件。
    // 請求已開始時返回 true；若已有請求進行中或缺少學校名稱/電子郵件則返回 false。
    fun sendCode(): Boolean {
        // Setting busy here, before launch, makes a second call in the same frame return false
        // rather than start a duplicate request.
        if (_busy.value || !hasVerificationContext()) return false
        _busy.value = true
        viewModelScope.launch {
            try {
                _uiState.value = UiState.Loading
                val school = schoolName.value.trim()
                val mail = email.value.trim()
                when (val outcome = repository.sendEmailCode(
                    schoolName = school,
                    email = mail
                )) {
                    is SendCodeOutcome.Sent -> {
                        // 發送成功——重置嘗試次數，
                        // 並保存重寄截止時間，程序被回收後仍保留
                        savedStateHandle[KEY_REMAINING_ATTEMPTS] = MAX_ATTEMPTS
                        // The deadline is stored only after a Sent outcome, so a rejected or
                        // failed send does not start a cooldown.
                        savedStateHandle[KEY_RESEND_DEADLINE_MS] =
                            SystemClock.elapsedRealtime() + RESEND_COOLDOWN_MS
                        _uiState.value = UiState.CodeSent
                    }

                    is SendCodeOutcome.SchoolNotAccepted -> {
                        _uiState.value = UiState.EmailNotSupported(outcome.message)
                    }

                    is SendCodeOutcome.Failed -> {
                        Timber.w("sendCode failed: %s", outcome.message)
                        _uiState.value = UiState.Error(outcome.message)
                    }
                }
            } finally {
                releaseBusy()
            }
        }
        return true
    }

    /** 重新發送，等同於 [sendCode]。 */
    fun resendCode(): Boolean = sendCode()

    // 驗證使用者輸入的驗證碼。請求已開始時返回 true；
    // 若已有請求進行中、缺少學校名稱/電子郵件，
    // 或嘗試次數已用完則返回 false。
    fun verifyCode(code: String): Boolean {
        // When the count reaches 0, verifyCode keeps returning false until a later Sent outcome
        // resets it.
        if (_busy.value || !hasVerificationContext() || remainingAttempts.value <= 0) return false
        _busy.value = true
        viewModelScope.launch {
            try {
                _uiState.value = UiState.Loading
                when (
                    val outcome = repository.verifyCode(
                        schoolName = schoolName.value.trim(),
                        email = email.value.trim(),
                        code = code,
                    )
                ) {
                    is VerifyCodeOutcome.Approved -> _uiState.value = UiState.Verified
                    is VerifyCodeOutcome.IncorrectCode -> {
                        // Only a wrong code uses an attempt. Approved and Failed outcomes leave
                        // the count unchanged. From 3, successive wrong codes give 2, 1, then 0;
                        // coerceAtLeast keeps the count from going below 0.
                        val now = (remainingAttempts.value - 1).coerceAtLeast(0)
                        savedStateHandle[KEY_REMAINING_ATTEMPTS] = now
                        _uiState.value = UiState.OtpFailed(now)
                    }
                    is VerifyCodeOutcome.Failed -> {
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

    /** OTP 成功後重新讀取使用者資料。 */
    suspend fun refreshUserAfterVerify() {
        // Intended to be called after the state becomes Verified; it does not touch uiState or
        // busy.
        repository.refreshUser()
    }

    /**
     * It runs from finally, so it also runs when the coroutine is cancelled or the repository
     * throws. In those cases the state is still Loading and falls back to Idle.
     */
    private fun releaseBusy() {
        // 僅在仍為 Loading 時才回到 Idle——否則保留結果狀態
        // （Verified、Error、OtpFailed 等）。
        if (_uiState.value is UiState.Loading) {
            _uiState.value = UiState.Idle
        }
        // Cleared after the state update, so a new request cannot start while the finished
        // request's state is still being settled.
        _busy.value = false
    }

    companion object {
        const val OTP_LENGTH = 6
        const val MAX_ATTEMPTS = 3
        const val RESEND_COOLDOWN_MS = 60_000L

        /**
         * These keys name the SavedStateHandle entries, so changing one drops any state saved
         * under the old key.
         */
        private const val KEY_SCHOOL_NAME = "hk_sv_school_name"
        private const val KEY_EMAIL = "hk_sv_email"
        private const val KEY_REMAINING_ATTEMPTS = "hk_sv_remaining_attempts"
        private const val KEY_RESEND_DEADLINE_MS = "hk_sv_resend_deadline_ms"
    }
}
