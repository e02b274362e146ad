package com.lorvara.bike.feature.referral.di

import dagger.Module

/**
 * Dagger module for [referral] feature
 */
@Module()
interface ReferralModule
