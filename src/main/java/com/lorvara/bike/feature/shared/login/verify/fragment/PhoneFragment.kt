package com.lorvara.bike.feature.shared.login.verify.fragment

import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.telephony.TelephonyManager
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.text.method.DigitsKeyListener
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController

import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.lorvara.assets.R
import com.lorvara.bike.core.utils.DialogHelper2026
import com.lorvara.bike.core.utils.SharedPrefsUtils
import com.lorvara.bike.feature.shared.login.data.VnOtpChannel
import com.lorvara.bike.feature.shared.login.databinding.FragmentPhoneBinding
import com.lorvara.bike.feature.shared.login.region.AppRegion
import com.lorvara.bike.feature.shared.login.region.RegionRepository
import com.lorvara.bike.feature.shared.login.verify.CountryCode
import com.lorvara.bike.feature.shared.login.verify.CountryCodeBottomSheet
import com.lorvara.bike.feature.shared.login.viewmodel.LoginViewModel

import dagger.hilt.android.AndroidEntryPoint

import java.util.Locale

import kotlinx.coroutines.launch

import timber.log.Timber

@AndroidEntryPoint(Fragment::class)
class PhoneFragment : Hilt_PhoneFragment() {

    private var _binding: FragmentPhoneBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView. Reading it outside that window throws, so
     * code that can run late checks _binding first.
     */
    private val binding get() = _binding!!

    private val loginViewModel: LoginViewModel by activityViewModels()
    private lateinit var regionRepository: RegionRepository

    private var currentRegion: AppRegion? = null
    private var selectedCountryCode: CountryCode? = null

    // Lazy load countries from CountryCode
    private val allCountries by lazy { CountryCode.getAllCountries() }

    companion object {
        // Fallback region when nothing is saved, stored or detected.
        private val DEFAULT_REGION = AppRegion.HONG_KONG
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentPhoneBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Preload country codes
        viewLifecycleOwner.lifecycleScope.launch {
            CountryCode.preload()
        }

        // Initialize RegionRepository for persistent region storage
        regionRepository = RegionRepository(requireContext())

        // The order matters. setupRegionDisplay sets currentRegion, and setupVnOtpChannelUi then
        // reads it through isVnRegion to decide whether the Vietnam layout applies.
        setupRegionDisplay()
        setupVnOtpChannelUi()
        setupPhoneInput()
        setupBackButton()
        setupNextButton()
        observeUiState()
    }

    /**
     * Setup region display based on previously saved or selected region.
     * Falls back to DEFAULT_REGION when no region could be resolved.
     */
    private fun setupRegionDisplay() {
        currentRegion = resolveCurrentRegion()

        // On first entry, region defaults are applied and the flag is set. Afterwards, the
        // activity-scoped ViewModel keeps the user's choice, and it is restored instead of being
        // reset to defaults.
        if (!loginViewModel.isCountrySelectionInitialized.value) {
            val region = currentRegion ?: DEFAULT_REGION
            if (currentRegion == null) {
                currentRegion = region
            }
            applyRegionDefaults(region)
        } else {
            applyCountryFromViewModel()
        }

        // Make LinearLayout clickable for country picker
        binding.llCountryCode.setOnClickListener {
            showCountryCodePicker()
        }
    }

    /**
     * Update the phone input UI with the selected country code.
     */
    private fun updateCountryCodeDisplay(countryCode: CountryCode?) {
        countryCode?.let { code ->
            binding.tvFlag.text = code.flagEmoji
            binding.tvCountryCode.text = code.dialCode
            selectedCountryCode = code
            Timber.d("PhoneFragment: CountryCode set to ${code.countryName} (${code.dialCode})")
        }
    }

