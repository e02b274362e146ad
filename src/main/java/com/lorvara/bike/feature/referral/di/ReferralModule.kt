package com.lorvara.bike.feature.referral.di

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Dagger module for [referral] feature
 */
@Module()
@InstallIn(SingletonComponent::class)
interface ReferralModule
