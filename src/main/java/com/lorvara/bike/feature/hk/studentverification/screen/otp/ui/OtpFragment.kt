/*
 * Runs a six-box one-time-code entry screen for student verification, backed by a view model
 * shared across the activity. Typing, backspace, verify and resend clicks go to the view model,
 * and its uiState and busy flows come back through observeUiState. Every change ends in
 * renderActions, which recomputes what is enabled using the top-level helpers at the end of the
 * file. The resend countdown is rebuilt from a deadline stored in the view model, so it survives
 * view recreation. otpEditTexts must be assigned before the setup calls, because most of them
 * reach renderActions, which reads it.
 */
package com.lorvara.bike.feature.hk.studentverification.screen.otp.ui

import android.os.Bundle
import android.os.CountDownTimer
import android.os.SystemClock
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import com.lorvara.bike.core.utils.FormatSpecifierUtils
import com.lorvara.bike.feature.hk.studentverification.R
import com.lorvara.bike.feature.hk.studentverification.databinding.FragmentHkSvOtpBinding
import com.lorvara.bike.feature.hk.studentverification.viewmodel.StudentVerificationViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import com.lorvara.assets.R as AssetsR

@AndroidEntryPoint(Fragment::class)
class OtpFragment : Hilt_OtpFragment() {

    private var _binding: FragmentHkSvOtpBinding? = null

    /**
     * Valid only between onCreateView and onDestroyView; timer ticks and listeners reach it
     * through renderActions, so they must not outlive the view.
     */
    private val binding get() = _binding!!

    /**
     * Activity-scoped, so email, resend deadline and attempts are shared with other fragments of
     * the same activity and outlive this view.
     */
    private val viewModel: StudentVerificationViewModel by activityViewModels()

    private lateinit var otpEditTexts: List<EditText>

    private var countDownTimer: CountDownTimer? = null

    private var contextFallback: VerificationContextFallback? = null

    /**
     * Copy of viewModel.busy, written by the collector in observeUiState and read synchronously by
     * renderActions.
     */
    private var busy: Boolean = false

    /**
     * Set only when the countdown reaches zero; each startCountdown call resets it, so resend
     * stays locked until the current deadline passes.
     */
    private var resendReady: Boolean = false

