/*
 * Collects card details in a bottom sheet, turns them into a Stripe token and passes the token id
 * to the activity-scoped VNCheckoutViewModel, then follows its addCardState until the add succeeds
 * or fails. A shared text watcher on all four fields recomputes whether the confirm button is
 * enabled, based on form validity and the view model's state. processCard runs the same
 * validation, builds CardParams and locks the button; a token goes to viewModel.addCard, while a
 * Stripe error is shown by the sheet itself. The addCardState collector handles the rest: Loading
 * locks the button, Success shows a toast and dismisses, and Error shows the message. Both Success
 * and Error reset the shared state to Idle.
 */
package com.lorvara.bike.feature.vn.checkout2026.screen.checkout.ui

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lorvara.assets.R
import com.lorvara.bike.feature.vn.checkout2026.databinding.FragmentVnCheckoutAddCardBinding
import com.lorvara.bike.feature.vn.checkout2026.screen.checkout.ui.model.VNAddCardUiState
import com.stripe.android.ApiResultCallback
import com.stripe.android.Stripe
import com.stripe.android.model.CardParams
import com.stripe.android.model.Token
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Add a card during VN checkout: the card is tokenized by Stripe and the token goes to the
 * checkout's [VNCheckoutViewModel.addCard], which reloads the saved cards and selects the new one.
 */
@AndroidEntryPoint(BottomSheetDialogFragment::class)
class VNCheckoutAddCardBottomSheet : Hilt_VNCheckoutAddCardBottomSheet() {

    /**
     * Non-null only between onCreateView and onDestroyView. The Stripe error callback checks it
     * directly because the callback can arrive after the view is gone.
     */
    private var _binding: FragmentVnCheckoutAddCardBinding? = null
    /**
     * Throws if read outside the view lifecycle, so only code bound to the view may use it.
     */
    private val binding get() = _binding!!

    /** Shared with VNCheckoutActivity2026. */
    private val viewModel: VNCheckoutViewModel by activityViewModels()

    /**
     * Assigned in onViewCreated before the confirm button gets its listener, so processCard always
     * finds it set.
     */
    private lateinit var stripe: Stripe

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentVnCheckoutAddCardBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (dialog as? BottomSheetDialog)?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED

        val context = requireContext()
        // getIdentifier looks the key up by resource name at runtime and returns 0 when the app
        // has no string resource of that name.
        val keyId = context.resources.getIdentifier("STRIPE_PUBLISHABLE_KEY", "string", context.packageName)
        stripe = Stripe(context, if (keyId != 0) context.getString(keyId) else "")

        binding.btnClose.setOnClickListener { dismiss() }
        binding.btnConfirm.setOnClickListener { processCard() }
        // One watcher is shared by the card number, expiry, CVC and name fields, so every edit
        // re-evaluates the confirm button.
        val watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) = updateConfirmButtonState()
        }
        binding.etCardNumber.addTextChangedListener(watcher)
        binding.etExpiryDate.addTextChangedListener(watcher)
        binding.etCvc.addTextChangedListener(watcher)
        binding.etCardName.addTextChangedListener(watcher)
        // Sets the state before any edit. An empty form starts disabled because an empty CVC has
        // length 0, which fails the 3..4 check.
        updateConfirmButtonState()

        viewLifecycleOwner.lifecycleScope.launch {
            // Collects only while the view is at least STARTED and restarts when it returns. The
            // state lives in the activity's view model, so it can carry a value from before this
            // sheet opened.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.addCardState.collect { state ->
                    when (state) {
                        // Idle restores the normal label and recomputes enablement from the
                        // current form.
                        VNAddCardUiState.Idle -> {
                            binding.btnConfirm.text = getString(R.string.AddCardConfirm)
                            updateConfirmButtonState()
                        }
                        VNAddCardUiState.Loading -> {
                            // Hides an earlier error so a new attempt starts clean.
                            binding.tvCardAddError.isVisible = false
                            binding.btnConfirm.isEnabled = false
                            binding.btnConfirm.text = getString(R.string.CardGroupAddCardInProgress)
                        }
                        VNAddCardUiState.Success -> {
                            Toast.makeText(context, R.string.CardGroupAddCardSuccess, Toast.LENGTH_SHORT).show()
                            // Reset first: the state belongs to the activity and outlives this sheet.
                            viewModel.resetAddCardState()
                            dismiss()
                        }
                        // Resetting to Idle makes the Idle branch restore the label and
                        // enablement, while the error text stays visible until the next Loading.
                        VNAddCardUiState.Error -> {
                            binding.tvCardAddError.isVisible = true
                            binding.tvCardAddError.text = getString(R.string.AddCardError)
                            viewModel.resetAddCardState()
                        }
                    }
                }
            }
        }
    }

    /**
     * Valid when the card number passes its field's own check, the expiry parses to a date, the
     * trimmed CVC has 3 or 4 characters and the trimmed name is not empty. For example, a CVC of "
     * 123 " trims to length 3 and passes, while "12" fails.
     */
    private fun isFormValid(): Boolean =
        binding.etCardNumber.isCardNumberValid() &&
            binding.etExpiryDate.getValidatedDate() != null &&
            binding.etCvc.text?.toString()?.trim()?.length in 3..4 &&
            !binding.etCardName.text?.toString()?.trim().isNullOrEmpty()

    private fun updateConfirmButtonState() {
        // Never enabled while Loading, so a second tap cannot start a duplicate add while one is
        // in progress.
        binding.btnConfirm.isEnabled = viewModel.addCardState.value !is VNAddCardUiState.Loading && isFormValid()
    }

    private fun processCard() {
        val date = binding.etExpiryDate.getValidatedDate()
        // The date is checked again next to isFormValid so that the compiler treats it as non-null
        // when building CardParams.
        if (!isFormValid() || date == null) {
            Toast.makeText(context, R.string.AlertEnterValidValue, Toast.LENGTH_SHORT).show()
            return
        }
        // Spaces are removed from the number, so "1234 5678" becomes "12345678". Month and year
        // come from the validated expiry date.
        val card = CardParams(
            number = binding.etCardNumber.text.toString().replace(" ", ""),
            expMonth = date.month,
            expYear = date.year,
            cvc = binding.etCvc.text.toString().trim(),
            name = binding.etCardName.text.toString().trim(),
        )
        binding.btnConfirm.isEnabled = false
        binding.btnConfirm.text = getString(R.string.text_dialog_validating)
        stripe.createCardToken(
            card = card,
            callback = object : ApiResultCallback<Token> {
                override fun onSuccess(result: Token) {
                    // Only the token id leaves this sheet. The outcome comes back through
                    // addCardState and its collector.
                    viewModel.addCard(result.id)
                }

                // A Stripe failure never reaches the view model, so the sheet restores the button
                // and shows the error itself.
                override fun onError(e: Exception) {
                    Timber.e(e, "VN checkout: Stripe token failed")
                    // The callback may run after onDestroyView, when the binding getter would
                    // throw.
                    if (_binding == null) return
                    binding.btnConfirm.text = getString(R.string.AddCardConfirm)
                    binding.tvCardAddError.isVisible = true
                    binding.tvCardAddError.text = getString(R.string.AddCardError)
                    updateConfirmButtonState()
                }
            },
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
