/*
 * Runs login verification by phone call, using the LoginViewModel shared with the host activity.
 * Tapping verify opens an in-app overlay. Confirming it either places the call or falls back to
 * the dialer. A call-state listener watches for an off-hook call to return to idle, with an
 * onResume fallback, and that starts the view model's call-verify polling. The view model's
 * uiState stream then drives the progress dialog, the verify button, the success dialog, the error
 * card and the final navigation. The flags isCallStarted, isInCall, isPolling and
 * isAwaitingMainNavigation are shared by the listener, the lifecycle callbacks and the state
 * collector.
 */
package com.lorvara.bike.feature.shared.login.verify.fragment

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController

import com.lorvara.assets.R
import com.lorvara.bike.core.utils.ProgressDialogHelper
import com.lorvara.bike.feature.shared.login.databinding.FragmentCallVerifyBinding
import com.lorvara.bike.feature.shared.login.viewmodel.LoginViewModel
import com.lorvara.core.navigation.AppNavigator
import com.lorvara.core.navigation.Destination

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * Call Verification Fragment for Login
 *
 * 使用 activityViewModels() 共享 LoginViewModel，
 * 不在 Fragment 內建立 VerificationViewModel。
 */
@AndroidEntryPoint(Fragment::class)
class CallVerifyFragment : Hilt_CallVerifyFragment() {

    /**
     * Activity-scoped: any other fragment of the host activity that uses activityViewModels() gets
     * this same instance, including its phone number, country code and uiState.
     */
    internal val loginViewModel: LoginViewModel by activityViewModels()

    private var _binding: FragmentCallVerifyBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     * setLoading checks _binding directly for this reason.
     */
    private val binding get() = _binding!!

    /**
     * Tracks whether this fragment has started polling, so startPolling is not repeated. It is
     * cleared in onPause and on an Error state, which lets onResume or the verify button start
     * polling again.
     */
    internal var isPolling = false

    // Set once the login success dialog is confirmed, until main navigation or an error
    internal var isAwaitingMainNavigation = false

    // Phone state listener for detecting call end
    private var isCallStarted = false
    /**
     * Set on OFFHOOK and cleared on the following IDLE. Polling starts only when IDLE follows an
     * OFFHOOK seen after isCallStarted, so an IDLE reported before any call does nothing.
     */
    private var isInCall = false
    private var phoneStateListener: PhoneStateListener? = null
    /**
     * Stays null when the telephony service is unavailable. In that case no listener is
     * registered, and only onResume or the verify button can start polling.
     */
    private var telephonyManager: TelephonyManager? = null

    /**
     * Held so showError does not stack a second card and onDestroyView can dismiss it.
     */
    private var errorDialog: AlertDialog? = null

    @Inject
    lateinit var appNavigator: AppNavigator

