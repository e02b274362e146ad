/*
 * Shows a bottom sheet where the user types a coupon code and submits it to VNCoupon2026ViewModel.
 * It then renders the view model's exchangeState: Loading disables the confirm button, Error shows
 * a message on the input layout, and Success runs the callback given to newInstance, closes the
 * sheet and shows a success dialog. The callback lives in the companion object and is cleared when
 * the sheet is dismissed, so only newInstance supplies it.
 */
package com.lorvara.bike.feature.vn.wallet2026.screen.coupon.ui

import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lorvara.assets.R
import com.lorvara.bike.core.utils.DialogHelper2026
import com.lorvara.bike.feature.vn.wallet2026.databinding.FragmentVnAddCouponCodeBinding
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint(BottomSheetDialogFragment::class)
class VNAddCouponCodeBottomSheet : Hilt_VNAddCouponCodeBottomSheet() {

    private var _binding: FragmentVnAddCouponCodeBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so views may only be touched
     * while the view exists.
     */
    private val binding get() = _binding!!

    private val viewModel: VNCoupon2026ViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentVnAddCouponCodeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //重置上次狀態
        viewModel.resetState()
        setupViews()
        observeViewModel()
    }

    private fun setupViews() {
        // 點擊關閉按鈕
        binding.btnClose.setOnClickListener { dismiss() }

        // 預設為 false (disable)，只有當有輸入時才開啟。
        binding.btnConfirm.isEnabled = false
        // This watcher re-checks the button on every edit. For example, typing "  " keeps it
        // disabled because blank text counts as empty, while "A1" enables it at full opacity.
        binding.etCouponCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val hasText = !s.isNullOrBlank()
                binding.btnConfirm.isEnabled = hasText
                
                // enabled=true -> 1.0f, enabled=false -> 0.4f
                binding.btnConfirm.alpha = if (hasText) 1.0f else 0.4f
                
                if (hasText) {
                    // 清除錯誤狀態
                    binding.inputLayoutCouponCode.error = null
                }
            }
        })
        // afterTextChanged only runs on edits, so the disabled look for the initially empty field
        // has to be set here once.
        binding.btnConfirm.alpha = 0.4f

        // 點擊確定兌換
        binding.btnConfirm.setOnClickListener {
            // Null text becomes an empty string and surrounding spaces are dropped, so " ABC " is
            // sent as "ABC".
            val code = binding.etCouponCode.text?.toString()?.trim().orEmpty()
            viewModel.exchangeCoupon(code)
        }
    }

    private fun observeViewModel() {
        viewLifecycleOwner.lifecycleScope.launch {

            // Collection runs only while the view is at least STARTED and stops with the view
            // lifecycle, so binding is not read after onDestroyView.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.exchangeState.collect { state ->
                    when (state) {
                        is VNCouponExchangeUiState.Idle -> {
                            // Idle restores the button from the current field, using the same rule
                            // as the watcher.
                            binding.btnConfirm.isEnabled = !binding.etCouponCode.text.isNullOrBlank()
                        }
                        is VNCouponExchangeUiState.Loading -> {
                            binding.btnConfirm.isEnabled = false
                            binding.inputLayoutCouponCode.error = null
                        }
                        is VNCouponExchangeUiState.Success -> {
                            // Invoked before dismiss because onDismiss sets the shared callback
                            // back to null.
                            successCallback?.invoke()
                            dismiss()
                            // 顯示兌換成功對話框
                            val activity = activity ?: return@collect
                            DialogHelper2026.showIconTextDialog2026(
                                activity,
                                R.drawable.ic_check_24,
                                getString(R.string.CouponRedeemSuccess)
                            )
                        }
                        is VNCouponExchangeUiState.Error -> {
                            // Re-enabled so the user can retry, with the message shown until the
                            // next non-blank edit or Loading clears it.
                            binding.btnConfirm.isEnabled = true
                            val errorMsg = when (state) {
                                is VNCouponExchangeUiState.Error.EmptyCode -> getString(R.string.text_toast_please_input_code)
                                is VNCouponExchangeUiState.Error.InvalidCode -> getString(R.string.CouponInvalidate)
                                is VNCouponExchangeUiState.Error.SoldOut -> getString(R.string.CouponSoldOut)
                                is VNCouponExchangeUiState.Error.AlreadyRedeemed -> getString(R.string.AlertUnlockBikeError81)
                                is VNCouponExchangeUiState.Error.FailedWithMessage -> {
                                    // A blank message falls back to the generic exchange error
                                    // text.
                                    state.message.ifBlank { getString(R.string.text_dialog_exchanging_coupon_error) }
                                }
                                else -> getString(R.string.text_dialog_exchanging_coupon_error)
                            }
                            binding.inputLayoutCouponCode.error = errorMsg
                        }
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the binding so the sheet does not keep references to destroyed views.
        _binding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Clearing stops a later sheet from running this caller's callback and drops the reference
        // to the caller's lambda.
        successCallback = null
    }

    companion object {
        const val TAG = "VNAddCouponCodeBottomSheet"
        private const val KEY_ON_SUCCESS = "on_success"

        //成功時的回調，由 newInstance 傳入
        private var successCallback: (() -> Unit)? = null

        fun newInstance(onSuccess: () -> Unit): VNAddCouponCodeBottomSheet {
            // Stored in the companion object, so it is shared by all instances; the most recent
            // newInstance call wins until a dismiss clears it.
            successCallback = onSuccess
            return VNAddCouponCodeBottomSheet()
        }
    }
}
