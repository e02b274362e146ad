/*
 * Reports whether load-center parking is allowed, based on the trade info stored in shared
 * preferences.
 */
package com.lorvara.bike.ridesession

import android.content.Context
import com.lorvara.bike.core.utils.SharedPrefsUtils
import com.lorvara.bike.core.utils.bean.TradeInfo
import com.lorvara.bike.feature.hk.ridepolicy.HkRideFacts
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/** App-backed [HkRideFacts], read from the stored trade info. */
class HkRideFactsImpl @Inject constructor(
    @ApplicationContext private val context: Context,
) : HkRideFacts {

    /**
     * False when no trade info is stored under this key, when it has no allowedFeatures, or when
     * the flag itself is null.
     */
    override fun loadCenterPark(): Boolean =
        SharedPrefsUtils.getObject(context, "com.lorvara.sharePrefs.tradeInfo", TradeInfo::class.java)
            ?.allowedFeatures?.loadcenterpark ?: false

}
