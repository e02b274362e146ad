/*
 * A fixed set of pages, each tied to the string resource that titles it; the entries carry no URL.
 */
package com.lorvara.bike.feature.hk.aboutus.screen.main.ui.model

import androidx.annotation.StringRes
import com.lorvara.assets.R

enum class WebPage(
    @StringRes val titleRes: Int
) {
    FAQ(R.string.MoreViewGuide),
    CYCLING_TIPS(R.string.AboutUsCyclingTips),
    USER_PROTOCOL(R.string.TermsConditions),
    DEPOSIT_PROTOCOL(R.string.RefundDepositViewControllerMemberTitle),
    RECHARGE_PROTOCOL(R.string.ValidateLinkTitle)
}