    // Permission Launcher for CALL_PHONE
    private val requestPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        if (isGranted) {
            // With permission granted, the call is placed directly, to the same number shown in
            // tvCallNumber.
            Timber.d("CallVerifyFragment: CALL_PHONE permission granted")
            makePhoneCall("+85200000000")
        } else {
            Timber.w("CallVerifyFragment: CALL_PHONE permission denied, showing fallback dialog")
            // Posted to the view so the dialog opens after the result callback returns; if the
            // view is already gone, nothing is shown.
            view?.post {
                showDialerFallbackDialog()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentCallVerifyBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * The listener is registered here and removed in onDestroyView, so it lives exactly as long as
     * the view. State observation starts last, after the button handlers exist.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Setup UI
        setupSubtitle()
        setupCallNumber()
        setupBackButton()
        setupVerifyButton()
        setupDialOverlay()

        // Setup phone state listener
        setupPhoneStateListener()

        // Observe LoginViewModel state
        observeUiState()
    }

    override fun onResume() {
        super.onResume()
        Timber.d("CallVerifyFragment: onResume called, isCallStarted=$isCallStarted, isPolling=$isPolling, isInCall=$isInCall")

        // Fallback: call was started and is no longer active, but polling is not running
        if (isCallStarted && !isInCall && !isPolling) {
            Timber.d("CallVerifyFragment: onResume - starting polling (fallback)")
            startPolling()
        }
    }

    override fun onPause() {
        super.onPause()
        Timber.d("CallVerifyFragment: onPause called")
        // Stop polling when fragment is paused (e.g., user navigates away)
        if (isPolling) {
            Timber.d("CallVerifyFragment: onPause - stopping polling")
            loginViewModel.stopPolling()
            isPolling = false
        }
    }

    override fun onDestroyView() {
        // Listener removal, dialog dismissal and binding release all happen before the view is
        // dropped, so no callback can touch a stale view.
        super.onDestroyView()
        unregisterPhoneStateListener()
        errorDialog?.dismiss()
        errorDialog = null
        _binding = null
    }

    private fun setupSubtitle() {
        val countryCode = loginViewModel.countryCode.value
        val phone = loginViewModel.phoneNumber.value
        // Reads the current country code and number once, joined by a single space. Later changes
        // in the view model do not update this text.
        binding.tvSubtitle.text = getString(R.string.newLoginVerifyingPhoneNote1, "$countryCode $phone") + " " +
            getString(R.string.newLoginVerifyingPhoneNote2)
    }

    private fun setupCallNumber() {
        // Display verification number
        val phoneNumber = "+85200000000"
        binding.tvCallNumber.text = phoneNumber
    }

    private fun setupBackButton() {
        binding.ivBack.setOnClickListener {
            // While the overlay is open, back only closes it. Otherwise it stops view-model
            // polling and leaves the screen.
            if (binding.layoutDialOverlay.isVisible) {
                binding.layoutDialOverlay.visibility = View.GONE
                updateStatusBar(false)
            } else {
                // Stop polling and go back
                loginViewModel.stopPolling()
                findNavController().popBackStack()
            }
        }
    }

    private fun updateStatusBar(isOpen: Boolean) {
        val window = activity?.window ?: return
        // The open overlay darkens the status bar and switches it to light icons; closing resets
        // it to transparent with dark icons.
        val insetsController = WindowInsetsControllerCompat(window, window.decorView)

        if (isOpen) {
            // #99000000 (60% Black) for Open state
            window.statusBarColor = android.graphics.Color.parseColor("#99000000")
            insetsController.isAppearanceLightStatusBars = false // White Icons for visibility
        } else {
            // Closed state - Dark Icons on Transparent (Reset)
            window.statusBarColor = android.graphics.Color.TRANSPARENT
            insetsController.isAppearanceLightStatusBars = true // Dark Icons
        }
    }

    private fun setupDialOverlay() {
        // Overlay click to dismiss
        binding.layoutDialOverlay.setOnClickListener {
            binding.layoutDialOverlay.visibility = View.GONE
            updateStatusBar(false)
        }

        // Prevent click-through on the dialog container
        (binding.layoutDialOverlay.getChildAt(0)).setOnClickListener {
            // Consume click
        }

        binding.btnConfirmDial.setOnClickListener {
            binding.layoutDialOverlay.visibility = View.GONE
            updateStatusBar(false)
            // Passes true so the permission branches run; with false the method would only reopen
            // the overlay.
            checkPermissionAndMakeCall(true)
        }

        binding.btnCancelDial.setOnClickListener {
            binding.layoutDialOverlay.visibility = View.GONE
            updateStatusBar(false)
        }

        // Handle NavBar inset
        ViewCompat.setOnApplyWindowInsetsListener(binding.llDialButtons) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Bottom margin equals the system-bar inset plus 32dp. For example, at density 2.75
            // with a 66px inset: 66 + 88 = 154px. The insets are returned unchanged so other
            // listeners still receive them.
            val mlp = v.layoutParams as ViewGroup.MarginLayoutParams
            val defaultBottom = (32 * resources.displayMetrics.density).toInt()
            mlp.bottomMargin = systemBars.bottom + defaultBottom
            v.layoutParams = mlp
            insets
        }
    }

    private fun setupVerifyButton() {
        binding.btnVerify.setOnClickListener {
            // The first tap opens the overlay. After a call has started, a tap restarts polling
            // only if it is stopped; while polling, the button is disabled by setLoading anyway.
            if (!isCallStarted) {
                // Show in-app dial overlay instead of immediate system dialog
                binding.layoutDialOverlay.visibility = View.VISIBLE
                updateStatusBar(true)
            } else if (!isPolling) {
                // If call already started but polling stopped, start polling again
                startPolling()
            }
        }
    }

