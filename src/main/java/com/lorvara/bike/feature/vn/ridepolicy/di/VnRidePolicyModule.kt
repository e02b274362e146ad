/*
 * Registers VnRidePolicy as the SharedRidePolicy qualified by @Named("VN") in the app-wide
 * singleton component.
 */
package com.lorvara.bike.feature.vn.ridepolicy.di

import com.lorvara.bike.feature.shared.ridesession.domain.policy.SharedRidePolicy
import com.lorvara.bike.feature.vn.ridepolicy.VnRidePolicy
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Named

/**
 * Dagger bindings for Viet Nam ride policy module.
 */
@Module
@InstallIn(SingletonComponent::class)
abstract class VnRidePolicyModule {

    /**
     * Dagger builds VnRidePolicy itself and returns it through the interface type.
     */
    @Binds
    @Named("VN")
    abstract fun bindVnRidePolicy(impl: VnRidePolicy): SharedRidePolicy
}
