/*
 * Hilt binding that supplies the app-side AppHkShoppingDetailBridge wherever the feature's
 * HkShoppingDetailBridge interface is injected.
 */
package com.lorvara.bike.navigation

import com.lorvara.bike.feature.hk.shoppinglist.screen.list.ui.HkShoppingDetailBridge
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Dagger module: binds monolith [AppHkShoppingDetailBridge] into the feature-owned
 * [HkShoppingDetailBridge] interface.
 */
@Module
@InstallIn(SingletonComponent::class)
abstract class HkShoppingBridgeModule {

    /**
     * Unscoped binding: the bridge's lifetime follows whatever scope its own class declares.
     */
    @Binds
    abstract fun bindShoppingDetailBridge(
        bridge: AppHkShoppingDetailBridge
    ): HkShoppingDetailBridge
}