    /**
     * Kept on the fragment instance, and not reset in onDestroyView, so a repeated Verified state
     * cannot issue the navigate action twice.
     */
    private var navigatedToSuccess: Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentHkSvOtpBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Index order is digit order: auto-advance, backspace and getOtpCode all depend on it.
        otpEditTexts = listOf(
            binding.etOtp1, binding.etOtp2, binding.etOtp3,
            binding.etOtp4, binding.etOtp5, binding.etOtp6
        )
        setupDesc()
        setupOtpInputs()
        setupBack()
        setupVerify()
        setupResend()
        // Runs before the first renderActions, so resendReady is settled when the controls are
        // first drawn.
        startCountdown()
        renderActions()
        observeUiState()
        // Leaves the screen when the verification context is missing (e.g. after process death)
        val fallback = VerificationContextFallback(
            { viewModel.hasVerificationContext() },
            { isResumed && !parentFragmentManager.isStateSaved },
            {
                // Returns to the email form and keeps it on the stack, because inclusive is false.
                findNavController().popBackStack(
                    R.id.emailFormFragment, false
                )
            },
            { requireActivity().finish() }
        )
        fallback.onViewCreated()
        contextFallback = fallback
        // Tied to the view lifecycle, so the context check runs again on every resume of this
        // view; the safe call covers the window after onDestroyView clears the field.
        viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onResume(owner: LifecycleOwner) {
                contextFallback?.onViewResumed()
            }
        })
    }

    private fun setupDesc() {
        // The email is read once, so later changes to it do not update the description.
        val email = viewModel.email.value
        binding.tvDesc.text = FormatSpecifierUtils.format(
            requireContext(), AssetsR.string.studentVerificationOtpDesc, email
        ).orEmpty()
    }

    private fun setupOtpInputs() {
        otpEditTexts.forEachIndexed { index, editText ->
            editText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    hideError()
                    // Advances only when a box holds exactly one character and is not the last
                    // one; typing into the sixth box keeps focus there.
                    if (s?.length == 1 && index < otpEditTexts.size - 1) {
                        otpEditTexts[index + 1].requestFocus()
                    }
                    renderActions()
                }
            })

            // Backspace on an empty box moves to the previous box and clears it
            editText.setOnKeyListener { _, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_DEL &&
                    event.action == KeyEvent.ACTION_DOWN &&
                    editText.text.isEmpty() && index > 0
                ) {
                    // For example, with the fourth box empty, Del moves focus to the third box and
                    // erases it. That clear fires the third box's watcher, which hides the error
                    // and re-renders.
                    otpEditTexts[index - 1].apply {
                        requestFocus()
                        text.clear()
                    }
                    true
                } else {
                    false
                }
            }
        }
        binding.etOtp1.requestFocus()
    }

    /**
     * Needs exactly one character in each box; a box holding two characters counts as incomplete.
     */
    private fun isOtpComplete(): Boolean = otpEditTexts.all { it.text.length == 1 }

    /**
     * Joins the boxes in order, e.g. 4,0,7,1,9,2 gives "407192".
     */
    private fun getOtpCode(): String = otpEditTexts.joinToString("") { it.text.toString() }

    private fun clearOtpInputs() {
        // Each clear fires that box's afterTextChanged, so the error is hidden and actions are
        // re-rendered once per box.
        otpEditTexts.forEach { it.text.clear() }
        binding.etOtp1.requestFocus()
        renderActions()
    }

    private fun setupBack() {
        binding.ivBack.setOnClickListener { findNavController().popBackStack() }
    }

    private fun setupVerify() {
        binding.btnVerify.setOnClickListener {
            // Checked again here so a click never sends a partial code.
            if (isOtpComplete()) {
                viewModel.verifyCode(getOtpCode())
            }
        }
    }

    private fun setupResend() {
        binding.tvResend.setOnClickListener {
            // Inputs are cleared only when resendCode returns true; otherwise the current digits
            // stay.
            if (resendReady && viewModel.resendCode()) {
                hideError()
                clearOtpInputs()
            }
        }
    }

    private fun startCountdown() {
        countDownTimer?.cancel()
        resendReady = false
        // The deadline uses the elapsed-realtime clock. For example, deadline 90000 and now 60500
        // leave 29500 ms; a deadline already passed clamps to 0 and finishes at once.
        val remainingMs = (viewModel.resendDeadlineMs.value - SystemClock.elapsedRealtime())
            .coerceAtLeast(0L)
        if (remainingMs <= 0L) {
            onCountdownFinished()
            return
        }
        countDownTimer = object : CountDownTimer(remainingMs, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Integer division truncates, so 29500 ms shows as 29 seconds.
                val seconds = millisUntilFinished / 1000
                binding.tvResend.text = FormatSpecifierUtils.format(
                    requireContext(),
                    AssetsR.string.studentVerificationResendCountdown,
                    seconds
                ).orEmpty()
                renderActions()
            }

            override fun onFinish() {
                onCountdownFinished()
            }
        }.start()
    }

    private fun onCountdownFinished() {
        resendReady = true
        binding.tvResend.text = getString(AssetsR.string.studentVerificationResend)
        // Cleared so a later startCountdown has no finished timer to cancel.
        countDownTimer = null
        renderActions()
    }

    private fun renderActions() {
        val hasContext = viewModel.hasVerificationContext()
        // Without the verification context, every control is disabled whatever the other flags
        // say.
        val canResend = hasContext && resendEnabled(resendReady, busy)
        binding.tvResend.isEnabled = canResend
        binding.tvResend.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                if (canResend) AssetsR.color.ds2026_text_button else AssetsR.color.ds2026_text_disabled
            )
        )

        // remainingAttempts is read fresh on each render, so reaching zero attempts disables
        // verify on the next render.
        binding.btnVerify.isEnabled = hasContext && verifyEnabled(
            isOtpComplete(),
            viewModel.remainingAttempts.value > 0,
            busy
        )

        val inputsEnabled = hasContext && otpInputsEnabled(busy)
        otpEditTexts.forEach { it.isEnabled = inputsEnabled }
        binding.progressBar.isVisible = busy
    }

    private fun observeUiState() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Both collectors run only while the view is at least STARTED and are relaunched each
            // time it returns there.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.uiState.collect { state -> onUiState(state) }
                }
                launch {
                    viewModel.busy.collect { isBusy ->
                        busy = isBusy
                        renderActions()
                    }
                }
            }
        }
    }

    private fun onUiState(state: StudentVerificationViewModel.UiState) {
        when (state) {
            is StudentVerificationViewModel.UiState.Idle,
            is StudentVerificationViewModel.UiState.Loading -> Unit

            is StudentVerificationViewModel.UiState.CodeSent -> {
                // Restarts the countdown from whatever resendDeadlineMs now holds.
                startCountdown()
                viewModel.resetUiState()
            }

            is StudentVerificationViewModel.UiState.Verified -> {
                // The state is reset before navigating, and the flag blocks a second navigate
                // action.
                viewModel.resetUiState()
                if (!navigatedToSuccess) {
                    navigatedToSuccess = true
                    findNavController().navigate(R.id.action_otp_to_success)
                }
            }

            is StudentVerificationViewModel.UiState.OtpFailed -> {
                // The clear must come before showOtpFailed, because clearing fires the watchers
                // that hide the error.
                clearOtpInputs()
                showOtpFailed(state.remainingAttempts)
                viewModel.resetUiState()
            }

            is StudentVerificationViewModel.UiState.Error,
            is StudentVerificationViewModel.UiState.EmailNotSupported -> {
                // These states are only acknowledged; this screen shows no message for them.
                viewModel.resetUiState()
            }
        }
    }

    private fun showOtpFailed(remaining: Int) {
        // The remaining count is formatted into the message, e.g. 2 attempts left.
        binding.tvError.text = FormatSpecifierUtils.format(
            requireContext(), AssetsR.string.studentVerificationOtpError, remaining
        ).orEmpty()
        binding.tvError.visibility = View.VISIBLE
        setOtpBoxesError(true)
        renderActions()
    }

    private fun hideError() {
        binding.tvError.visibility = View.GONE
        setOtpBoxesError(false)
    }

    private fun setOtpBoxesError(isError: Boolean) {
        val bgRes = if (isError) R.drawable.bg_hk_sv_otp_box_error else R.drawable.bg_hk_sv_otp_box
        val textColor = ContextCompat.getColor(
            requireContext(),
            if (isError) AssetsR.color.ds2026_text_error else AssetsR.color.ds2026_text_primary
        )
        otpEditTexts.forEach { editText ->
            editText.setBackgroundResource(bgRes)
            editText.setTextColor(textColor)
        }
    }

    override fun onDestroyView() {
        // The timer is cancelled before the binding is dropped, because onTick writes to binding
        // and would fail on null.
        countDownTimer?.cancel()
        countDownTimer = null
        contextFallback = null
        super.onDestroyView()
        // Nulled after super, so nothing reaches the binding once the view is gone.
        _binding = null
    }
}

/**
 * Top-level and free of Android types, so these rules can be called without a fragment or view.
 */
internal fun otpInputsEnabled(busy: Boolean): Boolean = !busy

/**
 * Resend is allowed only after the countdown ends and while nothing is in flight.
 */
internal fun resendEnabled(
    resendReady: Boolean,
    busy: Boolean,
): Boolean = resendReady && !busy

/**
 * All three must hold: a complete code with attempts left and not busy gives true, while busy
 * alone makes it false.
 */
internal fun verifyEnabled(
    otpComplete: Boolean,
    attemptsLeft: Boolean,
    busy: Boolean,
): Boolean = otpComplete && attemptsLeft && !busy
