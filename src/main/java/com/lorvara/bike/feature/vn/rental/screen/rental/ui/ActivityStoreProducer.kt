/*
 * Returns the host activity's view-model store, so view models obtained through it are scoped to
 * the activity and shared with its other fragments.
 */
package com.lorvara.bike.feature.vn.rental.screen.rental.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityStoreProducer(private val fragment: Fragment) :
    () -> ViewModelStore {

    override fun invoke(): ViewModelStore =
        fragment.requireActivity().viewModelStore

}
