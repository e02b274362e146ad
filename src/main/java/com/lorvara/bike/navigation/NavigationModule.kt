package com.lorvara.bike.navigation

import com.lorvara.core.navigation.AppNavigator
import dagger.Binds
import dagger.Module

/**
 * App-level Dagger module for navigation dependencies.
 *
 * Binds [AppNavigatorImpl] to [AppNavigator].
 */
@Module
abstract class NavigationModule {

    /**
     * Every injection of AppNavigator receives the AppNavigatorImpl instance Dagger provides.
     */
    @Binds
    abstract fun bindAppNavigator(impl: AppNavigatorImpl): AppNavigator
}
