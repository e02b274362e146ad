package com.lorvara.bike.feature.hk.checkout2026.di

import dagger.Module

/**
 * 2026 checkout feature module registrations.
 */
@Module
object Checkout2026Module
