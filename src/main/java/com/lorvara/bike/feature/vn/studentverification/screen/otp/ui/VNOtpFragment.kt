/*
 * Drives the six-box one-time-code screen of a student verification flow, sharing an
 * activity-scoped view model with the screens before and after it. Typing moves focus forward,
 * delete on an empty box steps back, and each change re-runs renderActions, which sets control
 * states from local flags and view model values. A countdown built from the view model's resend
 * deadline gates the resend link. View model UI states, collected while the view is started,
 * restart the countdown, show attempt errors or navigate once to success, and are reset after
 * handling.
 */
package com.lorvara.bike.feature.vn.studentverification.screen.otp.ui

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
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import com.lorvara.assets.R as AssetsR
import com.lorvara.bike.core.utils.FormatSpecifierUtils
import com.lorvara.bike.feature.vn.studentverification.R
import com.lorvara.bike.feature.vn.studentverification.databinding.FragmentVnSvOtpBinding
import com.lorvara.bike.feature.vn.studentverification.screen.verification.ui.VNStudentVerificationViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint(Fragment::class)
class VNOtpFragment : Hilt_VNOtpFragment() {

    private var _binding: FragmentVnSvOtpBinding? = null

    /**
     * Valid only between onCreateView and onDestroyView; any timer tick or collector touching it
     * outside that window would throw.
     */
    private val binding get() = _binding!!

    /**
     * Activity-scoped, so email, resend deadline and remaining attempts are the ones set by
     * earlier screens of the same activity.
     */
    private val viewModel: VNStudentVerificationViewModel by activityViewModels()

    private var countDownTimer: CountDownTimer? = null

    /**
     * Local copy of viewModel.busy, written by the collector and read by renderActions.
     */
    private var busy = false

    /**
     * Becomes true only when the countdown finishes; each startCountdown sets it back to false.
     */
    private var resendReady = false

    /**
     * Kept for the life of this fragment instance, so a repeated Verified state cannot navigate a
     * second time.
     */
    private var navigatedToSuccess = false

    /**
     * Cleared in onDestroyView so it holds no callbacks reaching the destroyed view.
     */
    private var contextFallback: VerificationContextFallback? = null

    /**
     * List order defines both the digit order of the code and the direction of focus movement.
     */
    private lateinit var otpEditTexts: List<EditText>

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentVnSvOtpBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must be assigned before the setup calls and renderActions, which all read it.
        otpEditTexts = listOf(
            binding.etOtp1,
            binding.etOtp2,
            binding.etOtp3,
            binding.etOtp4,
            binding.etOtp5,
            binding.etOtp6
        )

