/*
 * Declares an injection entry point that fills a ReferralActivity's injected fields.
 */
package com.lorvara.bike.feature.referral.di

import com.lorvara.bike.feature.referral.ui.ReferralActivity

/**
 * Component of [referral] feature
 */
interface ReferralComponent {
    fun inject(activity: ReferralActivity)
}
