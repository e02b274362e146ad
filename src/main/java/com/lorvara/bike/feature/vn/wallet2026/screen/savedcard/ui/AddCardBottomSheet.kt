/*
 * Collects card details in a bottom sheet, turns them into a Stripe card token, and passes only
 * the token id to the shared view model. Text watchers on the four inputs re-check the form after
 * every edit and enable or disable the confirm button. Confirm runs processCard, which checks the
 * fields again, disables the button and asks Stripe for a token. The view model's Idle, Loading,
 * Success and Error states are collected while the view is started, and they set the button label,
 * show toasts, fire onSuccess and dismiss the sheet.
 */
package com.lorvara.bike.feature.vn.wallet2026.screen.savedcard.ui

import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lorvara.assets.R
import com.lorvara.bike.feature.vn.wallet2026.databinding.FragmentAddCard2026Binding
import com.stripe.android.ApiResultCallback
import com.stripe.android.Stripe
import com.stripe.android.model.CardParams
import com.stripe.android.model.Token
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Bottom Sheet 2026 for adding a new card.
 *
 * - Confirm button is blue-500 when enabled, blue-200 when disabled
 * - Validation on all fields
 */
@AndroidEntryPoint(BottomSheetDialogFragment::class)
class AddCardBottomSheet : Hilt_AddCardBottomSheet() {

    /**
     * Set only between onCreateView and onDestroyView; the Stripe error callback checks it for
     * null because the view may already be gone when that callback runs.
     */
    private var _binding: FragmentAddCard2026Binding? = null
    /**
     * Throws if read outside the view's lifetime, so it is only used from view callbacks and
     * listeners.
     */
    private val binding get() = _binding!!

    /**
     * Scoped to the activity, so addCardState outlives this sheet; this is why Success and Error
     * are reset, otherwise the next sheet would see a stale final state.
     */
    private val viewModel: SavedCardViewModel by activityViewModels()

    /**
     * Assigned in onViewCreated before any listener is attached, so processCard always finds it
     * set.
     */
    private lateinit var stripe: Stripe

    // Callback when card is added successfully
    var onSuccess: (() -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Not attached to the container; the dialog fragment adds the root view itself.
        _binding = FragmentAddCard2026Binding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Expand bottom sheet fully
        (dialog as? BottomSheetDialog)?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED

        // Initialize Stripe
        val publishableKey = context?.getString(
            context?.resources?.getIdentifier("STRIPE_PUBLISHABLE_KEY", "string", context?.packageName) ?: 0
        ) ?: ""
        // The key is looked up by resource name at runtime through getIdentifier rather than
        // through a generated R field.
        stripe = Stripe(requireContext(), publishableKey)

        // Listeners and watchers are attached before the initial button update, and collection
        // starts after that; the current state is delivered once the view reaches STARTED.
        setupListeners()
        setupValidation()
        observeViewModel()

        // Set initial state
        updateConfirmButtonState()

        // Auto-focus card number input
        binding.etCardNumber.requestFocus()
        showKeyboard(binding.etCardNumber)
    }

    private fun setupListeners() {
        binding.btnClose.setOnClickListener {
            dismiss()
        }

        // A disabled button receives no clicks, so processCard only runs while the form is valid
        // and no request is loading.
        binding.btnConfirm.setOnClickListener {
            hideKeyboard()
            processCard()
        }
    }

