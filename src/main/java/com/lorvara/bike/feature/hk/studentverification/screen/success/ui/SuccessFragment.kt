/*
 * Shows the verification success screen and sends every way of leaving it (back icon, purchase
 * button, system back) through one VerificationLeaveHandler. The handler gets callbacks to refresh
 * the user through the activity-scoped view model, pop back to the plan entry destination, finish
 * the activity, toggle the progress bar and check whether navigation is allowed. View resume and
 * destroy events are forwarded to it, and onDestroyView drops both the handler and the binding.
 */
package com.lorvara.bike.feature.hk.studentverification.screen.success.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.lorvara.bike.feature.hk.studentverification.R
import com.lorvara.bike.feature.hk.studentverification.databinding.FragmentHkSvSuccessBinding
import com.lorvara.bike.feature.hk.studentverification.viewmodel.StudentVerificationViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(Fragment::class)
class SuccessFragment : Hilt_SuccessFragment() {

    private var _binding: FragmentHkSvSuccessBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!

    /**
     * Scoped to the host activity rather than this fragment, so the refresh runs on the activity's
     * instance.
     */
    private val viewModel: StudentVerificationViewModel by activityViewModels()

    /** 单点拉起 refresh + 跳转 */
    private var leaveHandler: VerificationLeaveHandler? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentHkSvSuccessBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        /*
         * 仅在页面 RESUMED 且状态未保存时允许导航；视图恢复时通知 handler。
         */
        val handler = VerificationLeaveHandler(
            refreshUser = { viewModel.refreshUserAfterVerify() },
            navigateBackToPlanEntry = {
                findNavController().popBackStack(
                    R.id.studentPlanEntryFragment,
                    inclusive = false
                )
            },
            finishHost = { requireActivity().finish() },
            onProgress = { loading ->
                _binding?.progressBar?.visibility =
                    if (loading) View.VISIBLE else View.GONE
            },
            canNavigate = {
                isResumed && !parentFragmentManager.isStateSaved
            }
        )
        leaveHandler = handler

        // Tied to the view lifecycle, so each resume of this view notifies the handler and the
        // observer ends with the view.
        viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onResume(owner: LifecycleOwner) = handler.onViewResumed()
        })

        // Passes the view lifecycle scope, which is cancelled when the view is destroyed.
        fun leave() = handler.leave(viewLifecycleOwner.lifecycleScope)

        binding.ivBack.setOnClickListener { leave() }

        binding.btnGoPurchase.setOnClickListener { leave() }

        // ★ 攔截系統返回
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                // Registered with the view lifecycle owner, so system back is intercepted only
                // while this view exists.
                override fun handleOnBackPressed() = leave()
            }
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The handler is notified before its reference is dropped; onProgress reads _binding with
        // safe calls, so a late progress update after this does nothing.
        leaveHandler?.onViewDestroyed()
        leaveHandler = null
        _binding = null
    }
}
