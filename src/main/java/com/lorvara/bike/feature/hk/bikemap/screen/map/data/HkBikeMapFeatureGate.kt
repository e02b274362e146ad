/*
 * Reads feature switches from the trade info object stored in shared preferences, and uses fixed
 * defaults when that object or its allowed features are missing. Each check reads storage again,
 * so a newly saved value applies on the next call.
 */
package com.lorvara.bike.feature.hk.bikemap.screen.map.data

import android.content.Context
import com.lorvara.bike.core.utils.SharedPrefsUtils
import com.lorvara.bike.core.utils.bean.AllowedFeaturesBean
import com.lorvara.bike.core.utils.bean.TradeInfo
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
open class HkBikeMapFeatureGate @Inject constructor(
    @ApplicationContext private val context: Context
) {

    /**
     * When nothing is stored, no-parking areas and coupon bikes default to on, and center parks
     * default to off.
     */
    open fun allowNoParkingArea(): Boolean = allowedFeatures()?.noParkingArea ?: true

    open fun allowCouponBike(): Boolean = allowedFeatures()?.couponBike ?: true

    open fun allowCenterPark(): Boolean = allowedFeatures()?.loadcenterpark ?: false

    /**
     * Checks only that the flag is present, not its value.
     */
    open fun allowFeedbackAiChatbot(): Boolean = feedbackAiChatbot() != null

    open fun feedbackAiChatbot(): Boolean? = allowedFeatures()?.feedbackAiChatbot

    private fun allowedFeatures(): AllowedFeaturesBean? {
        return SharedPrefsUtils.getObject(
            context,
            "com.lorvara.sharePrefs.tradeInfo",
            TradeInfo::class.java
        )?.allowedFeatures
    }
}
