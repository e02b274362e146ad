package com.lorvara.bike.feature.hk.studentverification.di

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Hilt module for Student Identity Verification feature
 */
@Module
@InstallIn(SingletonComponent::class)
interface StudentVerificationModule
