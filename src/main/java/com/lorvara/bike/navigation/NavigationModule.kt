package com.lorvara.bike.navigation

import com.lorvara.core.navigation.AppNavigator
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * App-level Dagger module for navigation dependencies.
 *
 * Binds [AppNavigatorImpl] to [AppNavigator].
 */
@Module
@InstallIn(SingletonComponent::class)
abstract class NavigationModule {

    /**
     * Every injection of AppNavigator receives the AppNavigatorImpl instance Dagger provides.
     */
    @Binds
    abstract fun bindAppNavigator(impl: AppNavigatorImpl): AppNavigator
}
