/*
 * Gives view model lookups the host activity's store, so those view models outlive the fragment
 * and are shared across it.
 */
package com.lorvara.bike.feature.vn.rental.screen.rental.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProvider(
    private val fragment: Fragment
) : () -> ViewModelStore {
    override fun invoke() = fragment.requireActivity().viewModelStore
}
