package com.lorvara.bike.ridesession.di

import com.lorvara.bike.feature.hk.ridepolicy.HkRideFacts
import com.lorvara.bike.feature.vn.ridepolicy.VnRideFacts
import com.lorvara.bike.ridesession.HkRideFactsImpl
import com.lorvara.bike.ridesession.VnRideFactsImpl

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Binds the HK / VN *ride policy* facts, kept apart from the borrow gateway module.
 */
@Module
@InstallIn(SingletonComponent::class)
abstract class SharedRidePolicyFactsModule {
    @Binds
    abstract fun bindHkRideFacts(impl: HkRideFactsImpl): HkRideFacts

    @Binds
    abstract fun bindVnRideFacts(impl: VnRideFactsImpl): VnRideFacts
}