    private fun setupValidation() {
        // One watcher is shared by all four fields, and only afterTextChanged acts, so an edit in
        // any field re-checks the whole form.
        val textWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                updateConfirmButtonState()
            }
        }

        binding.etCardNumber.addTextChangedListener(textWatcher)
        binding.etExpiryDate.addTextChangedListener(textWatcher)
        binding.etCvc.addTextChangedListener(textWatcher)
        binding.etCardName.addTextChangedListener(textWatcher)
    }

    /**
     * Check if all form fields are valid.
     */
    private fun isFormValid(): Boolean {
        val cardNumberValid = binding.etCardNumber.isCardNumberValid()
        val expiryValid = binding.etExpiryDate.getValidatedDate() != null
        // The CVC passes when its trimmed length is 3 or 4, for example "12" fails and "1234"
        // passes; the characters themselves are not checked here.
        val cvcValid = binding.etCvc.text?.toString()?.trim()?.length?.let { it in 3..4 } == true
        // Any single non-whitespace character makes the name valid.
        val nameValid = !binding.etCardName.text?.toString()?.trim().isNullOrEmpty()

        return cardNumberValid && expiryValid && cvcValid && nameValid
    }

    /**
     * Update confirm button state based on form validation.
     * Truth Table:
     * | Card  | Expiry | CVC   | Name  | Button State |
     * |-------|--------|-------|-------|--------------|
     * | false | false  | false | false | disabled     |
     * | true  | false  | false | false | disabled     |
     * | true  | true   | false | false | disabled     |
     * | true  | true   | true  | false | disabled     |
     * | true  | true   | true  | true  | enabled      |
     */
    fun updateConfirmButtonState(forceDisable: Boolean = false) {
        // Reads the current state directly, so an edit made during Loading cannot enable the
        // button again.
        val isLoading = viewModel.addCardState.value is AddCardUiState.Loading
        // forceDisable overrides everything else, which lets processCard lock the button before
        // the view model reaches Loading.
        val enabled = !forceDisable && !isLoading && isFormValid()
        setConfirmButtonEnabled(enabled)
    }

    private fun setConfirmButtonEnabled(enabled: Boolean) {
        binding.btnConfirm.isEnabled = enabled

        // Update background tint based on enabled state
        val backgroundColor = if (enabled) {
            R.color.ds2026_blue_500
        } else {
            R.color.ds2026_blue_200
        }
        // The tint is set together with isEnabled, so the colour always matches the enabled state.
        binding.btnConfirm.backgroundTintList = ColorStateList.valueOf(
            ContextCompat.getColor(requireContext(), backgroundColor)
        )
    }

    private fun processCard() {
        // Spaces are removed, so "1234 5678" is sent as "12345678".
        val cardNumber = binding.etCardNumber.text?.toString()?.replace(" ", "")
        val validatedDate = binding.etExpiryDate.getValidatedDate()
        val cvc = binding.etCvc.text?.toString()?.trim()
        val cardholderName = binding.etCardName.text?.toString()?.trim()

        // Each failed check shows the same toast and returns before the button is locked; once all
        // four pass, the values are smart-cast to non-null for CardParams.
        if (cardNumber.isNullOrBlank()) {
            Toast.makeText(
                context,
                getString(R.string.AlertEnterValidValue),
                Toast.LENGTH_SHORT
            ).show()
            return
        }
        if (validatedDate == null) {
            Toast.makeText(
                context,
                getString(R.string.AlertEnterValidValue),
                Toast.LENGTH_SHORT
            ).show()
            return
        }
        if (cvc.isNullOrBlank()) {
            Toast.makeText(
                context,
                getString(R.string.AlertEnterValidValue),
                Toast.LENGTH_SHORT
            ).show()
            return
        }
        if (cardholderName.isNullOrBlank()) {
            Toast.makeText(
                context,
                getString(R.string.AlertEnterValidValue),
                Toast.LENGTH_SHORT
            ).show()
            return
        }

        val card = CardParams(
            number = cardNumber,
            expMonth = validatedDate.month,
            expYear = validatedDate.year,
            cvc = cvc,
            name = cardholderName
        )

        // Show loading state
        updateConfirmButtonState(forceDisable = true)
        // Stays until a view model state or the error callback replaces it.
        binding.btnConfirm.text = getString(R.string.text_dialog_validating)

        // Runs asynchronously and reports back through the callback below.
        stripe.createCardToken(
            card = card,
            callback = object : ApiResultCallback<Token> {
                override fun onSuccess(result: Token) {
                    Timber.d("Stripe token generated: ${result.id}")
                    // The button stays locked with the validating label; the states that addCard
                    // produces in the view model restore it or dismiss the sheet.
                    viewModel.addCard(result.id)
                }

                override fun onError(e: Exception) {
                    Timber.e(e, "Error generating Stripe token")
                    // The sheet may have been closed while tokenization ran.
                    if (_binding == null) return
                    // Restores the label, then re-checks the form, so a valid form enables the
                    // button again for a retry.
                    binding.btnConfirm.text = getString(R.string.AddCardConfirm)
                    updateConfirmButtonState()

                    Toast.makeText(
                        context,
                        getString(R.string.AddCardError),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        )
    }

    private fun observeViewModel() {
        // Tied to the view's lifecycle, so collection stops when the view is destroyed and the
        // binding is never read after that.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.addCardState.collect { state ->
                    when (state) {
                        is AddCardUiState.Idle -> {
                            // Reset UI state
                            binding.btnConfirm.text = getString(R.string.AddCardConfirm)
                            // Recomputes the enabled state from the current form contents rather
                            // than simply enabling the button.
                            updateConfirmButtonState()
                        }

                        is AddCardUiState.Loading -> {
                            // Keep button disabled and show loading text
                            updateConfirmButtonState(forceDisable = true)
                            binding.btnConfirm.text = getString(R.string.CardGroupAddCardInProgress)
                        }

                        is AddCardUiState.Success -> {
                            Toast.makeText(
                                context,
                                getString(R.string.CardGroupAddCardSuccess),
                                Toast.LENGTH_SHORT
                            ).show()
                            // Reset before dismissal, so the activity-scoped state cannot deliver
                            // Success again.
                            viewModel.resetAddCardState()
                            // Set only through newInstance; a sheet recreated by the framework has
                            // it null, so the safe call skips it.
                            onSuccess?.invoke()
                            dismiss()
                        }

                        is AddCardUiState.Error -> {
                            binding.btnConfirm.text = getString(R.string.AddCardConfirm)
                            updateConfirmButtonState()

                            Toast.makeText(
                                context,
                                getString(R.string.AddCardError),
                                Toast.LENGTH_SHORT
                            ).show()
                            // Reset after the toast so the same error is not shown again on the
                            // next collection.
                            viewModel.resetAddCardState()
                        }
                    }
                }
            }
        }
    }

    private fun showKeyboard(view: View) {
        val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    private fun hideKeyboard() {
        val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // windowToken is null when the view is already gone.
        imm.hideSoftInputFromWindow(view?.windowToken, 0)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view hierarchy.
        _binding = null
    }

    override fun onStart() {
        // The dialog window exists by onStart, so its input mode and the sheet's colour can be set
        // here.
        super.onStart()
        // Resize the dialog when the keyboard is shown
        dialog?.window?.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        )

        // Set the sheet background colour
        (dialog as? BottomSheetDialog)?.let { bottomSheet ->
            val bottomSheetView = bottomSheet.findViewById<View>(
                com.google.android.material.R.id.design_bottom_sheet
            )
            // design_bottom_sheet is the container view inside Material's BottomSheetDialog.
            bottomSheetView?.setBackgroundColor(
                ContextCompat.getColor(requireContext(), R.color.ds2026_bg_white)
            )
        }
    }

    companion object {
        const val TAG = "AddCardBottomSheet"

        /**
         * Create a new instance with success callback.
         */
        fun newInstance(
            onSuccess: () -> Unit
        ): AddCardBottomSheet {
            // The callback is assigned after construction because a lambda cannot be put in the
            // fragment's arguments Bundle.
            return AddCardBottomSheet().apply {
                this.onSuccess = onSuccess
            }
        }
    }
}
