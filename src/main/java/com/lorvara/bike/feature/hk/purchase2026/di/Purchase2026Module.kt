package com.lorvara.bike.feature.hk.purchase2026.di

import dagger.Module

// Empty Dagger module for the Purchase2026 package.
@Module
interface Purchase2026Module
