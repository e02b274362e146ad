package com.lorvara.bike.feature.vn.profile.di

import dagger.Module

/**
 * Interface Dagger module, so only abstract bindings can go here; it declares none.
 */
@Module
interface ProfileModule
