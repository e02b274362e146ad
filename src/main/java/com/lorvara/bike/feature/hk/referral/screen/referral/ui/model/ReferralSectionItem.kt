/*
 * Display fields for one referral section; each may be null.
 */
package com.lorvara.bike.feature.hk.referral.screen.referral.ui.model

data class ReferralSectionItem(
    val icon: String? = null,
    val header: String? = null,
    val body: String? = null,
    val subheader: String? = null
)
