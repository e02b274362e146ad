/*
 * Binds HkRidePolicy as the SharedRidePolicy that Hilt injects app-wide wherever the "HK"
 * qualifier is requested.
 */
package com.lorvara.bike.feature.hk.ridepolicy.di

import com.lorvara.bike.feature.hk.ridepolicy.HkRidePolicy
import com.lorvara.bike.feature.shared.ridesession.domain.policy.SharedRidePolicy
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Named

@Module
@InstallIn(SingletonComponent::class)
abstract class HkRidePolicyModule {

    @Binds
    @Named("HK")
    abstract fun bindHkRidePolicy(impl: HkRidePolicy): SharedRidePolicy
}
