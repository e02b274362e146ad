/*
 * Converts the login region into a push region, mapping a missing region to UNKNOWN.
 */
package com.lorvara.bike.navigation.push

import com.lorvara.bike.feature.shared.login.region.AppRegion

enum class PushRegion { HK, VN, UNKNOWN;

    companion object {
        /**
         * The when has no else, so each AppRegion case needs its own branch.
         */
        fun from(region: AppRegion?): PushRegion = when (region) {
            AppRegion.HONG_KONG -> HK
            AppRegion.VIETNAM -> VN
            null -> UNKNOWN
        }
    }
}
