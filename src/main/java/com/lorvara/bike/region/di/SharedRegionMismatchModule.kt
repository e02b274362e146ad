/*
 * Makes the prompter interface injectable in activity-scoped code. The implementation is annotated
 * @Singleton, so every activity receives the same shared instance.
 */
package com.lorvara.bike.region.di

import com.lorvara.bike.region.AppSharedRegionMismatchPrompter
import com.lorvara.core.navigation.SharedRegionMismatchPrompter
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityComponent

/**
 * Binds [AppSharedRegionMismatchPrompter] as the [SharedRegionMismatchPrompter].
 */
@Module
@InstallIn(ActivityComponent::class)
abstract class SharedRegionMismatchModule {

    /**
     * No body is needed, because the implementation has an injectable constructor.
     */
    @Binds
    abstract fun bindPrompter(impl: AppSharedRegionMismatchPrompter): SharedRegionMismatchPrompter
}
