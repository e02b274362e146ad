/*
 * Shows one order's pickup QR code in a bottom-sheet dialog, drawing each HkPickupQrUiState from
 * the view model onto the view binding. onViewCreated builds a date formatter from the localized
 * context, wires the close and refresh buttons, collects uiState while the view is at least
 * STARTED, and then calls ensureLoaded. render also shows a toast for a load error and runs a
 * pending Unauthorized effect, reporting each back to the view model. Every dismissal publishes a
 * fragment result under REQUEST_KEY.
 */
package com.lorvara.bike.feature.hk.shoppinglist.screen.pickupqr.ui

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lorvara.assets.R
import com.lorvara.bike.core.utils.FormatSpecifierUtils
import com.lorvara.bike.core.utils.LocaleHelper
import com.lorvara.bike.core.utils.session.HkSessionGenerationSource
import com.lorvara.bike.core.utils.session.UnauthorizedSessionHandler
import com.lorvara.bike.feature.hk.shoppinglist.databinding.HkPickupQrBinding
import com.lorvara.bike.feature.hk.shoppinglist.screen.pickupqr.ui.model.HkPickupQrPendingEffect
import com.lorvara.bike.feature.hk.shoppinglist.screen.pickupqr.ui.model.HkPickupQrUiState
import dagger.hilt.android.AndroidEntryPoint
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint(BottomSheetDialogFragment::class)
class HkPickupQrFragment : Hilt_HkPickupQrFragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView, so render returns early whenever no view
     * exists.
     */
    private var binding: HkPickupQrBinding? = null
    /**
     * Assigned in onViewCreated before collection starts, so render can rely on it.
     */
    private lateinit var dateFormatter: HkPickupQrDateFormatter

    @Inject
    lateinit var sessionGenerationSource: HkSessionGenerationSource

    @Inject
    lateinit var unauthorizedSessionHandler: UnauthorizedSessionHandler

    val viewModel: HkPickupQrViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = HkPickupQrBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The locale comes from the localized context rather than the raw context, and the first
        // locale in its list is used.
        val localeContext = LocaleHelper.getLocalizedContext(requireContext())
        val locale = localeContext.resources.configuration.locales[0]
        dateFormatter = HkPickupQrDateFormatter(locale!!)

        binding?.hkPickupQrClose?.setOnClickListener {
            dismiss()
        }
        binding?.hkPickupQrRefresh?.setOnClickListener {
            viewModel.refresh()
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops below STARTED and restarts on return, so the latest state is
            // rendered again after the dialog comes back to the foreground.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect(::render)
            }
        }
        // Runs on every view creation, including after recreation.
        viewModel.ensureLoaded()
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Sent on every dismissal, whether it comes from the close button or any other path, with
        // RESULT_DISMISSED set to true.
        setFragmentResult(
            REQUEST_KEY,
            bundleOf(RESULT_DISMISSED to true)
        )
        super.onDismiss(dialog)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment holds no destroyed views.
        binding = null
    }

    fun render(state: HkPickupQrUiState) {
        val currentBinding = binding ?: return

        currentBinding.hkPickupQrOrderNo.text = FormatSpecifierUtils.format(
            getString(R.string.text_pickup_qr_order_no),
            state.orderNo
        )
        currentBinding.hkPickupQrProgress.visibility = if (state.loading) View.VISIBLE else View.GONE
        currentBinding.hkPickupQrImage.setImageBitmap(state.bitmap)
        // Seconds are multiplied by 1000 because Date takes milliseconds: 1,700,000,000 becomes
        // 1,700,000,000,000. A null timestamp leaves the text empty.
        currentBinding.hkPickupQrGenerateTime.text = state.generatedAtEpochSeconds?.let { epochSeconds ->
            FormatSpecifierUtils.format(
                getString(R.string.text_pickup_qr_generate_at),
                dateFormatter.formatDateTime(Date(epochSeconds * 1000))
            )
        }.orEmpty()

        // consumeError is called so that a re-emitted or re-collected state does not show the same
        // toast again.
        if (state.loadError != null) {
            Toast.makeText(requireContext(), getString(R.string.text_loading_failed), Toast.LENGTH_SHORT).show()
            viewModel.consumeError()
        }

        state.pendingEffect?.let { effect ->
            when (effect) {
                is HkPickupQrPendingEffect.Unauthorized -> {
                    // Only act if the session has not been regenerated since the effect was raised
                    if (sessionGenerationSource.currentGeneration() == effect.sessionGeneration) {
                        unauthorizedSessionHandler.handle(requireActivity())
                    }
                    // Acknowledged even when the generation no longer matches, so a stale effect
                    // is dropped rather than replayed on the next render.
                    viewModel.acknowledgeEffect(effect.id)
                }
            }
        }
    }

    companion object {
        const val TAG = "HkPickupQrDialog"
        const val REQUEST_KEY = "hk_pickup_qr_request"
        const val RESULT_DISMISSED = "dismissed"

        /**
         * Stores the order number and session generation as fragment arguments under the two keys
         * below.
         */
        fun newInstance(orderNo: String, sessionGeneration: Long): HkPickupQrFragment {
            return HkPickupQrFragment().apply {
                arguments = bundleOf(
                    "hk_pickup_qr_order_no" to orderNo,
                    "hk_pickup_qr_session_generation" to sessionGeneration
                )
            }
        }
    }
}
