package com.lorvara.bike.feature.hk.bikingrecords.di

import dagger.Module

@Suppress("EmptyClassBlock")
@Module
interface BikingRecordsModule {
}
