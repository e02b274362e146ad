/*
 * On each call, returns the fragment's host activity's default view-model factory; requireActivity
 * throws if the fragment is not attached.
 */
package com.lorvara.bike.feature.vn.rental.screen.rental.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityFactoryProducer(private val fragment: Fragment) : () -> ViewModelProvider.Factory {
    override fun invoke() = fragment.requireActivity().defaultViewModelProviderFactory
}
