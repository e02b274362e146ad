/*
 * Hilt module installed in the application-wide singleton component.
 */
package com.lorvara.bike.feature.map.di

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
object MapModule