    private fun setupPhoneStateListener() {
        val context = requireContext()
        // The safe cast yields null instead of throwing when the service is missing.
        val tm = context.getSystemService(android.content.Context.TELEPHONY_SERVICE) as? TelephonyManager
        telephonyManager = tm

        if (tm == null) {
            Timber.w("CallVerifyFragment: TelephonyManager not available")
            return
        }

        setupLegacyPhoneStateListener()
    }

    private fun setupLegacyPhoneStateListener() {
        // Every call-state change is routed into handleCallStateChange.
        phoneStateListener = object : PhoneStateListener() {
            @Deprecated("Deprecated in Java")
            override fun onCallStateChanged(state: Int, phoneNumber: String?) {
                handleCallStateChange(state)
            }
        }
        @Suppress("DEPRECATION")
        try {
            // Any registration exception is logged and swallowed. The screen keeps working, and
            // polling then depends on onResume or the verify button.
            telephonyManager?.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE)
            Timber.d("CallVerifyFragment: PhoneStateListener registered")
        } catch (e: Exception) {
            Timber.e(e, "CallVerifyFragment: Failed to register PhoneStateListener")
        }
    }

    /**
     * RINGING is only logged. OFFHOOK marks the call as active. IDLE starts polling only after a
     * call this fragment started was seen off-hook, and it clears isInCall so a repeated IDLE does
     * not trigger polling again.
     */
    private fun handleCallStateChange(state: Int) {
        val stateStr = when (state) {
            TelephonyManager.CALL_STATE_IDLE -> "IDLE"
            TelephonyManager.CALL_STATE_RINGING -> "RINGING"
            TelephonyManager.CALL_STATE_OFFHOOK -> "OFFHOOK"
            else -> "UNKNOWN($state)"
        }
        Timber.d("CallVerifyFragment: Call state changed to $stateStr, isCallStarted=$isCallStarted, isInCall=$isInCall")

        when (state) {
            TelephonyManager.CALL_STATE_OFFHOOK -> {
                // User is in a call
                isInCall = true
                Timber.d("CallVerifyFragment: Call is active")
            }
            TelephonyManager.CALL_STATE_IDLE -> {
                // Call ended - start polling
                if (isCallStarted && isInCall) {
                    isInCall = false
                    Timber.d("CallVerifyFragment: Call ended, starting polling")
                    // Re-checks isPolling and isAdded on the UI thread, because the fragment may
                    // have changed state before this runs. If activity is null nothing runs, and
                    // onResume covers it.
                    activity?.runOnUiThread {
                        if (!isPolling && isAdded) {
                            startPolling()
                        }
                    }
                }
            }
        }
    }

    private fun unregisterPhoneStateListener() {
        try {
            phoneStateListener?.let {
                // LISTEN_NONE stops all callbacks to this listener. Both references are cleared
                // afterwards, even if the call throws.
                telephonyManager?.listen(it, PhoneStateListener.LISTEN_NONE)
            }
            Timber.d("CallVerifyFragment: Phone state listener unregistered")
        } catch (e: Exception) {
            Timber.e(e, "CallVerifyFragment: Failed to unregister phone state listener")
        }
        phoneStateListener = null
        telephonyManager = null
    }

    private fun checkPermissionAndMakeCall(isManualTrigger: Boolean = false) {
        // Without a manual trigger, the overlay is simply reopened and no permission check
        // happens.
        if (!isManualTrigger) {
            binding.layoutDialOverlay.visibility = View.VISIBLE
            updateStatusBar(true)
            return
        }

        // There are three outcomes. If permission is granted, the call is placed. If a rationale
        // is due, the dialer fallback dialog is shown without prompting. Otherwise the system
        // prompt opens, and requestPermissionLauncher handles the answer.
        if (ContextCompat.checkSelfPermission(requireContext(), android.Manifest.permission.CALL_PHONE)
            == PackageManager.PERMISSION_GRANTED
        ) {
            makePhoneCall("+85200000000")
        } else if (shouldShowRequestPermissionRationale(android.Manifest.permission.CALL_PHONE)) {
            Timber.d("CallVerifyFragment: Permission previously denied, showing fallback dialog directly")
            showDialerFallbackDialog()
        } else {
            requestPermissionLauncher.launch(android.Manifest.permission.CALL_PHONE)
        }
    }

    private fun makePhoneCall(phoneNumber: String) {
        try {
            val intent = Intent(Intent.ACTION_CALL).apply {
                data = Uri.parse("tel:$phoneNumber")
            }
            startActivity(intent)
            Timber.d("CallVerifyFragment: Making call to $phoneNumber")
            // Set only after startActivity returns without throwing. If it throws, the flag stays
            // false and the verify button reopens the overlay.
            isCallStarted = true
        } catch (e: SecurityException) {
            Timber.e(e, "CallVerifyFragment: SecurityException - permission not granted")
        } catch (e: Exception) {
            Timber.e(e, "CallVerifyFragment: Failed to make call")
        }
    }

    // Dialog guiding the user to place the call manually through the dialer
    private fun showDialerFallbackDialog() {
        // The positive action uses ACTION_DIAL, which needs no CALL_PHONE permission and leaves
        // the user to press call in the dialer.
        com.lorvara.bike.core.utils.DialogHelper2026.showContentDialog2026(
            context = requireContext(),
            title = getString(R.string.AlertHint),
            message = getString(R.string.newLoginPhoneVerifyMessage),
            positiveText = getString(R.string.AlertConfirm),
            negativeText = getString(R.string.AlertCancel),
            onPositive = {
                openDialer("+85200000000")
            },
            onNegative = {
                // Just dismiss
            }
        )
    }

    private fun openDialer(phoneNumber: String) {
        try {
            val intent = Intent(Intent.ACTION_DIAL).apply {
                data = Uri.parse("tel:$phoneNumber")
            }
            startActivity(intent)
            Timber.d("CallVerifyFragment: Opening dialer for $phoneNumber (fallback)")
            // Opening the dialer counts as a started call even if the user never dials. When they
            // return, isInCall is false, so onResume starts polling.
            isCallStarted = true
        } catch (e: Exception) {
            Timber.e(e, "CallVerifyFragment: Failed to open dialer")
        }
    }

    private fun startPolling() {
        if (isPolling) {
            Timber.d("CallVerifyFragment: Already polling, skip")
            return
        }
        // The flag is set before the dialog and the view-model call, so any re-entry during them
        // is skipped by the check above.
        isPolling = true
        // Show "驗證中" dialog immediately when polling starts
        Timber.d("CallVerifyFragment: Starting polling")
        // Uses the LOGIN_PHONE_CALL key, which dismissProgressDialog also uses to close this
        // dialog.
        showProgressDialog(getString(R.string.LoginViewPhoneVerfiying), requeue = false)
        loginViewModel.startCallVerifyPolling()
    }

    /**
     * Show ProgressDialog using ProgressDialogHelper.
     * @param requeue passed through to ProgressDialogHelper.showProgressMVPDialog.
     */
    private fun showProgressDialog(message: String, requeue: Boolean = false) {
        // requireActivity throws when the fragment is detached; the exception is caught and
        // logged, and no dialog is shown.
        try {
            val activity = requireActivity()
            ProgressDialogHelper.showProgressMVPDialog(
                activity, ProgressDialogHelper.LOGIN_PHONE_CALL, message, requeue
            )
            Timber.d("CallVerifyFragment: ProgressDialog shown (requeue=$requeue) - $message")
        } catch (e: Exception) {
            Timber.e(e, "CallVerifyFragment: Failed to show ProgressDialog")
        }
    }

    /**
     * Dismiss ProgressDialog using ProgressDialogHelper.
     */
    internal fun dismissProgressDialog() {
        try {
            ProgressDialogHelper.dismissBaseDialog(ProgressDialogHelper.LOGIN_PHONE_CALL)
            Timber.d("CallVerifyFragment: ProgressDialog dismissed")
        } catch (e: Exception) {
            Timber.e(e, "CallVerifyFragment: Failed to dismiss ProgressDialog")
        }
    }

    private fun observeUiState() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled when the view drops below STARTED and relaunched when it
            // starts again. States emitted while stopped are handled only if the flow replays
            // them.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                loginViewModel.uiState.collect { state ->
                    when (state) {
                        // NavigateToCallVerify: fragment already in call verify, ignore
                        is LoginViewModel.UiState.NavigateToCallVerify -> {
                            // Already in call verify fragment, ignore
                        }

                        // OtpSent / SendOtpFailed: not handled by this fragment
                        is LoginViewModel.UiState.OtpSent,
                        is LoginViewModel.UiState.SendOtpFailed -> { }

                        is LoginViewModel.UiState.Loading -> {
                            // Show loading dialog + disable button
                            val msg = state.messageResId?.let { getString(it) }
                                ?: getString(R.string.LoginViewPhoneVerfiying)
                            // Uses the state's own message resource when it has one, otherwise the
                            // verifying text.
                            setLoading(true, msg)
                            showProgressDialog(msg, requeue = false)
                        }
                        is LoginViewModel.UiState.Polling -> {
                            // Polling in progress — show "驗證中" dialog + disable button
                            val msg = getString(R.string.LoginViewPhoneVerfiying)
                            setLoading(true, msg)
                               showProgressDialog(msg, requeue = false)
                        }

                        is LoginViewModel.UiState.Success -> {
                            // The progress dialog is closed before the success dialog opens.
                            // Navigation waits for the user to confirm that dialog.
                            setLoading(false)
                            dismissProgressDialog()
                            onLoginSuccess(state)
                        }

                        // InitConfigSuccess — dismiss loading
                        is LoginViewModel.UiState.InitConfigSuccess -> {
                            setLoading(false)
                            dismissProgressDialog()
                        }

                        is LoginViewModel.UiState.NavigateToMain -> {
                            // Cleared because the wait for navigation ends here.
                            isAwaitingMainNavigation = false
                            // Dismiss any lingering "驗證中" dialog before navigating
                            dismissProgressDialog()
                            navigateToMain()
                        }

                        is LoginViewModel.UiState.Error -> {
                            // Resets both flags, closes the progress dialog, then shows the error
                            // card. Dismissing that card resets the view model and leaves the
                            // screen.
                            isAwaitingMainNavigation = false
                            setLoading(false)
                            dismissProgressDialog()
                            isPolling = false
                            showError()
                        }

                        is LoginViewModel.UiState.Idle -> {
                            // An Idle state after the success confirmation keeps the button
                            // disabled and the loading dialog open, until NavigateToMain or Error
                            // arrives.
                            if (isAwaitingMainNavigation) {
                                // Keep the button disabled while waiting for main navigation
                                setLoading(true)
                            } else {
                                setLoading(false)
                                dismissProgressDialog()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Handle login success event.
     */
    internal fun onLoginSuccess(state: LoginViewModel.UiState.Success) {
        Timber.d("CallVerifyFragment: Login successful! isNewRegister=${state.isNewRegister}")

        // A new registration gets no title and the registration message. Otherwise the
        // login-success title is shown with a message built from lastLoginAt, formatted by
        // DateUtils.formatDeviceTime.
        val title: String? = if (state.isNewRegister) null else getString(R.string.text_login_success)
        val message = if (state.isNewRegister) getString(R.string.LoginNewRegister) else {
            getString(R.string.text_login_success_dialog_content, com.lorvara.bike.core.utils.DateUtils.formatDeviceTime(state.lastLoginAt))
        }

        // The positive action sets isAwaitingMainNavigation before finalizeLogin, so an Idle state
        // emitted in between keeps the button disabled.
        com.lorvara.bike.core.utils.DialogHelper2026.showContentDialog2026(
            context = requireContext(),
            title = title,
            message = message,
            positiveText = getString(R.string.AlertConfirm),
            onPositive = {
                isAwaitingMainNavigation = true
                setLoading(true, null)
                val loadingMsg = getString(R.string.text_loading)
                showProgressDialog(loadingMsg, requeue = false)
                loginViewModel.finalizeLogin()
            }
        )
    }

    internal fun navigateToMain() {
        Timber.i("CallVerifyFragment: navigateToMain() called")
        // WalkthroughGate decides, from the context, whether the intro screen is inserted before
        // main.
        if (shouldShowAppIntro()) {
            Timber.i("CallVerifyFragment: AppIntro needed, navigating to AppIntroActivity")
            navigateToAppIntro()
        } else {
            Timber.i("CallVerifyFragment: AppIntro not needed, navigating directly to MainActivity")
            navigateToMainActivity()
        }
    }

    private fun shouldShowAppIntro(): Boolean {
        val shouldShow = com.lorvara.bike.core.utils.walkthrough.WalkthroughGate.shouldShowAppIntro(requireContext())
        Timber.i("CallVerifyFragment: shouldShowAppIntro=$shouldShow")
        return shouldShow
    }

    /**
     * Opens MainEntry first and AppIntro second, as the step notes say. The login activity is then
     * finished in both navigation paths.
     */
    private fun navigateToAppIntro() {
        // 1. Navigate to MainEntry first (behind)
        appNavigator.navigate(requireActivity(), Destination.MainEntry)

        // 2. Navigate to AppIntro (on top)
        appNavigator.navigate(
            requireActivity(),
            Destination.AppIntro("walkthrough_hk_2026")
        )

        requireActivity().finish()
    }

    private fun navigateToMainActivity() {
        appNavigator.navigate(requireActivity(), Destination.MainEntry)
        requireActivity().finish()
    }

    internal fun setLoading(isLoading: Boolean, message: String? = null) {
        // Returns silently once the view is gone. Only the button's enabled state is set here; the
        // progress text comes from showProgressDialog.
        if (!isAdded || _binding == null) return
        binding.btnVerify.isEnabled = !isLoading
    }

    internal fun showError() {
        if (!isAdded) return

        // Prevents a second error card while one is already showing.
        if (errorDialog?.isShowing == true) return

        val context = requireContext()
        val density = resources.displayMetrics.density
        // 200dp in pixels; for example, density 3 gives 600px. The same width is applied to the
        // dialog window after show().
        val dialogWidth = (200 * density).toInt() // Smaller width

        // Card view: LinearLayout for precise centering
        val layout = android.widget.LinearLayout(context).apply {
            orientation = android.widget.LinearLayout.VERTICAL
            // Center icon and text horizontally
            gravity = android.view.Gravity.CENTER
            setPadding(
                (24 * density).toInt(),
                (20 * density).toInt(),
                (24 * density).toInt(),
                (20 * density).toInt()
            )
            // Force Center Gravity
            val params = android.widget.LinearLayout.LayoutParams(
                dialogWidth,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT
            )
            params.gravity = android.view.Gravity.CENTER
            layoutParams = params
            
            background = android.graphics.drawable.GradientDrawable().apply {
                shape = android.graphics.drawable.GradientDrawable.RECTANGLE
                cornerRadius = 16 * density
                setColor(android.graphics.Color.parseColor("#F2F2F2")) // Card Background
            }
        }

        val iconView = android.widget.ImageView(context).apply {
            setImageResource(com.lorvara.assets.R.drawable.ic_exclamation_circle_24)
            // Icon size 48dp
            val size = (24 * density * 2).toInt()
            val params = android.widget.LinearLayout.LayoutParams(size, size)
            params.bottomMargin = (12 * density).toInt() // Spacing between elements
            layoutParams = params
        }

        val textView = android.widget.TextView(context).apply {
            text = getString(R.string.phoneNumIncorrect)
            setTextColor(android.graphics.Color.parseColor("#111111")) // Heading color
            textSize = 16f
            gravity = android.view.Gravity.CENTER
            // No extra padding here, parent handles it
        }

        layout.addView(iconView)
        layout.addView(textView)

        // The card can be cancelled by back or by an outside touch. Either way the dismiss
        // listener below runs.
        errorDialog = AlertDialog.Builder(context)
            .setView(layout)
            .setCancelable(true)
            .create()

        errorDialog?.setCanceledOnTouchOutside(true)

        // Remove default window background and any window animations
        errorDialog?.window?.setBackgroundDrawable(android.graphics.drawable.ColorDrawable(android.graphics.Color.TRANSPARENT))
        errorDialog?.window?.setWindowAnimations(0) // NO Animation

        errorDialog?.setOnDismissListener {
            // Reset error state and pop back stack
            if (isAdded) {
                // Resets the view model's state before leaving, guarded by isAdded so nothing runs
                // after the fragment is detached.
                loginViewModel.resetUiState()
                findNavController().popBackStack()
            }
        }

        errorDialog?.show()

        // Ensure window width matches our container
        errorDialog?.window?.setLayout(dialogWidth, android.view.WindowManager.LayoutParams.WRAP_CONTENT)
    }

}
