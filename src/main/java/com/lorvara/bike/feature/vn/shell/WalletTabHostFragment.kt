/*
 * Hosts the wallet tab by inflating a layout that holds a container, then placing
 * VNWallet2026Fragment into it through childFragmentManager. The view binding exists only between
 * onCreateView and onDestroyView.
 */
package com.lorvara.bike.feature.vn.shell

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.lorvara.bike.feature.vn.shell.databinding.FragmentWalletTabHostBinding
import com.lorvara.bike.feature.vn.wallet2026.screen.main.ui.VNWallet2026Fragment
import dagger.hilt.android.AndroidEntryPoint
import timber.log.Timber

/**
 * 钱包标签页的宿主。
 *
 * 通过 childFragmentManager 挂载 [VNWallet2026Fragment]。
 */
@AndroidEntryPoint(Fragment::class)
class WalletTabHostFragment : Hilt_WalletTabHostFragment() {

    private var _binding: FragmentWalletTabHostBinding? = null
    /**
     * Valid only while the view exists. After onDestroyView clears _binding, this throws
     * NullPointerException.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        Timber.d("WalletTabHostFragment: onCreateView")
        _binding = FragmentWalletTabHostBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Mount only on first creation. After recreation the child fragment manager restores the
        // existing wallet fragment, so replacing it again would discard that instance.
        if (savedInstanceState == null) {
            Timber.d("WalletTabHostFragment: mounting VNWallet2026Fragment")
            childFragmentManager.beginTransaction()
                .replace(R.id.wallet_fragment_container, VNWallet2026Fragment.newInstance())
                .commit()
        }
    }

    override fun onDestroyView() {
        // Cleared before super so the fragment holds no reference to the destroyed view while on
        // the back stack.
        _binding = null
        super.onDestroyView()
    }

    companion object {
        fun newInstance(): WalletTabHostFragment = WalletTabHostFragment()
    }
}
