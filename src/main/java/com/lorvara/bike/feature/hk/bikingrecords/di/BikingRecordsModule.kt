/*
 * Declares an empty Hilt module installed in the singleton component, so it adds no bindings.
 */
package com.lorvara.bike.feature.hk.bikingrecords.di

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Suppress("EmptyClassBlock")
@Module
@InstallIn(SingletonComponent::class)
interface BikingRecordsModule {
}
