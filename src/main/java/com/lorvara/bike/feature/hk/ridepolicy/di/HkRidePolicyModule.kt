package com.lorvara.bike.feature.hk.ridepolicy.di

import com.lorvara.bike.feature.hk.ridepolicy.HkRidePolicy
import com.lorvara.bike.feature.shared.ridesession.domain.policy.SharedRidePolicy
import dagger.Binds
import dagger.Module
import javax.inject.Named

@Module
abstract class HkRidePolicyModule {

    @Binds
    @Named("HK")
    abstract fun bindHkRidePolicy(impl: HkRidePolicy): SharedRidePolicy
}
