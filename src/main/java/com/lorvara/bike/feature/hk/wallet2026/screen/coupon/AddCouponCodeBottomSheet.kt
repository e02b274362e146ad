/*
 * Shows a bottom sheet where the user types a coupon code and submits it to the ViewModel's
 * exchangeCoupon. It then reacts to each exchangeState value: it disables confirm while loading,
 * shows a mapped error under the input, or on success runs the stored callback, dismisses, and
 * shows a success dialog on the activity. The success callback lives in the companion object. It
 * is set by newInstance and cleared in onDismiss, so it is shared by every instance in the
 * process.
 */
package com.lorvara.bike.feature.hk.wallet2026.screen.coupon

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
import com.lorvara.bike.feature.hk.wallet2026.databinding.FragmentAddCouponCodeBinding
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint(BottomSheetDialogFragment::class)
class AddCouponCodeBottomSheet : Hilt_AddCouponCodeBottomSheet() {

    companion object {
        const val TAG = "AddCouponCodeBottomSheet"

        private const val KEY_ON_SUCCESS = "on_success"

        /**
         * 同 process 單次有效的成功 callback，於 onDismiss 時清除。
         */
        private var successCallback: (() -> Unit)? = null

        /**
         * The callback is stored statically rather than in the fragment's arguments. A second
         * newInstance call before the first sheet closes replaces the first callback, and
         * dismissing either sheet clears it for both. A sheet recreated after process death finds
         * it null.
         */
        fun newInstance(onSuccess: () -> Unit): AddCouponCodeBottomSheet {
            successCallback = onSuccess
            return AddCouponCodeBottomSheet()
        }
    }

    private var _binding: FragmentAddCouponCodeBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!

    private val viewModel: Coupon2026ViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentAddCouponCodeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The fragment-scoped ViewModel can outlive this view. Resetting before collecting keeps
        // an old Success from replaying, which would dismiss the new sheet at once, and keeps an
        // old Error from replaying.
        viewModel.resetState()
        setupViews()
        observeViewModel()
    }

    private fun setupViews() {

        // 關閉按鈕
        binding.btnClose.setOnClickListener {
            dismiss()
        }

        // EditText 輸入時啟用/禁用确定按鈕
        binding.btnConfirm.isEnabled = false
        binding.etCouponCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Whitespace-only input counts as empty, so "   " keeps the button disabled at 0.4
                // alpha.
                val hasContent = !s.isNullOrBlank()
                binding.btnConfirm.isEnabled = hasContent
                binding.btnConfirm.alpha = if (hasContent) 1.0f else 0.4f
                // 清除錯誤訊息
                if (hasContent) {
                    // An error is cleared only once there is content; erasing the text leaves any
                    // existing error showing.
                    binding.inputLayoutCouponCode.error = null
                }
            }
        })
        // 設置初始透明度為 disabled 狀態
        binding.btnConfirm.alpha = 0.4f

        // 确定按鈕
        binding.btnConfirm.setOnClickListener {
            // The code is trimmed before sending, so " ABC " becomes "ABC"; null text becomes "".
            val code = binding.etCouponCode.text?.toString()?.trim().orEmpty()
            viewModel.exchangeCoupon(code)
        }
    }

    private fun observeViewModel() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops below STARTED and resumes when the sheet returns to the foreground.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.exchangeState.collect { state ->
                    when (state) {
                        is CouponExchangeUiState.Idle -> {
                            // Only the enabled flag is re-derived from the current text here;
                            // alpha keeps whatever the text watcher last set.
                            binding.btnConfirm.isEnabled = !binding.etCouponCode.text.isNullOrBlank()
                        }
                        is CouponExchangeUiState.Loading -> {
                            binding.btnConfirm.isEnabled = false
                            binding.inputLayoutCouponCode.error = null
                        }
                        is CouponExchangeUiState.Success -> {
                            // 先觸發 callback 再關閉；callback 會在 onDismiss 清除
                            successCallback?.invoke()
                            dismiss()
                            // 使用 Activity context 顯示成功對話框
                            val activity = activity ?: return@collect
                            DialogHelper2026.showIconTextDialog2026(
                                activity,
                                R.drawable.ic_check_24,
                                getString(R.string.CouponRedeemSuccess)
                            )
                        }
                        is CouponExchangeUiState.Error -> {
                            // Re-enabled so the user can edit the code and retry.
                            binding.btnConfirm.isEnabled = true
                            // 錯誤類型在 Fragment 以 resources 映射為訊息
                            val msg = when (state) {
                                is CouponExchangeUiState.Error.EmptyCode -> getString(R.string.text_toast_please_input_code)
                                is CouponExchangeUiState.Error.InvalidCode -> getString(R.string.CouponInvalidate)
                                is CouponExchangeUiState.Error.SoldOut -> getString(R.string.CouponSoldOut)
                                is CouponExchangeUiState.Error.AlreadyRedeemed -> getString(R.string.AlertUnlockBikeError81)
                                is CouponExchangeUiState.Error.FailedWithMessage ->
                                    state.message.ifBlank { getString(R.string.text_dialog_exchanging_coupon_error) }
                                else -> getString(R.string.text_dialog_exchanging_coupon_error)
                            }
                            binding.inputLayoutCouponCode.error = msg
                        }
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding because the view is gone, while the fragment instance may remain.
        _binding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // 清理 callback，避免洩漏
        successCallback = null
    }
}
