/*
 * Shows a bottom sheet that the back button, outside taps and dragging cannot close, with one
 * button that asks AppNavigator to switch the region to Hong Kong. While the switch runs in the
 * view's lifecycle scope, a flag and a disabled, dimmed button block repeat taps. On failure both
 * are restored and a toast is shown; on success the sheet itself does nothing.
 */
package com.lorvara.bike.feature.vn.shell

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lorvara.bike.feature.vn.shell.databinding.BottomSheetVnComingSoonBinding
import com.lorvara.core.navigation.AppNavigator
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Non-cancelable bottom sheet offering VN users a switch to the Hong Kong region.
 */
@AndroidEntryPoint(BottomSheetDialogFragment::class)
class VnComingSoonBottomSheet : Hilt_VnComingSoonBottomSheet() {

    @Inject
    lateinit var appNavigator: AppNavigator

    private var _binding: BottomSheetVnComingSoonBinding? = null
    private val binding get() = checkNotNull(_binding)

    /**
     * True while a region switch is running; reset only on failure.
     */
    private var switching = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Blocks dismissal by back press and, through the dialog, by outside taps.
        isCancelable = false
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setCanceledOnTouchOutside(false)
        // Configured on show, because the design_bottom_sheet view is looked up only then; if the
        // dialog is not a BottomSheetDialog or the view is missing, the default behaviour stays.
        dialog.setOnShowListener {
            val sheet = dialog as? BottomSheetDialog ?: return@setOnShowListener
            val bottomSheet = sheet.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
                ?: return@setOnShowListener
            bottomSheet.setBackgroundResource(android.R.color.transparent)
            BottomSheetBehavior.from(bottomSheet).apply {
                // A sheet that cannot be hidden cannot be dragged away, and skipCollapsed keeps it
                // fully expanded.
                isHideable = false
                skipCollapsed = true
                state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = BottomSheetVnComingSoonBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.btnSwitchToHk.setOnClickListener {
            onSwitchToHongKong()
        }
    }

    private fun onSwitchToHongKong() {
        // Guards against a second tap arriving before the button is disabled.
        if (switching) return
        switching = true
        val button = binding.btnSwitchToHk
        button.isEnabled = false
        button.alpha = 0.5f

        // The launched coroutine is cancelled when the view is destroyed; the failure branch
        // reuses the button captured before launch.
        viewLifecycleOwner.lifecycleScope.launch {
            appNavigator.switchToHongKongRegion(requireActivity()).fold(
                onSuccess = { },
                onFailure = {
                    switching = false
                    button.isEnabled = true
                    button.alpha = 1f
                    Toast.makeText(
                        requireContext(),
                        com.lorvara.assets.R.string.sharedRegionLanguageSyncError,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            )
        }
    }

    override fun onDestroyView() {
        // Cleared so the binding does not outlive the view.
        _binding = null
        super.onDestroyView()
    }

    companion object {
        const val TAG = "VnComingSoonBottomSheet"

        fun newInstance(): VnComingSoonBottomSheet = VnComingSoonBottomSheet()
    }
}
