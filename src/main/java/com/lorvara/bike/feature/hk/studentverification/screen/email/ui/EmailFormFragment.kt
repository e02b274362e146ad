/*
 * Collects a school name and an email address, keeps both in an activity-scoped view model, and
 * asks that view model to send a verification code. Every edit writes both fields into the view
 * model and re-checks whether the send button is enabled. The send button writes the fields once
 * more and then calls sendCode. A collector tied to the view lifecycle reacts to uiState: it
 * toggles loading, moves to the code-entry page on CodeSent, or shows a dialog on failure. After
 * each of these outcomes it resets the state so that outcome is handled only once. The binding is
 * usable only between onCreateView and onDestroyView.
 */
package com.lorvara.bike.feature.hk.studentverification.screen.email.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import com.lorvara.bike.core.utils.DialogHelper2026
import com.lorvara.bike.feature.hk.studentverification.R
import com.lorvara.bike.feature.hk.studentverification.databinding.FragmentHkSvEmailFormBinding
import com.lorvara.bike.feature.hk.studentverification.viewmodel.StudentVerificationViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/**
 * Email Form Page
 *
 * Collects school name and student email from user
 */
@AndroidEntryPoint(Fragment::class)
class EmailFormFragment : Hilt_EmailFormFragment() {

    private var _binding: FragmentHkSvEmailFormBinding? = null
    /**
     * Throws if read while _binding is null, so it must only be used while the view exists.
     */
    private val binding get() = _binding!!

    // Shared ViewModel with Activity
    private val viewModel: StudentVerificationViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentHkSvEmailFormBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Restore typed values after any lifecycle/config changes.
        if (binding.etSchoolName.text.isNullOrEmpty() && viewModel.schoolName.value.isNotEmpty()) {
            // The field is filled only when it is empty, so text the widget has already restored
            // is not overwritten.
            binding.etSchoolName.setText(viewModel.schoolName.value)
        }
        if (binding.etEmail.text.isNullOrEmpty() && viewModel.email.value.isNotEmpty()) {
            binding.etEmail.setText(viewModel.email.value)
        }

        // This runs after the fields are restored, so the button reflects that text even though
        // the watcher is not yet attached to report it.
        updateSendEnabled()

        binding.ivBack.setOnClickListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }

        // Persist input into activity-scoped ViewModel so it survives Fragment recreation.
        val watcher = object : android.text.TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: android.text.Editable?) {
                // One watcher serves both fields, so an edit in either field rewrites both values;
                // typing in the email field also stores the unchanged school name again.
                viewModel.setSchoolName(binding.etSchoolName.text?.toString().orEmpty())
                viewModel.setEmail(binding.etEmail.text?.toString().orEmpty())
                updateSendEnabled()
            }
        }
        // The watcher is attached only after the restore above, so those setText calls do not
        // write back into the view model.
        binding.etSchoolName.addTextChangedListener(watcher)
        binding.etEmail.addTextChangedListener(watcher)

        // Set up send button click listener
        binding.btnSendCode.setOnClickListener {
            val schoolName = binding.etSchoolName.text?.toString().orEmpty()
            val email = binding.etEmail.text?.toString().orEmpty()

            // Store in activity-scoped ViewModel so it survives navigation/config changes.
            viewModel.setSchoolName(schoolName)
            viewModel.setEmail(email)
            // The values are passed as typed, without trimming; only the enabled check treats
            // whitespace-only input as empty.
            viewModel.sendCode()
        }

        // Observe UI state from ViewModel
        observeUiState()
    }

    private fun updateSendEnabled() {
        // isNullOrBlank treats "  " as missing, so a school name made only of spaces keeps the
        // button disabled.
        val schoolOk = !binding.etSchoolName.text?.toString().isNullOrBlank()
        val emailOk = !binding.etEmail.text?.toString().isNullOrBlank()
        val enabled = schoolOk && emailOk
        binding.btnSendCode.isEnabled = enabled
        binding.btnSendCode.alpha = if (enabled) 1.0f else 0.5f
    }

    private fun observeUiState() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops below STARTED and starts again on return, which is why each handled
            // one-time state is reset.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect { state ->
                    when (state) {
                        is StudentVerificationViewModel.UiState.Idle -> {
                            setLoading(false)
                        }
                        is StudentVerificationViewModel.UiState.Loading -> {
                            setLoading(true)
                        }
                        is StudentVerificationViewModel.UiState.CodeSent -> {
                            setLoading(false)
                            // Reset state once so we don't navigate repeatedly on re-collection.
                            viewModel.resetUiState()

                            // Navigate to OTP page
                            findNavController().navigate(R.id.action_email_to_otp)
                        }
                        is StudentVerificationViewModel.UiState.EmailNotSupported -> {
                            setLoading(false)
                            // A null or blank server message falls back to the generic
                            // not-supported string, so a dialog always appears in this case.
                            showErrorDialog(
                                state.message?.takeIf { it.isNotBlank() }
                                    ?: getString(com.lorvara.assets.R.string.studentVerificationEmailNotSupported)
                            )
                            viewModel.resetUiState()
                        }
                        is StudentVerificationViewModel.UiState.Error -> {
                            setLoading(false)
                            // An Error with a null or blank message shows no dialog and only
                            // clears the loading state.
                            state.message?.takeIf { it.isNotBlank() }?.let { showErrorDialog(it) }
                            viewModel.resetUiState()
                        }
                        else -> {
                            // Any other state just clears the loading indicator.
                            setLoading(false)
                        }
                    }
                }
            }
        }
    }

    private fun showErrorDialog(message: String) {
        // The dialog is marked non-cancelable, so the user has to press OK to close it.
        DialogHelper2026.newDialog(requireContext())
            .setTitleRes(com.lorvara.assets.R.string.AlertHint)
            .setMessage(message)
            .setPositiveButtonRes(com.lorvara.assets.R.string.AlertOK, null)
            .setCancelable(false)
            .show()
    }

    private fun setLoading(loading: Boolean) {
        binding.progressBar.visibility = if (loading) View.VISIBLE else View.GONE
        // Keep the button enabled only when the form is valid and not loading.
        binding.btnSendCode.isEnabled = !loading && !binding.etSchoolName.text?.toString().isNullOrBlank() && !binding.etEmail.text?.toString().isNullOrBlank()
        // The alpha follows the final enabled flag. While loading, the button gets 0.5 even when
        // both fields are filled.
        binding.btnSendCode.alpha = if (binding.btnSendCode.isEnabled) 1.0f else 0.5f
        // The inputs are locked while a request is running, so the text cannot change while a code
        // is being sent.
        binding.etSchoolName.isEnabled = !loading
        binding.etEmail.isEnabled = !loading
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding drops the view references; any later use of binding throws until
        // onCreateView runs again.
        _binding = null
    }
}
