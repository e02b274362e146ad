/*
 * Shows the screen after student verification succeeds and sends every way out of it through one
 * VerificationLeaveHandler. onViewCreated builds the handler from callbacks: refresh the user
 * through the activity-shared view model, pop back to the plan entry screen, finish the activity,
 * show or hide the progress bar, and report whether navigation is allowed. Each resume of the view
 * is passed on to the handler. onDestroyView notifies the handler and then drops it and the
 * binding.
 */
package com.lorvara.bike.feature.vn.studentverification.screen.success.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.lorvara.bike.feature.vn.studentverification.R
import com.lorvara.bike.feature.vn.studentverification.databinding.FragmentVnSvSuccessBinding
import com.lorvara.bike.feature.vn.studentverification.screen.verification.ui.VNStudentVerificationViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(Fragment::class)
class VNSuccessFragment : Hilt_VNSuccessFragment() {
    private var _binding: FragmentVnSvSuccessBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so late callbacks read _binding
     * instead.
     */
    private val binding get() = _binding!!

    private val viewModel: VNStudentVerificationViewModel by activityViewModels()
    private var leaveHandler: VerificationLeaveHandler? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentVnSvSuccessBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val handler = VerificationLeaveHandler(
            refreshUser = { viewModel.refreshUserAfterVerify() },
            navigateBackToPlanEntry = { findNavController().popBackStack(R.id.vnStudentPlanEntryFragment, false) },
            finishHost = { requireActivity().finish() },
            onProgress = { active -> _binding?.progressBar?.isVisible = active },
            canNavigate = { isResumed && !parentFragmentManager.isStateSaved }
        )
        leaveHandler = handler

        // Tied to the view lifecycle, so the observer goes away with the view and fires on every
        // resume.
        viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onResume(owner: LifecycleOwner) {
                handler.onViewResumed()
            }
        })

        // Back arrow, purchase button and system back all leave through the handler.
        val goToPurchase: () -> Unit = { handler.leave(viewLifecycleOwner.lifecycleScope) }

        binding.ivBack.setOnClickListener { goToPurchase() }
        binding.btnGoPurchase.setOnClickListener { goToPurchase() }
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() = goToPurchase()
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The handler hears of the teardown before its reference and the binding are cleared, and
        // the next view builds a new handler.
        leaveHandler?.onViewDestroyed()
        leaveHandler = null
        _binding = null
    }
}
