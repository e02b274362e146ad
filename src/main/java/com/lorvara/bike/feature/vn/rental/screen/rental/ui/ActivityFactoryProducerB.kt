/*
 * Does the same lookup as ActivityFactoryProducer: each call returns the host activity's default
 * view-model factory, throwing if the fragment is detached.
 */
package com.lorvara.bike.feature.vn.rental.screen.rental.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityFactoryProducerB(private val fragment: Fragment) :
    () -> ViewModelProvider.Factory {

    override fun invoke() = fragment.requireActivity().defaultViewModelProviderFactory
}
