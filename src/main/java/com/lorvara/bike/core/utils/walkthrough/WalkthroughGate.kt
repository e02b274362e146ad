package com.lorvara.bike.core.utils.walkthrough

import android.content.Context
import com.lorvara.bike.core.utils.SharedPrefsUtils
import com.lorvara.bike.core.utils.constants.VnWalkthroughFlag
import com.lorvara.bike.core.utils.region.EffectiveRegionResolver

/**
 * Central gate for the app-intro / walkthrough overlay.
 *
 * Rules for [shouldShowAppIntro]:
 * 1. [VnWalkthroughFlag.isWalkthroughAllowedForRegion] for the code resolved by [EffectiveRegionResolver].
 * 2. The walkthrough version string is non-empty.
 * 3. The version is not yet in the persisted set of viewed intro versions in SharedPreferences.
 */
object WalkthroughGate {

    private const val PREFS_VIEWED_VERSIONS = "viewedAppIntroVersion"
    private const val SHARED_PREFS_NAME = "com.lorvara.sharedPrefs"

    /**
     * @param context used for the region SharedPreferences; its application context is used for [SharedPrefsUtils].
     */
    fun shouldShowAppIntro(context: Context): Boolean {
        // The region code is read from this file.
        val sharedPreferences = context.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE)
        val regionCode = EffectiveRegionResolver.resolveCode(sharedPreferences)
        // Region is checked first, so disallowed regions never read the viewed set.
        if (!VnWalkthroughFlag.isWalkthroughAllowedForRegion(regionCode)) return false
        if ("walkthrough_hk_2026".isEmpty()) return false
        // A null set counts as nothing viewed.
        val viewed =
            SharedPrefsUtils.getStringSet(context.applicationContext, PREFS_VIEWED_VERSIONS, emptySet())
                ?: emptySet()
        // Only this exact version marks the intro seen; other stored versions don't.
        return viewed.isEmpty() || !viewed.contains("walkthrough_hk_2026")
    }
}
