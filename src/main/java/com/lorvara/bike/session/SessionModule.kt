/*
 * Hilt bindings in the singleton component that expose app-shell session classes under core
 * session interfaces. AppHkEntrySessionSource is bound twice, so HkEntrySessionSource and
 * HkSessionGenerationSource resolve to the same class, and to one instance only if that class is
 * scoped.
 */
package com.lorvara.bike.session

import com.lorvara.bike.core.config.AppConfigRefreshTrigger
import com.lorvara.bike.core.config.ConfigSessionIdentitySource
import com.lorvara.bike.core.utils.session.HkSessionGenerationSource
import com.lorvara.bike.core.utils.session.SessionResetBridge
import com.lorvara.bike.core.utils.session.UnauthorizedSessionHandler
import com.lorvara.bike.hkentry.AppHkEntrySessionSource
import com.lorvara.bike.hkentry.HkEntrySessionSource

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
abstract class SessionModule {

    @Binds
    abstract fun bindHkEntrySessionSource(
        impl: AppHkEntrySessionSource
    ): HkEntrySessionSource

    @Binds
    abstract fun bindHkSessionGenerationSource(
        impl: AppHkEntrySessionSource
    ): HkSessionGenerationSource

    @Binds
    abstract fun bindConfigSessionIdentitySource(
        impl: AppConfigSessionIdentitySource
    ): ConfigSessionIdentitySource

    @Binds
    abstract fun bindAppConfigRefreshTrigger(
        impl: RxBusAppConfigRefreshTrigger
    ): AppConfigRefreshTrigger

    @Binds
    abstract fun bindSessionResetBridge(
        impl: AppSessionResetBridge
    ): SessionResetBridge

    @Binds
    abstract fun bindUnauthorizedSessionHandler(
        impl: AppUnauthorizedSessionHandler
    ): UnauthorizedSessionHandler
}
