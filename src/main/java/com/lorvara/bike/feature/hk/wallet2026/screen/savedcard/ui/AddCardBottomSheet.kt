/*
 * Collects card details in a bottom sheet, turns them into a Stripe card token, and passes the
 * token's id to the activity-scoped SavedCardViewModel to be saved. Text watchers call
 * updateConfirmButtonState on every edit, which combines isFormValid with the view model's loading
 * state to enable and tint the confirm button. processCard checks the fields again, disables the
 * button and asks Stripe for a token; a tokenizing error is handled right in its callback, while
 * the save's outcome comes back through addCardState, which observeViewModel collects while the
 * view is started. On Success the sheet runs onSuccess and dismisses itself.
 */
package com.lorvara.bike.feature.hk.wallet2026.screen.savedcard.ui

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
import com.lorvara.bike.feature.hk.wallet2026.databinding.FragmentAddCard2026Binding
import com.stripe.android.ApiResultCallback
import com.stripe.android.Stripe
import com.stripe.android.model.CardParams
import com.stripe.android.model.Token
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import timber.log.Timber

@AndroidEntryPoint(BottomSheetDialogFragment::class)
class AddCardBottomSheet : Hilt_AddCardBottomSheet() {
    private var _binding: FragmentAddCard2026Binding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window makes the
     * !! throw a NullPointerException, so asynchronous callbacks test _binding first.
     */
    private val binding get() = _binding!!

    private lateinit var stripe: Stripe

    /**
     * Set by newInstance; because it is called with ?.invoke, a null value simply skips the
     * notification on success.
     */
    var onSuccess: (() -> Unit)? = null

    /**
     * Shared with the host activity, so the add-card state outlives this sheet's view and can
     * still hold a result when a later sheet starts observing.
     */
    private val viewModel: SavedCardViewModel by activityViewModels()

    companion object {
        fun newInstance(onSuccess: () -> Unit): AddCardBottomSheet {
            val fragment = AddCardBottomSheet()
            fragment.onSuccess = onSuccess

            return fragment
        }

        const val TAG = "AddCardBottomSheet"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentAddCard2026Binding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Force expand the bottom sheet
        (dialog as? BottomSheetDialog)?.behavior?.apply {
            state = BottomSheetBehavior.STATE_EXPANDED
        }

        // Looks the key up by resource name at runtime instead of a generated R id, and the Stripe
        // client built from it must exist before processCard runs.
        val stripePublishableKey =
            context?.getString(context?.resources?.getIdentifier("STRIPE_PUBLISHABLE_KEY", "string", context?.packageName) ?: 0) ?: ""
        stripe = Stripe(requireContext(), stripePublishableKey)

        setupListeners()
        setupValidation()
        observeViewModel()

        // Initialize confirm button state (disabled until form is valid)
        updateConfirmButtonState()

        // Show keyboard immediately for card number input
        binding.etCardNumber.requestFocus()
        showKeyboard(binding.etCardNumber)
    }

    private fun setupListeners() {
        binding.btnClose.setOnClickListener {
            dismiss()
        }

        binding.btnConfirm.setOnClickListener {
            hideKeyboard()
            processCard()
        }
    }

