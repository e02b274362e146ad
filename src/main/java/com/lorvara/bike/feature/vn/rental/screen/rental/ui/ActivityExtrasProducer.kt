/*
 * Produces view-model creation extras for a fragment, using the supplied producer when one is
 * given and otherwise the host activity's defaults.
 */
package com.lorvara.bike.feature.vn.rental.screen.rental.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val fragment: Fragment,
) :
    () -> CreationExtras {

    /**
     * The activity fallback is used only when the producer is null; requireActivity throws if the
     * fragment is detached.
     */
    override fun invoke(): CreationExtras = extrasProducer?.invoke()
        ?: fragment.requireActivity().defaultViewModelCreationExtras

}
