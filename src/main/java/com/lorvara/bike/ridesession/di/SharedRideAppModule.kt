/*
 * Hilt module in the singleton component that maps each shared-ride port and runtime interface to
 * its app-side class, so callers can inject the interfaces without naming those classes. The
 * abstract @Binds methods only alias an interface to a class that Dagger must already know how to
 * build. The companion's @Provides methods add a shared coroutine scope and qualifier-tagged
 * borrow gateways. As a result, SharedPowerBankBorrowGateway can be injected three ways:
 * unqualified gives the resolver class, while @Named("HK") and @Named("VN") give the region
 * gateways.
 */
package com.lorvara.bike.ridesession.di

import com.lorvara.bike.feature.hk.ridepolicy.HkPowerBankBorrowGateway
import com.lorvara.bike.feature.shared.ridesession.port.SharedLocationProvider
import com.lorvara.bike.feature.shared.ridesession.port.SharedPowerBankBorrowGateway
import com.lorvara.bike.feature.shared.ridesession.port.SharedRideNavigator
import com.lorvara.bike.feature.shared.ridesession.port.SharedRidePolicyResolver
import com.lorvara.bike.feature.shared.ridesession.port.SharedRideRuntimeOwner
import com.lorvara.bike.feature.shared.ridesession.port.SharedScanResultRoute
import com.lorvara.bike.feature.shared.ridesession.runtime.SharedAccountUserIdSource
import com.lorvara.bike.feature.shared.ridesession.runtime.SharedRideRuntime
import com.lorvara.bike.feature.shared.ridesession.runtime.SharedRideRuntimeFactory
import com.lorvara.bike.feature.shared.ridesession.telemetry.SharedRideTransitionObserver
import com.lorvara.bike.feature.shared.ridesession.telemetry.SharedTelemetrySink
import com.lorvara.bike.feature.vn.ridepolicy.VnPowerBankBorrowGateway
import com.lorvara.bike.ridesession.SharedLocationProviderImpl
import com.lorvara.bike.ridesession.SharedPowerBankBorrowGatewayResolver
import com.lorvara.bike.ridesession.SharedPowerBankConfirmBridgeImpl
import com.lorvara.bike.ridesession.SharedRideAccountSourceImpl
import com.lorvara.bike.ridesession.SharedRideNavigatorImpl
import com.lorvara.bike.ridesession.SharedRidePolicyResolverImpl
import com.lorvara.bike.ridesession.SharedRideRuntimeOwnerImpl
import com.lorvara.bike.ridesession.SharedRideTelemetrySinkImpl
import com.lorvara.bike.ridesession.SharedRideTransitionObserverResolver
import com.lorvara.bike.ridesession.SharedScanResultRouter
import com.lorvara.core.navigation.SharedPowerBankConfirmBridge

import dagger.Binds
import dagger.Module
import dagger.Provides

import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Named
import javax.inject.Singleton

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * App-shell bindings for the shared ride's outbound ports.
 *
 * The `@Named("HK")` / `@Named("VN")` qualifiers expose the HK / VN borrow
 * gateways as separately injectable [SharedPowerBankBorrowGateway]s.
 */
@Module
@InstallIn(SingletonComponent::class)
abstract class SharedRideAppModule {
    @Binds
    abstract fun bindNavigator(impl: SharedRideNavigatorImpl): SharedRideNavigator

    @Binds
    abstract fun bindScanResultRoute(impl: SharedScanResultRouter): SharedScanResultRoute

    @Binds
    abstract fun bindLocationProvider(impl: SharedLocationProviderImpl): SharedLocationProvider

    @Binds
    abstract fun bindPowerBankConfirmBridge(impl: SharedPowerBankConfirmBridgeImpl): SharedPowerBankConfirmBridge

    @Binds
    abstract fun bindTransitionObserver(impl: SharedRideTransitionObserverResolver): SharedRideTransitionObserver

    @Binds
    abstract fun bindPolicyResolver(impl: SharedRidePolicyResolverImpl): SharedRidePolicyResolver

    @Binds
    abstract fun bindTelemetrySink(impl: SharedRideTelemetrySinkImpl): SharedTelemetrySink

    /**
     * The key is the nested SharedRideRuntime.Factory type, not SharedRideRuntime itself, so this
     * binding does not satisfy a request to inject SharedRideRuntime directly.
     */
    @Binds
    abstract fun bindRuntimeFactory(impl: SharedRideRuntimeFactory): SharedRideRuntime.Factory

    @Binds
    abstract fun bindRuntimeOwner(impl: SharedRideRuntimeOwnerImpl): SharedRideRuntimeOwner

    @Binds
    abstract fun bindBorrowGateway(impl: SharedPowerBankBorrowGatewayResolver): SharedPowerBankBorrowGateway

    @Binds
    abstract fun bindAccountUserIdSource(impl: SharedRideAccountSourceImpl): SharedAccountUserIdSource

    companion object {
        /**
         * Long-lived app-wide scope with a supervisor job on the default dispatcher,
         * so one failing child does not cancel the others.
         */
        @Provides
        @Singleton
        @Named("sharedRideAppScope")
        fun appScope(): CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

        /**
         * This binding is unscoped: the method only upcasts the injected HK gateway, so its
         * lifetime follows the scope of HkPowerBankBorrowGateway.
         */
        @Provides
        @Named("HK")
        fun hkBorrowGateway(
            gateway: HkPowerBankBorrowGateway,
        ): SharedPowerBankBorrowGateway = gateway

        /**
         * This mirrors the HK provider, with the same unscoped upcast.
         */
        @Provides
        @Named("VN")
        fun vnBorrowGateway(
            gateway: VnPowerBankBorrowGateway,
        ): SharedPowerBankBorrowGateway = gateway
    }
}