        setupDesc()
        setupOtpInputs()
        setupBack()
        setupVerify()
        setupResend()
        // Remaining time comes from the view model's deadline, so a recreated view continues the
        // same countdown instead of starting over.
        startCountdown()
        renderActions()
        observeUiState()
        // canNavigate is true only when resumed and the fragment manager has not saved state;
        // backToEmailForm pops to the email form, keeping that form on the stack.
        contextFallback = VerificationContextFallback(
            hasVerificationContext = { viewModel.hasVerificationContext() },
            canNavigate = { isResumed && !parentFragmentManager.isStateSaved },
            backToEmailForm = { findNavController().popBackStack(R.id.vnEmailFormFragment, false) },
            finishFlow = { requireActivity().finish() },
        ).also { it.onViewCreated() }
        // Observes the view lifecycle, so the observer ends with the view and forwards each resume
        // to the fallback.
        viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onResume(owner: LifecycleOwner) {
                contextFallback?.onViewResumed()
            }
        })
    }

    private fun setupDesc() {
        // Read once; a later email change does not update this text, and a null format result
        // shows as empty.
        val email = viewModel.email.value
        binding.tvDesc.text = FormatSpecifierUtils.format(
            requireContext(),
            AssetsR.string.studentVerificationOtpDesc,
            email,
        ) ?: ""
    }

    private fun setupOtpInputs() {
        otpEditTexts.forEachIndexed { index, editText ->
            editText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                // Any edit clears error styling. Example: a character in index 2 moves focus to
                // index 3; a character in index 5 leaves focus there.
                override fun afterTextChanged(s: Editable?) {
                    hideError()
                    if (s?.length == 1) {
                        if (index < otpEditTexts.size - 1) {
                            otpEditTexts[index + 1].requestFocus()
                        }
                    }
                    renderActions()
                }
            })

            // Only on key down: an empty box after the first moves focus back and clears the
            // previous box, consuming the event; otherwise false lets the EditText delete
            // normally.
            editText.setOnKeyListener { _, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_DEL && event.action == KeyEvent.ACTION_DOWN) {
                    if (editText.text.isEmpty() && index > 0) {
                        otpEditTexts[index - 1].apply {
                            requestFocus()
                            text.clear()
                        }
                        return@setOnKeyListener true
                    }
                }
                false
            }
        }

        binding.etOtp1.requestFocus()
    }

    /**
     * True only when every box holds exactly one character.
     */
    private fun isOtpComplete(): Boolean = otpEditTexts.all { it.text.length == 1 }

    /**
     * Joins boxes in list order, e.g. 1,2,3,4,5,6 gives "123456".
     */
    private fun getOtpCode(): String = otpEditTexts.joinToString("") { it.text.toString() }

    private fun clearOtpInputs() {
        otpEditTexts.forEach { it.text.clear() }
        binding.etOtp1.requestFocus()
        renderActions()
    }

    private fun setupBack() {
        binding.ivBack.setOnClickListener {
            findNavController().popBackStack()
        }
    }

    private fun setupVerify() {
        binding.btnVerify.setOnClickListener {
            if (!isOtpComplete()) return@setOnClickListener
            viewModel.verifyCode(getOtpCode())
        }
    }

    private fun setupResend() {
        binding.tvResend.setOnClickListener {
            // Inputs are cleared only when resendCode reports true; the countdown restart arrives
            // later through the CodeSent state.
            if (!resendReady) return@setOnClickListener
            if (viewModel.resendCode()) {
                hideError()
                clearOtpInputs()
            }
        }
    }

    private fun startCountdown() {
        // Cancels any running timer so two timers never both write the resend text.
        countDownTimer?.cancel()
        resendReady = false

        // Example: deadline 30,500 ms ahead gives a 30,500 ms timer; a passed deadline goes
        // negative, is coerced to 0, and finishes at once.
        val remainingMs = (viewModel.resendDeadlineMs.value - SystemClock.elapsedRealtime())
            .coerceAtLeast(0L)
        if (remainingMs <= 0L) {
            onCountdownFinished()
            return
        }

        countDownTimer = object : CountDownTimer(remainingMs, 1_000) {
            override fun onTick(millisUntilFinished: Long) {
                // Integer division truncates, so 29,999 ms shows 29.
                val seconds = millisUntilFinished / 1_000
                binding.tvResend.text = FormatSpecifierUtils.format(
                    requireContext(),
                    AssetsR.string.studentVerificationResendCountdown,
                    seconds,
                ) ?: ""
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
        // Dropped so onDestroyView has nothing left to cancel.
        countDownTimer = null
        renderActions()
    }

    /**
     * Every control also needs hasVerificationContext; without it all are disabled. Example:
     * resendReady true and busy false make resend enabled with the button colour; busy true greys
     * it.
     */
    private fun renderActions() {
        val contextAvailable = viewModel.hasVerificationContext()
        val resendAvailable = contextAvailable && resendEnabled(resendReady, busy)
        binding.tvResend.isEnabled = resendAvailable
        binding.tvResend.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                if (resendAvailable) AssetsR.color.ds2026_text_button else AssetsR.color.ds2026_text_disabled,
            )
        )

        binding.btnVerify.isEnabled = contextAvailable && verifyEnabled(
            otpComplete = isOtpComplete(),
            attemptsLeft = viewModel.remainingAttempts.value > 0,
            busy = busy,
        )

        val inputsEnabled = contextAvailable && otpInputsEnabled(busy)
        otpEditTexts.forEach { it.isEnabled = inputsEnabled }
        binding.progressBar.visibility = if (busy) View.VISIBLE else View.GONE
    }

    private fun observeUiState() {
        // Both collectors stop when the view stops and restart on start, resubscribing to uiState.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.uiState.collect { state ->
                        onUiState(state)
                    }
                }

                launch {
                    viewModel.busy.collect {
                        busy = it
                        renderActions()
                    }
                }
            }
        }
    }

    /**
     * Idle and Loading are ignored; every other state is reset so it is handled once, and Error
     * and EmailNotSupported cause no change on this screen.
     */
    private fun onUiState(state: VNStudentVerificationViewModel.UiState) {
        when (state) {
            is VNStudentVerificationViewModel.UiState.Idle -> Unit

            is VNStudentVerificationViewModel.UiState.Loading -> Unit

            is VNStudentVerificationViewModel.UiState.CodeSent -> {
                // Restarts from the new deadline after a resend.
                startCountdown()
                viewModel.resetUiState()
            }

            is VNStudentVerificationViewModel.UiState.Verified -> {
                viewModel.resetUiState()
                if (!navigatedToSuccess) {
                    navigatedToSuccess = true
                    findNavController().navigate(
                        R.id.vn_sv_action_otp_to_success
                    )
                }
            }

            is VNStudentVerificationViewModel.UiState.OtpFailed -> {
                // Clearing fires each box's afterTextChanged, which hides the error, so the error
                // must be shown after clearing.
                clearOtpInputs()
                showOtpFailed(state.remainingAttempts)
                viewModel.resetUiState()
            }

            is VNStudentVerificationViewModel.UiState.Error -> {
                viewModel.resetUiState()
            }

            is VNStudentVerificationViewModel.UiState.EmailNotSupported -> {
                viewModel.resetUiState()
            }
        }
    }

    private fun showOtpFailed(remaining: Int) {
        binding.tvError.text = FormatSpecifierUtils.format(
            requireContext(),
            AssetsR.string.studentVerificationOtpError,
            remaining,
        ) ?: ""
        binding.tvError.visibility = View.VISIBLE
        setOtpBoxesError(true)
        // Re-renders so the verify button reflects the current remaining attempts.
        renderActions()
    }

    private fun hideError() {
        binding.tvError.visibility = View.GONE
        setOtpBoxesError(false)
    }

    private fun setOtpBoxesError(error: Boolean) {
        val drawable = if (error) {
            R.drawable.bg_vn_sv_otp_box_error
        } else {
            R.drawable.bg_vn_sv_otp_box
        }
        val colorRes = if (error) {
            AssetsR.color.ds2026_text_error
        } else {
            AssetsR.color.ds2026_text_primary
        }
        otpEditTexts.forEach {
            it.setBackgroundResource(drawable)
            it.setTextColor(ContextCompat.getColor(requireContext(), colorRes))
        }
    }

    /**
     * Cancels the timer before the binding is released, since its callbacks write to the binding.
     */
    override fun onDestroyView() {
        countDownTimer?.cancel()
        countDownTimer = null
        contextFallback = null
        super.onDestroyView()
        _binding = null
    }
}

/**
 * Inputs stay locked while a request is in flight.
 */
internal fun otpInputsEnabled(busy: Boolean): Boolean = !busy

/**
 * Example: complete, attempts left, not busy gives true; any single failing condition gives false.
 */
internal fun verifyEnabled(otpComplete: Boolean, attemptsLeft: Boolean, busy: Boolean): Boolean =
    otpComplete && attemptsLeft && !busy

/**
 * Resend needs the countdown finished and no request in flight.
 */
internal fun resendEnabled(resendReady: Boolean, busy: Boolean): Boolean = resendReady && !busy
