/*
 * Runs the one-time-code entry step of login, with four or six single-character boxes depending on
 * the code length held by the shared LoginViewModel. Typed digits move focus forward and backspace
 * on an empty box moves it back, and the verify button sends the joined code to the view model.
 * Results come back through the view model's uiState flow, which drives the loading state, failure
 * counting, the resend cooldown, the success dialog and the final hand-off to the main entry.
 * Three failed verifications start a fifteen-minute lockout, which a successful resend lifts. Both
 * timers and the binding are released in onDestroyView.
 */
package com.lorvara.bike.feature.shared.login.verify.fragment

import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.lorvara.bike.core.utils.DateUtils
import com.lorvara.bike.core.utils.FormatSpecifierUtils
import com.lorvara.bike.core.utils.walkthrough.WalkthroughGate
import com.lorvara.bike.feature.shared.login.R
import com.lorvara.bike.feature.shared.login.databinding.FragmentOtpBinding
import com.lorvara.bike.feature.shared.login.viewmodel.LoginViewModel
import com.lorvara.bike.feature.shared.login.viewmodel.LoginViewModel.UiState
import com.lorvara.core.navigation.AppNavigator

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import kotlinx.coroutines.launch

import timber.log.Timber

@AndroidEntryPoint(Fragment::class)
class OtpFragment : Hilt_OtpFragment() {

    /**
     * Hilt injects this before the fragment is used; it is only called to leave login for the main
     * entry and, if needed, the walkthrough.
     */
    @Inject lateinit var appNavigator: AppNavigator


    /**
     * Set in onCreateView and cleared in onDestroyView, so the view's lifetime is shorter than the
     * fragment's.
     */
    private var _binding: FragmentOtpBinding? = null

    /**
     * Throws if read outside the view's lifetime, which is why the timer and uiState callbacks
     * check _binding or stop before onDestroyView.
     */
    private val binding get() = _binding!!

    /**
     * Null means resend is allowed: it is set while the 60-second cooldown runs and cleared only
     * by resetResendButton or onDestroyView.
     */
    private var countDownTimer: CountDownTimer? = null

    private var isLockedOut = false

    /**
     * Scoped to the host activity, so any other fragment of that activity sees the same phone
     * number, code length and uiState.
     */
    internal val loginViewModel: LoginViewModel by activityViewModels()

    private var lockoutTimer: CountDownTimer? = null

    /**
     * Kept so that a Success state delivered more than once does not stack a second dialog.
     */
    private var successDialog: androidx.appcompat.app.AlertDialog? = null

    /**
     * Counts down on each failed verify; reaching 0 starts the lockout, and resend or the end of
     * the lockout puts it back to 3.
     */
    private var remainingAttempts = 3

    /**
     * Assigned in onViewCreated before any setup call reads it, with four or six boxes.
     */
    private lateinit var otpEditTexts: List<EditText>

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = FragmentOtpBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only a length of exactly 4 hides the last two boxes; any other value, including 6, shows
        // all six.
        val otpLength = loginViewModel.otpLength.value
        if (otpLength == 4) {
            binding.etOtp5.visibility = View.GONE
            binding.etOtp6.visibility = View.GONE
            otpEditTexts = listOf(binding.etOtp1, binding.etOtp2, binding.etOtp3, binding.etOtp4)
        } else {
            binding.etOtp5.visibility = View.VISIBLE
            binding.etOtp6.visibility = View.VISIBLE
            otpEditTexts = listOf(
                binding.etOtp1, binding.etOtp2, binding.etOtp3,
                binding.etOtp4, binding.etOtp5, binding.etOtp6
            )
        }

        // The setup calls depend on otpEditTexts being assigned above, so this order must stay.
        setupSubtitle()
        setupOtpInputs()
        setupBackButton()
        setupVerifyButton()
        setupResend()
        // The resend cooldown starts as soon as the screen opens, on the assumption that a code
        // was just sent.
        startCountdown()