    private fun showCountryCodePicker() {
        val fragmentManager = childFragmentManager
        // show() after state is saved throws IllegalStateException. The tag lookup stops a double
        // tap from opening two sheets. The tag must match the one passed to show() below.
        if (fragmentManager.isStateSaved || fragmentManager.findFragmentByTag("CountryCodeBottomSheet") != null) {
            return
        }

        val bottomSheet = CountryCodeBottomSheet.newInstance()
        bottomSheet.setOnCountrySelectedListener { selectedCountry: CountryCode ->
            updateCountryCodeDisplay(selectedCountry)
            loginViewModel.setCountryCode(selectedCountry.countryCode)
            loginViewModel.setDialCode(selectedCountry.dialCode)
            // Marking the selection as initialized makes a recreated view restore this pick rather
            // than the region defaults.
            loginViewModel.markCountrySelectionInitialized()
        }

        bottomSheet.show(fragmentManager, "CountryCodeBottomSheet")
    }

    private fun setupPhoneInput() {
        binding.etPhone.inputType = InputType.TYPE_CLASS_NUMBER
        binding.etPhone.keyListener = DigitsKeyListener.getInstance("0123456789")

        // Filter to allow only digits
        val digitsFilter = InputFilter { source, start, end, _, _, _ ->
            for (i in start until end) {
                if (!Character.isDigit(source[i])) {
                    return@InputFilter ""
                }
            }
            null
        }
        // Assigning filters replaces any filters set in the layout, such as a length limit.
        binding.etPhone.filters = arrayOf(digitsFilter)

        // Text listener: forward the sanitized digits to the ViewModel.
        binding.etPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Clear error when user types
                hideError()
                loginViewModel.setPhoneNumber(sanitizedPhone)
            }
        })
    }

    private fun setupBackButton() {
        binding.ivBack.setOnClickListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
    }

    // ── Vietnam OTP channel UI ───────────────────────────────────────────────
    // For VIETNAM the phone screen swaps its subtitle + primary action and may reveal
    // a Zalo OTP option. The screen stays hidden behind a spinner until the backend
    // zalo_otp flag resolves. Other regions keep the Zalo and call buttons hidden.
    private fun isVnRegion(): Boolean = currentRegion == AppRegion.VIETNAM

    private fun setupVnOtpChannelUi() {
        // Both buttons are hidden before the region check, so non-Vietnam regions never show them.
        binding.btnZaloOtp.isVisible = false
        binding.btnCallOtp.isVisible = false
        if (!isVnRegion()) {
            return
        }

        // Swap subtitle and primary button copy for VN
        binding.tvSubtitle.setText(R.string.vnLoginPhoneNotes)
        binding.btnNext.setText(R.string.vnLoginSmsOtpBtn)

        binding.btnZaloOtp.setOnClickListener { onVnSendOtpClicked(VnOtpChannel.ZALO) }
        binding.btnCallOtp.setOnClickListener { onVnSendOtpClicked(VnOtpChannel.CALL) }

        // Hide the phone-screen elements until the flag resolves. null (still loading)
        // reveals nothing; once resolved the screen shows, with Zalo only when TRUE.
        renderVnZaloOtpFlag(loginViewModel.vnZaloOtpEnabled.value)

        loginViewModel.loadVnZaloOtpFlag()
    }

    /** True while the VN zalo_otp flag hasn't resolved yet — nothing is shown in that window. */
    private fun isVnAwaitingInit(): Boolean =
        isVnRegion() && loginViewModel.vnZaloOtpEnabled.value == null

    /** Apply the resolved VN zalo_otp flag: hide everything until it's known, then show
     *  the screen, with the Zalo button only when TRUE. */
    private fun renderVnZaloOtpFlag(enabled: Boolean?) {
        // Returning for non-Vietnam regions keeps this from hiding their layout. The binding check
        // covers calls made after the view is destroyed.
        if (!isVnRegion() || _binding == null) return

        val resolved = enabled != null
        // INVISIBLE keeps the layout space, so nothing shifts when the elements are revealed.
        val visibility = if (resolved) View.VISIBLE else View.INVISIBLE
        listOf(
            binding.ivBack, binding.tvTitle, binding.tvSubtitle, binding.llInput,
            binding.btnNext, binding.btnCallOtp
        ).forEach { it.visibility = visibility }

        // Both null and false keep the Zalo button hidden.
        binding.btnZaloOtp.isVisible = enabled == true

        // Spinner shows until the flag resolves, or while a send is in flight.
        val isLoading = loginViewModel.uiState.value is LoginViewModel.UiState.Loading
        // Reading uiState here keeps the spinner on during an in-flight send, even after the flag
        // has resolved.
        binding.progressBar.isVisible = !resolved || isLoading
    }

    /** Validate the phone, then request an OTP over the chosen VN channel. */
    private fun onVnSendOtpClicked(channel: VnOtpChannel) {
        if (!loginViewModel.isPhoneValid.value) {
            showError(getString(R.string.AlertPhoneNumber))
            return
        }
        Timber.d("PhoneFragment: VN OTP via $channel")
        loginViewModel.sendVnOtp(channel)
    }

    private fun setupNextButton() {
        binding.btnNext.setOnClickListener {
            // Vietnam: send an SMS OTP.
            if (isVnRegion()) {
                onVnSendOtpClicked(VnOtpChannel.SMS)
                return@setOnClickListener
            }

            // Sanitize phone number before any operations
            val sanitizedPhone = sanitizedPhone

            // PRIORITY 1: Check if this is OTP test phone number
            // Test phone numbers MUST UNCONDITIONALLY go through OTP flow
            if (loginViewModel.isOtpTestPhone()) {
                Timber.d("PhoneFragment: OTP test number detected - forcing OTP flow")
                loginViewModel.sendOtp()
                return@setOnClickListener
            }

            // PRIORITY 2: Validate phone number
            if (!loginViewModel.isPhoneValid.value) {
                showError(getString(R.string.AlertPhoneNumber))
                return@setOnClickListener
            }

            // PRIORITY 3: Check if this is a testing phone number (skip call verify)
            if (isTestingPhoneNumber(sanitizedPhone)) {
                Timber.d("PhoneFragment: Testing phone number detected - forcing OTP flow")
                // Force OTP flow for testing phone numbers
                loginViewModel.sendOtp()
                return@setOnClickListener
            }

            // PRIORITY 4: Check if should use call verify (HK +852)
            // shouldUsePhoneCallVerify() reads digits via sanitizedPhone internally.
            if (shouldUsePhoneCallVerify()) {
                Timber.d("PhoneFragment: Using phone call verification")
                // HK phone: go to call verification
                loginViewModel.navigateToCallVerify()
            } else {
                Timber.d("PhoneFragment: Using OTP verification")
                // Other countries: Use OTP flow
                loginViewModel.sendOtp()
            }
        }
    }

    private fun validatePhoneNumber(phone: String): Boolean {
        if (phone.isEmpty()) {
            showError(getString(R.string.phoneNumIncorrect))
            return false
        }

        // Check if this is a testing phone number (skip strict validation)
        if (isTestingPhoneNumber(phone)) {
            return true
        }

        // Validation using libphonenumber library
        val phoneUtil = PhoneNumberUtil.getInstance()
        // With no selection, digits are parsed as a Hong Kong national number. Because input is
        // digits only, the region code always decides the country.
        val regionCode = selectedCountryCode?.countryCode ?: "HK"

        try {
            val phoneNumber = phoneUtil.parse(phone, regionCode)
            val isValid = phoneUtil.isValidNumber(phoneNumber)

            if (!isValid) {
                showError(getString(R.string.AlertPhoneNumber))
                return false
            }

            return true
        } catch (e: NumberParseException) {
            Timber.e(e, "Failed to parse phone number: $phone with country code: $regionCode")
            showError(getString(R.string.AlertPhoneNumber))
            return false
        }
    }

    /**
     * Check if this is a testing phone number (no strict validation required)
     * Compared as dial code digits + phone number, or the phone number alone.
     */
    private fun isTestingPhoneNumber(phone: String): Boolean {
        // The leading "+" is dropped, so "+852" with "91234567" gives "85291234567". With no
        // country selected, interpolation produces "null" followed by the phone, so only the
        // bare-number comparison can match.
        val dialCode = selectedCountryCode?.dialCode?.removePrefix("+")
        val countryCodeAndPhone = "$dialCode$phone"
        return countryCodeAndPhone == "85511223344" || phone == "11223344"
    }

    /**
     * Check if should use phone call verification.
     * Only for Hong Kong (+852).
     *
     * Phone call verify is NOT used if:
     * 1. shouldForceSmsLogin() returns true (takes priority)
     * 2. SharedPreferences com.lorvara.sharePrefs.smsLogin is true (backend config)
     * 3. Region is not Hong Kong (+852)
     */
    private fun shouldUsePhoneCallVerify(): Boolean {
        // PRIORITY 1: Check force flag (takes priority over SharedPreferences)
        if (shouldForceSmsLogin()) {
            Timber.d("PhoneFragment: Feature flag FORCE_SMS_LOGIN_FOR_HK is enabled - using SMS for HK")
            return false
        }

        // PRIORITY 2: Check SharedPreferences (set by backend configuration)
        val smsLoginFromBackend = SharedPrefsUtils.getBoolean(
            requireContext(),
            "com.lorvara.sharePrefs.smsLogin",
            false
        )
        if (smsLoginFromBackend) {
            Timber.d("PhoneFragment: Backend config forces SMS login")
            return false
        }

        // Only use call verify for Hong Kong (+852)
        if (currentRegion != AppRegion.HONG_KONG) {
            Timber.d("PhoneFragment: Current region $currentRegion is not HK - using OTP")
            return false
        }

        // Parse phone number to confirm it's +852
        val phoneUtil = PhoneNumberUtil.getInstance()
        try {
            val sanitizedPhone = sanitizedPhone
            val regionCode = selectedCountryCode?.countryCode ?: "HK"
            val phoneNumber = phoneUtil.parse(sanitizedPhone, regionCode)
            val isHK = phoneNumber.countryCode == 852
            Timber.d("PhoneFragment: Parsed country code = ${phoneNumber.countryCode}, use call verify = $isHK")
            return isHK
        } catch (e: Exception) {
            Timber.e(e, "Failed to parse phone number for call verify check")
            return false
        }
    }

    // Read digits from the EditText and strip any non-numeric characters.
    private val sanitizedPhone: String
        get() = binding.etPhone.text?.replace(Regex("[^0-9]"), "") ?: ""

    private fun observeUiState() {
        viewLifecycleOwner.lifecycleScope.launch {
            // The collectors run only while the view is STARTED and restart on return. uiState
            // exposes a current value, so a restarted collector receives it straight away.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    loginViewModel.uiState.collect { state ->
                        when (state) {
                            is LoginViewModel.UiState.Idle -> setLoading(false)
                            is LoginViewModel.UiState.Loading -> setLoading(true)
                            is LoginViewModel.UiState.OtpSent -> {
                                setLoading(false)
                                navigateToOtp()
                                // One-shot states are reset after handling, so a restarted
                                // collector does not act on them a second time.
                                loginViewModel.resetUiState()
                            }
                            is LoginViewModel.UiState.NavigateToCallVerify -> {
                                setLoading(false)
                                navigateToCallVerify()
                                loginViewModel.resetUiState()
                            }
                            is LoginViewModel.UiState.Success,
                            is LoginViewModel.UiState.InitConfigSuccess -> setLoading(false)
                            is LoginViewModel.UiState.Error -> {
                                setLoading(false)
                                // Prefer the resource id over the raw message.
                                val text = state.messageResId?.let { getString(it) }
                                    ?: state.message
                                    ?: ""
                                showError(text)
                                loginViewModel.resetUiState()
                            }
                            // Failed send-OTP attempts show as a modal the user must dismiss
                            // instead of the inline error banner used for other errors.
                            is LoginViewModel.UiState.SendOtpFailed -> {
                                setLoading(false)
                                val text = state.messageResId?.let { getString(it) }
                                    ?: state.message
                                    ?: ""
                                showSendOtpFailedDialog(text)
                                loginViewModel.resetUiState()
                            }
                            is LoginViewModel.UiState.Polling -> setLoading(true)
                            is LoginViewModel.UiState.NavigateToMain -> { /* Nothing to do here */ }
                        }
                    }
                }
                // VN zalo_otp flag resolving → update the phone-screen layout.
                launch {
                    loginViewModel.vnZaloOtpEnabled.collect { enabled ->
                        renderVnZaloOtpFlag(enabled)
                    }
                }
                // Collect phone-valid from ViewModel and tint the send buttons:
                // ds2026_blue_500 when valid, ds2026_blue_100 (muted blue) otherwise.
                launch {
                    loginViewModel.isPhoneValid.collect { valid ->
                        Timber.d("PhoneFragment: Received isPhoneValid=$valid")
                        val targetColor = ContextCompat.getColor(
                            requireContext(),
                            if (valid) R.color.ds2026_blue_500 else R.color.ds2026_blue_100
                        )
                        val bg = ColorStateList.valueOf(targetColor)
                        // All three send-button variants (SMS / Zalo / Call) share the
                        // same visual feedback.
                        val buttons = listOf(binding.btnNext, binding.btnZaloOtp, binding.btnCallOtp)
                        for (btn in buttons) {
                            // Pin alpha explicitly so only the tint reflects validity.
                            btn.alpha = 1.0f
                            btn.backgroundTintList = bg
                            btn.invalidate()
                        }
                    }
                }
            }
        }
    }

    private fun navigateToOtp() {
        Timber.d("PhoneFragment: Navigating to OTP")
        findNavController().navigate(com.lorvara.bike.feature.shared.login.R.id.action_phone_to_otp)
    }

    private fun navigateToCallVerify() {
        Timber.d("PhoneFragment: Navigating to CallVerify (HK)")
        findNavController().navigate(com.lorvara.bike.feature.shared.login.R.id.action_phone_to_callVerify)
    }

    private fun setLoading(loading: Boolean) {
        // The guard is needed because collectors and callbacks can run as the view is being torn
        // down.
        if (!isAdded || _binding == null) return
        // The VN phone layout shows a spinner until the flag resolves; never hide it
        // early from a generic "not loading" state.
        binding.progressBar.isVisible = loading || isVnAwaitingInit()
        binding.btnNext.isEnabled = !loading
        // Vietnam's Zalo / Hotline buttons share the same loading lock — both must be
        // disabled while an OTP request is in flight to prevent concurrent retries.
        binding.btnZaloOtp.isEnabled = !loading
        binding.btnCallOtp.isEnabled = !loading
        binding.etPhone.isEnabled = !loading
    }

    /**
     * Modal shown when a send-OTP attempt is rejected: a single-button confirmation,
     * since the user only needs to note the error and try again.
     */
    private fun showSendOtpFailedDialog(message: String) {
        Timber.w("PhoneFragment: send OTP rejected - $message")
        // Logging happens before the guard, so the rejection is recorded even when no dialog can
        // be shown.
        if (!isAdded || _binding == null) return
        DialogHelper2026.showContentDialog2026(
            requireContext(),
            getString(R.string.AlertHint),
            message,
            getString(R.string.AlertConfirm)
        )
    }

    private fun showError(message: String) {
        binding.tvError.text = message
        binding.tvError.isVisible = true
        binding.etPhone.background = resources.getDrawable(
            com.lorvara.bike.feature.shared.login.R.drawable.bg_login_input_box_error,
            null
        )
    }

    private fun hideError() {
        binding.tvError.isVisible = false
        binding.etPhone.background = resources.getDrawable(
            com.lorvara.bike.feature.shared.login.R.drawable.bg_login_input_box,
            null
        )
    }

    // ─── Region Default Helpers ──────────────────────────────────────────────

    /**
     * Applies the default region-driven UI values (dial code, flag)
     * and flags the selection as initialized so later recreations don't reset it.
     */
    private fun applyRegionDefaults(region: AppRegion) {
        Timber.d("PhoneFragment: Applying default region ${region.name}")
        currentRegion = region

        loginViewModel.setRegion(region)
        val defaultCountryCode = regionToCountryCode(region)
        updateCountryCodeDisplay(defaultCountryCode)
        loginViewModel.setDialCode(defaultCountryCode.dialCode)

        loginViewModel.markCountrySelectionInitialized()
    }

    /**
     * Reflect any state that was already stored in the ViewModel after a fragment recreation.
     * We deliberately do NOT re-apply region defaults here so user selections are preserved.
     */
    private fun applyCountryFromViewModel() {
        val countryCode =
            findCountryCodeForState(
                dialCode = loginViewModel.countryCode.value,
                iso = loginViewModel.selectedCountryIso.value
            ) ?: (currentRegion?.let { regionToCountryCode(it) } ?: regionToCountryCode(DEFAULT_REGION))

        updateCountryCodeDisplay(countryCode)
    }

    private fun findCountryCodeForState(dialCode: String?, iso: String?): CountryCode? {
        if (!dialCode.isNullOrBlank()) {
            // The dial code is tried before the ISO code. An ISO code that maps to an AppRegion
            // uses that region's data; any other ISO code is looked up case-insensitively in the
            // full list.
            CountryCode.fromDialCode(dialCode)?.let { return it }
        }

        if (!iso.isNullOrBlank()) {
            AppRegion.fromCountryCode(iso)?.let { return regionToCountryCode(it) }
            return allCountries.firstOrNull { it.countryCode.equals(iso, ignoreCase = true) }
        }

        return null
    }

    private fun resolveCurrentRegion(): AppRegion {
        // 1. Previously saved region
        regionRepository.getSavedRegion()?.let { return it }

        // 2. ViewModel state (survives recreation within the same task)
        loginViewModel.region.value?.let { return it }

        // 3. Device region (best-effort fallback before defaulting)
        val deviceRegion = detectDeviceRegionCode()
        if (deviceRegion != null) {
            AppRegion.fromCountryCode(deviceRegion)?.let { return it }
        }

        // 4. Fall back to the default region
        return DEFAULT_REGION
    }

    private fun detectDeviceRegionCode(): String? {
        val telephonyManager = requireContext().getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        // The SIM country is preferred over the locale. Locale.ROOT keeps uppercasing independent
        // of the user's locale, so "hk" becomes "HK".
        telephonyManager?.simCountryIso?.takeIf { it.isNotBlank() }?.let {
            return it.uppercase(Locale.ROOT)
        }

        // A locale with no country, such as plain "en", gives a blank string, which is returned as
        // null.
        return Locale.getDefault().country.takeIf { it.isNotBlank() }?.uppercase(Locale.ROOT)
    }

    /**
     * Convert AppRegion to CountryCode for display
     */
    private fun regionToCountryCode(region: AppRegion): CountryCode {
        // getString needs the fragment to be attached, so this is called only while a view exists.
        return CountryCode(
            countryCode = region.code,
            countryName = getString(region.nameResId),
            dialCode = region.dialCode,
            flagEmoji = region.flagEmoji
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference lets the view hierarchy be collected while the fragment itself
        // may stay on the back stack.
        _binding = null
    }

    private fun shouldForceSmsLogin(): Boolean = false
}
