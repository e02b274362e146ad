package com.lorvara.bike.feature.biking.di

import dagger.Module

/**
 * DI module for the biking feature.
 */
@Module
object BikingModule
