/*
 * Shows a form for a school name and an email, and sends both to a view model that is shared
 * across the activity, which it then asks to send a verification code. Each edit to either field
 * is pushed into the view model. The send button is enabled only while both fields hold non-blank
 * text. A collector tied to the view's lifecycle reacts to the view model's UI state: it toggles
 * loading, navigates on CodeSent, and shows a dialog on errors, resetting the state after each of
 * these outcomes. The binding exists only between onCreateView and onDestroyView.
 */
package com.lorvara.bike.feature.vn.studentverification.screen.email.ui

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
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
import com.lorvara.bike.core.utils.FormatSpecifierUtils
import com.lorvara.bike.feature.vn.studentverification.R
import com.lorvara.bike.feature.vn.studentverification.databinding.FragmentVnSvEmailFormBinding
import com.lorvara.bike.feature.vn.studentverification.screen.verification.ui.VNStudentVerificationViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint(Fragment::class)
class VNEmailFormFragment : Hilt_VNEmailFormFragment() {

    /**
     * Holds the binding only while the view exists; it is cleared in onDestroyView.
     */
    private var _binding: FragmentVnSvEmailFormBinding? = null
    /**
     * Throws if used before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    /**
     * Scoped to the activity, so the entered values outlive this fragment's view when navigating
     * away and back.
     */
    internal val viewModel: VNStudentVerificationViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentVnSvEmailFormBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Restore form fields from the shared ViewModel
        if (binding.etSchoolName.text.isNullOrEmpty() && viewModel.schoolName.value.isNotEmpty()) {
            // Existing text in a field is never overwritten by the view model's copy.
            binding.etSchoolName.setText(viewModel.schoolName.value)
        }
        if (binding.etEmail.text.isNullOrEmpty() && viewModel.email.value.isNotEmpty()) {
            binding.etEmail.setText(viewModel.email.value)
        }

        // Run after restoring so the button matches the restored text before any edit happens.
        updateSendEnabled()

        binding.ivBack.setOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }

        // One watcher for both fields keeps the ViewModel in sync with the whole form
        val watcher = object : TextWatcher {
            // A change to either field re-sends both values, so the view model always holds the
            // whole form.
            override fun afterTextChanged(s: Editable?) {
                viewModel.setSchoolName(binding.etSchoolName.text?.toString().orEmpty())
                viewModel.setEmail(binding.etEmail.text?.toString().orEmpty())
                updateSendEnabled()
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        }
        // Watchers are attached after the restore above, so those setText calls do not echo back
        // into the view model.
        binding.etSchoolName.addTextChangedListener(watcher)
        binding.etEmail.addTextChangedListener(watcher)

        binding.btnSendCode.setOnClickListener {
            // Pushes the current text again right before sendCode so the request uses exactly what
            // is on screen.
            viewModel.setSchoolName(binding.etSchoolName.text?.toString().orEmpty())
            viewModel.setEmail(binding.etEmail.text?.toString().orEmpty())
            viewModel.sendCode()
        }

        observeUiState()
    }

    private fun updateSendEnabled() {
        // isNullOrBlank treats whitespace-only input as empty, so "  " keeps the button disabled.
        val enabled = !binding.etSchoolName.text.isNullOrBlank() && !binding.etEmail.text.isNullOrBlank()
        binding.btnSendCode.isEnabled = enabled
        binding.btnSendCode.alpha = if (enabled) 1f else 0.5f
    }

    private fun observeUiState() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the view is at least STARTED and is cancelled when the
            // view lifecycle ends.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect { state ->
                    when (state) {
                        is VNStudentVerificationViewModel.UiState.Idle -> setLoading(false)
                        is VNStudentVerificationViewModel.UiState.Loading -> setLoading(true)
                        is VNStudentVerificationViewModel.UiState.CodeSent -> {
                            setLoading(false)
                            // The state is reset before navigating so this outcome is consumed
                            // once.
                            viewModel.resetUiState()
                            findNavController().navigate(R.id.vn_sv_action_email_to_otp)
                        }
                        is VNStudentVerificationViewModel.UiState.EmailNotSupported -> {
                            setLoading(false)
                            // A null or blank message from the view model falls back to the
                            // localized template filled with the support address; orEmpty turns a
                            // null format result into "".
                            val msg = state.message?.takeIf { it.isNotBlank() } ?: FormatSpecifierUtils.format(
                                requireContext(),
                                com.lorvara.assets.R.string.vnStudentVerificationEmailNotSupported,
                                "hello@company.example"
                            ).orEmpty()
                            showErrorDialog(msg)
                            viewModel.resetUiState()
                        }
                        is VNStudentVerificationViewModel.UiState.Error -> {
                            setLoading(false)
                            // A null or blank message shows no dialog, but the state is still
                            // reset.
                            state.message?.takeIf { it.isNotBlank() }?.let { msg ->
                                showErrorDialog(msg)
                            }
                            viewModel.resetUiState()
                        }
                        else -> setLoading(false)
                    }
                }
            }
        }
    }

    internal fun showErrorDialog(message: String) {
        // The dialog is not cancelable and its OK button has no handler, so it closes only when OK
        // is tapped.
        DialogHelper2026.newDialog(requireContext())
            .setTitleRes(com.lorvara.assets.R.string.AlertHint)
            .setMessage(message)
            .setPositiveButtonRes(com.lorvara.assets.R.string.AlertOK, null)
            .setCancelable(false)
            .show()
    }

    internal fun setLoading(loading: Boolean) {
        binding.progressBar.visibility = if (loading) View.VISIBLE else View.GONE
        // Both loading and field contents are checked, so ending a load does not enable the button
        // for an empty form.
        binding.btnSendCode.isEnabled = !loading &&
            !binding.etSchoolName.text.isNullOrBlank() && !binding.etEmail.text.isNullOrBlank()
        // Alpha follows the resulting enabled flag: 1 when enabled, 0.5 when dimmed.
        binding.btnSendCode.alpha = if (binding.btnSendCode.isEnabled) 1f else 0.5f
        // Fields are locked while a request is loading so the text cannot change mid-request.
        binding.etSchoolName.isEnabled = !loading
        binding.etEmail.isEnabled = !loading
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view is not retained; later binding access throws.
        _binding = null
    }
}