        observeUiState()
    }

    private fun setupSubtitle() {
        val countryCode = loginViewModel.countryCode.value
        val phoneNumber = loginViewModel.phoneNumber.value
        // The text reads as the note, then the country code and the phone number, separated by
        // spaces.
        binding.tvSubtitle.text = "${otpVerificationNote()} $countryCode $phoneNumber"
    }

    /**
     * The same text serves as the subtitle prefix and as the error shown when verify is pressed
     * with an empty box.
     */
    private fun otpVerificationNote(): String {
        val otpLength = loginViewModel.otpLength.value
        val channel = loginViewModel.vnOtpChannel.value
        // When the view model has a channel, the note names the provider and falls back to the
        // phone-call string if providerName is null; without a channel it only states the length.
        return if (channel != null) {
            val providerName = channel.providerName
                ?: getString(com.lorvara.assets.R.string.vnLoginOtpProviderPhoneCall)
            FormatSpecifierUtils.format(
                requireContext(),
                com.lorvara.assets.R.string.vnLoginOtpVerificationNote,
                otpLength,
                providerName
            ).orEmpty()
        } else {
            FormatSpecifierUtils.format(
                requireContext(),
                com.lorvara.assets.R.string.newLoginOTPVerificationNote,
                otpLength
            ).orEmpty()
        }
    }

    private fun setupOtpInputs() {
        otpEditTexts.forEachIndexed { index, editText ->
            editText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                // Any edit hides the current error. A box holding exactly one character moves
                // focus to the next box, and the last box keeps focus.
                override fun afterTextChanged(s: Editable?) {
                    hideError()
                    if (s?.length == 1 && index < otpEditTexts.size - 1) {
                        otpEditTexts[index + 1].requestFocus()
                    }
                }
            })

            // Backspace on an empty box moves to the previous box and clears it, returning true to
            // consume the key. For example, with "1", "2" and an empty third box focused, pressing
            // delete focuses the second box and empties it. On a non-empty box, false lets the
            // default delete run.
            editText.setOnKeyListener { _, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_DEL && event.action == KeyEvent.ACTION_DOWN) {
                    if (editText.text.isEmpty() && index > 0) {
                        val prevEditText = otpEditTexts[index - 1]
                        prevEditText.requestFocus()
                        prevEditText.text.clear()
                        true
                    } else {
                        false
                    }
                } else {
                    false
                }
            }
        }

        binding.etOtp1.requestFocus()
    }
    private fun isOtpComplete(): Boolean {
        // True only if every visible box holds exactly one character.
        return otpEditTexts.all { it.text.length == 1 }
    }

    private fun getOtpCode(): String {
        // Joins the boxes in order, so four boxes with 1, 2, 3 and 4 give "1234".
        return otpEditTexts.joinToString("") { it.text.toString() }
    }

    private fun clearOtpInputs() {
        otpEditTexts.forEach { it.text.clear() }
        binding.etOtp1.requestFocus()
    }

    private fun setupBackButton() {
        binding.ivBack.setOnClickListener {
            findNavController().popBackStack()
        }
    }

    /**
     * The lockout check runs before the completeness check, so a locked user sees the lockout
     * sheet even with a full code.
     */
    private fun setupVerifyButton() {
        binding.btnVerify.setOnClickListener {
            if (isLockedOut) {
                showLockoutBottomSheet()
                return@setOnClickListener
            }
            if (!isOtpComplete()) {
                showError(otpVerificationNote())
                return@setOnClickListener
            }
            val otpCode = getOtpCode()
            // The outcome comes back through uiState, where Error counts a failed attempt and
            // Success opens the dialog.
            loginViewModel.verifyOtp(otpCode)
        }
    }

    private fun setupResend() {
        binding.tvResend.setOnClickListener {
            // Ignored while the cooldown timer exists; a successful tap also restarts the
            // cooldown, restores three attempts, ends any lockout and clears the boxes.
            if (countDownTimer == null) {
                loginViewModel.resendOtp()
                startCountdown()
                remainingAttempts = 3
                isLockedOut = false
                lockoutTimer?.cancel()
                lockoutTimer = null
                updateVerifyButtonState()
                hideError()
                clearOtpInputs()
            }
        }
    }

    private fun startCountdown() {

        // Cancelling first keeps two timers from writing the label at once.
        countDownTimer?.cancel()

        // Runs 60 seconds with one-second ticks; integer division shows 59999 ms as 59.
        countDownTimer = object : CountDownTimer(60000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                val seconds = millisUntilFinished / 1000
                binding.tvResend.text = "${getString(com.lorvara.assets.R.string.newLoginOTPVerificationResendBtn)} ($seconds)"
                binding.tvResend.isEnabled = false
                binding.tvResend.setTextColor(resources.getColor(android.R.color.darker_gray, null))
            }

            override fun onFinish() {
                resetResendButton()
            }
        }.start()
    }

    private fun resetResendButton() {
        // The timer can finish after the view is gone, so it stops here before touching binding.
        if (!isAdded || _binding == null) return
        countDownTimer?.cancel()
        countDownTimer = null
        binding.tvResend.text = getString(com.lorvara.assets.R.string.newLoginOTPVerificationResendBtn)
        binding.tvResend.isEnabled = true
        binding.tvResend.setTextColor(
            ContextCompat.getColor(requireContext(), com.lorvara.assets.R.color.ds2026_blue_500)
        )
    }

    private fun observeUiState() {
        // Collection stops when the view drops below STARTED and starts again from scratch when it
        // is started once more.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                loginViewModel.uiState.collect { state ->
                    when (state) {
                        is UiState.Loading -> setLoading(true)

                        is UiState.Idle -> setLoading(false)

                        is UiState.Error -> {
                            setLoading(false)
                            val message = state.messageResId?.let { getString(it) }
                                ?: state.message.orEmpty()
                            onVerifyFailed(message)
                            // Clears the handled error. If the flow keeps its latest value, a
                            // restarted collection would otherwise count the same failure twice.
                            loginViewModel.resetUiState()
                        }

                        is UiState.SendOtpFailed -> {
                            setLoading(false)
                            val message = state.messageResId?.let { getString(it) }
                                ?: state.message.orEmpty()
                            onResendFailed(message)
                            loginViewModel.resetUiState()
                        }

                        is UiState.Success -> {
                            setLoading(false)
                            onLoginSuccess(state)
                        }

                        is UiState.InitConfigSuccess -> {
                            setLoading(false)
                        }

                        is UiState.NavigateToCallVerify -> {}

                        is UiState.Polling -> setLoading(true)

                        is UiState.OtpSent -> {
                            setLoading(false)
                            loginViewModel.resetUiState()
                        }

                        is UiState.NavigateToMain -> {
                            setLoading(false)
                            navigateToMain()
                        }
                    }
                }
            }
        }
    }

    private fun onLoginSuccess(state: UiState.Success) {
        Timber.d("OtpFragment: Login successful! isNewRegister=${state.isNewRegister}")
        // Returns early while the earlier dialog is still open.
        if (successDialog?.isShowing == true) return

        // A new registration gets no title and a welcome message; a returning user gets a title
        // and their last login time formatted for the device.
        val title = if (state.isNewRegister) {
            null
        } else {
            getString(com.lorvara.assets.R.string.text_login_success)
        }

        val content = if (state.isNewRegister) {
            getString(com.lorvara.assets.R.string.LoginNewRegister)
        } else {
            val formattedTime = DateUtils.formatDeviceTime(state.lastLoginAt)
            getString(com.lorvara.assets.R.string.text_login_success_dialog_content, formattedTime)
        }

        // The dialog cannot be cancelled, so confirm is the only way on; it shows loading and asks
        // the view model to finalize login, whose NavigateToMain state then leaves the screen.
        successDialog = MaterialAlertDialogBuilder(requireContext())
            .setTitle(title)
            .setMessage(content)
            .setCancelable(false)
            .setPositiveButton(com.lorvara.assets.R.string.AlertConfirm) { dialog, _ ->
                dialog.dismiss()
                setLoading(true)
                loginViewModel.finalizeLogin()
            }
            .show()
    }

    /**
     * Navigate to appropriate screen after login.
     * Checks if AppIntro walkthrough needs to be shown.
     */
    private fun navigateToMain() {
        Timber.i("OtpFragment: navigateToMain() called")

        if (shouldShowAppIntro()) {
            Timber.i("OtpFragment: AppIntro needed, navigating to AppIntroActivity")
            navigateToAppIntro()
        } else {
            Timber.i("OtpFragment: AppIntro not needed, navigating directly to MainActivity")
            navigateToMainActivity()
        }
    }

    /**
     * Check if AppIntro (startup walkthrough) needs to be shown.
     */
    private fun shouldShowAppIntro(): Boolean {
        // The decision rests entirely on WalkthroughGate for the current context.
        val shouldShow = WalkthroughGate.shouldShowAppIntro(requireContext())
        Timber.i("OtpFragment: shouldShowAppIntro=$shouldShow")
        return shouldShow
    }

    /**
     * Opens the main entry, then the AppIntro walkthrough on top of it, and closes this activity.
     */
    private fun navigateToAppIntro() {
        // The main entry is opened first so that the walkthrough lands above it.
        appNavigator.navigate(requireActivity(), com.lorvara.core.navigation.Destination.MainEntry)
        appNavigator.navigate(requireActivity(), com.lorvara.core.navigation.Destination.AppIntro("walkthrough_hk_2026"))

        requireActivity().finish()
    }

    /**
     * Navigate directly to MainActivity (skip walkthrough if not needed).
     */
    private fun navigateToMainActivity() {
        appNavigator.navigate(requireActivity(), com.lorvara.core.navigation.Destination.MainEntry)
        requireActivity().finish()
    }

    /**
     * Called when sendOtp is rejected. Keeps the user on this screen, re-enables the
     * resend button and shows the failure message in a dialog.
     */
    private fun onResendFailed(message: String) {
        Timber.w("OtpFragment: resend OTP rejected - $message")
        resetResendButton()
        // The failure can arrive while the view is being torn down, so the dialog is shown only
        // while attached.
        if (isAdded && _binding != null) {
            com.lorvara.bike.core.utils.DialogHelper2026.showContentDialog2026(
                context = requireContext(),
                title = getString(com.lorvara.assets.R.string.AlertHint),
                message = message,
                positiveText = getString(com.lorvara.assets.R.string.AlertConfirm)
            )
        }
    }

    /**
     * Example: with 3 attempts left, the first failure leaves 2 and shows the alert with 2, the
     * second leaves 1, and the third reaches 0 and starts the lockout.
     */
    private fun onVerifyFailed(message: String?) {
        remainingAttempts--
        if (remainingAttempts > 0) {
            // The count is placed between two localized fragments, with no separator added.
            val alertMessage = "${getString(com.lorvara.assets.R.string.newLoginOTPVerificationAttemptAlert1)}$remainingAttempts${getString(com.lorvara.assets.R.string.newLoginOTPVerificationAttemptAlert2)}"
            showError(alertMessage)
        } else {
            startLockout()
            showLockoutBottomSheet()
        }
    }


    /**
     * Marks the lockout and disables the verify button, then arms a timer for 15 × 60 × 1000 =
     * 900000 ms.
     */
    private fun startLockout() {
        isLockedOut = true
        updateVerifyButtonState()
        
        // Cancels any lockout timer already running so that only one can end the lockout.
        lockoutTimer?.cancel()
        lockoutTimer = object : CountDownTimer(15 * 60 * 1000L, 1000) {
            // Nothing is shown per tick; only the end of the timer matters.
            override fun onTick(millisUntilFinished: Long) {
            }

            // When the timer ends, the screen returns to three attempts with empty boxes and no
            // error.
            override fun onFinish() {
                isLockedOut = false
                remainingAttempts = 3
                updateVerifyButtonState()
                hideError()
                clearOtpInputs()
                lockoutTimer = null
            }
        }.start()
    }

    /**
     * A new sheet is built on each call, so every tap on verify during the lockout shows another
     * one.
     */
    private fun showLockoutBottomSheet() {
        val bottomSheetDialog = BottomSheetDialog(requireContext())
        // Inflated with no parent because BottomSheetDialog supplies the container through
        // setContentView.
        val view = layoutInflater.inflate(R.layout.bottom_sheet_otp_lockout, null)

        val tvTitle = view.findViewById<TextView>(R.id.tvTitle)
        val tvContent = view.findViewById<TextView>(R.id.tvContent)

        tvTitle.text = getString(com.lorvara.assets.R.string.newLoginOTPVerificationAttemptPopupAlertTitle)
        tvContent.text = getString(com.lorvara.assets.R.string.newLoginOTPVerificationAttemptPopupAlertContent)

        bottomSheetDialog.setContentView(view)
        

        bottomSheetDialog.show()
    }

    /**
     * The verify button is dimmed to half opacity while locked and restored to full opacity
     * otherwise.
     */
    private fun updateVerifyButtonState() {
        if (isLockedOut) {
            binding.btnVerify.isEnabled = false
            binding.btnVerify.alpha = 0.5f
        } else {
            binding.btnVerify.isEnabled = true
            binding.btnVerify.alpha = 1.0f
        }
    }

    private fun setLoading(isLoading: Boolean) {
        // Called from uiState handling and the dialog button, which can run after the view is
        // gone.
        if (!isAdded || _binding == null) return

        binding.progressBar.visibility = if (isLoading) View.VISIBLE else View.GONE
        // While loading, both the verify button and every code box are disabled.
        binding.btnVerify.isEnabled = !isLoading
        otpEditTexts.forEach { it.isEnabled = !isLoading }
    }

    /**
     * Marks every box with the error background as well as showing the text.
     */
    private fun showError(message: String) {
        binding.tvError.text = message
        binding.tvError.visibility = View.VISIBLE

        otpEditTexts.forEach { editText ->
            editText.background = resources.getDrawable(
                R.drawable.bg_login_input_box_error,
                null
            )
        }
    }

    /**
     * Restores the normal selector background on every box, undoing showError.
     */
    private fun hideError() {
        binding.tvError.visibility = View.GONE

        otpEditTexts.forEach { editText ->
            editText.background = resources.getDrawable(
                R.drawable.bg_otp_box_selector,
                null
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Both timers are cancelled so that their callbacks cannot reach the binding after it is
        // cleared.
        countDownTimer?.cancel()
        countDownTimer = null
        lockoutTimer?.cancel()
        lockoutTimer = null
        _binding = null
    }
}
