package com.lorvara.bike.core.utils.constants

import com.lorvara.bike.core.utils.region.EffectiveRegionCodes

/**
 * The app-intro walkthrough is disabled for VN; every other region (and no stored region) may show it.
 */
object VnWalkthroughFlag {

    @JvmStatic
    fun isWalkthroughAllowedForRegion(regionCode: String?): Boolean =
        !EffectiveRegionCodes.VN.equals(regionCode, ignoreCase = true)
}