    private fun setupValidation() {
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
     * forceDisable lets callers lock the button while a request is in flight even when the view
     * model is not yet Loading, such as during tokenizing. Example: a valid form with forceDisable
     * false and a non-Loading state enables the button with the blue_500 tint.
     */
    private fun updateConfirmButtonState(forceDisable: Boolean = false) {
        val isLoading = viewModel.addCardState.value is AddCardUiState.Loading
        val shouldEnable = !forceDisable && !isLoading && isFormValid()
        setConfirmButtonEnabled(shouldEnable)
    }

    private fun setConfirmButtonEnabled(enabled: Boolean) {
        binding.btnConfirm.isEnabled = enabled
        val colorRes = if (enabled) R.color.ds2026_blue_500 else R.color.ds2026_blue_200
        binding.btnConfirm.backgroundTintList = ColorStateList.valueOf(
            ContextCompat.getColor(requireContext(), colorRes)
        )
    }

    private fun processCard() {
        // Spaces are removed so a formatted entry such as "1234 5678" is sent as "12345678".
        val cardNumber = binding.etCardNumber.text?.toString()?.replace(" ", "")
        val expiryDate = binding.etExpiryDate.validatedDate
        val cvc = binding.etCvc.text?.toString()?.trim()
        val cardName = binding.etCardName.text?.toString()?.trim()

        // These checks only reject missing or blank values; the stricter checks, such as CVC
        // length, live in isFormValid, which already controls whether confirm can be tapped.
        if (cardNumber.isNullOrBlank()) {
            Toast.makeText(context, "Invalid card number", Toast.LENGTH_SHORT).show()
            return
        }

        if (expiryDate == null) {
            Toast.makeText(context, "Invalid expiry date", Toast.LENGTH_SHORT).show()
            return
        }

        if (cvc.isNullOrBlank()) {
            Toast.makeText(context, "Invalid CVC", Toast.LENGTH_SHORT).show()
            return
        }

        if (cardName.isNullOrBlank()) {
            Toast.makeText(context, "Please enter cardholder name", Toast.LENGTH_SHORT).show()
            return
        }

        val cardParams = CardParams(
            number = cardNumber,
            expMonth = expiryDate.month,
            expYear = expiryDate.year,
            cvc = cvc,
            name = cardName
        )

        // Disabling before the network call keeps repeated taps from requesting a second token;
        // the label and enabled state are restored by onError or by the Error and Idle states.
        updateConfirmButtonState(forceDisable = true)
        binding.btnConfirm.text = "Processing..."

        // The success branch does not touch the views, so it needs no _binding guard; further UI
        // changes arrive through addCardState.
        stripe.createCardToken(cardParams, callback = object : ApiResultCallback<Token> {
            override fun onSuccess(result: Token) {
                Timber.d("Stripe token generated")
                // Call ViewModel to add card
                viewModel.addCard(result.id)
            }

            override fun onError(e: Exception) {
                Timber.e(e, "Error generating Stripe token")
                // The callback can arrive after the view is destroyed, and without this return the
                // binding access would throw.
                if (_binding == null) return
                binding.btnConfirm.text = getString(R.string.AddCardConfirm)
                updateConfirmButtonState()
                Toast.makeText(context, "Error checking card: ${e.message}", Toast.LENGTH_SHORT).show()
            }
        })
    }

    private fun observeViewModel() {
        // Collect add-card state while the view is at least STARTED
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled when the view drops below STARTED and starts over when it
            // returns, so the current state is handled again after the sheet comes back to the
            // foreground.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.addCardState.collect { state ->
                    when (state) {
                        is AddCardUiState.Loading -> {
                            updateConfirmButtonState(forceDisable = true)
                            binding.btnConfirm.text = "Adding..."
                        }
                        is AddCardUiState.Success -> {
                            Toast.makeText(context, "Card added successfully", Toast.LENGTH_SHORT).show()
                            // The reset is requested before dismissing because the activity-scoped
                            // view model outlives this sheet.
                            viewModel.resetAddCardState()
                            onSuccess?.invoke()
                            dismiss()
                        }
                        is AddCardUiState.Error -> {
                            binding.btnConfirm.text = getString(R.string.AddCardConfirm)
                            updateConfirmButtonState()
                            Toast.makeText(context, state.message, Toast.LENGTH_SHORT).show()
                            // Resetting after showing the message keeps the same error from being
                            // shown again when collection restarts.
                            viewModel.resetAddCardState()
                        }
                        is AddCardUiState.Idle -> {
                            binding.btnConfirm.text = getString(R.string.AddCardConfirm)
                            updateConfirmButtonState()
                        }
                    }
                }
            }
        }
    }

    /**
     * CVC must be 3 or 4 characters after trimming, so "12" fails and "1234" passes; card number
     * and expiry validity come from the input views themselves.
     */
    private fun isFormValid(): Boolean {
        val isCardNumberValid = binding.etCardNumber.isCardNumberValid
        val isExpiryValid = binding.etExpiryDate.validatedDate != null
        val cvc = binding.etCvc.text?.toString()?.trim().orEmpty()
        val isCvcValid = cvc.length in 3..4
        val cardName = binding.etCardName.text?.toString()?.trim()
        val isCardNameValid = !cardName.isNullOrEmpty()

        return isCardNumberValid && isExpiryValid && isCvcValid && isCardNameValid
    }

    private fun showKeyboard(view: View) {
        val immManager =
            requireContext().getSystemService(
                Context.INPUT_METHOD_SERVICE
            ) as InputMethodManager
        immManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    private fun hideKeyboard() {
        val immManager =
            requireContext().getSystemService(
                Context.INPUT_METHOD_SERVICE
            ) as InputMethodManager
        // view can be null here, in which case a null token is passed.
        immManager.hideSoftInputFromWindow(view?.windowToken, 0)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding releases the destroyed view hierarchy and is what the _binding null
        // checks rely on.
        _binding = null
    }

    /**
     * The dialog and its window exist by onStart, so the resize mode and background are applied
     * here rather than in onCreateView.
     */
    override fun onStart() {
        super.onStart()
        // Resize the dialog when the keyboard is shown
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        // Set the bottom sheet background to white
        (dialog as? BottomSheetDialog)?.let { bottomSheetDialog ->
            val bottomSheet = bottomSheetDialog.findViewById<View>(
                com.google.android.material.R.id.design_bottom_sheet
            )
            bottomSheet?.setBackgroundColor(
                ContextCompat.getColor(requireContext(), R.color.ds2026_bg_white)
            )
        }
    }
}
