package com.lorvara.bike.feature.hk.bikemap.di

import dagger.Module

/**
 * Empty Dagger module that declares no bindings.
 */
@Module
object BikeMapModule
