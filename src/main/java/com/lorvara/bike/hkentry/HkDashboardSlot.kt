/*
 * Marks saved pager state with the dashboard layout that wrote it and, on restore, removes the
 * state that does not fit the current layout. markSavedState stamps the "mvvm" variant and the
 * dashboard position. discardInactiveRestore first removes placeholder fragments, then stops if
 * the state is mvvm. Otherwise, unmarked state counts as legacy: the saved page at the dashboard
 * position is blanked and restored banner-pager fragments are removed.
 */
package com.lorvara.bike.hkentry

import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.FragmentManager
import com.lorvara.base.ui.fragment.DashboardFragment
import com.lorvara.bike.R

object HkDashboardSlot {
    private const val KEY_VARIANT = "hkDashboardVariant"
    private const val KEY_POSITION = "hkDashboardPosition"
    private const val PAGER_STATES_KEY = "states"
    private const val PAGER_FRAGMENT_KEY_PREFIX = "f"
    private const val VARIANT_MVVM = "mvvm"
    private const val VARIANT_LEGACY = "legacy"

    internal val inactiveClassName: String = DashboardFragment::class.java.name

    /**
     * A Bundle is changed in place and returned. Any other state, null included, is replaced by a
     * new bundle, and its contents are not kept.
     */
    @JvmStatic
    fun markSavedState(state: Parcelable?, dashboardPosition: Int): Parcelable =
        when (state) {
            is Bundle -> state.apply {
                putString(KEY_VARIANT, VARIANT_MVVM)
                putInt(KEY_POSITION, dashboardPosition)
            }

            else -> Bundle().apply {
                putString(KEY_VARIANT, VARIANT_MVVM)
                putInt(KEY_POSITION, dashboardPosition)
            }
        }

    @JvmStatic
    fun discardInactiveRestore(
        fragmentManager: FragmentManager,
        state: Bundle,
        loader: ClassLoader?,
        dashboardPosition: Int,
    ) {
        // Set before any reads so the fragment and parcelable entries can be unparcelled with the
        // app's classes.
        state.classLoader = loader
        // The keys are copied into a list first, because the loop removes entries from the bundle.
        val slotKeys = state.keySet().filter { it.startsWith(PAGER_FRAGMENT_KEY_PREFIX) }
        for (key in slotKeys) {
            // A key that does not resolve to a fragment gives null here instead of throwing, and
            // it stays in the bundle.
            val fragment = runCatching { fragmentManager.getFragment(state, key) }.getOrNull()
            if (fragment is HkDashboardSlotPlaceholderFragment) {
                state.remove(key)
                fragmentManager.beginTransaction()
                    .remove(fragment)
                    .commitNowAllowingStateLoss()
            }
        }
        val variant = state.getString(KEY_VARIANT) ?: VARIANT_LEGACY
        if (variant == VARIANT_MVVM) {
            return
        }
        // Uses the caller's position when the state has none. For example, with three saved pages
        // and position 1 the array becomes [s0, null, s2], so that page is built fresh.
        val restoredPosition = state.getInt(KEY_POSITION, dashboardPosition)
        val savedStates = state.getParcelableArray(PAGER_STATES_KEY)
        if (savedStates != null && restoredPosition in savedStates.indices && savedStates[restoredPosition] != null) {
            val rewritten = arrayOfNulls<Parcelable>(savedStates.size)
            for (i in savedStates.indices) {
                if (i != restoredPosition) {
                    rewritten[i] = savedStates[i]
                }
            }
            state.putParcelableArray(PAGER_STATES_KEY, rewritten)
        }
        // A variant string other than legacy skips the banner removal.
        if (variant == VARIANT_LEGACY) {
            // Remove the banner pager pages restored from the legacy layout.
            val banners = fragmentManager.fragments.filter {
                it.id == R.id.widget_banner_layout_ViewPager
            }
            if (banners.isEmpty()) return
            fragmentManager.beginTransaction().run {
                banners.forEach { remove(it) }
                commitNowAllowingStateLoss()
            }
        }
    }
}
