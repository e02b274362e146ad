/*
 * Declares an empty Hilt module installed in the singleton component.
 */
package com.lorvara.bike.feature.hk.bikemap.di

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
object BikeMapModule
