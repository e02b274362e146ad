/*
 * Fills the scan tab slot with a plain View in a fixed background color, built in code without a
 * layout, and logs its lifecycle steps.
 */
package com.lorvara.bike.feature.vn.shell

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import timber.log.Timber

/**
 * Placeholder for the legacy "Scan" tab.
 *
 * This fragment provides a blank container if shown.
 */
class ScanTabPlaceholderFragment : Fragment() {

    companion object {
        fun newInstance() = ScanTabPlaceholderFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        Timber.d("ScanTabPlaceholderFragment: onCreateView")
        // The view has no children or click handling, so it shows only its background.
        return View(requireContext()).apply {
            setBackgroundColor(0xFFFCE4EC.toInt())
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("ScanTabPlaceholderFragment: onViewCreated - placeholder active")
    }
}
