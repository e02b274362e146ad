/*
 * Wraps a fixed fragment as a function that always returns that same instance.
 */
package com.lorvara.bike.feature.hk.bikemap.screen.map.ui

import androidx.fragment.app.Fragment

private class FragmentProducer(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
