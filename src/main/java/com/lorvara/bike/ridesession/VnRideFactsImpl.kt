package com.lorvara.bike.ridesession

import android.content.Context

import com.lorvara.bike.core.utils.SharedPrefsUtils
import com.lorvara.bike.core.utils.bean.TradeInfo
import com.lorvara.bike.feature.vn.ridepolicy.VnRideFacts

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

/**
 * The concrete source of a VN ride's facts. Reads the feature flag
 * from the stored trade-info; missing data means the feature is off.
 */
class VnRideFactsImpl @Inject constructor(
    @ApplicationContext private val context: Context
) : VnRideFacts {

    override fun loadCenterPark(): Boolean {
        // The stored trade-info is read again on every call; nothing is cached here.
        val tradeInfo = SharedPrefsUtils.getObject(
            context, "com.lorvara.sharePrefs.tradeInfo", TradeInfo::class.java,
        )
        // A missing stored object, missing allowedFeatures or a null flag all read as false.
        return tradeInfo?.allowedFeatures?.loadcenterpark ?: false
    }
}
