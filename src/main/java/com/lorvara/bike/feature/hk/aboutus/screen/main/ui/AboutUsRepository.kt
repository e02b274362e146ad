package com.lorvara.bike.feature.hk.aboutus.screen.main.ui

import android.content.Context
import com.lorvara.assets.R
import com.lorvara.bike.core.model.config.TradeInfo
import com.lorvara.bike.core.utils.AppUtils
import com.lorvara.bike.core.utils.LocaleHelper
import com.lorvara.bike.core.utils.SharedPrefsUtils
import com.lorvara.bike.core.utils.helper.LocoWebUrlHelper
import com.lorvara.bike.feature.hk.aboutus.screen.main.ui.model.WebPage
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/**
 * Sources for the About Us screen: the two trade-info contact strings and the
 * version name, plus the web-page URL builder.
 */
class AboutUsRepository @Inject constructor(
    @ApplicationContext private val context: Context
) {

    /** The contact rows' values (may be fallback strings). */
    data class ContactSnapshot(val email: String, val phone: String)

    /**
     * Returns null when nothing is stored under this key.
     */
    private fun tradeInfo(): TradeInfo? = SharedPrefsUtils.getObject(
        context,
        "com.lorvara.sharePrefs.tradeInfo",
        TradeInfo::class.java
    )

    /**
     * Snapshot of the two contact strings from the stored trade info.
     * Falls back to localized default strings when the trade info is
     * missing or blank.
     */
    fun loadContactSnapshot(): ContactSnapshot {
        /**
         * Read once so both contact values come from the same stored trade info.
         */
        val info = tradeInfo()
        /**
         * takeUnless maps null, "" and whitespace-only values to null, so each field falls back on
         * its own: a blank email with a set phone gives the default email text and the stored
         * phone.
         */
        return ContactSnapshot(
            email = info?.appEmail.takeUnless { it.isNullOrBlank() }
                ?: LocaleHelper.getLocalizedString(context, R.string.AboutUsContactUsDesc),
            phone = info?.appPhone.takeUnless { it.isNullOrBlank() }
                ?: LocaleHelper.getLocalizedString(context, R.string.AboutUsHotlineDesc)
        )
    }

    /** Version name from the local package info, or "" when unavailable. */
    fun getVersionName(): String =
        AppUtils.getPackageInfo(context)?.versionName ?: ""

    /** URL for the given web page. */
    fun buildWebUrl(page: WebPage): String = when (page) {
        // The when has no else, so each new WebPage needs a URL builder here.
        WebPage.FAQ -> LocoWebUrlHelper.buildFaqUrl(context)
        WebPage.CYCLING_TIPS -> LocoWebUrlHelper.buildCyclingTipsUrl(context)
        WebPage.USER_PROTOCOL -> LocoWebUrlHelper.buildUserProtocolUrl(context)
        WebPage.DEPOSIT_PROTOCOL -> LocoWebUrlHelper.buildDepositProtocolUrl(context)
        WebPage.RECHARGE_PROTOCOL -> LocoWebUrlHelper.buildRechargeProtocolUrl(context)
    }
}
