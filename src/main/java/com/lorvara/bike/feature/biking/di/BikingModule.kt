package com.lorvara.bike.feature.biking.di

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * DI module for the biking feature.
 */
@Module
@InstallIn(SingletonComponent::class)
object BikingModule
