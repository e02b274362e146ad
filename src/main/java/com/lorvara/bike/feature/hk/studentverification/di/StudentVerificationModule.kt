package com.lorvara.bike.feature.hk.studentverification.di

import dagger.Module

/**
 * Hilt module for Student Identity Verification feature
 */
@Module
interface StudentVerificationModule
